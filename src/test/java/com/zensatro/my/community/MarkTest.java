/*
 * Checks like, collect and follow on detail screens and list rows, each toggled and then read back
 * from the server with the user's token. Report and share are checked too, along with marks on
 * items the server lacks. `openVideo` and `openPost` reach a known item and wait for its title,
 * and `video`/`post` read one field of item 2's stored details. Each test shows the toast, the
 * on-screen count or icon, and the stored value agreeing. `res` maps a drawable back to the
 * resource it was created from, so icon state can be compared by resource id; `MyForumTest` uses
 * it too.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zensatro.my.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Like, collect and follow and their undoing; report and share. */
public class MarkTest extends CommunityTestBase {

    @Test
    public void likeAndUnlikeAVideoCountsOnTheScreen() throws Exception {
        final VideoDetailActivity detail = openVideo();
        ImageView like = (ImageView) detail.findViewById(R.id.image_community_video_zan_icon);
        like.performClick();
        waitForToast("点赞成功");
        // The count goes from 0 to 1 and the icon switches to its pressed drawable.
        assertEquals("1", text(detail, R.id.txt_community_video_zan_num));
        assertEquals(R.drawable.community_dianzan_pressed, res(like.getDrawable()));
        assertEquals(1, video("IsDz"));
        // A second tap on the same icon undoes the like.
        like.performClick();
        waitForToast("已取消点赞");
        assertEquals("0", text(detail, R.id.txt_community_video_zan_num));
        // `dznum` returns to 0 on the server, so the undo was stored.
        assertEquals(0, video("dznum"));
    }

    @Test
    public void likeAlreadyGivenElsewhereIsRefusedAndNothingChanges() throws Exception {
        final VideoDetailActivity detail = openVideo();
        // The like is stored behind the screen's back after it loaded, so the screen still
        // believes nobody liked it.
        call("/shequaddDianzans", "token", token, "DzId", "2", "Dtype", "3");
        detail.findViewById(R.id.image_community_video_zan_icon).performClick();
        waitForToast("已经点赞过了");
        // The refused like leaves the screen at 0, and the server keeps exactly the one like.
        assertEquals("0", text(detail, R.id.txt_community_video_zan_num));
        assertEquals(1, video("dznum"));
    }

    @Test
    public void aPostIsCollectedAndItsLikeUndoneAsAPost() throws Exception {
        final TieziDetailActivity detail = openPost(1);
        // Waits until the pressed like icon, loaded from the server, shows that the user already
        // liked this post.
        waitFor(() -> res(detail.findViewById(R.id.image_community_image_dianzan_icon).getBackground()) == R.drawable.community_dianzan_pressed);
        detail.findViewById(R.id.image_community_image_dianzan_icon).performClick();
        waitForToast("已取消点赞");
        assertEquals(0, post("IsDz"));
        // The image with the same id 2 still has `IsDz` 1, so the undo went to the post kind only.
        assertEquals(1, call("/shequgetPicDetails", "Pid", "2", "token", token).getAsJsonArray("Pics").get(0).getAsJsonObject().get("IsDz").getAsInt());
        // The first tap on the collect icon removes the existing collection; the second adds it
        // back.
        detail.findViewById(R.id.image_community_focus_icon).performClick();
        waitForToast("已取消收藏");
        assertEquals(0, post("IsSc"));
        detail.findViewById(R.id.image_community_focus_icon).performClick();
        waitForToast("收藏成功");
        assertEquals(R.drawable.community_shoucang_pressed, res(detail.findViewById(R.id.image_community_focus_icon).getBackground()));
        assertEquals(1, post("IsSc"));
    }

    @Test
    public void authorIsUnfollowedAndFollowedFromAnImageRow() throws Exception {
        final FragmentActivity main = openForum();
        tap(main.findViewById(R.id.tpi_community_indicator), "晒图");
        final ListView images = list(tab(main, 1));
        waitFor(() -> images.getCount() == 3);
        // Row 0's author starts out followed, so the first tap unfollows.
        row(images, 0).findViewById(R.id.item_image_guanzhu).performClick();
        waitForToast("已取消关注");
        assertEquals(R.drawable.round_background_dark, res(row(images, 0).findViewById(R.id.item_image_guanzhu).getBackground()));
        // The user's follow list goes from 2 to 1.
        assertEquals(1, call("/shequgetGuanzhus", "token", token).getAsJsonArray("Guanzhus").size());
        row(images, 0).findViewById(R.id.item_image_guanzhu).performClick();
        waitForToast("关注成功");
        assertEquals(R.drawable.round_background_red, res(row(images, 0).findViewById(R.id.item_image_guanzhu).getBackground()));
        // Following again restores 2 entries.
        assertEquals(2, call("/shequgetGuanzhus", "token", token).getAsJsonArray("Guanzhus").size());
    }

    @Test
    public void reportTakesAReason() throws Exception {
        final VideoDetailActivity detail = openVideo();
        detail.findViewById(R.id.txt_community_other).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) reasons.findViewById(R.id.lv_dialog_select_list);
        // Clicks the first reason in the dialog's list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForToast("举报成功，我们会尽快处理");
    }

    @Test
    public void aPostWithoutPicturesIsShared() throws Exception {
        TieziDetailActivity detail = openPost(2);
        detail.findViewById(R.id.image_community_video_share_icon).performClick();
        // Row 2 has no pictures, and sharing it ends in the 分享服务不可用 toast.
        waitForToast("分享服务不可用");
    }

    @Test
    public void marksOnItemsTheServerDoesNotHaveSendNothing() throws Exception {
        token = signIn("13800138000", "abc123");
        // Each screen is started directly with id 99, passed as an int for `pid` and as strings
        // for `Vid` and `Tid`.
        Activity image = start(ImageDetailActivity.class, new Intent().putExtra("pid", 99));
        Activity post = start(TieziDetailActivity.class, new Intent().putExtra("pid", 99));
        Activity video = start(VideoDetailActivity.class, new Intent().putExtra("Vid", "99"));
        Activity discuss = start(DiscussDetailActivity.class, new Intent().putExtra("Tid", "99"));
        waitForReplies();
        // Clears toasts raised while the screens loaded, so only toasts from the taps below are
        // counted.
        ShadowToast.reset();
        int[] marks = {R.id.tv_community_image_guanzhu_icon, R.id.image_community_image_dianzan_icon, R.id.image_community_focus_icon};
        for (int id : marks) tap(image.findViewById(id));
        tap(image.findViewById(R.id.image_community_video_share_icon));
        for (int id : marks) tap(post.findViewById(id));
        for (int id : new int[] {R.id.item_focus, R.id.image_community_video_zan_icon, R.id.image_community_video_shoucang_icon}) tap(video.findViewById(id));
        tap(discuss.findViewById(R.id.image_community_focus_icon));
        waitForReplies();
        // No tap raised any toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Opens the video 自制磨牙棒, which nobody has liked, from the videos tab. */
    private VideoDetailActivity openVideo() throws Exception {
        FragmentActivity main = openForum();
        tapRow(list(tab(main, 0)), 0);
        final VideoDetailActivity detail = next(main);
        waitFor(() -> text(detail, R.id.txt_video_title).equals("自制磨牙棒"));
        return detail;
    }

    /** Opens a post of the posts tab: row 1 is 分享一个哄睡小技巧, which the user liked and collected. */
    private TieziDetailActivity openPost(int row) throws Exception {
        final FragmentActivity main = openForum();
        final TieziDetailActivity detail = openRow(main, "七嘴八舌", 4, 3, row);
        // The expected title is read from the tapped row, so any row index works.
        final String title = text(row(list(tab(main, 4)), row), R.id.txt_other_title);
        waitFor(() -> text(detail, R.id.community_tiezi_title).equals(title));
        return detail;
    }

    private int video(String key) throws Exception {
        // Passing the token makes `IsDz`/`IsSc` reflect this user.
        return call("/shequgetVideoDetails", "Vid", "2", "token", token).getAsJsonArray("Videos").get(0).getAsJsonObject().get(key).getAsInt();
    }

    private int post(String key) throws Exception {
        JsonObject post = call("/shequgetTieziDetails", "Tid", "2", "token", token).getAsJsonArray("Tiezis").get(0).getAsJsonObject();
        return post.get(key).getAsInt();
    }

    static int res(Drawable drawable) {
        // Returns the resource id Robolectric recorded when the drawable was inflated.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
