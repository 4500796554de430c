/*
 * Shows a paged list of community videos fetched from /shequgetVideos, and the isuser argument
 * adds isMySc=1 to restrict it. mVideos is the one list shared with ComClassAdapter. onResume and
 * pull-down refresh clear it and reload page 1, pull-up loads the next page, and each successful
 * response appends to it and notifies the adapter. index holds the page number and is rolled back
 * when a request fails, and tapping a row opens VideoDetailActivity for that video.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComClassAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequVideoResult;
import com.zensatro.my.model.ShequVideoRoot;
import com.zensatro.my.model.ShequZhuanjiaResult;
import com.zensatro.my.model.ShequZhuanjiaRoot;
import com.zensatro.my.model.VideoInfo;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComClassFragment extends BaseFragment {

    /**
     * Replaced in initData by the list handed to the adapter; all later updates go through that
     * instance so the ListView sees them.
     */
    private List<VideoInfo> mVideos = new ArrayList<>();

    private ListView community_class_list;//社区视频列表
    ComClassAdapter comVideoAdapter;

    private boolean isUser = false;

    /**
     * One-based page number sent as pageIndex; it is reset to 1 on reload, advanced on pull-up and
     * stepped back on failure.
     */
    private int index = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView emptyTV;


    public static ComClassFragment newInstance(boolean argument) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isuser", argument);
        ComClassFragment contentFragment = new ComClassFragment();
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

        View view = inflater.inflate(R.layout.fragment_community_class, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume; comVideoAdapter must already exist from initData or
        // notifyDataSetChanged fails.
        if (mVideos != null) {
            mVideos.clear();
            comVideoAdapter.notifyDataSetChanged();
            index = 1;
            shequgetViedos(1);
        }
    }

    @Override
    protected void findView(View view) {
        community_class_list = (ListView) view.findViewById(R.id.community_class_listView);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.spl_home_home);
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mVideos.clear();
                comVideoAdapter.notifyDataSetChanged();
                index = 1;
                shequgetViedos(1);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {

            @Override
            public void onPullUpRefresh() {
                LogUtils.i("wj", "onPullUpRefresh");
                // The next page is requested only when the item count is a multiple of 5. For
                // example, 10 items moves index from 1 to 2 and fetches, while 7 items stops. An
                // empty list also passes, since 0 % 5 is 0.
                if (mVideos.size() % 5 == 0) {
                    index++;
                    shequgetViedos(1);
                    // The pull-up indicator is cleared right away instead of when the asynchronous
                    // request finishes.
                    mRefreshLayout.setPullUpRefreshing(false);
                } else {
                    mRefreshLayout.setPullUpRefreshing(false);
                }
            }
        });
        community_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // The position indexes mVideos directly, so that list must match what the adapter
                // shows.
                int sid = mVideos.get(position).getVid();
                intent.putExtra("Vid", String.valueOf(sid));
                // Besides the id as a string, the detail screen gets flag 4 and the scnum value of
                // the tapped video.
                intent.putExtra("flag", 4);
                intent.putExtra("scnum", mVideos.get(position).getScnum());
                LogUtils.i("VidVidVid", sid + "");
                startActivity(intent);

            }
        });

    }

    /**
     * Posts the request for the current page. type is sent as isZhuanjia, and the only callers
     * pass 1. The token is sent only when the stored one is non-empty.
     */
    private void shequgetViedos(int type) {

        String token = MYApplication.mSp.getString("TOKEN", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", index + "");
        map.put("pageSize", "10");
        if (isUser) {
            map.put("isMySc", "1");
        }
        if (!"".equals(token)) {
            map.put("token", token);
        }
        map.put("isZhuanjia", type + "");
        OkHttpUtils.post(getActivity(), "/shequgetVideos", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Undoes the pull-up increment so the same page is requested next time; page 1 is
                // never rolled below 1.
                if (index > 1) {
                    index = index - 1;
                }
            }

            @Override
            public void onResponse(String response) {

                LogUtils.i("shequgetViedos+++++++", response.toString());
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                Gson g = new Gson();
                ShequVideoRoot shequbiaoqianRoot = g.fromJson(response, ShequVideoRoot.class);
                ShequVideoResult result = shequbiaoqianRoot.getResult();
                // Only res 1 appends the page's videos; any other result leaves the list
                // unchanged.
                if (result.getRes() == 1) {
                    List<VideoInfo> VideoInfos = result.getVideos();
                    mVideos.addAll(VideoInfos);
                    comVideoAdapter.notifyDataSetChanged();
                    LogUtils.i("mVideos", mVideos.size() + "");
                } else {
                    BaseResult result1 = g.fromJson(response, BaseResult.class);
                }

            }
        });
    }

    @Override
    protected void initData() {
        mVideos = new ArrayList<>();
        VideoInfo info = new VideoInfo();
        comVideoAdapter = new ComClassAdapter(getActivity(), mVideos);
        community_class_list.setAdapter(comVideoAdapter);
    }

    /**
     * Posts to /shequgetZhuanjias with no parameters, parses the response into ShequZhuanjiaRoot
     * and checks its res value.
     */
    private void shequgetZhuanajias() {

        OkHttpUtils.post(getActivity(), "/shequgetZhuanjias", null, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetZhuanajias+++++++", response.toString());
                Gson g = new Gson();
                ShequZhuanjiaRoot root = g.fromJson(response, ShequZhuanjiaRoot.class);
                ShequZhuanjiaResult result = root.getResult();
                if (result.getRes() == 1) {

                }
            }
        });
    }
}
