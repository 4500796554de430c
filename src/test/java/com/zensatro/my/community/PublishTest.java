/*
 * Publishes a video, an image post with tags and a text post with pictures, going through the
 * screens a person would use. Each result is read back from the server's newest entry. `record`
 * opens the recorder from the forum's title bar, holds the shoot button for three seconds of
 * main-looper time and returns the publish screen. It keeps the recorder in `recorder`, so a test
 * can later hand it the publish result and check that it closes. `newest` asks for one item per
 * page and reads the first, which holds the most recent upload. The refusal tests swap in an
 * expired token or leave input empty, and then check that nothing new reached the server.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Publishing a video, an image post with tags and a post with pictures. */
public class PublishTest extends CommunityTestBase {
    /**
     * Set by `record` and read after publishing to check that the recorder closes too.
     */
    private VideoPlayActivity recorder;

    @Test
    public void videoRecordedInTheRecorderIsPublished() throws Exception {
        VideoPublishActivity publish = record();
        type(publish, R.id.et_video_publish_title, "学走路");
        type(publish, R.id.et_video_publish_desc, "扶着沙发走了三步");
        publish.findViewById(R.id.tv_publish).performClick();
        waitForToast("视频发布成功");
        // A successful publish closes the publish screen.
        assertTrue(publish.isFinishing());
        // Handing the result back to the recorder makes it finish as well.
        returnResult(publish, recorder);
        assertTrue(recorder.isFinishing());
        JsonObject video = newest("/shequgetVideos", "Videos");
        assertEquals("学走路", video.get("Video_Title").getAsString());
        assertEquals("扶着沙发走了三步", video.get("Video_Desc").getAsString());
        // A stored URL shows the recorded file was uploaded.
        assertTrue(video.get("Video_Url").getAsString().length() > 0);
    }

    @Test
    public void refusedVideoStaysOpenWithTheServersReason() throws Exception {
        VideoPublishActivity publish = record();
        // Replaced after recording, so only the publish request carries the refused token.
        MYApplication.mSp.edit().putString("TOKEN", "expired").commit();
        type(publish, R.id.et_video_publish_title, "学走路");
        type(publish, R.id.et_video_publish_desc, "扶着沙发走了三步");
        publish.findViewById(R.id.tv_publish).performClick();
        waitForToast("请先登录");
        // A refused publish keeps the screen open.
        assertFalse(publish.isFinishing());
        // The newest video is still the seeded 自制磨牙棒, so nothing was stored.
        assertEquals("自制磨牙棒", newest("/shequgetVideos", "Videos").get("Video_Title").getAsString());
    }

    @Test
    public void imagePostIsPublishedWithItsTags() throws Exception {
        final FragmentActivity main = openForum();
        // Selecting 晒图 first makes the title bar's right button open the image publisher instead
        // of the recorder.
        tap(forum(main), "晒图");
        forum(main).findViewById(R.id.ctv_title_bar_right).performClick();
        final PublishOtherActivity publish = next(main);
        final TagFlowLayout tags = (TagFlowLayout) publish.findViewById(R.id.id_flowlayout);
        // Waits for the 5 tags to load.
        waitFor(() -> tags.getChildCount() == 5);
        tap(tags, "早教");
        tap(tags, "育儿经");
        // Tapped tags appear in the selection layout in tapping order.
        assertEquals("[早教, 育儿经]", texts(publish.findViewById(R.id.flowlayout_select)).toString());
        GridView grid = (GridView) publish.findViewById(R.id.community_gridview_add_image);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The grid's first cell opens a dialog; its `content` view starts picking a picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
        pickPicture(publish);
        // The grid grows from 1 cell to 2 after one picture is picked.
        assertEquals(2, grid.getAdapter().getCount());
        publish.findViewById(R.id.publish).performClick();
        waitForToast("上传图片成功");
        JsonObject pic = newest("/shequgetPics", "pics");
        // The two tapped tags reach the server as the comma-joined id list 2,4.
        assertEquals("2,4", pic.get("BqId").getAsString());
        assertTrue(pic.get("ImageUrl1").getAsString().length() > 0);
    }

    @Test
    public void imagePostWithoutAPictureSendsNothing() throws Exception {
        FragmentActivity main = openForum();
        tap(forum(main), "晒图");
        forum(main).findViewById(R.id.ctv_title_bar_right).performClick();
        PublishOtherActivity publish = next(main);
        publish.findViewById(R.id.publish).performClick();
        // Runs all pending main-looper work, so any send the click queued would have happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(publish.isFinishing());
        // The server still holds only the 3 seeded image posts.
        assertEquals(3, call("/shequgetPics").get("totals").getAsInt());
    }

    @Test
    public void postIsPublishedWithPictures() throws Exception {
        PublishTieziActivity publish = openPostPublisher();
        type(publish, R.id.publish_tizi_title, "奶瓶怎么消毒");
        type(publish, R.id.publish_tizi_content, "煮还是用消毒柜？");
        for (int i = 0; i < 2; i++) {
            publish.findViewById(R.id.community_album).performClick();
            pickPicture(publish);
        }
        // Two pictures plus one more cell make 3.
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_photos)).getAdapter().getCount());
        publish.findViewById(R.id.tv_publish).performClick();
        waitForToast("上传帖子成功");
        assertTrue(publish.isFinishing());
        JsonObject post = newest("/shequgetTiezis", "Tiezis");
        assertEquals("奶瓶怎么消毒", post.get("Tz_Title").getAsString());
        assertEquals("煮还是用消毒柜？", post.get("Tz_Desc").getAsString());
        // Exactly two picture URLs were stored, matching the two picks.
        assertTrue(post.has("ImageUrl2") && !post.has("ImageUrl3"));
    }

    @Test
    public void postWithoutPicturesIsPublishedAsText() throws Exception {
        PublishTieziActivity publish = openPostPublisher();
        publish.findViewById(R.id.tv_publish).performClick();
        // Read without waiting, so the empty-title check happens at click time.
        assertEquals("请输入标题！！！！", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.publish_tizi_title, "只有文字");
        type(publish, R.id.publish_tizi_content, "没有图片的帖子");
        publish.findViewById(R.id.tv_publish).performClick();
        waitForToast("上传帖子成功");
        JsonObject post = newest("/shequgetTiezis", "Tiezis");
        assertEquals("只有文字", post.get("Tz_Title").getAsString());
        // No picture field is stored for a text-only post.
        assertFalse(post.has("ImageUrl1"));
    }

    /** Opens the recorder from the videos tab, holds the shoot button three seconds and lets go. */
    private VideoPublishActivity record() throws Exception {
        FragmentActivity main = openForum();
        forum(main).findViewById(R.id.ctv_title_bar_right).performClick();
        recorder = next(main);
        View shoot = recorder.findViewById(R.id.shoot_button);
        long now = SystemClock.uptimeMillis();
        shoot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the main looper 3 seconds while the button is held, so the recorder's timed
        // work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The release is timed 3000 ms after the press, matching the time advanced above.
        shoot.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        return next(recorder);
    }

    private PublishTieziActivity openPostPublisher() throws Exception {
        FragmentActivity main = openForum();
        // 七嘴八舌 must be selected before the 发布帖子 button opens the post publisher.
        tap(forum(main), "七嘴八舌");
        tap(forum(main), "发布帖子");
        return next(main);
    }

    private static JsonObject newest(String path, String key) throws Exception {
        // `isZhuanjia` 0 is sent with every query here.
        return call(path, "pageSize", "1", "isZhuanjia", "0").getAsJsonArray(key).get(0).getAsJsonObject();
    }
}
