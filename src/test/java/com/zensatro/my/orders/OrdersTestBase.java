/*
 * Holds the steps the order tests share: signing in the seeded buyer, opening an order list from
 * the Me tab, waiting for a list to fill, and reading an order back from the server. signInBuyer
 * stores the token that order then sends, so it has to run before order is called.
 */
package com.zensatro.my.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.OrderActivity;

/** Steps a person takes through the order screens: the buyer's order lists, their rows and buttons. */
public abstract class OrdersTestBase extends AppTestBase {

    protected String token;

    /** Signs in as the seeded user with orders in every status. */
    protected void signInBuyer() throws Exception {
        // signIn returns the session token that later calls pass to the server.
        token = signIn("13800138000", "abc123");
    }

    /** The order list as the Me tab opens it: 我的订单 (0), or the counter of status 1, 2, 3 or 5. */
    protected static OrderActivity orders(int status) throws Exception {
        MainActivity main = me();
        // The index is the status. Status 4 has no counter on the Me tab, so its slot holds 0,
        // which keeps 5 pointing at the evaluate counter.
        int[] entries = {R.id.tv_me_my_order, R.id.tv_me_obligation, R.id.tv_me_pre_shipments, R.id.tv_me_trs, 0, R.id.tv_me_pre_evaluate};
        tap(main.findViewById(entries[status]));
        return next(main, OrderActivity.class);
    }

    /** The order list of the screen, once its reply holds the given number of orders. */
    protected static ListView orderList(Activity orders, int count) throws Exception {
        ListView list = (ListView) orders.findViewById(R.id.lv_all_order_list);
        // The count must match exactly, so a list still holding the previous tab's rows keeps the
        // wait going. Pending replies are then drained so any later updates to the rows have
        // landed.
        waitFor(() -> list.getAdapter().getCount() == count);
        waitForReplies();
        return list;
    }

    /** A button of a row, checked by its label. */
    protected static TextView button(ListView list, int position, int id, String label) {
        TextView button = (TextView) row(list, position).findViewById(id);
        // The label is asserted before the button is returned, so a caller never taps a different
        // action by mistake.
        assertEquals(label, button.getText().toString());
        return button;
    }

    protected static String screen(Activity activity) {
        // All texts under the decor view are joined into one string for substring checks.
        return texts(activity.getWindow().getDecorView()).toString();
    }

    /** The order as the server now holds it. */
    protected JsonObject order(String oid) throws Exception {
        return call("/getOrderDetails", "token", token, "tid", oid);
    }
}
