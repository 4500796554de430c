/*
 * Starts MainActivity signed in and checks what the first screen loads: the province list in
 * MYApplication.mProvinceList, the home fragment and a cart badge of 3. It then taps each bottom
 * tab and checks that only that tab's fragment is visible. A second test stops the server before
 * starting and expects the failure toast, with the home indicator hidden.
 */
package com.zensatro.my.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.ForumFragment;
import com.zensatro.my.fragment.CartFragment;
import com.zensatro.my.fragment.ClassifyFragment;
import com.zensatro.my.fragment.HomeFragment;
import com.zensatro.my.fragment.MeFragment;

import org.junit.Test;

/** The start: the province data, the home tab, the five tabs and the cart badge. */
public class StartTest extends ShopTestBase {

    @Test
    public void startsOnHomeTabSwitchesTabsAndShowsCartCount() throws Exception {
        // Signing in first gives the cart a user whose count, 3, the badge must show.
        signIn("13800138000", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> MYApplication.mProvinceList != null && !MYApplication.mProvinceList.isEmpty());
        waitForText(main, "母婴用品");
        assertTrue(shown(main, HomeFragment.class));
        TextView badge = main.findViewById(R.id.tv_cart_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge text carries a leading space before the number.
        assertEquals(" 3", badge.getText().toString());

        // The arrays are parallel, so tab i must show fragment i; home comes last, so it is
        // checked again after the other tabs have hidden it.
        int[] tabs = {R.id.rb_main_category, R.id.rb_main_community, R.id.rb_main_cart, R.id.rb_main_me, R.id.rb_main_home_page};
        Class<?>[] fragments = {ClassifyFragment.class, ForumFragment.class, CartFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            for (Class<?> f : fragments) {
                // Each fragment must be visible for its own tab and hidden, or not created, for
                // every other tab; the class name labels a failure.
                assertEquals(f.getSimpleName(), f == fragments[i], shown(main, f));
            }
        }
    }

    @Test
    public void startWithoutServerSaysSo() throws Exception {
        server.stop();
        MainActivity main = start(MainActivity.class, new Intent());
        waitForToast("请求服务器失败");
        assertEquals(View.GONE, main.findViewById(R.id.tpi_home_indicator).getVisibility());
    }

    private static boolean shown(MainActivity main, Class<?> type) {
        // getFragments() lists only fragments already added, so a tab never opened counts as not
        // shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
