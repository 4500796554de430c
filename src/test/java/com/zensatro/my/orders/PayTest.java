/*
 * Pays the seeded unpaid order from the list and from its detail, and checks what the pay screen
 * refuses. Both paths land on PayOrderActivity and wait until it shows the payment the server
 * holds for that order. The test then chooses a pay type and taps buy-now, and reads the outcome
 * from toasts and from the screen the person returns to.
 */
package com.zensatro.my.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensatro.my.R;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.activity.OrderDetailActivity;
import com.zensatro.my.activity.PayOrderActivity;
import com.zensatro.my.util.CallbackService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: paying an order from the order list and from its detail (from checkout: CheckoutTest). */
public class PayTest extends OrdersTestBase {

    private static final String UNPAID = "2024060100001";

    private PayOrderActivity payFromRow(ListView orders, int position) throws Exception {
        // On an unpaid row, btn4 is the pay button, and its label is checked before the tap.
        TextView pay = (TextView) row(orders, position).findViewById(R.id.tv_all_order_btn4);
        assertEquals("付款", pay.getText().toString());
        tap(pay);
        // The list's context is the OrderActivity that holds it, which next needs in order to find
        // the started screen.
        PayOrderActivity screen = next((Activity) orders.getContext(), PayOrderActivity.class);
        waitForText(screen, amount());
        return screen;
    }

    /** The amount of the unpaid order, as the pay screen shows it. */
    private String amount() throws Exception {
        // The amount is built the way the pay screen shows it: ¥ followed by the double's default
        // string form.
        return "¥" + order(UNPAID).getAsJsonObject("order").get("payment").getAsDouble();
    }

    @Test
    public void payFromTheOrderListUnpaidThenPaid() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(0);
        ListView list = orderList(orders, 8);
        PayOrderActivity pay = payFromRow(list, 2);

        // Without WeChat installed, choosing it only produces a toast, and the screen stays open
        // for another pay type.
        tap(pay.findViewById(R.id.cb_pay_order_wx));
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("请先安装微信");
        payWithAlipayUnpaidThenPaid(pay);
        assertTrue(pay.isFinishing());
        returnResult(pay, orders);
        // Once paid, the row moves to the to-ship state, and its btn3 offers the remind action.
        assertEquals("提醒发货", ((TextView) row(list, 2).findViewById(R.id.tv_all_order_btn3)).getText().toString());
    }

    @Test
    public void payFromTheOrderDetailWithWeChat() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(1);
        tapRow(orderList(orders, 1), 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "付款");
        tap(detail.findViewById(R.id.tv_order_detail_handle4));
        PayOrderActivity pay = next(detail, PayOrderActivity.class);
        waitForText(pay, amount());

        // The WeChat API is made to report itself installed, so the tap starts a payment instead
        // of showing the toast.
        WXAPIFactory.setInstalledForTests(true);
        tap(pay.findViewById(R.id.cb_pay_order_wx));
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForReplies();
        // WeChat answers the payment through the app's callback service
        CallbackService.getInstance().doWXPayCallback(0);
        waitForToast("支付成功");
        returnResult(pay, detail);
        waitForReplies();
        tap(detail.findViewById(R.id.ib_back));
        returnResult(detail, orders);
        // The unpaid list held one order, and after payment it has none.
        assertEquals(0, ((ListView) orders.findViewById(R.id.lv_all_order_list)).getAdapter().getCount());
    }

    @Test
    public void payNeedsAPayTypeAndAnUnpaidOrder() throws Exception {
        signInBuyer();
        PayOrderActivity pay = payFromRow(orderList(orders(1), 1), 0);
        // With no pay type chosen, buy-now stops at a toast.
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("请选择支付方式");

        // The order is cancelled on the server while the pay screen stays open, so the next
        // attempt gets the server's refusal.
        call("/cancelOrder", "token", token, "orderId", UNPAID);
        tap(pay.findViewById(R.id.cb_pay_order_zfb));
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("该订单不是待付款状态");

        // Back asks for confirmation first, and confirming finishes the pay screen.
        pay.onBackPressed();
        assertEquals("确定要放弃付款吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_common_confirm).performClick();
        assertTrue(pay.isFinishing());
    }
}
