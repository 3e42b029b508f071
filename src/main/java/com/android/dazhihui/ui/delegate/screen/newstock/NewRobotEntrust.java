package com.android.dazhihui.ui.delegate.screen.newstock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the larger app's new-stock robot order page, which nothing here describes: a text
 * naming the page and its "type" argument.
 */
public class NewRobotEntrust extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(getClass().getSimpleName() + " type " + getArguments().getInt("type"));
        return text;
    }
}
