/*
 * Drives the account features through the app's real screens against a running shop server, adding
 * helpers on top of AppTestBase. The helpers open a screen from the Me tab and come back to it so
 * it refreshes. They also find views inside dialogs, read the app's stored preferences and read
 * the code the server sent to a phone. Most tests call login first, so the token and user fields
 * are stored before any screen that needs them starts.
 */
package com.zensatro.my.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.LoginActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.server.ShopServer;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Runs the account jobs as a person does: from the app's start, through its screens, against the shop server. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * Phone of the account that most tests sign in with, paired with the password abc123 in their
     * login calls.
     */
    static final String PHONE = "13800138000";

    /** Starts the app, taps a view of the Me tab and starts the screen that it opens. */
    Activity fromMeView(int id) throws Exception {
        tap(me().findViewById(id));
        // next picks up the screen that the Me tab's activity started, so the tap has to come
        // first.
        return next(app.get());
    }

    /** Comes back to the app after the screen on top of it closed. */
    void backToMe() {
        // Pausing and then resuming runs the Me tab's resume again, and idling the main looper
        // runs the work it posts, so refreshed texts are in place when this returns.
        app.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(Activity screen, int listId) {
        // Counts the adapter's items, not the rows laid out; a view that is not an AdapterView
        // throws ClassCastException here.
        return ((AdapterView<?>) screen.findViewById(listId)).getAdapter().getCount();
    }

    /** The view with the id in the newest dialog on screen that holds one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards and skips any no longer showing, so a view
        // left in a dismissed dialog is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return (T) view;
            }
        }
        throw new AssertionError("no dialog on screen shows the view");
    }

    static Dialog dialog() {
        // The last dialog created, whether or not it still shows.
        return ShadowDialog.getLatestDialog();
    }

    static String stored(String key) {
        // Returns "" when the key is absent, so tests compare with "" for a value that was never
        // stored or was cleared, as after a failed sign-in or a logout.
        return MYApplication.mSp.getString(key, "");
    }

    /** Signs in on the login screen, so the app stores what it keeps at login. */
    static void login(String phone, String password) throws Exception {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_login_pwd, password);
        tap(screen.findViewById(R.id.btn_login_complete));
        // Returns only once the login screen is finishing, which a successful sign-in causes.
        waitFor(screen::isFinishing);
    }

    /** The code that the server's text-message stand-in sent to the phone (it also prints it to its log). */
    @SuppressWarnings("unchecked")
    String captcha(String phone) throws Exception {
        // The codes sit in a private field, so it is read by reflection; get gives null until a
        // code was sent to that phone.
        Field captchas = ShopServer.class.getDeclaredField("captchas");
        captchas.setAccessible(true);
        // The map is read while holding the server object's monitor.
        synchronized (server) {
            return ((Map<String, String>) captchas.get(server)).get(phone);
        }
    }
}
