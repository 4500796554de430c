/*
 * Checks the goods detail screen, the picture viewer and the specification sheet against the
 * catalogue the server holds. The detail helper starts the screen for a product id and waits for
 * its name view, and buyNow drives the sheet from the buy-now button; other tests work the same
 * sheet after add-to-cart. Cart effects are read from the badge on the detail and from the
 * server's cart for the signed-in account, and the rush-buy and group-buy test checks quantity
 * limits passed in the starting intent.
 */
package com.zensatro.my.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.activity.BalanceActivity;
import com.zensatro.my.activity.CartActivity;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.PicActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods detail: pictures, prices, introduction, spec table, reviews, share, service; the SKU sheet and add to cart. */
@Config(qualifiers = "w360dp-h1800dp")
public class GoodsTest extends ShopTestBase {

    /**
     * Starts the detail for a product id and returns once the name view can be found.
     */
    private static GoodsDetailActivity detail(int productId) throws Exception {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent().putExtra("INTENT_PRODUCT_ID", productId));
        waitFor(() -> detail.findViewById(R.id.tv_goods_detail_name) != null);
        return detail;
    }

    @Test
    public void detailShowsGoodsIntroductionSpecsReviewsShareAndService() throws Exception {
        // Product 1 shows its price, list price, member price, sales count and default spec, three
        // pictures, and its introduction loaded into the web view as data.
        GoodsDetailActivity detail = detail(1);
        waitForText(detail, "黑森林婴儿配方奶粉 800g");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(asList("德国原装进口，含益生元", "¥198.0", "¥238.0",
                "会员价¥188.10", "已销售356笔", "1段(0-6月),单罐")));
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.vp_goods_detail)).getAdapter().getCount());
        WebView introduction = detail.findViewById(R.id.wv_introduce);
        assertTrue(shadowOf(introduction).getLastLoadDataWithBaseURL().data.contains("德国原装进口"));

        // Each tab swaps the content: the spec tab lists origin and shelf life, the third tab
        // shows the reviews, and the first tab brings the goods back.
        tap(detail.findViewById(R.id.tv_goods_detail_norms));
        waitForText(detail, "保质期");
        assertTrue(texts(detail.findViewById(R.id.mlv_norms_list)).containsAll(asList("产地", "德国", "24个月")));

        tap(detail.findViewById(R.id.tv_goods_detail_title3));
        waitForText(detail, "宝宝很爱喝，不上火。");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("物流快，包装完好。"));
        tap(detail.findViewById(R.id.tv_goods_detail_title1));
        waitForText(detail, "黑森林婴儿配方奶粉 800g");

        // Sharing only toasts that it is unavailable; the cart icon opens the cart screen.
        tap(detail.findViewById(R.id.ib_share));
        waitForToast("分享服务不可用");
        tap(detail.findViewById(R.id.ll_goods_detail_cart));
        next(detail, CartActivity.class);
    }

    /**
     * Service first shows the number in a dialog; confirm starts an ACTION_DIAL intent with a tel
     * URI, which opens the dialer rather than placing the call.
     */
    @Test
    public void serviceButtonDialsTheShop() throws Exception {
        GoodsDetailActivity detail = detail(1);
        tap(detail.findViewById(R.id.ll_goods_detail_service));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("客服电话：4000000000", text(call.getWindow().getDecorView(), R.id.tv_dialog_common_msg));
        tap(call.findViewById(R.id.btn_dialog_common_confirm));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /**
     * Tapping a picture opens the viewer at the first of three; its counter counts from one, so
     * pager position 2 reads 3/3, and back closes the viewer.
     */
    @Test
    public void picturesOpenInTheViewer() throws Exception {
        GoodsDetailActivity detail = detail(1);
        ViewPager pictures = detail.findViewById(R.id.vp_goods_detail);
        waitFor(() -> pictures.getChildCount() > 0);
        tap(pictures.findViewById(R.id.iv));
        PicActivity viewer = next(detail, PicActivity.class);
        TextView number = viewer.findViewById(R.id.tv_pic_num);
        assertEquals("1/3", number.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_pic)).setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        tap(viewer.findViewById(R.id.ib_pic_back));
        assertTrue(viewer.isFinishing());
    }

    /**
     * Picking the three-can SKU updates the sheet's price, stock and code and the detail's
     * selected line; from 1, two plus taps and one minus tap leave 2.
     */
    @Test
    public void chosenSkuAndQuantityGoIntoTheCart() throws Exception {
        String token = signIn("13800138000", "abc123");
        GoodsDetailActivity detail = detail(1);
        waitForText(detail, "1段(0-6月),单罐");
        TextView badge = detail.findViewById(R.id.tv_goods_detail_num_at_cart);
        // The badge starts at 3 for this account's cart, shown with a leading space.
        waitFor(() -> " 3".equals(badge.getText().toString()));
        tap(detail.findViewById(R.id.btn_goods_detail_add_cart));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> withText(sheet, "三罐装") != null);
        assertEquals("总库存20件", text(sheet, R.id.tv_select_specification_stock));
        tap(sheet, "三罐装");
        assertEquals("¥560.0", text(sheet, R.id.tv_select_specification_price));
        assertEquals("总库存5件", text(sheet, R.id.tv_select_specification_stock));
        assertEquals("商品编号：SP0001-101-402", text(sheet, R.id.tv_select_specification_sku));
        assertEquals("1段(0-6月),三罐装", text(detail, R.id.tv_goods_detail_selected));
        tap(sheet.findViewById(R.id.tv_select_specification_jia));
        tap(sheet.findViewById(R.id.tv_select_specification_jia));
        tap(sheet.findViewById(R.id.tv_select_specification_jian));
        assertEquals("2", text(sheet, R.id.et_select_specification_num));
        tap(sheet.findViewById(R.id.btn_select_specification_confirm));
        waitForToast("加入购物车成功");
        // Adding 2 takes the badge and the server's record count from 3 to 5, and the line at
        // index 2 is the chosen SKU.
        assertEquals(" 5", badge.getText().toString());
        JsonObject cart = call("/getShoppingCart", "token", token);
        assertEquals(5, cart.get("recordCount").getAsInt());
        assertEquals("1_101_402", cart.getAsJsonArray("cartItemInfo").get(2).getAsJsonObject().get("skuID").getAsString());
    }

    /**
     * With a second detail opened on top from the cart, the first detail's add-to-cart must still
     * add its own default SKU 1_101_401, not one of the other goods.
     */
    @Test
    public void aDetailOpenedFromTheFirstsCartLeavesTheFirstsSkuAlone() throws Exception {
        String token = signIn("13800138000", "abc123");
        GoodsDetailActivity first = detail(1);
        waitForText(first, "1段(0-6月),单罐");
        tap(first.findViewById(R.id.ll_goods_detail_cart));
        CartActivity cart = next(first, CartActivity.class);
        ListView lines = cart.findViewById(R.id.lv_cart_list);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 1);
        tapRow(lines, 1);
        GoodsDetailActivity other = next(cart, GoodsDetailActivity.class);
        waitForText(other, "樱花堂轻薄纸尿裤");
        tap(first.findViewById(R.id.btn_goods_detail_add_cart));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_specification_confirm));
        waitForToast("加入购物车成功");
        JsonObject added = call("/getShoppingCart", "token", token).getAsJsonArray("cartItemInfo").get(2).getAsJsonObject();
        assertEquals("1_101_401", added.get("skuID").getAsString());
    }

    /**
     * The three-can SKU has stock 5: plus stops at 5, a typed 6 is refused, and 99999999999,
     * beyond the int range, is refused the same way, so the cart count stays at 3.
     */
    @Test
    public void quantityStaysWithinTheChosenSkusStock() throws Exception {
        String token = signIn("13800138000", "abc123");
        GoodsDetailActivity detail = detail(1);
        waitForText(detail, "1段(0-6月),单罐");
        tap(detail.findViewById(R.id.btn_goods_detail_add_cart));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> withText(sheet, "三罐装") != null);
        tap(sheet, "三罐装");
        ((EditText) sheet.findViewById(R.id.et_select_specification_num)).setText("5");
        tap(sheet.findViewById(R.id.tv_select_specification_jia));
        assertEquals("5", text(sheet, R.id.et_select_specification_num));
        ((EditText) sheet.findViewById(R.id.et_select_specification_num)).setText("6");
        tap(sheet.findViewById(R.id.btn_select_specification_confirm));
        waitForToast("库存不足");
        tap(detail.findViewById(R.id.btn_goods_detail_add_cart));
        ((EditText) sheet.findViewById(R.id.et_select_specification_num)).setText("99999999999");
        // The earlier stock toast is cleared so the wait below sees the second refusal.
        ShadowToast.reset();
        tap(sheet.findViewById(R.id.btn_select_specification_confirm));
        waitForToast("库存不足");
        assertEquals(3, call("/getShoppingCart", "token", token).get("recordCount").getAsInt());
    }

    /**
     * Limits arrive in the intent: rush-buy allows at most 2 and group-buy needs at least 3. An
     * allowed rush-buy starts the checkout with from-where 3 and quantity 2.
     */
    @Test
    public void rushBuyCapsAndGroupBuyFloorsTheQuantity() throws Exception {
        signIn("13800138000", "abc123");
        GoodsDetailActivity rush = start(GoodsDetailActivity.class, new Intent().putExtra("INTENT_PRODUCT_ID", 5)
                .putExtra("INTENT_FROM_WHERE", 2).putExtra("INTENT_GOODS_MAX_NUM", 2));
        buyNow(rush, "3");
        waitForToast("购买数超出该商品最多抢购数：2");
        buyNow(rush, "2");
        Intent balance = shadowOf(rush).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals(3, balance.getIntExtra("INTENT_FROM_WHERE", 0));
        assertEquals(2, balance.getIntExtra("INTENT_GOODS_NUM", 0));

        GoodsDetailActivity group = start(GoodsDetailActivity.class, new Intent().putExtra("INTENT_PRODUCT_ID", 2)
                .putExtra("INTENT_FROM_WHERE", 3).putExtra("INTENT_GOODS_MIN_NUM", 3));
        buyNow(group, "2");
        waitForToast("购买数少于该商品最少团购数：3");
    }

    /**
     * Types the quantity straight into the sheet's field and confirms, bypassing the plus and
     * minus buttons.
     */
    private static void buyNow(GoodsDetailActivity detail, String quantity) throws Exception {
        waitFor(() -> detail.findViewById(R.id.tv_goods_detail_name) != null);
        tap(detail.findViewById(R.id.btn_goods_detail_buy_now));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.et_select_specification_num)).setText(quantity);
        tap(sheet.findViewById(R.id.btn_select_specification_confirm));
    }

    /**
     * Without sign-in, add-to-cart only toasts and the cart badge stays hidden.
     */
    @Test
    public void addingToCartNeedsSignIn() throws Exception {
        GoodsDetailActivity detail = detail(1);
        waitForText(detail, "1段(0-6月),单罐");
        tap(detail.findViewById(R.id.btn_goods_detail_add_cart));
        waitForToast("请先登录");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_goods_detail_num_at_cart).getVisibility());
    }
}
