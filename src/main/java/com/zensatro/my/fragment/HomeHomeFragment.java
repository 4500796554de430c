/*
 * Shows the first home page. initData takes the overview result passed in under MODEL_HOME_PAGE
 * and wraps it, together with two empty promotion lists, in a HomeHomeListAdapter. It then starts
 * two /getProductPromotionList requests, one for countDown products and one for groupBuy products.
 * A swipe refresh repeats both and also refetches /getShopOverview, which is the only way the
 * overview is reloaded. Each reply with res 1 is handed to the adapter through its setters, and
 * tapping any row after the first opens that topic in SearchListOrMonActivity.
 */
package com.zensatro.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.adapter.HomeHomeListAdapter;
import com.zensatro.my.model.HomeInfo;
import com.zensatro.my.model.HomeInfoResult;
import com.zensatro.my.model.HomeInfoResultTopics;
import com.zensatro.my.model.RGBIRProducts;
import com.zensatro.my.model.RGBuyInfo;
import com.zensatro.my.model.RGBuyInfoResult;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private HomeInfoResult mHomeInfoResult;
    private HomeHomeListAdapter mHomeHomeListAdapter;
    private SwipeRefreshLayout mSrlRefresh;
    private ListView mListView;
    private String tag = getClass().getSimpleName();
    private List<RGBIRProducts> mRushBuyList;
    private List<RGBIRProducts> mGroupBuyList;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_home, null);
    }

    @Override
    protected void findView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_home_home_list);
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.spl_home_home);
    }

    @Override
    protected void initData() {
        // The arguments must carry this serialized result, because the adapter is built over it
        // and topic clicks index into it.
        mHomeInfoResult = (HomeInfoResult) getArguments().getSerializable("MODEL_HOME_PAGE");
        mRushBuyList = new ArrayList<>();
        mGroupBuyList = new ArrayList<>();
        // Both promotion lists start empty, so the promotion rows have nothing to show until the
        // doBuy replies arrive.
        mHomeHomeListAdapter = new HomeHomeListAdapter(getActivity(), mHomeInfoResult, mRushBuyList, mGroupBuyList, this);
        mListView.setAdapter(mHomeHomeListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is not a topic, so row n maps to topic n - 1; tapping row 3 opens
                // topics.get(2). The topic list is read at click time, so after a refresh it comes
                // from the newest overview.
                if (position > 0) {
                    List<HomeInfoResultTopics> topics = mHomeInfoResult.getTopics();
                    HomeInfoResultTopics homeInfoResultTopics = topics.get(position - 1);
                    Intent intent = new Intent(getActivity(), SearchListOrMonActivity.class);
                    intent.putExtra("MODEL_TOPICS", homeInfoResultTopics);
                    intent.putExtra("INTENT_FROM_WHERE", 1);
                    startActivity(intent);
                }
            }
        });
        addListener();
        doBuy(false);
        doBuy(true);
    }


    private void addListener() {
        mSrlRefresh.setOnRefreshListener(this);
    }

    /**
     * The three requests run at once and each callback turns the spinner off, so the spinner stops
     * at the first reply, not the last.
     */
    public void onRefresh() {
        doHomeData();
        doBuy(false);
        doBuy(true);
    }

    /**
     * 抢购:限时，团购:拼团
     */
    private void doBuy(final boolean isGroupBuy) {
        HashMap<String, String> map = new HashMap<>();
        // The flag picks the type sent to the server and, in the reply, which of the two lists
        // gets replaced.
        if (isGroupBuy) {
            map.put("type", "groupBuy");
        } else {
            map.put("type", "countDown");
        }
        OkHttpUtils.post(getActivity(), "/getProductPromotionList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mSrlRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                RGBuyInfo info = g.fromJson(response, RGBuyInfo.class);
                RGBuyInfoResult result = info.getResult();
                // A res other than 1 leaves the previous promotion list in place.
                if (result.getRes() == 1) {
                    if (isGroupBuy) {
                        // The field now points at the server's list rather than the one given to
                        // the adapter at creation, and the adapter gets the new list through its
                        // setter.
                        HomeHomeFragment.this.mGroupBuyList = result.getProducts();
                        mHomeHomeListAdapter.setmGroupBuyList(result.getProducts());
                    } else {
                        HomeHomeFragment.this.mRushBuyList = result.getProducts();
                        mHomeHomeListAdapter.setmRushBuyList(result.getProducts());
                    }
                }
            }
        });
    }

    private void doHomeData() {
        LogUtils.i(tag, "doHomeData");
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.post(getActivity(), "/getShopOverview", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mSrlRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                HomeInfo homeInfo = g.fromJson(response, HomeInfo.class);
                HomeInfoResult result = homeInfo.getResult();
                if (result.getRes() == 1) {
                    // The field is replaced as well, so later item clicks read topics from the new
                    // result.
                    mHomeInfoResult = result;
                    mHomeHomeListAdapter.setHomeInfoResult(result);
                }
            }
        });
    }
}
