/*
 * Builds a trading tab screen whose title and menu come from string and array resources, and
 * supplies one fragment per recognised menu title. Each menu title is compared against three
 * string resources to pick and configure the fragment for its tab.
 */
package com.android.dazhihui.ui.delegate.screen.newstock;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.dazhihui.ui.delegate.model.screen.TradeTabBaseActivity;
import com.app.resources.R;

import java.util.ArrayList;

public class NewRobotTabActivity extends TradeTabBaseActivity {
    @Override
    public String getTabTitle() {
        return getResources().getString(R.string.TradeMenu_NewRobot);
    }

    @Override
    public int getMenuId() {
        return R.array.TradeNewRobotMenu;
    }

    @Override
    public void addFragments(ArrayList<Fragment> fragments) {
        Resources resources = getResources();
        // Fragments are appended in the order of the menu items. A title matching none of the
        // three strings adds nothing, so the list can end up shorter than the menu.
        for (String title : getMenuItems()) {
            if (title.equals(resources.getString(R.string.TradeNewRobotMenu_PayBill))) {
                Bundle bundle = new Bundle();
                // The entry fragment gets "type" 0, while the cancel branch below passes 1 under
                // the same key.
                bundle.putInt("type", 0);
                NewRobotEntrust newRobotEntrust = new NewRobotEntrust();
                newRobotEntrust.setArguments(bundle);
                fragments.add(newRobotEntrust);
            } else if (title.equals(resources.getString(R.string.TradeNewRobotMenu_Cancel))) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                NewRobotCancel newRobotCancel = new NewRobotCancel();
                newRobotCancel.setArguments(bundle);
                fragments.add(newRobotCancel);
            } else if (title.equals(resources.getString(R.string.TradeNewRobotMenu_Detail))) {
                Bundle bundle = new Bundle();
                // The query fragment is set up through a "category" key rather than "type".
                bundle.putInt("category", 18006);
                NewStockQueryFragment newStockQueryFragment = new NewStockQueryFragment();
                newStockQueryFragment.setArguments(bundle);
                fragments.add(newStockQueryFragment);
            }
        }
    }
}
