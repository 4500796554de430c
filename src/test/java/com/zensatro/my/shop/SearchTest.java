/*
 * Drives the keyword search screen and the product list it opens, under Robolectric, against the
 * test server in the inherited server field. Each step is judged by the product names products()
 * reads from the list's grid. Screen data arrives asynchronously, so every check after a tap waits
 * with waitFor or waitForToast instead of asserting at once. The Intent extras decide how the list
 * opens: INTENT_SEARCH_CONTENT carries a keyword and MODEL_BRAND a brand, with INTENT_FROM_WHERE
 * set to 2 and 3 for those cases here.
 */
package com.zensatro.my.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.SearchActivity;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BrandResBrands;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Keyword search with hot words and history, and the product list's sorting, filter and paging. */
@Config(qualifiers = "w360dp-h1800dp")
public class SearchTest extends ShopTestBase {

    @Test
    public void searchesByKeywordHotWordAndHistory() throws Exception {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the test can pause and resume the same screen later.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("INTENT_NATION_ID", -1)).setup();
        SearchActivity search = controller.get();
        // Waiting for the hot word 鱼油 means the screen's data has arrived before anything is
        // typed.
        waitForText(search, "鱼油");
        TextView button = search.findViewById(R.id.tv_search_cancel_or_search);
        // One TextView serves as both cancel and search; once the field holds text, its label must
        // read 搜索.
        type(search, R.id.et_search_content, "奶粉");
        assertEquals("搜索", button.getText().toString());
        tap(button);
        SearchListOrMonActivity list = next(search, SearchListOrMonActivity.class);
        // Exactly one product in the server's data matches 奶粉.
        waitFor(() -> products(list).equals(asList("黑森林婴儿配方奶粉 800g")));

        // The history row is read only after a pause and resume, which is when the screen is
        // expected to show newly saved words.
        controller.pause().resume();
        ViewGroup history = search.findViewById(R.id.ll_search_history);
        // Only 奶粉 is listed, so history is expected to be empty when the test starts.
        assertEquals(asList("奶粉"), texts(history));
        tap(search.findViewById(R.id.ll_search_hot), "饼干");
        SearchListOrMonActivity hot = next(search, SearchListOrMonActivity.class);
        waitFor(() -> products(hot).equals(asList("小熊乐宝宝磨牙饼干")));
        // The row has not been refreshed since the resume, so child 0 is still 奶粉, and its tap
        // passes that word on in INTENT_SEARCH_CONTENT.
        tap(history.getChildAt(0));
        assertEquals("奶粉", next(search, SearchListOrMonActivity.class).getIntent().getStringExtra("INTENT_SEARCH_CONTENT"));

        // Emptying history first asks for confirmation, so the test confirms the latest dialog.
        tap(search.findViewById(R.id.tv_search_empty));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_common_confirm));
        assertEquals(0, history.getChildCount());
        // The null default tells a cleared value from a removed key: the history must be saved as
        // an empty string, not deleted.
        assertEquals("", MYApplication.mSp.getString("HISTORY_SEARCH", null));
        // A search made after clearing starts the history afresh, with 米粉 as its only entry.
        type(search, R.id.et_search_content, "米粉");
        tap(button);
        controller.pause().resume();
        assertEquals(asList("米粉"), texts(history));
    }

    @Test
    public void emptySearchClosesAndUnknownWordFindsNothing() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.et_search_content);
        // Typing and then deleting the text returns the button to its empty-field state, so the
        // tap below acts as cancel and finishes the screen.
        field.setText("奶粉");
        field.setText("");
        tap(search.findViewById(R.id.tv_search_cancel_or_search));
        assertTrue(search.isFinishing());
        // With an empty default, the check passes whether the key is absent or empty; either way,
        // the cancelled search saved nothing.
        assertEquals("", MYApplication.mSp.getString("HISTORY_SEARCH", ""));

        SearchListOrMonActivity list = start(SearchListOrMonActivity.class, new Intent()
                .putExtra("INTENT_FROM_WHERE", 2).putExtra("INTENT_SEARCH_CONTENT", "潜水艇"));
        // A word with no matching product yields the 没有更多数据 toast and a grid with no children.
        waitForToast("没有更多数据");
        assertEquals(0, products(list).size());
        // The list has its own search field; with it empty, tapping the sales sort must ask for a
        // keyword.
        type(list, R.id.et_search_content, "");
        tap(list.findViewById(R.id.tv_search_sales));
        waitForToast("请输入搜索内容");
    }

    @Test
    public void productListSortsBySalesAndPrice() throws Exception {
        SearchListOrMonActivity list = start(SearchListOrMonActivity.class, new Intent()
                .putExtra("INTENT_FROM_WHERE", 2).putExtra("INTENT_NATION_ID", -1).putExtra("INTENT_SEARCH_CONTENT", "樱花堂"));
        // This starting order is what tv_search_synthesis restores at the end.
        waitFor(() -> products(list).equals(asList("樱花堂轻薄纸尿裤", "樱花堂拉拉裤 XL 38片", "樱花堂婴儿湿巾 80抽x3")));
        // Sorting by sales swaps the last two products.
        tap(list.findViewById(R.id.tv_search_sales));
        waitFor(() -> products(list).equals(asList("樱花堂轻薄纸尿裤", "樱花堂婴儿湿巾 80抽x3", "樱花堂拉拉裤 XL 38片")));
        tap(list.findViewById(R.id.tv_search_price));
        waitFor(() -> products(list).equals(asList("樱花堂拉拉裤 XL 38片", "樱花堂轻薄纸尿裤", "樱花堂婴儿湿巾 80抽x3")));
        // The second price tap gives exactly the reverse of the first, so repeated taps toggle the
        // price direction.
        tap(list.findViewById(R.id.tv_search_price));
        waitFor(() -> products(list).equals(asList("樱花堂婴儿湿巾 80抽x3", "樱花堂轻薄纸尿裤", "樱花堂拉拉裤 XL 38片")));
        tap(list.findViewById(R.id.tv_search_synthesis));
        waitFor(() -> products(list).equals(asList("樱花堂轻薄纸尿裤", "樱花堂拉拉裤 XL 38片", "樱花堂婴儿湿巾 80抽x3")));
    }

    @Test
    public void subCategoryListFiltersByTagPriceAndCategory() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rb_main_category));
        ListView left = main.findViewById(R.id.lv_classify);
        // The category tab shows three top-level categories; the third holds 维生素.
        waitFor(() -> left.getChildCount() == 3);
        tapRow(left, 2);
        waitFor(() -> withText(main.findViewById(R.id.lv_classify_layout), "维生素") != null);
        // The tap goes to the text's parent cell, which takes the click.
        tap((View) withText(main.findViewById(R.id.lv_classify_layout), "维生素").getParent());
        SearchListOrMonActivity list = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(list).equals(asList("袋鼠谷儿童维生素软糖", "黑森林儿童益生菌")));

        // The dialog is fetched once and reused: the later taps on tv_search_filter are expected
        // to show this same Dialog, whose views the test keeps reading.
        tap(list.findViewById(R.id.tv_search_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        GridView tags = filter.findViewById(R.id.mgv_filter_1);
        waitFor(() -> tags.getChildCount() == 4);
        // The 热卖 tag alone keeps one of the two products.
        tap(tags, "热卖");
        tap(filter.findViewById(R.id.btn_filter_confirm));
        waitFor(() -> products(list).equals(asList("袋鼠谷儿童维生素软糖")));

        tap(list.findViewById(R.id.tv_search_filter));
        // Reset clears the 热卖 tag left from the last round before a price is entered.
        tap(filter.findViewById(R.id.btn_filter_reset));
        ((EditText) filter.findViewById(R.id.et_filter_min)).setText("100");
        ((EditText) filter.findViewById(R.id.et_filter_max)).setText("50");
        // A maximum of 50 below a minimum of 100 is refused with a toast, and the dialog stays
        // open.
        tap(filter.findViewById(R.id.btn_filter_confirm));
        waitForToast("最高价格不能小于最低价格");
        assertTrue(filter.isShowing());
        tap(filter.findViewById(R.id.btn_filter_reset));
        ((EditText) filter.findViewById(R.id.et_filter_min)).setText("100");
        // A minimum of 100 with an empty maximum is accepted and keeps the other product.
        tap(filter.findViewById(R.id.btn_filter_confirm));
        waitFor(() -> products(list).equals(asList("黑森林儿童益生菌")));

        tap(list.findViewById(R.id.tv_search_filter));
        tap(filter.findViewById(R.id.btn_filter_reset));
        tap(filter.findViewById(R.id.ll_filter_all_classifies));
        ListView categories = filter.findViewById(R.id.lv_all_classifies_list);
        waitFor(() -> categories.getChildCount() == 2);
        // Row 1 of the dialog's category list is its second entry, 鱼油.
        tapRow(categories, 1);
        tap(filter.findViewById(R.id.tv_all_classifies_confirm));
        // Confirming the category only sets the filter's label; the list reloads when the filter
        // itself is confirmed.
        assertEquals("鱼油", ((TextView) filter.findViewById(R.id.tv_filter_all_classifies)).getText().toString());
        tap(filter.findViewById(R.id.btn_filter_confirm));
        waitFor(() -> products(list).equals(asList("袋鼠谷深海鱼油 400粒")));
        assertEquals("鱼油", text(list, R.id.tv_title));
    }

    @Test
    public void brandListFromACategoryTabReloadsWhenPulledAndAtItsEnd() throws Exception {
        // Gson parses the unquoted keys and single quotes leniently, giving a brand model with
        // only id 4 and its name.
        BrandResBrands brand = new Gson().fromJson("{brandId: 4, brandName: '袋鼠谷'}", BrandResBrands.class);
        SearchListOrMonActivity list = start(SearchListOrMonActivity.class, new Intent()
                .putExtra("INTENT_FROM_WHERE", 3).putExtra("INTENT_NATION_ID", -1).putExtra("MODEL_BRAND", brand));
        // Brand 4 has eleven products, and the first page holds ten.
        waitFor(() -> products(list).size() == 10);
        List<String> firstPage = products(list);
        // Reaching the grid's end loads the next page, which appends the eleventh product and
        // leaves the first ten in place.
        scrollToEnd((GridView) list.findViewById(R.id.gv_search_list));
        waitFor(() -> products(list).size() == 11);
        assertEquals(firstPage, products(list).subList(0, 10));
        assertEquals("袋鼠谷洗发水旅行装", products(list).get(10));
        // With the server stopped, a pull to refresh must end in the request-failure toast.
        server.stop();
        pullDown((SwipeRefreshLayout) list.findViewById(R.id.spl_search_list));
        waitForToast("请求服务器失败");
    }
}
