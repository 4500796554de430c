package com.zensatro.my.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.application.MYApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps a person takes through the order screens: open what a click started, tap, return a result. */
public abstract class OrdersTestBase extends AppTestBase {

    protected String token;

    /** Signs in as the seeded user with orders in every status. */
    protected void signInBuyer() throws Exception {
        token = signIn("13800138000", "abc123");
    }

    /** From the app's start, the Me tab, as the signed-in user sees it. */
    protected static MainActivity me() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rb_main_me));
        return main;
    }

    /** The order list as the Me tab opens it: 我的订单 (0), or the counter of status 1, 2, 3 or 5. */
    protected static OrderActivity orders(int status) throws Exception {
        MainActivity main = me();
        int[] entries = {R.id.tv_me_my_order, R.id.tv_me_obligation, R.id.tv_me_pre_shipments, R.id.tv_me_trs, 0, R.id.tv_me_pre_evaluate};
        tap(main.findViewById(entries[status]));
        return opened(main, OrderActivity.class);
    }

    /** Taps a view once the screen's 200 ms double-tap guard has passed. */
    protected static void tap(View view) throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("tapped view is shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the last tap on from started. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    protected static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row views of a list as it is laid out on screen. */
    protected static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The order list of the screen, once its reply holds the given number of orders. */
    protected static ListView orderList(Activity orders, int count) throws Exception {
        ListView list = (ListView) orders.findViewById(R.id.lv_all_order_list);
        waitFor(() -> list.getAdapter().getCount() == count);
        waitForReplies();
        return list;
    }

    /** A button of a row, checked by its label. */
    protected static TextView button(ListView list, int position, int id, String label) {
        TextView button = (TextView) row(list, position).findViewById(id);
        assertEquals(label, button.getText().toString());
        return button;
    }

    /** Taps a row of a list. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        try {
            waitFor(() -> screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + screen(activity) + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the loading dialog that each request shows is gone, that is until the reply was handled. */
    protected static void waitForReplies() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The order as the server now holds it. */
    protected JsonObject order(String oid) throws Exception {
        return call("/getOrderDetails", "token", token, "tid", oid);
    }

    protected static void waitForAreas() throws Exception {
        waitFor(() -> MYApplication.mProvinceList != null);
    }
}
