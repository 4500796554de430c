/*
 * Shows a paged list of community discussions from /shequgetTaoluns, five per page, restricted
 * with isMySc=1 when created with isuser true. mTaoluns is shared with ComDiscussAdapter, so
 * successful responses append to it and notify the adapter. onResume and pull-down refresh clear
 * it and restart at page 1, and pull-up advances count. Tapping a row opens DiscussDetailActivity
 * with that discussion's Tid.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComDiscussAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequTaolunResult;
import com.zensatro.my.model.ShequTaolunRoot;
import com.zensatro.my.model.TaolunInfo;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComDiscussFragment extends BaseFragment {


    private List<String> commentList;
    private ComDiscussAdapter comDiscussAdapter;

    private ListView community_discuss_list;

    private SwipeRefreshLayout mRefreshLayout;

    private List<TaolunInfo> mTaoluns=new ArrayList<>();

    /**
     * One-based page number sent as pageIndex; it is reset to 1 on reload, incremented on pull-up
     * and decremented again when that request fails.
     */
    private int count = 1;

    private boolean isUser=false;

    /**
     * Stores the flag under isuser so that onCreate can read it back, including after the fragment
     * is recreated.
     */
    public static ComDiscussFragment newInstance(boolean argument) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isuser", argument);
        ComDiscussFragment contentFragment = new ComDiscussFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isUser = bundle.getBoolean("isuser");
        }
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_discuss, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        community_discuss_list = (ListView) view.findViewById(R.id.community_discuss_listView);

        mRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.spl_home_home);
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTaoluns.clear();
                comDiscussAdapter.notifyDataSetChanged();
                count = 1;
                shequgetTaoluns();

            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {

            @Override
            public void onPullUpRefresh() {
                LogUtils.i("wj","onPullUpRefresh");

                // With pageSize 5, a size that is a multiple of 5 means every page so far came
                // back full, so another is requested. For example, 10 discussions moves count from
                // 2 to 3. An empty list also passes, since 0 % 5 is 0.
                if (mTaoluns.size() % 5==0) {
                    count++;
                    shequgetTaoluns();
                    // Clears the pull-up indicator immediately; the response arrives later through
                    // the callback.
                    mRefreshLayout.setPullUpRefreshing(false);
                }
                else{
                    mRefreshLayout.setPullUpRefreshing(false);
                     }
            }
        });
        community_discuss_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DiscussDetailActivity.class);
                // The Tid is passed on as a string extra.
                int sid=mTaoluns.get(position).getTid();
                intent.putExtra("Tid",String.valueOf(sid));
                LogUtils.i("TidTidTidTidTidTid",sid+"");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        // The adapter holds mTaoluns itself, so the field must not be replaced by another list or
        // the ListView would stop seeing updates.
        comDiscussAdapter = new ComDiscussAdapter(getActivity(), mTaoluns);
        community_discuss_list.setAdapter(comDiscussAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // mTaoluns is always non-null here, so every resume reloads page 1; this depends on
        // comDiscussAdapter having been created in initData.
        if (mTaoluns!=null){
            mTaoluns.clear();
            comDiscussAdapter.notifyDataSetChanged();
            count=1;
            shequgetTaoluns();
        }
    }

    private void shequgetTaoluns() {
        // The token and isMySc parameters are added only when they apply; an empty stored token
        // sends no token key.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", count + "");
        if (isUser){
            map.put("isMySc","1");
        }
        if (!"".equals(token)){
            map.put("token", token);
        }
        map.put("pageSize", 5 + "");
        OkHttpUtils.post(getActivity(), "/shequgetTaoluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure the spinner stops and count steps back so a later pull-up retries the
                // same page; count never drops below 1.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (count > 1) {
                    count = count - 1;
                }
            }

            @Override
            public void onResponse(String response) {

                LogUtils.i("shequgetTaoluns+++++++", response.toString());
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                Gson g = new Gson();
                ShequTaolunRoot shequbiaoqianRoot = g.fromJson(response, ShequTaolunRoot.class);
                ShequTaolunResult result = shequbiaoqianRoot.getResult();
                // Only res 1 appends the discussions; other results add nothing.
                if (result.getRes() == 1) {

                    List<TaolunInfo> mluns = result.getTaoluns();
                    mTaoluns.addAll(mluns);
                    comDiscussAdapter.notifyDataSetChanged();
                    LogUtils.i("getShequgetBiaoqians+++++++", mTaoluns.toString());
                } else {
                    BaseResult result1 = g.fromJson(response, BaseResult.class);
                }

            }
        });
    }
}
