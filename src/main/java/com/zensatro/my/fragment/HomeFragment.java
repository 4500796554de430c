/*
 * Hosts the home screen's category tabs. It inflates the layout, looks up the tab indicator, the
 * pager and two image buttons, and then posts to /getShopOverview. When the reply's res is 1, it
 * builds a MainPagerAdapter over the result and binds the indicator to the pager. initData relies
 * on findView having already filled the view fields, because both the reply and addListener use
 * them. Clicks on both buttons are handled in _onClick, which routes them by view id.
 */
package com.zensatro.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.SearchActivity;
import com.zensatro.my.adapter.MainPagerAdapter;
import com.zensatro.my.model.HomeInfo;
import com.zensatro.my.model.HomeInfoResult;
import com.zensatro.my.model.HomeInfoResultCategory;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.util.HashMap;

public class HomeFragment extends BaseFragment {

    private TabPageIndicator mTpiIndicator;
    private ViewPager mVpPager;
    private MainPagerAdapter mMainPagerAdapter;
    private String tag = getClass().getSimpleName();
    private ImageButton mIbService;
    private ImageButton mIbSearch;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root's XML layout parameters are not applied, and the
        // container argument goes unused.
        View view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
    }

    @Override
    protected void findView(View view) {
        mTpiIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_home_indicator);
        mVpPager = (ViewPager) view.findViewById(R.id.vp_home_pager);
        mIbService = (ImageButton) view.findViewById(R.id.ib_home_service);
        mIbSearch = (ImageButton) view.findViewById(R.id.ib_home_search);
    }

    @Override
    protected void initData() {
        doHomeData();
        addListener();
    }

    @Override
    public void onResume() {
        LogUtils.i(tag, "onResume");
        super.onResume();
    }

    private void addListener() {
        // Both buttons share the fragment as their listener, and _onClick tells them apart by id.
        mIbService.setOnClickListener(this);
        mIbSearch.setOnClickListener(this);
    }

    private void doHomeData() {
        LogUtils.i(tag, "doHomeData");
        HashMap<String, String> map = new HashMap<>();
        // The request body is an empty map. A failed request does nothing here, so the pager gets
        // no adapter and this code never makes the indicator visible.
        OkHttpUtils.post(getActivity(), "/getShopOverview", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                HomeInfo homeInfo = g.fromJson(response, HomeInfo.class);
                HomeInfoResult result = homeInfo.getResult();
                // Any res other than 1 is treated like a failure and nothing is shown.
                if (result.getRes() == 1) {
                    HomeInfoResultCategory hirc = new HomeInfoResultCategory();
                    hirc.setName("首页");
                    hirc.setCid(0);
                    // Inserting at index 0 shifts every server category right by one. If the
                    // server returns three categories, the pager gets four pages, and the first is
                    // the added entry with cid 0.
                    result.getCategory().add(0, hirc);
                    mMainPagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), result);
                    mVpPager.setAdapter(mMainPagerAdapter);
                    // The indicator reads its tabs from the pager's adapter, so the adapter has to
                    // be set on the pager first.
                    mTpiIndicator.setViewPager(mVpPager);
                    mTpiIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_home_service:
                LogUtils.i(tag, "客服");
                DialogUtils.callPhone(getActivity());
                break;
            case R.id.ib_home_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("INTENT_NATION_ID", -1);
                startActivity(intent);
                break;
        }
    }
}
