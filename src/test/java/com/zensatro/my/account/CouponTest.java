/*
 * Checks that a coupon can be chosen at checkout for a user whose coins can't pay. The test adds
 * an item through the server and wraps the server's cart in the model the checkout screen expects.
 * It then starts checkout, runs the coupon screen that checkout opens for a result, and hands the
 * chosen coupon back.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BalanceActivity;
import com.zensatro.my.activity.CouponActivity;
import com.zensatro.my.model.BalanceFromCartModel;
import com.zensatro.my.model.CartInfoResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Coupons: chosen at checkout, for a user whose coins can't pay. */
public class CouponTest extends AccountTestBase {

    @Test
    public void choosesACouponAtCheckout() throws Exception {
        login("13600136000", "zxc789");
        call("/addToCart", "token", stored("TOKEN"), "skuId", "2", "quantity", "1");
        BalanceFromCartModel cart = new BalanceFromCartModel();
        // Parsing the server's cart with Gson into CartInfoResult gives the cart items that the
        // checkout model is built from.
        cart.setBalanceList(new Gson().fromJson(call("/getShoppingCart", "token", stored("TOKEN")), CartInfoResult.class).getCartItemInfo());
        waitForAreas();
        BalanceActivity checkout = start(BalanceActivity.class,
                new Intent().putExtra("INTENT_CART_MODEL", cart).putExtra("INTENT_FROM_WHERE", 1));
        tap(checkout.findViewById(R.id.ll_balance_coupon));
        ShadowActivity.IntentForResult opened = shadowOf(checkout).getNextStartedActivityForResult();
        // 15 is both the request code checkout uses and the result code the coupon screen sets, as
        // checked below.
        assertEquals(15, opened.requestCode);
        CouponActivity coupons = start(CouponActivity.class, opened.intent);
        ((AdapterView<?>) coupons.findViewById(R.id.lv_coupon_list)).performItemClick(null, 0, 0);
        assertEquals(15, shadowOf(coupons).getResultCode());
        // Clicking position 0 returns the first coupon's code under INTENT_COUPON_CODE.
        assertEquals("F1D39ED01A79423", shadowOf(coupons).getResultIntent().getStringExtra("INTENT_COUPON_CODE"));
        assertTrue(coupons.isFinishing());
        // Hands the chosen coupon back to checkout with the request intent, result code and result
        // intent of the coupon screen.
        shadowOf(checkout).receiveResult(opened.intent, 15, shadowOf(coupons).getResultIntent());
    }
}
