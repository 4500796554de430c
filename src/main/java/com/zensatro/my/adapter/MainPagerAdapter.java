/*
 * Builds the pages of a view pager from one HomeInfoResult, one page per entry in its category
 * list, with a title taken from that category's name. getItem only decides the fragment class:
 * HomeHomeFragment at position 0 and HomeOtherFragment elsewhere. instantiateItem then attaches
 * data. The first page receives the whole result under "MODEL_HOME_PAGE", and each other page
 * receives its own category under "MODEL_CATEGORY". Because getItemPosition reports every page as
 * gone, pages are rebuilt whenever the adapter is told its data changed.
 */
package com.zensatro.my.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.fragment.HomeHomeFragment;
import com.zensatro.my.fragment.HomeOtherFragment;
import com.zensatro.my.model.HomeInfoResult;
import com.zensatro.my.model.HomeInfoResultCategory;
import com.zensatro.my.util.LogUtils;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private String tag = getClass().getSimpleName();
    private HomeInfoResult mHomeInfoResult;

    public MainPagerAdapter(FragmentManager fm, HomeInfoResult hir) {
        super(fm);
        mHomeInfoResult = hir;
    }

    @Override
    public int getCount() {
        // A null category list yields zero pages rather than a crash. An empty list also yields
        // zero.
        return mHomeInfoResult.getCategory() == null ? 0 : mHomeInfoResult.getCategory().size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        if (position == 0) {
            fragment = new HomeHomeFragment();
        } else {
            fragment = new HomeOtherFragment();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page 0 is titled from category 0 too, so the category list and the page positions line
        // up one to one.
        return ((HomeInfoResultCategory) mHomeInfoResult.getCategory().get(position)).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        BaseFragment fragment;
        if (position == 0) {
            // The cast holds only while getItem keeps returning HomeHomeFragment for position 0.
            // The returned fragment is either a fresh one from getItem or one the pager kept or
            // restored.
            HomeHomeFragment hf = (HomeHomeFragment) super.instantiateItem(container, position);
            fragment = hf;
            Bundle bundle = hf.getArguments();
            // A fresh fragment from getItem has no arguments. A kept or restored one already
            // carries its model, so it is only logged and its arguments are not replaced.
            if (bundle != null && bundle.getSerializable("MODEL_HOME_PAGE") != null) {
                LogUtils.i(tag, "HomeHomeFragment已设置过参数");
            } else {
                bundle = new Bundle();
                bundle.putSerializable("MODEL_HOME_PAGE", mHomeInfoResult);
                hf.setArguments(bundle);
            }
        } else {
            // Any position other than 0 must map to HomeOtherFragment, or this cast throws
            // ClassCastException.
            HomeOtherFragment hf = (HomeOtherFragment) super.instantiateItem(container, position);
            fragment = hf;
            Bundle bundle = hf.getArguments();
            if (bundle != null && bundle.getSerializable("MODEL_CATEGORY") != null) {
                LogUtils.i(tag, "HomeOtherFragment已设置过参数");
            } else {
                bundle = new Bundle();
                // For example, position 2 receives category 2. It is the same element that
                // getPageTitle uses for that page's title.
                HomeInfoResultCategory category = (HomeInfoResultCategory) mHomeInfoResult.getCategory()
                        .get(position);
                bundle.putSerializable("MODEL_CATEGORY", category);
                hf.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtils.i(tag, "getItemPosition");
        // Forces every page to be recreated when the data set changes
        return POSITION_NONE;
    }
}
