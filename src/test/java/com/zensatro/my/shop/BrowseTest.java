/*
 * Drives the shop's browsing screens under Robolectric against the server set up in ShopTestBase.
 * Every test starts MainActivity through home() and then taps its way into other activities. Each
 * new screen is picked up with next(launcher, class), and its intent extras or listed products are
 * then compared with expected values. Content arrives from replies, so lists and texts are read
 * inside waitFor conditions rather than straight after a tap. The fragment helper at the end finds
 * a home pager page by type and category id.
 */
package com.zensatro.my.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.GroupOrRushBuyActivity;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.activity.NationActivity;
import com.zensatro.my.activity.SearchActivity;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.fragment.HomeHomeFragment;
import com.zensatro.my.fragment.HomeOtherFragment;
import com.zensatro.my.model.HomeInfoResultCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Browsing: the home page, a home category tab, the category tab, the rush-buy and group-buy lists, a nation pavilion. */
@Config(qualifiers = "w360dp-h1800dp")
public class BrowseTest extends ShopTestBase {

    /**
     * Home counts as loaded only once both of these product names are on screen, so later steps
     * can read those sections without waiting again.
     */
    private MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        waitForText(main, "晨露保湿面霜");
        waitForText(main, "袋鼠谷深海鱼油 400粒");
        return main;
    }

    @Test
    public void homeShowsBannersFlagsCountdownsAndTopics() throws Exception {
        MainActivity main = home();
        View screen = main.getWindow().getDecorView();
        // The banner pager must hold three pages and the flag gallery four items.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_home_home_list_1_pager)).getAdapter().getCount());
        assertEquals(4, ((Gallery) main.findViewById(R.id.gf_home_home_indicator)).getAdapter().getCount());
        assertTrue(texts(screen).containsAll(asList("距结束", "小熊乐宝宝磨牙饼干", "袋鼠谷有机婴儿米粉 225g", "新手妈妈必备", "宝宝营养季")));
        TextView second = main.findViewById(R.id.tv_ihhl1_second);
        String before = second.getText().toString();
        // Advancing the main looper by one second must change the countdown's seconds text, so a
        // countdown drawn once and never rescheduled fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, second.getText().toString());

        // Tapping the banner image opens a product list holding exactly one product.
        main.findViewById(R.id.iv_home_home_list_1_pager_img).performClick();
        SearchListOrMonActivity category = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(category).equals(asList("黑森林婴儿配方奶粉 800g")));

        HomeHomeFragment page = (HomeHomeFragment) fragment(main, HomeHomeFragment.class, 0);
        // The home page is pulled to refresh first, so the topic row tapped below comes from the
        // refreshed list.
        pullDown((SwipeRefreshLayout) page.getView().findViewById(R.id.spl_home_home));
        ListView topics = page.getView().findViewById(R.id.lv_home_home_list);
        // Row 2 of the topic list opens that topic's list, titled with the topic name and holding
        // five products.
        tapRow(topics, 2);
        SearchListOrMonActivity topic = next(main, SearchListOrMonActivity.class);
        assertEquals("宝宝营养季", text(topic, R.id.tv_title));
        waitFor(() -> products(topic).size() == 5 && products(topic).contains("袋鼠谷深海鱼油 400粒"));

        tap(main.findViewById(R.id.ib_home_search));
        // Search opened from home carries nation id -1, whereas search from a nation pavilion
        // carries that nation's id (2 in the pavilion test).
        assertEquals(-1, next(main, SearchActivity.class).getIntent().getIntExtra("INTENT_NATION_ID", 0));
    }

    /**
     * Native graphics mode makes text layout measure real glyphs, and the one-line check on the
     * tab labels below relies on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeCategoryTabShowsChipsBrandsAndProducts() throws Exception {
        MainActivity main = home();
        ((ViewPager) main.findViewById(R.id.vp_home_pager)).setCurrentItem(1);
        // Once the pager moves to item 1, the page looked up is the HomeOtherFragment whose
        // MODEL_CATEGORY argument has cid 1.
        View tab = fragment(main, HomeOtherFragment.class, 1).getView();
        waitFor(() -> texts(tab).containsAll(asList("2段(6-12月)", "三罐装", "日本", "澳大利亚", "樱花堂", "袋鼠谷", "黑森林",
                "黑森林婴儿配方奶粉 800g", "樱花堂婴儿湿巾 80抽x3")));
        // Each indicator label must fit on one line. getLineEnd(0) equal to the text length means
        // the first line ends at the last character: a four-character label must end its first
        // line at 4.
        ViewGroup labels = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tpi_home_indicator)).getChildAt(0);
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            assertEquals(label.getText().toString(), label.getText().length(), label.getLayout().getLineEnd(0));
        }

        // The nation icon shares a parent with the nation name, so the name's parent is how the
        // icon for 日本 is reached.
        ViewGroup nation = (ViewGroup) withText(tab, "日本").getParent();
        tap(nation.findViewById(R.id.iv_home_other_nation_ic));
        // Picking a nation filters the brand list. Checking one brand that disappears and one that
        // stays means a filter that hides everything or nothing fails.
        waitFor(() -> !texts(tab).contains("黑森林"));
        assertTrue(texts(tab).contains("樱花堂"));

        // A spec chip, a brand tile and a product tile on the same tab each open their own screen,
        // checked by the names or number of products shown.
        tap(tab, "三罐装");
        SearchListOrMonActivity spec = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(spec).equals(asList("黑森林婴儿配方奶粉 800g")));

        tap((View) withText(tab, "樱花堂").getParent());
        SearchListOrMonActivity brand = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(brand).size() == 3);

        tap((View) withText(tab, "樱花堂婴儿湿巾 80抽x3").getParent());
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        waitForText(detail, "樱花堂婴儿湿巾 80抽x3");
    }

    @Test
    public void categoryTabShowsLevelsBannerAndOpensLists() throws Exception {
        MainActivity main = home();
        // The category tab lists top-level categories on the left and the chosen category's
        // subcategories on the right.
        tap(main.findViewById(R.id.rb_main_category));
        ListView left = main.findViewById(R.id.lv_classify);
        ListView right = main.findViewById(R.id.lv_classify_layout);
        waitFor(() -> texts(right).containsAll(asList("奶粉辅食", "婴儿奶粉", "纸尿裤湿巾", "湿巾")));
        assertEquals(asList("母婴用品", "美妆个护", "食品保健"), texts(left));
        // Outstanding replies are drained before the next tap, so the right-hand list checked next
        // reflects only the category just tapped.
        waitForReplies();

        tapRow(left, 1);
        waitFor(() -> texts(right).containsAll(asList("护肤", "面霜", "面膜", "洗护", "洗发水")));
        waitForReplies();
        // iv_item_csa0 in the right-hand list opens a list of exactly two products.
        tap(right.findViewById(R.id.iv_item_csa0));
        SearchListOrMonActivity banner = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(banner).equals(asList("晨露保湿面霜", "晨露补水面膜 10片")));

        tap((View) withText(right, "面膜").getParent());
        SearchListOrMonActivity tile = next(main, SearchListOrMonActivity.class);
        waitFor(() -> products(tile).equals(asList("晨露补水面膜 10片")));

        View field = main.findViewById(R.id.et_search_content);
        // The search field is driven by a raw touch-down event at (1,1) instead of a click, and
        // that event alone must open SearchActivity.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next(main, SearchActivity.class);
    }

    @Test
    public void rushAndGroupBuyListsOpenTheDetailWithTheirLimits() throws Exception {
        MainActivity main = home();
        // The first home section's more link opens the rush-buy list. Further down, the second
        // section's link opens the group-buy list.
        tap(main.findViewById(R.id.ll_ihhl1_more));
        GroupOrRushBuyActivity rush = next(main, GroupOrRushBuyActivity.class);
        waitFor(() -> texts(rush.findViewById(R.id.lv_gorb)).containsAll(asList("晨露保湿面霜", "小熊乐宝宝磨牙饼干")));
        assertEquals("限时抢购", text(rush, R.id.tv_title));
        ListView list = rush.findViewById(R.id.lv_gorb);
        tapRow(list, 1);
        GoodsDetailActivity detail = next(rush, GoodsDetailActivity.class);
        // The rush-buy row passes its purchase cap to the detail as INTENT_GOODS_MAX_NUM (5 for
        // this row), and that detail hides its add-to-cart button.
        assertEquals(5, detail.getIntent().getIntExtra("INTENT_GOODS_MAX_NUM", 0));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_goods_detail_add_cart).getVisibility());

        tap(main.findViewById(R.id.ll_ihhl2_more));
        GroupOrRushBuyActivity group = next(main, GroupOrRushBuyActivity.class);
        waitFor(() -> texts(group.findViewById(R.id.lv_gorb)).containsAll(asList("袋鼠谷有机婴儿米粉 225g", "袋鼠谷深海鱼油 400粒")));
        assertEquals("团购", text(group, R.id.tv_title));

        // A group-buy item tapped on home opens the detail with source 3 and minimum 3. GoodsTest
        // passes these same extras by hand to test the group-buy floor.
        tap((View) withText(main.findViewById(R.id.rv_hhl1_group), "袋鼠谷有机婴儿米粉 225g").getParent());
        GoodsDetailActivity groupDetail = next(main, GoodsDetailActivity.class);
        assertEquals(3, groupDetail.getIntent().getIntExtra("INTENT_FROM_WHERE", 0));
        assertEquals(3, groupDetail.getIntent().getIntExtra("INTENT_GOODS_MIN_NUM", 0));
    }

    @Test
    public void nationPavilionShowsBrandsCategoriesAndOtherNations() throws Exception {
        MainActivity main = home();
        Gallery flags = main.findViewById(R.id.gf_home_home_indicator);
        // Clicking the first flag opens a pavilion titled 日本. Its indicator holds 全部 followed by
        // the three top-level categories.
        flags.performItemClick(flags.getChildAt(0), 0, 0);
        NationActivity nation = next(main, NationActivity.class);
        waitForText(nation, "食品保健");
        assertEquals(asList("全部", "母婴用品", "美妆个护", "食品保健"), texts(nation.findViewById(R.id.ll_state_indicator)));
        assertEquals("日本", text(nation, R.id.tv_title));
        ViewGroup brands = nation.findViewById(R.id.ll_nation_hot_brand);
        // On 全部 the hot brands fill one row and the hot nations two rows. The brand row shows slot
        // 2 and hides slot 3.
        waitFor(() -> brands.getChildCount() == 1 && ((ViewGroup) nation.findViewById(R.id.ll_nation_hot_nation)).getChildCount() == 2);
        assertEquals(View.VISIBLE, brands.findViewById(R.id.iv_nation_hot_2).getVisibility());
        assertEquals(View.INVISIBLE, brands.findViewById(R.id.iv_nation_hot_3).getVisibility());
        tap(brands.findViewById(R.id.iv_nation_hot_1));
        SearchListOrMonActivity brand = next(nation, SearchListOrMonActivity.class);
        // The brand list opened from this pavilion carries nation id 1.
        assertEquals(1, brand.getIntent().getIntExtra("INTENT_NATION_ID", 0));
        waitFor(() -> products(brand).size() == 3);

        tap(nation.findViewById(R.id.ll_state_indicator), "母婴用品");
        // Switching tabs rebuilds the content, so views are looked up afresh inside each condition
        // and may be null until the new tab is laid out.
        waitFor(() -> nation.findViewById(R.id.ll_nation_other_brand) != null
                && ((ViewGroup) nation.findViewById(R.id.ll_nation_other_brand)).getChildCount() == 1);
        // Under this category the one brand row hides slot 2 as well.
        assertEquals(View.INVISIBLE, nation.findViewById(R.id.ll_nation_other_brand).findViewById(R.id.iv_nation_hot_2).getVisibility());
        ListView specs = nation.findViewById(R.id.lv_nation_other_specification);
        waitFor(() -> specs.getAdapter() != null && specs.getAdapter().getCount() == 3);
        View stage = row(specs, 0);
        assertEquals("段数", text(stage, R.id.tv_state_other_title));
        GridView values = stage.findViewById(R.id.mgv_state_other_content);
        // Clicking the second value in the first spec group, titled 段数, opens a list with source 4
        // and CATEGORY_ID 1.
        values.performItemClick(values.getAdapter().getView(1, null, values), 1, 1);
        SearchListOrMonActivity spec = next(nation, SearchListOrMonActivity.class);
        assertEquals(4, spec.getIntent().getIntExtra("INTENT_FROM_WHERE", 0));
        assertEquals(1, spec.getIntent().getIntExtra("CATEGORY_ID", 0));

        tap(nation.findViewById(R.id.ll_state_indicator), "全部");
        waitFor(() -> nation.findViewById(R.id.ll_nation_hot_nation) != null
                && ((ViewGroup) nation.findViewById(R.id.ll_nation_hot_nation)).getChildCount() == 2);
        // Slot 2 of the hot nations switches the pavilion in place to the nation titled 韩国, whose
        // search then carries nation id 2.
        tap(nation.findViewById(R.id.ll_nation_hot_nation).findViewById(R.id.iv_nation_hot_2));
        waitFor(() -> "韩国".equals(text(nation, R.id.tv_title)));
        tap(nation.findViewById(R.id.ib_mon_search));
        assertEquals(2, next(nation, SearchActivity.class).getIntent().getIntExtra("INTENT_NATION_ID", 0));
    }

    @Test
    public void aNationPavilionLeftBeforeItsRepliesTakesThemCalmly() throws Exception {
        MainActivity main = home();
        Gallery flags = main.findViewById(R.id.gf_home_home_indicator);
        flags.performItemClick(flags.getChildAt(0), 0, 0);
        // started and left again before the main looper runs, so no reply is taken in between
        Robolectric.buildActivity(NationActivity.class, shadowOf(main).getNextStartedActivity()).create().start().stop().destroy();
        // There is no assertion: the test passes if the pending replies are processed after the
        // destroy without throwing.
        waitForReplies();
    }

    @Test
    public void aHomeBannerWithoutALinkSaysSo() throws Exception {
        // The server's own overview reply is fetched, its first banner loses the url field, and
        // the edited copy is served for every later overview request. Only the link is absent.
        JsonObject overview = call("/getShopOverview");
        overview.getAsJsonArray("advs").get(0).getAsJsonObject().remove("url");
        server.handle("/getShopOverview", r -> overview);
        MainActivity main = home();
        tap(main.findViewById(R.id.iv_home_home_list_1_pager_img));
        // Tapping that banner must end in the error toast instead of opening a list.
        waitForToast("错误：参数有误");
    }

    /**
     * Returns the first fragment of the given type whose MODEL_CATEGORY argument has the given
     * cid, and fails the test if none matches. cid 0 accepts any fragment of that type and never
     * reads its arguments, which is how HomeHomeFragment is found.
     */
    private static Fragment fragment(MainActivity main, Class<?> type, int cid) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (cid == 0 || ((HomeInfoResultCategory) f.getArguments().getSerializable("MODEL_CATEGORY")).getCid() == cid)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
