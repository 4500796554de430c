package com.zensatro.my.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Ways into the community as a person takes them, and the gestures the community screens answer. */
abstract class CommunityTestBase extends AppTestBase {
    protected String token;
    /** The lifecycle of the activity that next() built last. */
    protected static ActivityController<? extends Activity> controller;
    /** The intent that started it. */
    protected static Intent started;

    /** Signs the seeded user in and opens the app on its community tab, with the videos tab loaded. */
    protected FragmentActivity openForum() throws Exception {
        token = signIn("13800138000", "abc123");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_community).performClick();
        waitFor(() -> tab(main, 0) != null && list(tab(main, 0)).getCount() > 0);
        return main;
    }

    /** Signs the seeded user in, opens the app on its Me tab and taps the grid's item at position, if any. */
    protected MainActivity openMe(int position) throws Exception {
        token = signIn("13800138000", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gv_me);
        if (position >= 0) grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return main;
    }

    /** The community tab's own view (its toolbar, banner and tabs). */
    static View forum(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumFragment) return fragment.getView();
        }
        return null;
    }

    /** The content of the pager page at position (the forum's tabs, and the collections' tabs). */
    static View tab(FragmentActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_community_pager + ":" + position);
        return page == null ? null : page.getView();
    }

    static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A freshly bound row of the list, as the list would show it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** The texts of every row of the list. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.addAll(texts(row(list, i)));
        return rows;
    }

    /** Taps the visible text view that shows text. */
    static void tap(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Builds the activity that from started last, as Android would start it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        return (T) controller.get();
    }

    /** Drags the finger up at the end of a list: the pull-up that loads the next page. */
    static void pullUp(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** The pull-down: the spinner shows and the layout's refresh listener runs. */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Answers the album that the activity opened with a picture of the gallery. */
    static void pickPicture(Activity activity) throws Exception {
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
