/*
 * Exercises the shopping cart both as the cart tab of MainActivity and as CartActivity opened from
 * a goods detail. The signed-in account's cart starts with two rows: SKU "2" at quantity 2 and SKU
 * "3_201" at quantity 1. Each change made through the UI is checked on screen and also in the
 * server cart read by quantity(), so a screen that updates without sending a request fails. row()
 * finds a cart row by product name so its own plus, minus and check controls can be tapped.
 */
package com.zensatro.my.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zensatro.my.R;
import com.zensatro.my.activity.CartActivity;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The cart, in the cart tab and in CartActivity: quantities, selection, deleting. */
@Config(qualifiers = "w360dp-h1800dp")
public class CartTest extends ShopTestBase {

    private static MainActivity cartTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rb_main_cart));
        return main;
    }

    /**
     * Waits until the name shows anywhere in the list, then returns the child row that contains
     * it. Only rows currently laid out as children are searched, and if none matches the test
     * fails with the name.
     */
    private static View row(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.lv_cart_list);
        waitFor(() -> withText(list, name) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    /**
     * Reads the cart from the server and returns the quantity of the matching skuID, or 0 when no
     * item has it, so 0 also means the item was removed.
     */
    private static int quantity(String token, String skuId) throws Exception {
        for (com.google.gson.JsonElement e : call("/getShoppingCart", "token", token).getAsJsonArray("cartItemInfo")) {
            if (skuId.equals(e.getAsJsonObject().get("skuID").getAsString())) return e.getAsJsonObject().get("quantity").getAsInt();
        }
        return 0;
    }

    @Test
    public void cartTabChangesQuantitiesSelectsAndDeletes() throws Exception {
        String token = signIn("13800138000", "abc123");
        MainActivity main = cartTab();
        assertEquals("2", text(row(main, "袋鼠谷有机婴儿米粉 225g"), R.id.tv_cart_1_num));
        assertEquals("1", text(row(main, "樱花堂轻薄纸尿裤"), R.id.tv_cart_1_num));
        tap(main.findViewById(R.id.cb_cart_all));
        // Select-all counts units, not rows: quantities 2 and 1 give 3 in the checkout button.
        assertEquals("去结算(3)", text(main, R.id.btn_cart_balance));
        assertEquals("合计：¥267.0", text(main, R.id.tv_cart_all));

        tap(row(main, "樱花堂轻薄纸尿裤").findViewById(R.id.tv_cart_1_add));
        waitFor(() -> "2".equals(text(row(main, "樱花堂轻薄纸尿裤"), R.id.tv_cart_1_num)));
        assertEquals(2, quantity(token, "3_201"));
        // After plus, the 1-unit row holds 2, so checkout shows 2 + 2 = 4 and the badge shows " 4"
        // with its leading space.
        assertEquals("去结算(4)", text(main, R.id.btn_cart_balance));
        waitFor(() -> " 4".equals(text(main, R.id.tv_cart_num)));

        tap(row(main, "袋鼠谷有机婴儿米粉 225g").findViewById(R.id.tv_cart_1_minus));
        waitFor(() -> "1".equals(text(row(main, "袋鼠谷有机婴儿米粉 225g"), R.id.tv_cart_1_num)));
        // A second minus on a 1-unit row removes the row instead of leaving 0. Only the 2-unit row
        // remains, so checkout drops to 2.
        tap(row(main, "袋鼠谷有机婴儿米粉 225g").findViewById(R.id.tv_cart_1_minus));
        waitFor(() -> withText(main.findViewById(R.id.lv_cart_list), "袋鼠谷有机婴儿米粉 225g") == null);
        assertEquals(0, quantity(token, "2"));
        assertEquals("去结算(2)", text(main, R.id.btn_cart_balance));

        ListView list = main.findViewById(R.id.lv_cart_list);
        tapRow(list, 0);
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("INTENT_PRODUCT_ID", 0));
        // A detail opened from a cart row receives the row's product id and hides its footer.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_goods_detail_footer).getVisibility());

        // Edit mode turns the checkout button into delete. Deleting the last row must empty the
        // server cart and hide the badge.
        tap(main.findViewById(R.id.tv_cart_edit));
        assertEquals("删除", text(main, R.id.btn_cart_balance));
        tap(row(main, "樱花堂轻薄纸尿裤").findViewById(R.id.cb_cart_1_check));
        tap(main.findViewById(R.id.btn_cart_balance));
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, call("/getShoppingCart", "token", token).get("recordCount").getAsInt());
        waitFor(() -> main.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE);
    }

    @Test
    public void cartOpenedFromGoodsDetailChangesQuantities() throws Exception {
        String token = signIn("13800138000", "abc123");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent().putExtra("INTENT_PRODUCT_ID", 2));
        tap(detail.findViewById(R.id.ll_goods_detail_cart));
        CartActivity cart = next(detail, CartActivity.class);
        tap(row(cart, "樱花堂轻薄纸尿裤").findViewById(R.id.tv_cart_1_add));
        waitFor(() -> "2".equals(text(row(cart, "樱花堂轻薄纸尿裤"), R.id.tv_cart_1_num)));
        assertEquals(2, quantity(token, "3_201"));
        tap(cart.findViewById(R.id.tv_cart_edit));
        tap(row(cart, "袋鼠谷有机婴儿米粉 225g").findViewById(R.id.cb_cart_1_check));
        tap(cart.findViewById(R.id.btn_cart_balance));
        waitFor(() -> withText(cart.findViewById(R.id.lv_cart_list), "袋鼠谷有机婴儿米粉 225g") == null);
        assertEquals(0, quantity(token, "2"));
    }

    @Test
    public void cartRefusesPastStockAndEmptySelections() throws Exception {
        String token = signIn("13800138000", "abc123");
        // The server quantity is raised to 30 first, and there plus must be refused with the stock
        // toast while both screen and server stay at 30.
        call("/setShoppingCartQuantity", "token", token, "skuId", "3_201", "quantity", "30");
        MainActivity main = cartTab();
        View row = row(main, "樱花堂轻薄纸尿裤");
        waitFor(() -> "30".equals(text(row, R.id.tv_cart_1_num)));
        tap(row.findViewById(R.id.tv_cart_1_add));
        waitForToast("库存不足");
        assertEquals("30", text(row, R.id.tv_cart_1_num));
        assertEquals(30, quantity(token, "3_201"));

        // With nothing selected, neither checkout nor delete goes ahead; each shows its own toast,
        // and the other item's server quantity is unchanged.
        tap(main.findViewById(R.id.btn_cart_balance));
        waitForToast("请选择要结算的商品");
        tap(main.findViewById(R.id.tv_cart_edit));
        tap(main.findViewById(R.id.btn_cart_balance));
        waitForToast("请选择要删除的条目");
        assertEquals(2, quantity(token, "2"));
    }

    @Test
    public void cartAsksToSignIn() throws Exception {
        // Signed out, the tab only shows the sign-in toast, and select-all finds no rows to pick.
        MainActivity main = cartTab();
        waitForToast("请先登录");
        tap(main.findViewById(R.id.cb_cart_all));
        waitForToast("没有可供选择的商品");
        assertEquals(asList(), texts(main.findViewById(R.id.lv_cart_list)));
    }
}
