/*
 * Shows videos from /shequgetVideos in a pull-to-refresh list and opens VideoDetailActivity for a
 * tapped row. It keeps two lists: mVideos is what the adapter displays, and mTmpVideos holds the
 * page most recently returned. Resume and pull-down reset index to 1 without touching mVideos, so
 * the old rows stay on screen until the page-1 response clears and replaces them. Pull-up advances
 * index, the response callback merges the page in, and a failed request moves index back.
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
import com.zensatro.my.activity.UserForumPublishAct;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComVideoAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequVideoResult;
import com.zensatro.my.model.ShequVideoRoot;
import com.zensatro.my.model.VideoInfo;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists videos from /shequgetVideos, five per page. Page 1 replaces what is shown, and later pages
 * are appended.
 */
public class ComVideoFragment extends BaseFragment {
    private ListView videoList;
    /**
     * The adapter is built on the instance created in initData, so after that this list must be
     * changed in place and never reassigned.
     */
    private List<VideoInfo> mVideos = new ArrayList<>();
    /**
     * Holds the list from the latest successful response. It is reassigned to that list, not
     * filled.
     */
    private List<VideoInfo> mTmpVideos = new ArrayList<>();
    ComVideoAdapter comVideoAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Page number sent as pageIndex, starting at 1.
     */
    private int index = 1;
    private boolean isUser = false;
    private boolean isOwnPublish = false;
    private int memberId = 0;
    private TextView textView;
    private   GetVideoNumListener listener;

    /**
     * argument is stored as isUser and sends isMySc=1, isOwnPublish sends isMy=1, and a nonzero
     * memberId sends MemberId. The bundle keys must match those read in onCreate.
     */
    public static ComVideoFragment newInstance(boolean argument, boolean isOwnPublish, int memberId) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isuser", argument);
        bundle.putBoolean("isown", isOwnPublish);
        bundle.putInt("memberid", memberId);
        ComVideoFragment contentFragment = new ComVideoFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep false, false and 0, and none of the three filters is
        // sent.
        if (bundle != null) {
            isUser = bundle.getBoolean("isuser");
            isOwnPublish = bundle.getBoolean("isown");
            memberId = bundle.getInt("memberid");
        }


    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_video, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the page buffer and the page number are reset here. The visible rows are cleared
        // later, when the page-1 response arrives, so the list is not emptied while the request is
        // under way.
        if (mTmpVideos != null) {
            mTmpVideos.clear();
            index = 1;
            shequgetViedos();
        }
    }

    @Override
    protected void findView(View view) {
        videoList = (ListView) view.findViewById(R.id.community_video_listView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as on resume; the response clears mVideos because index is then 1.
                if (mTmpVideos != null) {
                    mTmpVideos.clear();
                    index = 1;
                    shequgetViedos();
                }
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {

                LogUtils.i("wj", "onPullUpRefresh");
                // This is based on the size of the displayed list, all pages loaded so far. A
                // multiple of 5 moves on to the next page, while 8 means the end was reached.
                if (mVideos.size() % 5 == 0) {
                    // index advances before the call so the request asks for the next page;
                    // onFailure takes it back.
                    index = index + 1;
                    shequgetViedos();
                    // The pull-up spinner is closed at once rather than when the page arrives.
                    mRefreshLayout.setPullUpRefreshing(false);
                } else {
                    mRefreshLayout.setPullUpRefreshing(false);
                }
            }
        });
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // The video id is sent as a String under Vid, together with its scnum and isGz
                // values, all read from mVideos at the tapped position.
                String pid = String.valueOf(mVideos.get(position).getVid());
                intent.putExtra("Vid", pid);
                intent.putExtra("scnum", mVideos.get(position).getScnum());
                intent.putExtra("isGuanzhu", mVideos.get(position).getIsGz());
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        mVideos = new ArrayList<>();
        mTmpVideos = new ArrayList<>();
        comVideoAdapter = new ComVideoAdapter(getActivity(), mVideos);
        videoList.setAdapter(comVideoAdapter);

    }

    //社区视频
    private void shequgetViedos() {
        // An empty saved token leaves the token field out of the request.
        String token = MYApplication.mSp.getString("TOKEN", "");
        // Example: on resume with isOwnPublish true, memberId 42 and a saved token, the fields are
        // pageIndex=1, pageSize=5, isMy=1, token, MemberId=42 and isZhuanjia=0.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + index);
        map.put("pageSize", "5");
        if (isUser) {
            map.put("isMySc", "1");
        }
        if (isOwnPublish) {
            map.put("isMy", "1");
        }
        if (!"".equals(token)) {
            map.put("token", token);
        }
        if (memberId != 0) {
            map.put("MemberId", "" + memberId);
        }
        map.put("isZhuanjia", "0");
        OkHttpUtils.post(getActivity(), "/shequgetVideos", map, true,
                new OkHttpUtils.OkHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        // Both callbacks stop the pull-down spinner first, whatever the result.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        LogUtils.i("shequgetViedos+++++++", response.toString());
                        Gson g = new Gson();
                        ShequVideoRoot shequbiaoqianRoot = g.fromJson(response, ShequVideoRoot.class);
                        ShequVideoResult result = shequbiaoqianRoot.getResult();
                        if (result.getRes() == 1) {
                            // Page 1 replaces the displayed list, and later pages are appended.
                            // For example, pulling up from 5 items shows 10.
                            mTmpVideos = result.getVideos();
                            if (index == 1) {
                                mVideos.clear();
                            }
                            mVideos.addAll(mTmpVideos);
                            comVideoAdapter.notifyDataSetChanged();
                            LogUtils.i("mVideos+++++++", mVideos.size() + "");

                            // Reported only when the host is UserForumPublishAct, which must
                            // implement GetVideoNumListener for the cast to succeed. The count is
                            // the size of the latest page, not the total shown: after pages of 5
                            // and 3 it reports 3.
                            if(getActivity() != null && getActivity().getClass().getName().equals(UserForumPublishAct.class.getName()))
                            {
                                ((GetVideoNumListener) getActivity()).getVideoNum(mTmpVideos.size());
                            }
                        } else {
                            // Any other res is shown to the user through the msg field of the
                            // generic result.
                            BaseResult baseResult = g.fromJson(response, BaseResult.class);
                            ToastUtils.toast(baseResult.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // Undoes the pull-up increment so the next pull retries the same page;
                        // page 1 stays at 1.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });

    }
    /**
     * Implemented by the host activity to receive the size of each page loaded.
     */
    public interface GetVideoNumListener
    {
        public void getVideoNum(int num);
    }
}
