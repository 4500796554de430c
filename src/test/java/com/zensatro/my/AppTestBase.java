/*
 * Base for the app's Robolectric tests: each test gets a fresh server and reset statics, and the
 * static helpers imitate a user while pumping the main looper. Most helpers act on a view and then
 * idle the main looper so posted work runs, while waitFor polls a condition between idles for
 * replies from background threads. Screens are chained with start and next, which read the intents
 * Robolectric records instead of launching anything. controller and app keep the lifecycles for
 * later steps.
 */
package com.zensatro.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.server.ShopServer;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs each test against a fresh shop server replacement, which the app reaches through the JVM's HTTP proxy settings;
 * and the steps a person takes through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopServer server;
    /** The lifecycle of the screen that start() or next() built last. */
    protected static ActivityController<? extends Activity> controller;
    /** The lifecycle of the app as me() started it. */
    protected static ActivityController<? extends Activity> app;
    /**
     * Wall-clock time of the last tap. Because it is static, it also spaces a test's first tap
     * from the previous test's last one.
     */
    private static long lastTap;

    /**
     * Each test is a fresh start of the app, but static fields outlive a test: SharedPreferencesUtils keeps the
     * preferences of the Application it saw first, and OkHttpUtils the loading dialog of a screen that is gone.
     */
    @Before
    public void startServer() throws Exception {
        // Both fields are reached by name, so renaming them in the app breaks this setup.
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(OkHttpUtils.class, "mLoadingDialog", null);
        server = ShopServer.startAsProxy();
    }

    /** Lets the last replies land before the server goes, and has the billing stand-ins answer unpaid again. */
    @After
    public void stopServer() throws Exception {
        // These flags are reset first, so the next test starts unpaid even if the waiting below
        // fails. The finally block stops the server even on a timeout.
        PayTask.setPaidForTests(false);
        WXAPIFactory.setInstalledForTests(false);
        try {
            waitForReplies();
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper run the app's replies until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fifteen-second budget. Each round runs the main-looper tasks that are due and then
        // checks, so the condition is checked at least once before any timeout. The 20ms sleep
        // gives network threads time to post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the newest toast has the given text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Before any toast has shown, the latest text is null and equals returns false, so
                // the waiting goes on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until every request of the app has been answered and the answers (and what they asked next) handled. */
    public static void waitForReplies() throws Exception {
        // The app's private static OkHttp client is read by reflection. Its Dispatcher counts the
        // calls that are executing or waiting.
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(OkHttpUtils.class, "mOkHttpClient")).getDispatcher();
        do {
            waitFor(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
            // One more idle round runs the callbacks that finished calls posted to the main
            // thread. Those may start new calls, so the outer loop checks again.
            waitFor(() -> true);
        } while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) throws Exception {
        try {
            waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            // Lists what the screen does show, and the last toast, to explain the timeout.
            throw new AssertionError("no \"" + text + "\" on " + texts(activity.getWindow().getDecorView())
                    + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Pays with Alipay on the pay screen: the stand-in answers unpaid and the screen stays; then, paid, the app says so. */
    public static void payWithAlipayUnpaidThenPaid(Activity pay) throws Exception {
        // Alipay is chosen before buying. With the paid flag still false, the first attempt has to
        // fail and leave the screen open; only after the flag is set does the second tap succeed.
        tap(pay.findViewById(R.id.cb_pay_order_zfb));
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        PayTask.setPaidForTests(true);
        tap(pay.findViewById(R.id.btn_pay_order_buy_now));
        waitForToast("支付成功");
    }

    /** Waits until the app has read the provinces, cities and counties that the address pickers offer. */
    public static void waitForAreas() throws Exception {
        // MYApplication.mProvinceList stays null until the app has loaded the area data.
        waitFor(() -> MYApplication.mProvinceList != null);
    }

    /** Sends one form call to the server as the app would and returns its "result" object. */
    public static JsonObject call(String path, String... namesAndValues) throws Exception {
        // Goes through the same proxy settings as the app. For example, the path "/login" posts to
        // login.ashx under /API on the shop host.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example/API" + path + ".ashx").openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // Arguments alternate name and value, so their count must be even. ("a", "1", "b", "x y")
        // gives a=1&b=x+y, since URLEncoder turns a space into a plus.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws NoSuchElementException.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /** Signs the seeded user in through the server and stores the token where the app keeps it. */
    public static String signIn(String phone, String password) throws Exception {
        String token = call("/login", "userName", phone, "password", password).get("token").getAsString();
        // commit() writes before returning, so a screen built right after this already reads the
        // token.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zensatro.my.sp", Context.MODE_PRIVATE)
                .edit().putString("TOKEN", token).putString("PHONE", phone).commit();
        return token;
    }

    /** Builds the screen as Android starts it with the intent, and brings it to the foreground. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        // Kept static so a test can drive this screen's lifecycle later, for example to pause or
        // destroy it.
        controller = started;
        return started.get();
    }

    /** Starts the screen that the given one started last, with its intent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the recorded queue, so each started
        // screen is taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        // A screen started for a result is also recorded in a second queue. That entry is removed
        // when it matches, so later calls see no stale record; filterEquals ignores extras.
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Starts the screen that the given one started last, which must be of the type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Peeking leaves the intent queued for next(from) to take. A missing intent fails as the
        // expected type compared with null.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return next(from);
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // The child's own intent is the one the parent started it with, which lets the shadow pair
        // the result with the original request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and opens its Me tab. */
    public static MainActivity me() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Kept apart because every later start() overwrites controller.
        app = controller;
        tap(main.findViewById(R.id.rb_main_me));
        return main;
    }

    /** Starts the app and taps the Me grid's entry that shows the label. */
    public static void tapOnMe(String label) throws Exception {
        AdapterView<?> grid = me().findViewById(R.id.gv_me);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row for each position just to read its
            // label. The click passes the position as the row id.
            View entry = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) entry.findViewById(R.id.tv_home_me)).getText().toString())) {
                grid.performItemClick(entry, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Starts the app, taps the Me grid's entry that shows the label and starts the screen that it opens. */
    public static <T extends Activity> T fromMe(String label) throws Exception {
        tapOnMe(label);
        // The grid lives on the app's main screen, so that is where the started intent is
        // recorded.
        return next(app.get());
    }

    /** Taps as a person does: a view on screen, once BaseActivity and BaseFragment let taps through (200 ms after the last). */
    public static void tap(View view) throws Exception {
        // Sleeps until 250ms after the previous tap, 50ms past the 200ms gate. For example, a last
        // tap at 1000 and now 1100 sleeps 150ms, and a negative wait becomes 0.
        Thread.sleep(Math.max(0, lastTap + 250 - System.currentTimeMillis()));
        // Idling first lets pending layout or visibility changes settle, so isShown reflects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("tapped view is shown", view.isShown());
        view.performClick();
        lastTap = System.currentTimeMillis();
        // Runs what the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible TextView under root that shows exactly text. */
    public static void tap(View root, String text) throws Exception {
        TextView view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    /** The visible TextView under root that shows exactly text, or null. */
    public static TextView withText(View root, String text) {
        // The search is depth-first in child order and stops at the first match. A hidden or gone
        // view hides its whole subtree.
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

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the text into the screen's field with the id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The row of the list at the position, as the list lays it out on screen once scrolled to it. */
    public static View row(ListView list, int position) {
        // populateItems makes the list lay out its rows after the selection, so the wanted row
        // exists as a child, found at its offset from the first visible position.
        list.setSelection(position);
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row of the list at the position. */
    public static void tapRow(ListView list, int position) {
        // The row id comes from the adapter, as a real tap would pass it.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the list's last row and lets the list come to rest there, as a person's scroll to its end does. */
    public static void scrollToEnd(AbsListView list) throws Exception {
        list.setSelection(list.getAdapter().getCount() - 1);
        // Lets 100ms of looper time pass so the selection is laid out, then calls the list's
        // private scroll listener with the idle state, since no real fling happens to report one.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the layout down as a person does to reload: the spinner shows and the layout's refresh listener runs. */
    public static void pullDown(SwipeRefreshLayout layout) {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is run directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the album that the activity opened with a picture of the gallery. */
    public static void pickPicture(Activity activity) throws Exception {
        // Takes the for-result record, so a second pick needs a second album request.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 4x4 PNG written into the app's cache directory serves as the picked image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped along with all their children, empty texts are left
        // out, and the order follows a depth-first walk.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
