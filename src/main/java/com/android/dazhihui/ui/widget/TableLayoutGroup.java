/*
 * Lays out a vertical table from plain string arrays. setData clears the view, adds a title line,
 * then adds one clickable line per row. Each cell takes an equal share of the line's width.
 */
package com.android.dazhihui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A table: a line of column titles, then a line per row; a click on a row reports it.
 */
public class TableLayoutGroup extends LinearLayout {
    public static class Row {
        /** The row's first column. */
        public String name;
    }

    public interface OnRowClickListener {
        void onRowClick(Row row, int position);
    }

    /**
     * Height in pixels of each data line, used by the next setData; the title line only wraps its
     * content.
     */
    private int contentHeight = 60;
    private OnRowClickListener listener;

    public TableLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentRowHeight(int height) {
        contentHeight = height;
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    public void setData(String[] titles, List<String[]> rows) {
        removeAllViews();
        addView(line(titles));
        for (int i = 0; i < rows.size(); i++) {
            final Row row = new Row();
            // Only the first cell is copied into Row, so each row array needs at least one
            // element, or this throws.
            row.name = rows.get(i)[0];
            // Copied to a final local so each click reports its own index, 0 for the first data
            // line under the titles.
            final int position = i;
            LinearLayout line = line(rows.get(i));
            // The listener is read at click time, so it may be set after setData, but a click with
            // no listener set throws NullPointerException.
            line.setOnClickListener(v -> listener.onRowClick(row, position));
            addView(line, LayoutParams.MATCH_PARENT, contentHeight);
        }
    }

    private LinearLayout line(String[] texts) {
        LinearLayout line = new LinearLayout(getContext());
        for (String text : texts) {
            TextView cell = new TextView(getContext());
            cell.setText(text);
            // Width 0 with weight 1 gives every cell the same width, so a line of 5 cells splits
            // the width into fifths.
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return line;
    }
}
