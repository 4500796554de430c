/*
 * Inflates the filter layout and does nothing else; findView and initData have empty bodies, so no
 * views are looked up and no data is loaded.
 */
package com.zensatro.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.my.R;

public class FilterFragment extends BaseFragment {
    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, null);
        return view;
    }

    @Override
    protected void findView(View view) {

    }

    @Override
    protected void initData() {

    }
}
