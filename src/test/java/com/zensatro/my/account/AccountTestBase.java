package com.zensatro.my.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.activity.LoginActivity;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.server.ShopServer;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Runs the account jobs as a person does: from the app's start, through its screens, against the shop server. */
public abstract class AccountTestBase extends AppTestBase {

    static final String PHONE = "13800138000";

    /** SharedPreferencesUtils keeps the first preference store it meets, and each test has a new application. */
    @Before
    public void forgetTheLastTestsPreferences() throws Exception {
        Field store = SharedPreferencesUtils.class.getDeclaredField("mSharedPreferences");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Lets the last reply land: OkHttpUtils keeps its loading dialog in a static field, which must not outlive the test. */
    @After
    public void letTheLastReplyLand() throws Exception {
        Field loading = OkHttpUtils.class.getDeclaredField("mLoadingDialog");
        loading.setAccessible(true);
        waitFor(() -> loading.get(null) == null || !((Dialog) loading.get(null)).isShowing());
    }

    /** The app as Android starts it; the Me tab is where these jobs begin. */
    ActivityController<MainActivity> app;

    /** Starts the app and opens its Me tab. */
    MainActivity me() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        tap(app.get().findViewById(R.id.rb_main_me));
        return app.get();
    }

    /** Starts the app and taps the Me grid's entry that shows the label. */
    void tapOnMe(String label) throws Exception {
        AdapterView<?> grid = me().findViewById(R.id.gv_me);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View entry = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) entry.findViewById(R.id.tv_home_me)).getText().toString())) {
                grid.performItemClick(entry, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Starts the app, taps the Me grid's entry that shows the label and starts the screen that it opens. */
    Activity fromMe(String label) throws Exception {
        tapOnMe(label);
        return next(app.get());
    }

    /** Starts the app, taps a view of the Me tab and starts the screen that it opens. */
    Activity fromMeView(int id) throws Exception {
        tap(me().findViewById(id));
        return next(app.get());
    }

    /** Hands the result of a screen that the Me tab started for one back to the tab. */
    void resultToMe(Activity screen) {
        shadowOf(app.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Comes back to the app after the screen on top of it closed. */
    void backToMe() {
        app.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the given one started last, with its intent, as Android would. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Clicks once the screen's guard against double clicks (BaseActivity, 200 ms) lets clicks through. */
    static void tap(View view) throws Exception {
        Context c = view.getContext();
        while (!(c instanceof BaseActivity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof BaseActivity) {
            final Field flag = BaseActivity.class.getDeclaredField("mFlag");
            flag.setAccessible(true);
            final Object screen = c;
            waitFor(() -> flag.getBoolean(screen));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row that the list's adapter draws for the position, with its listeners. */
    static View row(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity screen, int listId) {
        return ((AdapterView<?>) screen.findViewById(listId)).getAdapter().getCount();
    }

    /** Shows the list's last row and lets the list come to rest there, as a person's scroll does. */
    static void scrollToEnd(Activity screen, int listId) throws Exception {
        AbsListView list = screen.findViewById(listId);
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The view with the id in the newest dialog on screen that holds one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return (T) view;
            }
        }
        throw new AssertionError("no dialog on screen shows the view");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String stored(String key) {
        return MYApplication.mSp.getString(key, "");
    }

    /** Signs in on the login screen, so the app stores what it keeps at login. */
    static void login(String phone, String password) throws Exception {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_login_pwd, password);
        tap(screen.findViewById(R.id.btn_login_complete));
        waitFor(screen::isFinishing);
    }

    /** The code that the server's text-message stand-in sent to the phone (it also prints it to its log). */
    @SuppressWarnings("unchecked")
    String captcha(String phone) throws Exception {
        Field captchas = ShopServer.class.getDeclaredField("captchas");
        captchas.setAccessible(true);
        synchronized (server) {
            return ((Map<String, String>) captchas.get(server)).get(phone);
        }
    }
}
