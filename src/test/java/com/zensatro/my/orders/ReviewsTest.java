/*
 * Tests reviews from three sides: evaluating an order's lines from the list or the detail, the
 * buyer's own reviews with deletion and paging, and a product's review tab. Results are checked on
 * screen and against the server through reviewsOnServer. The paging tests replace the server's
 * review handler with serveTwelveReviews, so their counts come from that handler rather than the
 * seeded review.
 */
package com.zensatro.my.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.activity.EvaluateActivity;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.MyEvaluateActivity;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.activity.OrderDetailActivity;
import com.zensatro.my.server.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 18 (from the detail), 20 and 22: confirm receipt, evaluate an order's lines, and my reviews. */
public class ReviewsTest extends OrdersTestBase {

    private JsonArray reviewsOnServer() throws Exception {
        // Returns page 1 of the signed-in buyer's reviews as the server holds them.
        return call("/getProductReviewList", "token", token, "pageIndex", "1").getAsJsonArray("reviews");
    }

    @Test
    public void evaluateAnOrderWithStarsTextAndAPicture() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(0);
        ListView list = orderList(orders, 8);
        // Row 3 is the received order that has two lines to evaluate.
        tap(button(list, 3, R.id.tv_all_order_btn4, "评价"));
        EvaluateActivity evaluate = next(orders, EvaluateActivity.class);
        LinearLayout lines = (LinearLayout) evaluate.findViewById(R.id.ll_evaluate_list);
        assertEquals(2, lines.getChildCount());
        View first = lines.getChildAt(0);
        View commit = evaluate.findViewById(R.id.tv_evaluate_commit);

        ((RatingBar) first.findViewById(R.id.rb_goods_detail_star)).setRating(5);
        tap(commit);
        // Commit is refused until every line has a star rating, even when the first line is
        // complete.
        waitForToast("请给所有商品打分后，提交评论");

        ((RatingBar) lines.getChildAt(1).findViewById(R.id.rb_goods_detail_star)).setRating(3);
        ((EditText) first.findViewById(R.id.et_add_evaluate_content)).setText("面膜很补水");
        first.findViewById(R.id.cb_add_evaluate).performClick();
        first.findViewById(R.id.iv_add_evaluate_img).performClick();
        // The dialog's content item opens the album, as the pick intent that follows confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
        Intent album = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked uri is given an image from the app's assets, so the screen can read it when
        // the result arrives.
        shadowOf(evaluate.getContentResolver()).registerInputStream(picked, evaluate.getAssets().open("ic_default_head.png"));
        shadowOf(evaluate).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        tap(commit);
        waitForToast("评价成功");
        waitFor(evaluate::isFinishing);
        returnResult(evaluate, orders);
        // After evaluating, that order's evaluate button is hidden; the order now sits at row 4.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.tv_all_order_btn4).getVisibility());

        // The server gains one review per line, two in all, alongside the one already there.
        waitFor(() -> reviewsOnServer().size() == 3);
        JsonObject review = null;
        for (JsonElement e : reviewsOnServer()) {
            if ("面膜很补水".equals(e.getAsJsonObject().get("reviewText").getAsString())) review = e.getAsJsonObject();
        }
        // Five stars are stored as 10 points, two points per star.
        assertEquals(10, review.get("scores").getAsInt());
        assertEquals(false, review.get("isAnonymous").getAsBoolean());
        // The picture is uploaded, and the server stores it as a link under its files path.
        assertTrue(review.get("reviewPicture").getAsString().startsWith("http://www.shop.example/files/"));
    }

    @Test
    public void confirmReceiptInTheDetailThenEvaluateThere() throws Exception {
        signInBuyer();
        OrderActivity orders = orders(0);
        tapRow(orderList(orders, 8), 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "确认收货");
        tap(detail.findViewById(R.id.tv_order_detail_handle4));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the detail reloads as completed, and handle3 becomes the evaluate
        // entry.
        waitForText(detail, "订单已完成");

        tap(detail.findViewById(R.id.tv_order_detail_handle3));
        EvaluateActivity evaluate = next(detail, EvaluateActivity.class);
        LinearLayout lines = (LinearLayout) evaluate.findViewById(R.id.ll_evaluate_list);
        ((RatingBar) lines.getChildAt(0).findViewById(R.id.rb_goods_detail_star)).setRating(4);
        ((EditText) lines.getChildAt(0).findViewById(R.id.et_add_evaluate_content)).setText("宝宝爱吃");
        tap(evaluate.findViewById(R.id.tv_evaluate_commit));
        waitForToast("评价成功");
        returnResult(evaluate, detail);
        waitForReplies();
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_detail_handle3).getVisibility());
        // Once evaluated, the detail hides that entry and the first line's itemStatus is 1.
        assertEquals(1, order("2024060300003").getAsJsonObject("order").getAsJsonArray("orders").get(0).getAsJsonObject().get("itemStatus").getAsInt());
    }

    private static ListView reviewList(Activity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.lv_evaluate);
        // Like orderList, this waits for an exact row count and then drains pending replies.
        waitFor(() -> list.getAdapter().getCount() == count);
        waitForReplies();
        return list;
    }

    @Test
    public void myReviewsAndDeletingOne() throws Exception {
        signInBuyer();
        MyEvaluateActivity mine = fromMe("我的评论");
        ListView list = reviewList(mine, 1);
        // The row shows the same text the server holds for the buyer's only review.
        assertTrue(texts(row(list, 0)).contains(reviewsOnServer().get(0).getAsJsonObject().get("reviewText").getAsString()));
        tap(row(list, 0).findViewById(R.id.tv_evaluate_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        reviewList(mine, 0);
        assertEquals(0, reviewsOnServer().size());
    }

    @Test
    public void myReviewsLoadTheNextPageAtTheBottom() throws Exception {
        signInBuyer();
        // The handler is replaced before the screen opens, so even the first page comes from it.
        serveTwelveReviews();
        MyEvaluateActivity mine = fromMe("我的评论");
        ListView list = reviewList(mine, 10);
        // Scrolling to the end requests page 2, which adds the last two reviews.
        scrollToEnd(list);
        reviewList(mine, 12);
        // Numbering starts at 0, so row 11 is the twelfth review.
        assertTrue(texts(row(list, 11)).contains("第11条"));
    }

    @Test
    public void goodsReviewsReopenAtTheFirstPage() throws Exception {
        serveTwelveReviews();
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("INTENT_PRODUCT_ID", 1));
        waitForText(detail, "黑森林婴儿配方奶粉 800g");
        tap(detail.findViewById(R.id.tv_goods_detail_title3));
        scrollToEnd(reviewList(detail, 10));
        reviewList(detail, 12);
        // Switching to another tab and back reloads the reviews from page 1: ten rows, starting
        // again at review 0.
        tap(detail.findViewById(R.id.tv_goods_detail_title1));
        tap(detail.findViewById(R.id.tv_goods_detail_title3));
        assertTrue(texts(row(reviewList(detail, 10), 0)).contains("第0条"));
    }

    /** Twelve reviews, for a product or for the signed-in buyer, served ten a page. */
    private void serveTwelveReviews() {
        server.handle("/getProductReviewList", r -> {
            List<Map<String, Object>> page = new ArrayList<>();
            // Page n starts at review (n−1)·10 and stops at review 12 or after ten entries. Page 1
            // gives 0–9, page 2 gives 10 and 11, and page 3 or later gives none.
            for (int i = (r.intParam("pageIndex", 1) - 1) * 10; i < 12 && page.size() < 10; i++) {
                Map<String, Object> review = ShopServer.ok();
                review.put("reviewId", i);
                review.put("userName", "小鹿妈妈");
                review.put("reviewDate", "1716000000");
                review.put("buyDate", "1715500000");
                review.put("scores", 8);
                review.put("reviewText", "第" + i + "条");
                page.add(review);
            }
            Map<String, Object> reply = ShopServer.ok();
            reply.put("reviews", page);
            // The same total of 12 is sent with every page.
            reply.put("totals", 12);
            return reply;
        });
    }
}
