/*
 * Checks the coin features of the signed-in account: the balance with its record list, activating
 * a card by number and password, and becoming a member by paying the fee. Results are checked on
 * screen and through the server's user info. For membership they are also checked in the stored
 * user fields and on the Me tab after it fetches the user again.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zensatro.my.R;
import com.zensatro.my.activity.PayOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Coins: records, activating a card, joining as a member by recharge and payment. */
public class CoinsTest extends AccountTestBase {

    @Test
    public void showsTheCoinsAndTheirRecords() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMe("宝宝币");
        // The account holds 300 coins, with three records listed under them.
        waitFor(() -> "300".equals(text(screen, R.id.tv_bbb_num)));
        assertEquals(3, rows(screen, R.id.lv_bbb_record));
    }

    @Test
    public void activatesACard() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMe("激活优惠卡");
        type(screen, R.id.et_card_num, "8800000001");
        type(screen, R.id.et_card_pwd, "123456");
        tap(screen.findViewById(R.id.btn_card_activate_now));
        waitForToast("激活成功，获得100宝宝币");
        // The 300 coins plus the 100 the toast reports give 400 on the server.
        assertEquals(400, call("/getUserInfo", "token", stored("TOKEN")).get("goldValue").getAsInt());
    }

    @Test
    public void joinsAsAMemberByRechargeAndPayment() throws Exception {
        login(PHONE, "abc123");
        Activity join = fromMeView(R.id.ll_me_join_member);
        waitFor(() -> "99.00".equals(text(join, R.id.tv_join_member_fee)));
        tap(join.findViewById(R.id.btn_promptly_recharge));
        // The recharge button opens the payment screen for a result; start then runs that same
        // intent in a PayOrderActivity the test drives by itself.
        waitFor(() -> shadowOf(join).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(join).getNextStartedActivityForResult();
        PayOrderActivity pay = start(PayOrderActivity.class, opened.intent);
        assertEquals("¥99.00", text(pay, R.id.tv_pay_order_money));
        payWithAlipayUnpaidThenPaid(pay);
        // 23 is the result code the payment screen sets once the order is paid.
        assertEquals(23, shadowOf(pay).getResultCode());
        // the billing service tells the shop's server, as the link's notify_url asks; coins won elsewhere meanwhile
        // show when the Me tab has fetched the user anew
        call("/notify", "out_trade_no", opened.intent.getStringExtra("INTENT_ORDER_ID"));
        call("/Goid/GoidVolume", "Token", stored("TOKEN"), "CardNumber", "8800000002", "Password", "654321");
        // Delivering code 23 to the join screen makes it finish; its result then goes to the Me
        // tab, which fetches the user again.
        shadowOf(join).receiveResult(opened.intent, 23, null);
        assertTrue(join.isFinishing());
        returnResult(join, app.get());
        // The stored coin count reaching 350.0 shows that the new fetch saw the coins from the
        // card activated after payment.
        waitFor(() -> "350.0".equals(stored("GOLD_NUM")));
        assertEquals("会员", stored("IS_MEMBER"));
        backToMe();
        assertEquals("会员", text(app.get(), R.id.tv_me_member));
        // A member no longer sees the join entry on the Me tab.
        assertEquals(View.GONE, app.get().findViewById(R.id.ll_me_join_member).getVisibility());
    }
}
