/*
 * Builds a tabbed trade screen when the activity is created. It first copies the account from the
 * launching intent into TradeConfig's static fields, then asks the subclass for the title, the
 * page fragments and the page titles. These are shown in a ViewPager with a title strip. The
 * static fields are set before any page exists, so requests that pages build from TradeConfig read
 * them. Page i pairs fragments.get(i) with titles[i], so the subclass must supply at least as many
 * titles as pages.
 */
package com.android.dazhihui.ui.delegate.model.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.dazhihui.ui.delegate.model.TradeConfig;
import com.app.resources.R;

import java.util.ArrayList;

/**
 * A screen of tabbed pages: the subclass gives the title, the page titles and the pages.
 */
public abstract class TradeTabBaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sign-in stand-in: the launching intent's extras carry the account and its type.
        TradeConfig.account = getIntent().getStringExtra("account");
        // Without these extras the account is null and the type is 0, which TradeConfig.isLoggedIn
        // reads as signed out.
        TradeConfig.accountType = getIntent().getIntExtra("accountType", 0);
        // Every page's requests go to this address; sendRequest reads it each time it is called.
        TradeConfig.serverUrl = getString(R.string.trade_server);
        setTitle(getTabTitle());

        final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // The adapter below reads this same list on every call, so page count and order are
        // exactly what the subclass added.
        addFragments(fragments);
        // Comes from the string array named by getMenuId unless a subclass overrides getMenuItems;
        // an array shorter than the fragment list throws ArrayIndexOutOfBoundsException when the
        // strip asks for a missing title.
        final String[] titles = getMenuItems();
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter needs the pager to have an id for tagging its fragments, and
        // callers find the pager by this id.
        pager.setId(R.id.pager);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // Added as a decor child at the top, so the strip shows the titles from getPageTitle above
        // the pages.
        pager.addView(new PagerTitleStrip(this), params);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setContentView(pager);
    }

    public abstract String getTabTitle();

    public abstract int getMenuId();

    public abstract void addFragments(ArrayList<Fragment> fragments);

    public String[] getMenuItems() {
        return getResources().getStringArray(getMenuId());
    }
}
