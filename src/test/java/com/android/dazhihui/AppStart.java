package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.ui.delegate.screen.newstock.NewRobotTabActivity;
import com.android.dazhihui.ui.delegate.screen.newstocktwo.ZqQueryTabActivity;
import com.android.dazhihui.ui.delegate.screen.offerrepurchase.OfferRepurchaseTabActivity;
import com.app.resources.R;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.TradeServer;

/**
 * The app's start under Robolectric, its host here: opens the screen -Dscreen (robot, zq or
 * repurchase) signed in as -Daccount of type -DaccountType and prints each page; on the repurchase
 * screen -Dpick=ROW and -Damount=N repurchase a table row. The tests open screens the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "robot");
        FragmentActivity activity = launch(screen.equals("zq") ? ZqQueryTabActivity.class : screen.equals("repurchase")
                ? OfferRepurchaseTabActivity.class : NewRobotTabActivity.class, System.getProperty("account"), Integer.getInteger("accountType", 0));
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        System.out.println("== " + activity.getTitle());
        for (int i = 0; i < pages.getCount(); i++) {
            pager.setCurrentItem(i);
            idle(1000, () -> false);
            System.out.println("-- " + pages.getPageTitle(i) + "\n" + text(pages.getItem(i).getView()) + dialog());
        }
        if (System.getProperty("pick") != null) {
            View page = pages.getItem(0).getView();
            ((ViewGroup) page.findViewById(R.id.table)).getChildAt(Integer.getInteger("pick") + 1).performClick();
            ((EditText) page.findViewById(R.id.et_text6)).setText(System.getProperty("amount", ""));
            page.findViewById(R.id.btn).performClick();
            System.out.println(dialog());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(1000, () -> false);
            System.out.println(text(page) + dialog());
        }
    }

    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? "\n[dialog] " + shadowOf(dialog).getMessage() : "";
    }

    /** The stand-in trade server on the port of the trade_server setting, for a test's run. */
    static ExternalResource server() {
        return new ExternalResource() {
            private TradeServer server;

            @Override
            protected void before() throws Exception {
                server = new TradeServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.trade_server)).getPort());
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Opens the screen signed in as the account, or signed out for a null account. */
    static FragmentActivity launch(Class<? extends Activity> screen, String account, int accountType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (account != null) {
            intent.putExtra("account", account).putExtra("accountType", accountType);
        }
        return (FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main thread's tasks, the server's replies among them, until done or the time is up. */
    static void idle(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts that a view shows: rows on lines, the cells of a table line split by " | ". */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> parts = new ArrayList<String>();
        if (view instanceof AdapterView) {
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++) {
                parts.add(text(((AdapterView<?>) view).getAdapter().getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                parts.add(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        parts.removeIf(String::isEmpty);
        boolean line = view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL;
        return String.join(line ? " | " : "\n", parts);
    }
}
