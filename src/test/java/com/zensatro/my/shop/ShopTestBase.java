/*
 * Base of the shop tests, adding to AppTestBase a reader of the product names shown in the list's
 * grid.
 */
package com.zensatro.my.shop;

import android.app.Activity;
import android.view.ViewGroup;

import com.zensatro.my.AppTestBase;
import com.zensatro.my.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the shop job tests: what the product list shows. */
public abstract class ShopTestBase extends AppTestBase {

    /** The product names that the product list (SearchListOrMonActivity's grid) shows, in order. */
    public static List<String> products(Activity list) {
        List<String> names = new ArrayList<>();
        ViewGroup grid = list.findViewById(R.id.gv_search_list);
        // A GridView has child views only for rows laid out on screen, so the result covers the
        // visible items, not the adapter's whole list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.tv_search_gv_des));
        }
        return names;
    }
}
