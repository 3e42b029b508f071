/*
 * Supplies the repurchase screen's title, its title array and its single page to
 * TradeTabBaseActivity, which builds the tabs.
 */
package com.android.dazhihui.ui.delegate.screen.offerrepurchase;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.dazhihui.ui.delegate.model.screen.TradeTabBaseActivity;
import com.app.resources.R;

import java.util.ArrayList;

/**
 * Hosts the early repurchase page, whose table is the reply to query 12202.
 */
public class OfferRepurchaseTabActivity extends TradeTabBaseActivity {
    @Override
    public String getTabTitle() {
        return getResources().getString(R.string.TradeMenu_Repurchase);
    }

    @Override
    public int getMenuId() {
        return R.array.TradeRepurchaseMenu;
    }

    @Override
    public void addFragments(ArrayList<Fragment> fragments) {
        // The page reads the query number from its arguments, so the bundle is set here, before
        // the pager attaches the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("category", 12202);
        OfferRepurchaseAdvance offerRepurchaseAdvance = new OfferRepurchaseAdvance();
        offerRepurchaseAdvance.setArguments(bundle);
        // Adds one page, so R.array.TradeRepurchaseMenu needs at least one title.
        fragments.add(offerRepurchaseAdvance);
    }
}
