/*
 * Supplies the lottery screen's title, its title array and its single ZqQueryFragment page to
 * TradeTabBaseActivity, which builds the tabs.
 */
package com.android.dazhihui.ui.delegate.screen.newstocktwo;

import android.support.v4.app.Fragment;

import com.android.dazhihui.ui.delegate.model.screen.TradeTabBaseActivity;
import com.app.resources.R;

import java.util.ArrayList;

/**
 * Hosts the new-stock lottery page.
 */
public class ZqQueryTabActivity extends TradeTabBaseActivity {
    @Override
    public String getTabTitle() {
        return getResources().getString(R.string.TradeMenu_Zq);
    }

    @Override
    public int getMenuId() {
        return R.array.TradeZqMenu;
    }

    @Override
    public void addFragments(ArrayList<Fragment> fragments) {
        // Adds one page, so R.array.TradeZqMenu needs at least one title.
        fragments.add(new ZqQueryFragment());
    }
}
