/*
 * Drives checkout as a buyer would, then reads the resulting order back from the server to check
 * what the app sent. Checkout opens either from the cart tab with every line ticked or from
 * buy-now on the goods detail, and the helpers chain the steps it needs: choosing or adding an
 * address in the chooser, turning the area picker, choosing the delivery, and submitting. A
 * finished address form or chooser hands its result on through returnResult, so each must finish
 * before its result is passed to the screen that opened it. Totals are checked both as the ¥ text
 * on the checkout and as the order's fields.
 */
package com.zensatro.my.orders;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.activity.AddAddressActivity;
import com.zensatro.my.activity.BalanceActivity;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.PayOrderActivity;
import com.zensatro.my.activity.SelectAddress;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.view.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: checkout from the cart or by buy-now from the goods detail, with the address chosen, added or edited, delivery, freight, coins and submit. */
public class CheckoutTest extends OrdersTestBase {

    /** From the app's start: the cart tab, every line ticked, 结算. */
    private BalanceActivity openCheckoutFromCart() throws Exception {
        waitForAreas();
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rb_main_cart));
        ListView cart = (ListView) main.findViewById(R.id.lv_cart_list);
        // Tick-all needs lines in the cart, so the helper waits for the list to fill and for
        // pending replies before tapping it.
        waitFor(() -> cart.getAdapter() != null && cart.getAdapter().getCount() > 0);
        waitForReplies();
        tap(main.findViewById(R.id.cb_cart_all));
        tap(main.findViewById(R.id.btn_cart_balance));
        return next(main, BalanceActivity.class);
    }

    private static void pickDelivery(BalanceActivity checkout, int position) throws Exception {
        tap(checkout.findViewById(R.id.rl_balance_delivery));
        // The delivery list comes in a dialog that may appear after the tap is handled, so the
        // helper waits for a dialog holding the list before clicking the row at the given
        // position.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list) != null);
        ListView models = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list);
        shadowOf(models).performItemClick(position);
    }

    /** The province/city/county picker: the person turns the province wheel, then confirms. */
    private static void pickArea(int province) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_area_province)).setCurrentItem(province);
        tap(picker.findViewById(R.id.btn_area_confirm));
    }

    /** The address chooser, opened from the checkout's address row, once it shows the name. */
    private static SelectAddress chooser(BalanceActivity checkout, String name) throws Exception {
        tap(checkout.findViewById(R.id.ll_balance_receiving_address));
        SelectAddress chooser = next(checkout, SelectAddress.class);
        waitForText(chooser, name);
        return chooser;
    }

    /** Picks the province on the address form, types the street, saves, and hands the address to the chooser. */
    private static void save(AddAddressActivity form, int province, String street, SelectAddress chooser) throws Exception {
        tap(form.findViewById(R.id.rl_add_address_select_addr));
        pickArea(province);
        type(form, R.id.et_add_address_detail_address, street);
        tap(form.findViewById(R.id.tv_add_address_confirm));
        // The result is passed on only once the form has finished after its save.
        waitFor(form::isFinishing);
        returnResult(form, chooser);
    }

    /** Submits the checkout and returns the order as the server holds it. */
    private JsonObject submit(BalanceActivity checkout) throws Exception {
        tap(checkout.findViewById(R.id.tv_balance_commit));
        waitFor(checkout::isFinishing);
        // The order id travels in the INTENT_ORDER_ID extra of the pay screen the checkout starts
        // as it finishes; the server is then asked for that order.
        return order(next(checkout, PayOrderActivity.class).getIntent().getStringExtra("INTENT_ORDER_ID")).getAsJsonObject("order");
    }

    /**
     * Ordering from the cart with the second address, delivery 1 at a freight of 26, and 20 coins;
     * the order must carry all three, and the order empties the cart.
     */
    @Test
    public void checkoutWithAChosenAddressDeliveryAndCoinsThenPay() throws Exception {
        signInBuyer();
        // the coin balance, as sign-in stores it
        MYApplication.mSp.edit().putString("GOLD_NUM", "300").commit();
        BalanceActivity checkout = openCheckoutFromCart();
        waitForText(checkout, "王小鹿");

        SelectAddress chooser = chooser(checkout, "王大鹿");
        // Row 1 is the second address, the Zhejiang one the order is later checked for.
        tapRow((ListView) chooser.findViewById(R.id.lv_address_list), 1);
        returnResult(chooser, checkout);

        pickDelivery(checkout, 1);
        waitForText(checkout, "¥26.0");

        tap(checkout.findViewById(R.id.ll_balance_coupon));
        Dialog coins = ShadowDialog.getLatestDialog();
        ((EditText) coins.findViewById(R.id.et_bbb_num)).setText("20");
        // Confirm applies the typed coin count to the checkout total.
        coins.findViewById(R.id.tv_bbb_confirm).performClick();
        // goods 267 + freight 26 + tax 6.5 - 20 coins at 0.1
        waitForText(checkout, "¥297.50");

        tap(checkout.findViewById(R.id.tv_balance_commit));
        waitFor(checkout::isFinishing);
        PayOrderActivity pay = next(checkout, PayOrderActivity.class);
        String oid = pay.getIntent().getStringExtra("INTENT_ORDER_ID");
        JsonObject order = order(oid).getAsJsonObject("order");
        assertEquals("王大鹿", order.get("receiverName").getAsString());
        assertEquals("浙江省", order.get("receiverProvince").getAsString());
        assertEquals("顺丰速运", order.get("modeName").getAsString());
        assertEquals(20, order.get("goldValue").getAsInt());
        assertEquals(297.5, order.get("payment").getAsDouble(), 0.001);
        // Ordering from the cart removes the ordered lines, leaving no records.
        assertEquals(0, call("/getShoppingCart", "token", token).get("recordCount").getAsInt());

        // paying from checkout: the billing stand-in answers unpaid and the app says so
        waitForText(pay, "¥297.5");
        tap(pay.findViewById(R.id.cb_pay_order_zfb));
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("支付失败");
        // A failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
    }

    /**
     * The coin cap here is 20 even with 300 coins stored, so 21 is refused with a toast naming the
     * cap; cancelling the dialog leaves the order with no coins.
     */
    @Test
    public void coinsPastTheLimitAreRefusedAndTheOrderGoesWithoutThem() throws Exception {
        signInBuyer();
        MYApplication.mSp.edit().putString("GOLD_NUM", "300").commit();
        BalanceActivity checkout = openCheckoutFromCart();
        waitForText(checkout, "王小鹿");
        pickDelivery(checkout, 0);
        // Delivery 0 costs 15 for this cart.
        waitForText(checkout, "¥15.0");
        tap(checkout.findViewById(R.id.ll_balance_coupon));
        Dialog coins = ShadowDialog.getLatestDialog();
        ((EditText) coins.findViewById(R.id.et_bbb_num)).setText("21");
        coins.findViewById(R.id.tv_bbb_confirm).performClick();
        waitForToast("本次最多可使用宝宝币20");
        coins.findViewById(R.id.tv_bbb_cancel).performClick();
        assertEquals(0, submit(checkout).get("goldValue").getAsInt());
    }

    /**
     * Buy-now skips the cart: the sheet picks the three-can SKU and raises the quantity to 2, so
     * the checkout shows 2 x ¥560.0 = ¥1120.0 for goods.
     */
    @Test
    public void buyNowFromTheGoodsDetailOrdersTheChosenSkuAndQuantityAndLeavesTheCart() throws Exception {
        signInBuyer();
        JsonObject cart = call("/getShoppingCart", "token", token);
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("INTENT_PRODUCT_ID", 1));
        waitForText(detail, "1段(0-6月),单罐");
        tap(detail.findViewById(R.id.btn_goods_detail_buy_now));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "三罐装");
        tap(sheet.findViewById(R.id.tv_select_specification_jia));
        tap(sheet.findViewById(R.id.btn_select_specification_confirm));
        BalanceActivity checkout = next(detail, BalanceActivity.class);
        waitForText(checkout, "王小鹿");
        assertTrue(texts(checkout.getWindow().getDecorView()).containsAll(asList("x2", "¥560.0")));
        assertEquals("¥1120.0", text(checkout, R.id.tv_balance_goods_total));

        // 2 x 0.9 kg by 顺丰速运: 18 for the first kilogram, 8 for the next
        pickDelivery(checkout, 1);
        waitForText(checkout, "¥26.0");
        JsonObject order = submit(checkout);
        JsonObject line = order.getAsJsonArray("orders").get(0).getAsJsonObject();
        // The order line carries the chosen SKU 1_101_402 and quantity 2, and the cart afterwards
        // equals the cart read before, so buy-now neither added to it nor emptied it.
        assertEquals("1_101_402", line.get("skuId").getAsString());
        assertEquals(2, line.get("nums").getAsInt());
        assertEquals("王小鹿", order.get("receiverName").getAsString());
        assertEquals("顺丰速运", order.get("modeName").getAsString());
        assertEquals(cart, call("/getShoppingCart", "token", token));
    }

    /**
     * A buyer with no saved address: the commit is refused until an address is set, the inline
     * form saves one as the default, and the commit is refused again until a delivery is chosen. A
     * second address is then added in the chooser and picked, and the order must go out with it.
     */
    @Test
    public void anAddressAddedInlineWithThePickerThenOneAddedInTheChooserGoesOut() throws Exception {
        // Signing in as this buyer replaces the shared token, so the calls below act for this
        // buyer.
        token = signIn("13600136000", "zxc789");
        // One unit of skuId 2 gives the checkout a line to order.
        call("/addToCart", "token", token, "skuId", "2", "quantity", "1");
        BalanceActivity checkout = openCheckoutFromCart();
        waitForReplies();

        tap(checkout.findViewById(R.id.tv_balance_commit));
        waitForToast("请设置收货地址");

        type(checkout, R.id.et_balance_name, "李小萌");
        type(checkout, R.id.et_balance_phone, "13600136000");
        tap(checkout.findViewById(R.id.rl_balance_select_addr));
        // Only the province wheel is turned; position 1 gives Shanghai, and the saved address
        // reads back with Shanghai city and Huangpu district.
        pickArea(1);
        type(checkout, R.id.et_balance_detail_address, "淮海中路100号");
        tap(checkout.findViewById(R.id.tv_balance_save));
        waitForText(checkout, "上海市上海市黄浦区淮海中路100号");
        JsonObject saved = call("/getUserAddrList", "token", token).getAsJsonArray("addr").get(0).getAsJsonObject();
        assertEquals("黄浦区", saved.get("district").getAsString());
        assertEquals(true, saved.get("isDefault").getAsBoolean());

        tap(checkout.findViewById(R.id.tv_balance_commit));
        waitForToast("请选择配送方式");

        // once saved, the address row opens the chooser, where a second address is added
        SelectAddress chooser = chooser(checkout, "李小萌");
        tap(chooser.findViewById(R.id.tv_receiving_address_add));
        AddAddressActivity add = next(chooser, AddAddressActivity.class);
        type(add, R.id.et_add_address_name, "李大萌");
        type(add, R.id.et_add_address_phone, "13600136001");
        // Province 0 on the picker gives Beijing, the province the order is checked for.
        save(add, 0, "长安街1号", chooser);
        waitForText(chooser, "李大萌");
        tapRow((ListView) chooser.findViewById(R.id.lv_address_list), 1);
        returnResult(chooser, checkout);

        pickDelivery(checkout, 0);
        // Delivery 0 costs 10 for this single line, against 15 for the first buyer's cart.
        waitForText(checkout, "¥10.0");
        JsonObject order = submit(checkout);
        assertEquals("李大萌", order.get("receiverName").getAsString());
        assertEquals("北京市", order.get("receiverProvince").getAsString());
        assertEquals("长安街1号", order.get("receiverAddress").getAsString());
    }

    /**
     * Editing the first saved address from its row's edit button and moving it to Shanghai must
     * change the chooser's row and the checkout, and the order must carry the new street.
     */
    @Test
    public void anAddressEditedInTheChooserGoesOutAsEdited() throws Exception {
        signInBuyer();
        BalanceActivity checkout = openCheckoutFromCart();
        waitForText(checkout, "王小鹿");
        SelectAddress chooser = chooser(checkout, "王大鹿");

        // The edit button is looked up inside row 0, so it is that address that opens in the form.
        tap(row((ListView) chooser.findViewById(R.id.lv_address_list), 0).findViewById(R.id.tv_address_edit));
        save(next(chooser, AddAddressActivity.class), 1, "南京西路8号", chooser);
        waitForText(chooser, "上海市上海市黄浦区南京西路8号");
        tapRow((ListView) chooser.findViewById(R.id.lv_address_list), 0);
        returnResult(chooser, checkout);
        waitForText(checkout, "上海市上海市黄浦区南京西路8号");

        pickDelivery(checkout, 0);
        waitForText(checkout, "¥15.0");
        JsonObject order = submit(checkout);
        assertEquals("上海市", order.get("receiverProvince").getAsString());
        assertEquals("南京西路8号", order.get("receiverAddress").getAsString());
    }

    @Test
    public void aFailureReplyKeepsTheCheckoutOpen() throws Exception {
        signInBuyer();
        BalanceActivity checkout = openCheckoutFromCart();
        waitForText(checkout, "王小鹿");
        pickDelivery(checkout, 0);
        waitForText(checkout, "¥15.0");
        // meanwhile another buyer takes the whole stock of one cart line
        String other = signIn("13700137000", "qwe456");
        call("/saveUserAddr", "token", other, "name", "赵", "mobile", "13700137000", "province", "北京市", "city", "北京市",
                "district", "东城区", "address", "一号", "isDefault", "true");
        call("/submitOrder", "token", other, "productSku", "3_201", "buyAmount", "30", "from", "signBuy", "name", "赵",
                "mobile", "13700137000", "province", "北京市", "city", "北京市", "district", "东城区", "address", "一号",
                "shippingModelid", "1", "goldValue", "0");
        // Puts this buyer's token back in preferences, so the commit below is sent for this buyer.
        MYApplication.mSp.edit().putString("TOKEN", token).commit();

        // Earlier toasts are cleared, so any toast from here on comes from this commit.
        ShadowToast.reset();
        tap(checkout.findViewById(R.id.tv_balance_commit));
        waitForReplies();
        assertFalse(checkout.isFinishing());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        // Both cart lines remain, so the refused order removed nothing.
        assertEquals(2, call("/getShoppingCart", "token", token).getAsJsonArray("cartItemInfo").size());
    }
}
