/*
 * Walks the user's own community area, entered from the Me tab, and compares each screen with the
 * server's records for the signed-in user. `openMyForum` signs in, opens 我的社区 and waits for the
 * fans count and all 8 feed rows, so every test starts from loaded data. The tests then go into
 * published items, collections, comments, follows and fans. A mark changed on screen is checked
 * back through the same server calls `MarkTest` uses. `shown` picks the visible fragment for
 * screens that swap fragments without a pager.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.UserFormCollectAct;
import com.zensatro.my.activity.UserForumCommentListAct;
import com.zensatro.my.activity.UserForumPublishAct;

import org.junit.Test;

import java.util.Arrays;

/** 我的社区 from the Me tab: the home, my items, collections, comments, follows and fans, a member's page; the account's nickname and head. */
public class MyForumTest extends CommunityTestBase {

    @Test
    public void homeShowsMyCountsAndWhatMyFollowsPublished() throws Exception {
        final MyForumActivityCopy home = openMyForum();
        assertEquals("13800138000", text(home, R.id.tv_name));
        // Likes, follows and fans are each 2 for the seeded user.
        assertEquals("[2, 2, 2]", "[" + text(home, R.id.tv_dz_num) + ", " + text(home, R.id.tv_gz_num) + ", " + text(home, R.id.tv_fs_num) + "]");
        ListView feed = list(home.findViewById(R.id.refresh));
        // The first feed row names the followed author, the action and the item title.
        assertTrue(texts(row(feed, 0)).containsAll(Arrays.asList("豆豆爸", "发布了晒图", "南瓜小米粥配蒸蛋")));
        // Feed row 2 is the post 分享一个哄睡小技巧.
        tapRow(feed, 2);
        final TieziDetailActivity post = next(home);
        waitFor(() -> text(post, R.id.community_tiezi_title).equals("分享一个哄睡小技巧"));
    }

    @Test
    public void aPostIsUncollectedFromTheFeed() throws Exception {
        final MyForumActivityCopy home = openMyForum();
        ListView feed = list(home.findViewById(R.id.refresh));
        // Feed row 2 is post id 2, which the user collected, so this tap removes the collection.
        row(feed, 2).findViewById(R.id.image_taolun_shoucang_icon).performClick();
        waitForToast("已取消收藏");
        assertEquals(0, call("/shequgetTieziDetails", "Tid", "2", "token", token).getAsJsonArray("Tiezis").get(0).getAsJsonObject().get("IsSc").getAsInt());
    }

    @Test
    public void myPublishedItemsByKind() throws Exception {
        MyForumActivityCopy home = openMyForum();
        home.findViewById(R.id.tv_publish).performClick();
        final UserForumPublishAct mine = next(home);
        // The videos count of 0 shows first; each kind is chosen by tapping its block.
        waitFor(() -> text(mine, R.id.tv_video_num).equals("0"));
        mine.findViewById(R.id.ll_image).performClick();
        waitFor(() -> text(mine, R.id.tv_image_num).equals("1"));
        mine.findViewById(R.id.ll_tiezie).performClick();
        waitFor(() -> text(mine, R.id.tv_tiezi_num).equals("1"));
        assertTrue(rows(list(shown(mine))).contains("出门必备清单"));
        mine.findViewById(R.id.iv_publish).performClick();
        // The publish button only starts `PublishTieziActivity`; the started intent is checked
        // without running it.
        assertEquals(PublishTieziActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCollectionsByKind() throws Exception {
        MyForumActivityCopy home = openMyForum();
        home.findViewById(R.id.tv_collect).performClick();
        final UserFormCollectAct collected = next(home);
        // Collection tab 0 holds the one collected video.
        waitFor(() -> tab(collected, 0) != null && list(tab(collected, 0)).getCount() == 1);
        assertTrue(rows(list(tab(collected, 0))).contains("宝宝第一次吃辅食"));
        tap(collected.findViewById(R.id.tpi_community_indicator), "帖子");
        // The 帖子 label sits at pager position 4.
        waitFor(() -> tab(collected, 4) != null && list(tab(collected, 4)).getCount() == 1);
        assertTrue(rows(list(tab(collected, 4))).contains("分享一个哄睡小技巧"));
    }

    @Test
    public void myCommentsListAndRefresh() throws Exception {
        MyForumActivityCopy home = openMyForum();
        home.findViewById(R.id.tv_pinglun).performClick();
        final UserForumCommentListAct comments = next(home);
        final ListView list = list(comments.findViewById(R.id.refresh));
        waitFor(() -> list.getCount() == 2);
        assertTrue(rows(list).contains("表情太萌了！"));
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) comments.findViewById(R.id.refresh);
        pullDown(refresh);
        // After the refresh, the list still has the same 2 comments.
        waitFor(() -> !refresh.isRefreshing() && list.getCount() == 2);
    }

    @Test
    public void followsFansAndAMembersPage() throws Exception {
        MyForumActivityCopy home = openMyForum();
        home.findViewById(R.id.ll_gz).performClick();
        final UserForumGZActivity follows = next(home);
        final ListView list = list(follows.findViewById(R.id.spl_home_home));
        waitFor(() -> list.getCount() == 2);
        // Row 0's first text is the followed member's name.
        final String unfollowed = texts(row(list, 0)).get(0);
        row(list, 0).findViewById(R.id.iv_focus).performClick();
        // Unfollowing removes the row at once, leaving 1.
        waitFor(() -> list.getCount() == 1);
        assertEquals(1, call("/shequgetGuanzhus", "token", token).getAsJsonArray("Guanzhus").size());
        // The same list is reused for fans after switching.
        follows.findViewById(R.id.ll_fs).performClick();
        waitFor(() -> list.getCount() == 2);
        int fan = rows(list).indexOf(unfollowed);
        // The unfollowed member is also a fan and now shows the add icon, since the user no longer
        // follows them.
        assertEquals(R.drawable.icon_add, MarkTest.res(((ImageView) row(list, fan).findViewById(R.id.iv_focus)).getDrawable()));
        row(list, fan).findViewById(R.id.iv_focus).performClick();
        // Following back from the fans list restores 2 stored follows.
        waitFor(() -> call("/shequgetGuanzhus", "token", token).getAsJsonArray("Guanzhus").size() == 2);
        tapRow(list, fan);
        final UserForumGZEDActivity member = next(follows);
        waitFor(() -> text(member, R.id.tv_name).equals(unfollowed));
        // The member's page must show a non-empty list of their items.
        waitFor(() -> list(shown(member)) != null && list(shown(member)).getCount() > 0);
    }

    @Test
    public void theFansCountOpensTheFans() throws Exception {
        MyForumActivityCopy home = openMyForum();
        home.findViewById(R.id.ll_fs).performClick();
        UserForumGZActivity fans = next(home);
        ListView list = list(fans.findViewById(R.id.spl_home_home));
        // The expected count comes from the server, and it must be above 0 for the comparison to
        // mean anything.
        int count = call("/shequgetFans", "token", token).getAsJsonArray("Guanzhus").size();
        waitFor(() -> count > 0 && list.getCount() == count);
        assertEquals(call("/shequgetFans", "token", token).getAsJsonArray("Guanzhus").get(0).getAsJsonObject()
                .get("UserName").getAsString(), texts(row(list, 0)).get(0));
        // The fans label is red, so it is the selected one.
        assertEquals(fans.getResources().getColor(R.color.red), ((TextView) fans.findViewById(R.id.tv_fs)).getCurrentTextColor());
    }

    private MyForumActivityCopy openMyForum() throws Exception {
        token = signIn("13800138000", "abc123");
        final MyForumActivityCopy home = fromMe("我的社区");
        // Fans "2" and 8 feed rows together mark the home as fully loaded.
        waitFor(() -> text(home, R.id.tv_fs_num).equals("2") && list(home.findViewById(R.id.refresh)).getCount() == 8);
        return home;
    }

    /** The view of the fragment that the activity shows now. */
    private static View shown(FragmentActivity activity) {
        // Returns the view of the first visible fragment, or null when none is visible.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getView();
        }
        return null;
    }
}
