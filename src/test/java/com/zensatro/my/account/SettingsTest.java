/*
 * Checks feedback and the help pages. Feedback has to refuse empty text with a toast and keep the
 * screen open, then succeed and finish. The FAQ and terms pages are checked by the HTML last
 * loaded into their web view.
 */
package com.zensatro.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zensatro.my.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Feedback, the settings and help pages. */
public class SettingsTest extends AccountTestBase {

    private static String page(Activity help) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) help.findViewById(R.id.wv_bso)).getLastLoadDataWithBaseURL();
        // Returns "" until the web view has loaded data, so the contains checks inside waitFor
        // stay false instead of failing on null.
        return page == null ? "" : page.data;
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        login(PHONE, "abc123");
        Activity screen = fromMe("意见反馈");
        tap(screen.findViewById(R.id.btn_feed_back_commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The empty submit leaves the screen open.
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_feed_back_content, "希望多上些绘本");
        tap(screen.findViewById(R.id.btn_feed_back_commit));
        waitForToast("反馈成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsTheHelpPages() throws Exception {
        login(PHONE, "abc123");
        Activity faq = fromMe("常见问题");
        assertEquals("常见问题", text(faq, R.id.tv_title));
        waitFor(() -> page(faq).contains("<h3>常见问题</h3>"));
        // The terms page is reached through the Me tab's settings button, then the settings
        // screen's service entry.
        tap(app.get().findViewById(R.id.ib_me_setting));
        Activity settings = next(app.get());
        tap(settings.findViewById(R.id.ll_setting_service));
        Activity terms = next(settings);
        assertEquals("服务条款", text(terms, R.id.tv_title));
        waitFor(() -> page(terms).contains("<h3>服务条款</h3>"));
    }
}
