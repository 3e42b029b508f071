/*
 * Shows a server table on a page. When the page becomes visible, it builds a request from the
 * "category" argument through TradeConfig, then registers and sends it. handleResponse turns the
 * matching reply into string rows for the TableLayoutGroup. Subclasses hook in through
 * initOptions, initContentView, initTable and onRowSelected, which onCreateView calls in that
 * order. The last successful reply is kept, so getRowData can return a whole row by position, and
 * the column titles and keys from that reply are passed to onRowSelected.
 */
package com.android.dazhihui.ui.delegate.model.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.net.request.Request;
import com.android.dazhihui.net.request.RequestBatch;
import com.android.dazhihui.net.request.Response;
import com.android.dazhihui.net.request.ResponseWrapper;
import com.android.dazhihui.ui.delegate.model.RequestPacket;
import com.android.dazhihui.ui.delegate.model.ResponseData;
import com.android.dazhihui.ui.delegate.model.TradeConfig;
import com.android.dazhihui.ui.delegate.screen.DelegateBaseFragment;
import com.android.dazhihui.ui.widget.TableLayoutGroup;
import com.android.dazhihui.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A page holding a table filled from the reply to the query that its "category" argument names.
 * The reply's fields "titles" and "keys" name the columns.
 */
public class TradeTableBaseFragment extends DelegateBaseFragment {
    protected LayoutInflater inflater;
    protected TableLayoutGroup table;
    /** Whether picking a row calls onRowSelected. */
    protected boolean optionFlag;

    private View content;
    /**
     * Only a reply to this exact batch is shown; each requestData call replaces it, so
     * handleResponse drops replies to older batches.
     */
    private RequestBatch tableRequest;
    /**
     * Null until the first successful reply, so getRowData called before then throws
     * NullPointerException.
     */
    private ResponseData tableData;
    private String[] columnNames;
    private String[] columnKeys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Options come first so a subclass can set optionFlag before the table exists;
        // initContentView must assign table, since the next lines use that field.
        initOptions();
        initContentView();
        initTable(table);
        // Clicks reach onRowSelected only while optionFlag is true, and they carry the latest
        // reply's columns, which are null before any reply arrives.
        table.setOnRowClickListener((row, position) -> {
            if (optionFlag) {
                onRowSelected(row, position, columnNames, columnKeys);
            }
        });
        return content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page is shown, the table is requested again, without a progress
            // indicator.
            requestData(false);
        }
    }

    public void initContentView() {
        table = new TableLayoutGroup(inflater.getContext(), null);
        setContentLayout(table);
    }

    public void setContentLayout(View view) {
        content = view;
    }

    public void initTable(TableLayoutGroup table) {
    }

    public void initOptions() {
    }

    public void onRowSelected(TableLayoutGroup.Row row, int position, String[] columnNames, String[] columnKeys) {
    }

    public void onRefresh() {
    }

    public void refreshTable() {
        onRefresh();
    }

    public void requestData(boolean showProgress) {
        // Needs arguments to be set; if they lack "category", getInt gives 0 and the request names
        // function "0".
        String category = String.valueOf(getArguments().getInt("category"));
        tableRequest = new RequestBatch(new RequestPacket[] {
                new RequestPacket(TradeConfig.newRequest(category).toBytes())
        });
        // Registering before sending lets the base class deliver the reply, because it ignores
        // replies to unregistered batches.
        registRequestListener(tableRequest);
        sendRequest(tableRequest, showProgress);
    }

    public Hashtable<String, String> getRowData(int position) {
        return tableData.getRow(position);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        super.handleResponse(request, response);
        RequestPacket packet = ((ResponseWrapper) response).getPacket();
        // The cast runs before the request check, so every response given here must be a
        // ResponseWrapper; checkValid already told the user about an empty reply.
        if (request != tableRequest || !RequestPacket.checkValid(packet, getActivity())) {
            return;
        }
        ResponseData res = ResponseData.parse(packet.getBody());
        if (!res.isSuccess()) {
            showMessage(res.getErrorMessage());
            return;
        }
        tableData = res;
        // A successful reply must carry both "titles" and "keys", since split is called on each
        // value directly.
        columnNames = res.getField("titles").split(",");
        columnKeys = res.getField("keys").split(",");
        List<String[]> rows = new ArrayList<String[]>();
        for (int i = 0; i < res.getCount(); i++) {
            // Cells follow the order of keys: with keys "code,name", a row holding only name=X
            // gives {"", "X"}, because normalize turns an absent value into an empty string.
            String[] values = new String[columnKeys.length];
            for (int j = 0; j < values.length; j++) {
                values[j] = StringUtils.normalize(res.getValue(i, columnKeys[j]));
            }
            rows.add(values);
        }
        table.setData(columnNames, rows);
    }
}
