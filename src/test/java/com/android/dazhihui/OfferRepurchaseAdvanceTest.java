/*
 * Drives the early-repurchase page of OfferRepurchaseTabActivity under Robolectric, checking its
 * validation toasts, its confirmation text and the amounts left in the table after each
 * repurchase. open launches the screen once per test and keeps child 1 of its pager and the amount
 * field; later calls only wait for the new amounts, and pick, submit and confirm act on that kept
 * page.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.dazhihui.ui.delegate.screen.offerrepurchase.OfferRepurchaseTabActivity;
import com.app.resources.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferRepurchaseAdvanceTest {
    @Rule
    public final ExternalResource server = AppStart.server();
    /**
     * Null until the first open of a test; JUnit builds a new instance for each test, so each test
     * launches the screen once.
     */
    private View page;
    private EditText amount;

    /** Opens the page and waits until its table shows the two rows with these amounts left (1044). */
    private void open(String left) throws Exception {
        if (page == null) {
            page = ((ViewPager) AppStart.launch(OfferRepurchaseTabActivity.class, "A001", 0).findViewById(R.id.pager)).getChildAt(1);
            amount = page.findViewById(R.id.et_text6);
        }
        // left holds row A's amount, a space, then row B's, as in "70000 50000".
        String[] amounts = left.split(" ");
        String table = "产品名称 | 产品代码 | 数量 | 金额 | 可购回金额\n报价回购A | 205001 | 100 | 100000 | " + amounts[0]
                + "\n报价回购B | 131801 | 50 | 50000 | " + amounts[1];
        AppStart.idle(3000, () -> AppStart.text(page.findViewById(R.id.table)).equals(table));
        // Asserting after the wait makes a timeout fail with both table texts shown.
        assertEquals(table, AppStart.text(page.findViewById(R.id.table)));
    }

    /**
     * Row 0 is the first data row: the +1 skips child 0, the header whose columns form the first
     * line of the table text.
     */
    private void pick(int row) {
        ((ViewGroup) page.findViewById(R.id.table)).getChildAt(row + 1).performClick();
    }

    /** Presses the button and returns the toast or the confirmation it shows. */
    private String submit() {
        page.findViewById(R.id.btn).performClick();
        // The toast is read only when no dialog has been shown yet, so the validation messages are
        // checked before the first confirmation.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? ShadowToast.getTextOfLatestToast() : shadowOf(dialog).getMessage().toString();
    }

    /** Confirms and returns the message that the reply brings. */
    private String confirm() throws Exception {
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the reply's dialog replaces the confirmation as the latest one.
        AppStart.idle(3000, () -> ShadowAlertDialog.getLatestAlertDialog() != confirmation);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void repurchasesTheTypedAmountOfThePickedRow() throws Exception {
        open("100000 50000");
        assertEquals("请选择下方购回产品", submit());
        pick(0);
        assertTrue(AppStart.text(page).startsWith("报价回购A\n100\n100000\n100000\n提前购回\n"));
        assertEquals("提前购回金额不能为空", submit());
        amount.setText("1.5");
        assertEquals("提前购回金额必须为整数", submit());
        amount.setText("30000");
        assertEquals("产品名称:报价回购A\n产品代码:205001\n数量:100\n金额:100000\n可购回金额:100000\n提前购回金额：30000\n\n是否赎回？", submit());
        assertEquals("赎回成功,委托编号为:1", confirm());
        // 100000 - 30000 leaves 70000 on row A; row B keeps 50000.
        open("70000 50000");
    }

    @Test
    public void repurchasesAWholeRowAndShowsARefusal() throws Exception {
        open("100000 50000");
        amount.setText("5");
        pick(1);
        // Picking row B cleared the 5 typed before and locked the field, so the confirmation asks
        // the whole 50000.
        assertFalse(amount.isEnabled());
        assertEquals("", amount.getText().toString());
        assertTrue(submit().endsWith("提前购回金额：50000\n\n是否赎回？"));
        assertEquals("赎回成功,委托编号为:1", confirm());
        open("100000 0");

        pick(0);
        amount.setText("200000");
        assertTrue(submit().endsWith("提前购回金额：200000\n划转数量大于最大可划转数量，划转可能不成功。\n\n是否赎回？"));
        // 200000 above the 100000 left only adds a warning to the confirmation; the refusal comes
        // back as the reply.
        assertEquals("提前购回金额200000超过最大可购回金额100000", confirm());
    }
}
