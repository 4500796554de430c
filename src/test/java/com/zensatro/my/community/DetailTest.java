/*
 * Opens each kind of detail screen from its forum tab and checks the content, counts and comment
 * list loaded from the seeded server data. Each test reaches its screen through `openRow` or a
 * direct row tap, then waits on the title before asserting, since details load after the activity
 * starts. The video test also follows playback through Robolectric's `ShadowVideoView`, and the
 * image test follows the slideshow into the full-screen picture viewer.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.zensatro.my.R;
import com.zensatro.my.activity.PicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** The detail screens that the forum's rows open. */
public class DetailTest extends CommunityTestBase {

    @Test
    public void videoPlaysOnTapAndStopsWhenLeft() throws Exception {
        FragmentActivity main = openForum();
        // Row 1 of the videos tab is 宝宝第一次吃辅食; rows are newest first.
        tapRow(list(tab(main, 0)), 1);
        final VideoDetailActivity detail = next(main);
        // The title and the 2 comments are awaited together, so the count assertions below read
        // loaded data.
        waitFor(() -> text(detail, R.id.txt_video_title).equals("宝宝第一次吃辅食") && list(detail.findViewById(R.id.community_video_comment_list)).getCount() == 2);
        assertEquals("2", text(detail, R.id.txt_community_video_zan_num));
        assertEquals("1", text(detail, R.id.text_community_video_shoucang_num));
        assertEquals("豆豆爸", text(detail, R.id.item_video_username));
        JCVideoPlayer player = (JCVideoPlayer) detail.findViewById(R.id.videocontroller1);
        // The player's first child is cast to a `VideoView`, so its Robolectric shadow can report
        // path and state.
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertTrue(video.getVideoPath().endsWith("v1.mp4"));
        player.performClick();
        // A tap on the player moves the shadow to `START`.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        controller.pause();
        // After `controller.pause()` the state is `STOP`, which shows that leaving the screen
        // stops playback.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void classRowOpensItsVideoWithoutTheAuthor() throws Exception {
        // Pager position 3 is 课堂 with 2 rows; row 0 is opened.
        final VideoDetailActivity detail = openRow(openForum(), "课堂", 3, 2, 0);
        waitFor(() -> text(detail, R.id.txt_video_title).equals("亲子游戏：躲猫猫"));
        // For a class video the author block is `GONE`.
        assertEquals(View.GONE, detail.findViewById(R.id.item_video_layout).getVisibility());
    }

    @Test
    public void imagePostShowsItsPicturesTextAndComments() throws Exception {
        // Pager position 1 is 晒图 with 3 rows; row 2 is opened.
        final ImageDetailActivity detail = openRow(openForum(), "晒图", 1, 3, 2);
        waitFor(() -> text(detail, R.id.image_detail_content).equals("第一次坐小推车出门，一路都在笑"));
        assertEquals("小鹿妈妈", text(detail, R.id.image_detail_user_name));
        // The slideshow's first child is a `ViewPager`, and its 2 pages are this post's pictures.
        assertEquals(2, ((ViewPager) ((SlideShowView) detail.findViewById(R.id.im_community_image_detail)).getChildAt(0)).getAdapter().getCount());
        waitFor(() -> rows(list(detail.findViewById(R.id.community_image_comment_list))).contains("天气真好"));
        ViewPager slides = (ViewPager) ((SlideShowView) detail.findViewById(R.id.im_community_image_detail)).getChildAt(0);
        slides.getChildAt(0).performClick();
        PicActivity viewer = next(detail);
        // Opening from the first slide makes the viewer count from 1 out of the 2 pictures.
        assertEquals("1/2", text(viewer, R.id.tv_pic_num));
    }

    @Test
    public void postShowsItsTitleTextAndPictures() throws Exception {
        // Row 0 of 七嘴八舌 (position 4) is the newest post, 出门必备清单.
        final TieziDetailActivity detail = openRow(openForum(), "七嘴八舌", 4, 3, 0);
        waitFor(() -> text(detail, R.id.community_tiezi_title).equals("出门必备清单"));
        assertEquals("尿布、湿巾、备用衣服、小玩具……还有什么？", text(detail, R.id.community_tiezi_content));
        // The second picture slot is visible and the third is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_3).getVisibility());
    }

    @Test
    public void discussionShowsItsTextAndComments() throws Exception {
        // Pager position 2 is 讨论组 with 3 rows; row 2 is opened.
        final DiscussDetailActivity detail = openRow(openForum(), "讨论组", 2, 3, 2);
        waitFor(() -> text(detail, R.id.taolun_title).equals("几个月开始加辅食？"));
        assertEquals("有的说四个月，有的说六个月，大家家里是怎么做的？", text(detail, R.id.image_detail_content));
        final ListView comments = list(detail.findViewById(R.id.community_image_comment_list));
        waitFor(() -> comments.getCount() == 2);
    }
}
