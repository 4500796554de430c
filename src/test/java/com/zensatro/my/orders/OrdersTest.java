/*
 * Checks the buyer's order screens against the seeded orders and the server: the Me tab counters,
 * the list filtered by status, the detail, and each status's actions. A test opens a list through
 * orders, waits with orderList for the expected row count, and taps a row button after checking
 * its label. It then reads the order back with order to confirm that the server's status changed.
 * The seeded data fixes the counts: the all tab holds eight orders, and each status tab holds one.
 */
package com.zensatro.my.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zensatro.my.R;
import com.zensatro.my.activity.LogisticsActivity;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.activity.OrderDetailActivity;
import com.zensatro.my.activity.RefundActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-19 and 21: the order list by status, the detail, cancel, remind, confirm receipt, refund and logistics. */
public class OrdersTest extends OrdersTestBase {

    @Test
    public void theOrderCountsAndTheListByStatus() throws Exception {
        signInBuyer();
        // One more unpaid order is placed, so the unpaid counter reads 2 while the other three
        // stay at 1.
        call("/submitOrder", "token", token, "productSkus", "2", "name", "王小鹿", "mobile", "13800138000", "province", "广东省",
                "city", "深圳市", "district", "南山区", "address", "科技园路1号", "shippingModelid", "1", "goldValue", "0");
        MainActivity me = me();
        // The counters in order are unpaid, to ship, shipped and to evaluate.
        int[] counts = {R.id.tv_me_obligation_num, R.id.tv_me_pre_shipments_num, R.id.tv_me_trs_num, R.id.tv_me_pre_evaluate_num};
        // The counters come from a reply, so the first one is awaited and the rest are then
        // checked as they stand.
        waitFor(() -> text(me, counts[0]).equals("2"));
        for (int i = 1; i < 4; i++) {
            assertEquals("1", text(me, counts[i]));
        }
        tap(me.findViewById(R.id.tv_me_obligation));
        OrderActivity orders = next(me, OrderActivity.class);
        // The same ListView serves every tab and reloads when a tab is tapped. orderList waits for
        // that tab's exact count before its rows are read.
        ListView list = orderList(orders, 2);
        // Each status offers its own action in btn3 or btn4: pay for unpaid, remind for to-ship,
        // confirm for shipped, and evaluate for received.
        button(list, 1, R.id.tv_all_order_btn4, "付款");
        tap(orders.findViewById(R.id.tv_all_order_wait_shipments));
        button(orderList(orders, 1), 0, R.id.tv_all_order_btn3, "提醒发货");
        tap(orders.findViewById(R.id.tv_all_order_wait_get));
        button(orderList(orders, 1), 0, R.id.tv_all_order_btn4, "确认收货");
        tap(orders.findViewById(R.id.tv_all_order_geted));
        button(orderList(orders, 1), 0, R.id.tv_all_order_btn4, "评价");
        tap(orders.findViewById(R.id.tv_all_order_all));
        orderList(orders, 9);
        // The all tab holds orders of every status. Row 6 is the one with a refund request.
        assertTrue(texts(row(list, 6)).contains("买家申请退款"));
    }

    @Test
    public void theOrderDetail() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(0);
        tapRow(orderList(orders, 8), 1);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "收货人：王小鹿");
        // screen joins every text on the screen, so each expected text only has to appear
        // somewhere. A failing assertion reports the missing text along with the whole screen.
        String shown = screen(detail);
        // The paid total is read from the server and formatted with Java's double-to-string, so a
        // payment of 12.5 would be expected as ¥12.5.
        for (String text : new String[] {"订单号：2024060200002", "买家已付款", "收货地址：广东省深圳市南山区科技园路1号2栋301",
                "晨露保湿面霜", "小熊乐宝宝磨牙饼干", "¥243.00", "¥2.0", "¥" + order("2024060200002").getAsJsonObject("order").get("payment").getAsDouble(),
                "提醒发货", "退款"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void cancelAnUnpaidOrderThenDeleteAClosedOneFromItsDetail() throws Exception {
        signInBuyer();
        OrderActivity unpaid = orders(1);
        // Cancelling asks for confirmation in the app's common dialog, not in an AlertDialog.
        tap(button(orderList(unpaid, 1), 0, R.id.tv_all_order_btn3, "取消订单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_common_confirm).performClick();
        waitForToast("订单已取消");
        // The unpaid list empties, and the server keeps the order with status 4.
        orderList(unpaid, 0);
        assertEquals(4, order("2024060100001").getAsJsonObject("order").get("status").getAsInt());

        OrderActivity all = orders(0);
        tapRow(orderList(all, 7), 2);
        OrderDetailActivity detail = next(all, OrderDetailActivity.class);
        waitForText(detail, "删除订单");
        ShadowToast.reset();
        // A closed order's detail offers deletion on the fourth handle. The reply reuses the
        // cancel toast, and afterwards the server no longer finds the order.
        tap(detail.findViewById(R.id.tv_order_detail_handle4));
        waitForToast("订单已取消");
        assertEquals("订单不存在", order("2024051000005").get("msg").getAsString());
        tap(detail.findViewById(R.id.ib_back));
        // Going back returns the detail's result to the all list, which then shows one order
        // fewer.
        returnResult(detail, all);
        orderList(all, 6);
    }

    @Test
    public void remindTheShopToShipUntilTheOrderIsNoLongerWaiting() throws Exception {
        signInBuyer();
        ListView list = orderList(orders(2), 1);
        View remind = button(list, 0, R.id.tv_all_order_btn3, "提醒发货");
        tap(remind);
        waitForToast("催单成功，尽快为您安排发货");
        // a failure reply: the order was sent back for a refund elsewhere in the meantime
        call("/setOrderReturnRefund", "token", token, "type", "refund", "orderId", "2024060200002", "refundType", "3",
                "refundReason", "不要了", "refundAmount", "1");
        // The same button is tapped again, and this time the server's refusal comes back as a
        // toast.
        tap(remind);
        waitForToast("只有待发货的订单可以催单");
    }

    @Test
    public void confirmReceiptFromTheList() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(3);
        tap(button(orderList(orders, 1), 0, R.id.tv_all_order_btn4, "确认收货"));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        // Receipt is confirmed through a platform AlertDialog. Its positive button sends the
        // request, the order leaves the shipped list, and the server holds it with status 5.
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        orderList(orders, 0);
        assertEquals(5, order("2024060300003").getAsJsonObject("order").get("status").getAsInt());
    }

    /** On a German device, whose numbers have a decimal comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void refundAPaidOrderWithinItsRules() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(2);
        tap(button(orderList(orders, 1), 0, R.id.tv_all_order_btn4, "退款"));
        RefundActivity refund = next(orders, RefundActivity.class);
        double paid = order("2024060200002").getAsJsonObject("order").get("payment").getAsDouble();
        EditText amount = (EditText) refund.findViewById(R.id.et_refund_price);
        EditText reason = (EditText) refund.findViewById(R.id.et_refund_declare);
        // The expected hint, like the toast below, is built with Java's string concatenation,
        // which always writes a decimal point. Under the German locale this checks that the app
        // does not switch to a comma.
        assertEquals("最多可退¥" + paid + "元", amount.getHint().toString());
        View commit = refund.findViewById(R.id.tv_refund_commit);

        tap(commit);
        waitForToast("请输入退款金额");
        // An amount one above the payment is refused, while 100 stays within it.
        amount.setText(String.valueOf(paid + 1));
        tap(commit);
        waitForToast("输入的金额不大于：\u00a5" + paid);
        amount.setText("100");
        tap(commit);
        // The amount is checked first, then the reason, so an empty reason is only reported once
        // the amount is valid.
        waitForToast("请输入退货说明");
        reason.setText("买多了");
        tap(commit);
        waitForToast("发起退款申请");
        returnResult(refund, orders);
        orderList(orders, 0);
        // An accepted refund moves the order to status 6 and stores the amount of 100 exactly as
        // entered.
        assertEquals(6, order("2024060200002").getAsJsonObject("order").get("status").getAsInt());
        assertEquals(100, order("2024060200002").getAsJsonObject("order").get("refundAmount").getAsDouble(), 0);
    }

    @Test
    public void logisticsOfAShippedOrder() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(3);
        tap(button(orderList(orders, 1), 0, R.id.tv_all_order_btn3, "查看物流"));
        LogisticsActivity logistics = next(orders, LogisticsActivity.class);
        // The tracking number arrives with the logistics reply, so once it shows, the other texts
        // from the same reply are on screen too.
        waitForText(logistics, "SF1024008800");
        String shown = screen(logistics);
        for (String text : new String[] {"顺丰速运", "运输中", "快件已到达 杭州西湖集散中心", "2024-06-03 18:02:00"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
}
