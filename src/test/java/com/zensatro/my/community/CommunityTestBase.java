/*
 * Gives the community tests their shared ways in: sign in, open the main screen on its community
 * tab, switch tabs, and open a row's detail screen. It also has finders that locate the forum
 * fragment, a pager page and the first `ListView` under a view, plus a raw pull-up gesture.
 * `openForum` must run before `tab(main, 0)` or `forum` can find anything. It also stores the
 * sign-in token in `token`, which subclasses pass to their direct server calls. The other helpers
 * are static and work on whatever activity they are given.
 */
package com.zensatro.my.community;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Ways into the community as a person takes them, and the gestures the community screens answer. */
abstract class CommunityTestBase extends AppTestBase {
    /**
     * Set by `openForum` (or directly by tests that sign in themselves) and then reused as the
     * `token` argument of server calls; it stays null until one of them runs.
     */
    protected String token;

    /** Signs the seeded user in and opens the app on its community tab, with the videos tab loaded. */
    protected FragmentActivity openForum() throws Exception {
        token = signIn("13800138000", "abc123");
        final MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_main_community).performClick();
        // Page fragments exist only once the pager creates them, so `tab` can return null at
        // first; the null check must come before `list`.
        waitFor(() -> tab(main, 0) != null && list(tab(main, 0)).getCount() > 0);
        return main;
    }

    /** Shows the forum's tab with the label, at the pager position, once it lists count rows, and opens its row at the position. */
    static <T extends Activity> T openRow(FragmentActivity main, String label, int tab, int count, int position) throws Exception {
        tap(main.findViewById(R.id.tpi_community_indicator), label);
        // It waits for an exact row count, not just any rows, so a half-loaded page cannot shift
        // which row `position` picks.
        waitFor(() -> tab(main, tab) != null && list(tab(main, tab)).getCount() == count);
        tapRow(list(tab(main, tab)), position);
        // Returns the activity that the row tap started.
        return next(main);
    }

    /** The community tab's own view (its toolbar, banner and tabs). */
    static View forum(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first `ForumFragment` found, or null when none is attached yet.
            if (fragment instanceof ForumFragment) return fragment.getView();
        }
        return null;
    }

    /** The content of the pager page at position (the forum's tabs, and the collections' tabs). */
    static View tab(FragmentActivity activity, int position) {
        // Looks the page up by the tag the support library's `FragmentPagerAdapter` gives its
        // pages (`android:switcher:<pager id>:<position>`). This works for any activity whose
        // pager uses `vp_community_pager`.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_community_pager + ":" + position);
        return page == null ? null : page.getView();
    }

    /**
     * Depth-first pre-order search: it returns `root` itself if it is a `ListView`, else the first
     * one found among its descendants, else null.
     */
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

    /** The texts of every row of the list. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Texts of all rows are flattened into one list, so an index into the result counts texts,
        // not rows. It reads the adapter's count, so every item is covered, not only laid-out
        // children.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.addAll(texts(row(list, i)));
        return rows;
    }

    /** Drags the finger up at the end of a list: the pull-up that loads the next page. */
    static void pullUp(View refreshLayout) {
        // Both events share one down time; the finger goes down at y=400 and lifts at y=100 200 ms
        // later, a 300-pixel upward drag with no move events between.
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 100, 0));
    }
}
