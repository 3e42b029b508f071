/*
 * Checks the lottery-result page of ZqQueryTabActivity under Robolectric against the rule's
 * server: the tip with the total to pay, the row order and each row's winning notice, how the
 * account and account type change what is shown, and where the three buttons lead. open launches
 * the screen, takes child 1 of its pager and waits until the tip has text, so the tests read the
 * page only after that.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.ui.delegate.screen.bank.TransferMenuNew;
import com.android.dazhihui.ui.delegate.screen.newstocktwo.NewStockPhcx;
import com.android.dazhihui.ui.delegate.screen.newstocktwo.NewStockZqcx;
import com.android.dazhihui.ui.delegate.screen.newstocktwo.ZqQueryTabActivity;
import com.app.resources.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZqQueryFragmentTest {
    @Rule
    public final ExternalResource server = AppStart.server();

    /** The lottery page of a lottery screen opened for the account, once its list or tip is filled. */
    private View open(String account, int accountType) throws Exception {
        FragmentActivity activity = AppStart.launch(ZqQueryTabActivity.class, account, accountType);
        View page = ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(1);
        // Only the tip is waited on; a signed-out launch leaves it empty, as the second test
        // asserts, so there the wait ends with the condition unmet.
        AppStart.idle(3000, () -> text(page, R.id.zqTip).length() > 0);
        return page;
    }

    private static String text(View view, int id) {
        return AppStart.text(view.findViewById(id));
    }

    @Test
    public void listsTheRowsNewestFirstWithTheTotalToPay() throws Exception {
        View page = open("A001", 0);
        assertEquals("今天有新股中签了！请在16:00前准备可用资金21250.50元。", text(page, R.id.zqTip));
        // The transfer button shows when there is a total to prepare; the C003 case, with nothing
        // won, expects it GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_yz).getVisibility());
        ListView list = page.findViewById(R.id.zqList);
        // Index 2, 甲科技, is the winning row checked below, and index 3, 丁材料, the one that did not
        // win.
        String[] names = {"乙能源", "丙医药", "甲科技", "丁材料", "戊芯片"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getAdapter().getView(i, null, list), R.id.stockName));
        }
        View won = list.getAdapter().getView(2, null, list);
        assertEquals("中签 (12-16) : ", text(won, R.id.tv_xgzq));
        assertEquals("恭喜您中签啦！\n12-16日16:00前尽快确认好该股的应缴款: 6250.00元。如已扣款，请忽略。", text(won, R.id.tv_xgzq_content));
        // The expected colour includes its alpha byte, as getCurrentTextColor returns it.
        assertEquals(0xFFE02020, ((TextView) won.findViewById(R.id.tv_xgzq_content)).getCurrentTextColor());
        // Recycled for the row with no state, the winning row keeps no notice.
        assertEquals(View.GONE, list.getAdapter().getView(0, won, list).findViewById(R.id.tv_xgzq_content).getVisibility());
        assertEquals("中签 (12-15) : 未中签！", text(list.getAdapter().getView(3, null, list), R.id.tv_xgzq));
    }

    @Test
    public void followsTheTotalTheAccountTypeAndTheSignIn() throws Exception {
        View nothingWon = open("C003", 0);
        assertEquals("今日无中签新股，不需要预留可用资金", text(nothingWon, R.id.zqTip));
        assertEquals(View.GONE, nothingWon.findViewById(R.id.btn_yz).getVisibility());
        // Account type 1 asks 18418 with 1552 "1", the only request that account B002's record answers.
        assertEquals("己银行", text(open("B002", 1), R.id.stockName));
        View signedOut = open(null, 0);
        // X999 matches no account, so its error message is read from the latest alert dialog.
        open("X999", 0);
        assertEquals("无此资金账户: X999", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A request of the signed-out page would have had its reply before the later one.
        assertEquals("", text(signedOut, R.id.zqTip) + text(signedOut, R.id.zqList));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        View page = open("A001", 0);
        // Buttons and screens pair by index.
        int[] buttons = {R.id.btn_yz, R.id.btn_ph, R.id.btn_zq};
        Class<?>[] screens = {TransferMenuNew.class, NewStockPhcx.class, NewStockZqcx.class};
        for (int i = 0; i < 3; i++) {
            page.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(),
                    shadowOf((Activity) page.getContext()).getNextStartedActivity().getComponent().getClassName());
        }
        // The first log entry under tag Track must be exactly "1353 ", trailing space included.
        assertEquals("1353 ", ShadowLog.getLogsForTag("Track").get(0).msg);
    }
}
