/*
 * Checks the community tab's banner and its five tabs, the readability of two header labels, and
 * paging and refresh on the videos tab. Each tab is chosen by tapping its label on the indicator,
 * then its newest row is read once the page fragment has loaded. Text contrast is computed from
 * the label's colour and the nearest ancestor with a solid colour background, using relative
 * luminance. The paging test seeds extra videos by posting straight to the upload endpoint with
 * OkHttp and the signed-in token, before and during the test.
 */
package com.zensatro.my.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zensatro.my.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The community tab: the banner, the five tabs, and a tab's refresh and load-more. */
public class ForumTest extends CommunityTestBase {

    @Test
    public void fiveTabsUnderTheBanner() throws Exception {
        final FragmentActivity main = openForum();
        // The banner's inner `ViewPager` holds 2 slides.
        waitFor(() -> ((ViewPager) ((SlideShowView) main.findViewById(R.id.slideshowView)).getChildAt(0)).getAdapter().getCount() == 2);
        assertEquals("[自制磨牙棒, 宝宝第一次吃辅食]", titles(list(tab(main, 0)), R.id.txt_video_title).toString());
        // Each entry pairs a tab label with a text its newest row must contain; entry i sits at
        // pager position i+1, because position 0 is the videos tab.
        String[][] tabs = {{"晒图", "今日辅食"}, {"讨论组", "纸尿裤怎么选"}, {"课堂", "王老师|早教老师"}, {"七嘴八舌", "出门必备清单"}};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(R.id.tpi_community_indicator), tabs[i][0]);
            // Copied into finals so the lambdas below can capture this iteration's values.
            final int position = i + 1;
            final String newest = tabs[i][1];
            waitFor(() -> tab(main, position) != null && list(tab(main, position)).getCount() > 0);
            // The row's texts go in as the failure message, so a mismatch shows what the row held.
            assertTrue(texts(row(list(tab(main, position)), 0)).toString(), texts(row(list(tab(main, position)), 0)).contains(newest));
        }
        // A ratio of at least 3 is required for both the publish button and the title.
        assertTrue(contrast(withText(forum(main), "发布帖子")) >= 3);
        assertTrue(contrast((TextView) forum(main).findViewById(R.id.ctv_title_bar_center_center)) >= 3);
    }

    /** The contrast ratio of a label's text colour with the colour behind it. */
    private static double contrast(TextView label) {
        View behind = label;
        // It climbs parents until some view has a plain colour background, so the label must have
        // such an ancestor.
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        double text = luminance(label.getCurrentTextColor());
        double background = luminance(((ColorDrawable) behind.getBackground()).getColor());
        // The ratio runs from 1 (same colour) to 21 (white on black: (1+0.05)/(0+0.05)).
        return (Math.max(text, background) + 0.05) / (Math.min(text, background) + 0.05);
    }

    private static double luminance(int color) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        double luminance = 0;
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 it shifts by 16, 8 and 0 to take red, green and blue; alpha is never
            // read. Example: 0xff gives 1.0, and (1.055/1.055)^2.4 is 1, so white sums to
            // 0.2126+0.7152+0.0722 = 1.
            double channel = (color >> (16 - 8 * i) & 0xff) / 255.0;
            luminance += weights[i] * (channel <= 0.03928 ? channel / 12.92 : Math.pow((channel + 0.055) / 1.055, 2.4));
        }
        return luminance;
    }

    @Test
    public void videosLoadMorePagesAndRefreshStartsAgain() throws Exception {
        // Signs in first, because `uploadVideo` needs `token` before `openForum` sets it.
        token = signIn("13800138000", "abc123");
        for (int i = 1; i <= 4; i++) {
            // The 2 seeded videos plus these 4 make 6, one more than the first page's 5.
            uploadVideo("新视频" + i);
        }
        final FragmentActivity main = openForum();
        final ListView videos = list(tab(main, 0));
        assertEquals(5, videos.getCount());
        pullUp(tab(main, 0).findViewById(R.id.refresh));
        // A pull-up appends the sixth and last video.
        waitFor(() -> videos.getCount() == 6);
        List<String> all = titles(videos, R.id.txt_video_title);
        // Newest first: the last upload heads the list and the oldest seeded video ends it at
        // index 5.
        assertEquals("新视频4", all.get(0));
        assertEquals("宝宝第一次吃辅食", all.get(5));

        // A seventh video is uploaded, which only a refresh can show.
        uploadVideo("刚发布的");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab(main, 0).findViewById(R.id.refresh);
        pullDown(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // Refresh reloads from page one, so the list drops back to 5 rows topped by the new
        // upload.
        assertEquals(5, videos.getCount());
        assertEquals("刚发布的", titles(videos, R.id.txt_video_title).get(0));
    }

    private static List<String> titles(ListView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row must contain a `TextView` with the given id.
            titles.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return titles;
    }

    private void uploadVideo(String title) throws Exception {
        // A multipart form carrying the token, title, `ZjId` 0 and a one-byte file part named
        // v.mp4 of type video/mp4.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("token", token)
                .addFormDataPart("Video_Title", title).addFormDataPart("ZjId", "0")
                .addFormDataPart("Video_Url", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1})).build();
        new OkHttpClient().newCall(new Request.Builder().url("http://www.shop.example/API/shequsetVideos.ashx").post(body).build()).execute();
    }
}
