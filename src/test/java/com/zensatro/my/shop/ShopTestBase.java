package com.zensatro.my.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.SharedPreferencesUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the shop job tests: clicks that respect the app's 200 ms click guard, and following started screens. */
public abstract class ShopTestBase extends AppTestBase {

    /**
     * Each test is a fresh start of the app, but static fields outlive a test: SharedPreferencesUtils keeps the
     * preferences of the Application it saw first, and OkHttpUtils the loading dialog of a screen that is gone.
     */
    @Before
    public void forgetLastRunsStatics() {
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(OkHttpUtils.class, "mLoadingDialog", null);
    }

    /** Clicks as a person would: BaseActivity and BaseFragment drop a second click within 200 ms. */
    public static void click(View view) throws Exception {
        Thread.sleep(250);
        view.performClick();
        waitFor(() -> true);
    }

    /** Starts the screen that the activity started last, with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until every request of the app has been answered and the answers (and what they asked next) handled. */
    public static void waitForReplies() throws Exception {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(OkHttpUtils.class, "mOkHttpClient")).getDispatcher();
        do {
            waitFor(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
            waitFor(() -> true);
        } while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The visible TextView under root that shows exactly text. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The product names that the product list (SearchListOrMonActivity's grid) shows, in order. */
    public static List<String> products(Activity list) {
        List<String> names = new ArrayList<>();
        ViewGroup grid = list.findViewById(R.id.gv_search_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_search_gv_des)).getText().toString());
        }
        return names;
    }

    /** Pulls the list down as a person would to reload it. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        waitFor(() -> true);
    }

    /** Ends a scroll of the list at its current position, as a fling to its end does. */
    public static void scrollEnds(AbsListView list) throws Exception {
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> true);
    }
}
