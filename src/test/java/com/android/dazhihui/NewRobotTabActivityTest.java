/*
 * Checks the new-stock robot screen against the test trade server, which runs for each test.
 * Launched signed in as account A001, the screen must show its title and three pages in menu
 * order, each with its class and arguments. Once the detail page is shown, it must display the
 * table that the server returns for query 18006.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.dazhihui.ui.delegate.screen.newstock.NewRobotCancel;
import com.android.dazhihui.ui.delegate.screen.newstock.NewRobotEntrust;
import com.android.dazhihui.ui.delegate.screen.newstock.NewRobotTabActivity;
import com.android.dazhihui.ui.delegate.screen.newstock.NewStockQueryFragment;
import com.app.resources.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRobotTabActivityTest {
    /**
     * The rule starts the server before the test and stops it afterwards, so the detail page's
     * request has a server to reach.
     */
    @Rule
    public final ExternalResource server = AppStart.server();

    @Test
    public void showsTheMenuPagesInOrderAndTheDetailTable() throws Exception {
        FragmentActivity activity = AppStart.launch(NewRobotTabActivity.class, "A001", 0);
        assertEquals("新股机器人", activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        String[] titles = {"委托", "撤单", "明细"};
        Class<?>[] pages = {NewRobotEntrust.class, NewRobotCancel.class, NewStockQueryFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        // The two robot pages share one fragment class hierarchy, and the "type" argument tells
        // them apart: entrust gets 0 and cancel gets 1.
        assertEquals(0, adapter.getItem(0).getArguments().getInt("type"));
        assertEquals(1, adapter.getItem(1).getArguments().getInt("type"));
        assertEquals(18006, adapter.getItem(2).getArguments().getInt("category"));

        Fragment detail = adapter.getItem(2);
        // Selecting the page makes it visible, which sends its table request through
        // setUserVisibleHint.
        pager.setCurrentItem(2);
        // The reply arrives through another thread, so this waits up to 5000 ms for a newline in
        // the page text, which means the title line plus at least one data line.
        AppStart.idle(5000, () -> detail.getView() != null && AppStart.text(detail.getView()).contains("\n"));
        // Cells are joined by " | " and lines by newlines, as AppStart.text formats them; the
        // header and row order come from the server's reply.
        assertEquals("代码 | 名称 | 申购日期 | 申购数量 | 状态\n"
                + "732001 | 甲科技 | 20261214 | 1000 | 已申购\n"
                + "780002 | 乙能源 | 20261216 | 2000 | 待申购", AppStart.text(detail.getView()));
    }
}
