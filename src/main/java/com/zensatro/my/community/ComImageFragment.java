/*
 * Shows a paged list of community image sets from /shequgetPics, ten per request, and its
 * arguments add isMySc, isMy or MemberId to narrow the results. commentList is created in initData
 * and shared with ComImageAdapter. The fragment itself is the pull-down listener, and that refresh
 * and onResume clear the list and reload page 1, while pull-up fetches the next page. A successful
 * page is appended, and when UserForumPublishAct hosts the fragment the total count is reported
 * through GetImageNumListener.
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
import com.zensatro.my.community.adapter.ComImageAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ImageInfo;
import com.zensatro.my.model.ShequImageResult;
import com.zensatro.my.model.ShequImageRoot;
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

public class ComImageFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener {


    private List<ImageInfo> commentList;
    private ComImageAdapter comImageAdapter;

    private ListView videoList;

    private SwipeRefreshLayout mSrlRefresh;

    /**
     * Holds only the most recent page from the server; the displayed list is commentList.
     */
    private List<ImageInfo> mImages = new ArrayList<>();


    /**
     * One-based page number; it is reset to 1 on reload, advanced by pull-up and stepped back when
     * a request fails.
     */
    private int count = 1;

    private boolean isUser = false;
    private boolean isOwnPublish = false;
    private TextView textView;
    /**
     * 0 means no member filter, since MemberId is only sent when this is non-zero.
     */
    private int memberId = 0;//用于个人主页中设置显示该成员的图集

    public static ComImageFragment newInstance(boolean argument, boolean isOwn, int memberId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isuser", argument);
        bundle.putBoolean("isown", isOwn);
        bundle.putInt("memberid", memberId);
        ComImageFragment contentFragment = new ComImageFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isUser = bundle.getBoolean("isuser");
            isOwnPublish = bundle.getBoolean("isown");
            memberId = bundle.getInt("memberid");
        }
    }

    /**
     * 每次显示时重新加载第一页
     */
    @Override
    public void onResume() {
        super.onResume();
        // commentList is null until initData runs, so no request is made before the list and
        // adapter exist.
        if (commentList!=null){
            commentList.clear();
            comImageAdapter.notifyDataSetChanged();
            count=1;
            shequgetPics();
        }
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_image, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        videoList = (ListView) view.findViewById(R.id.community_image_listView);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                // The pid goes as an int extra, unlike the string ids used by the other community
                // lists.
                int pid = commentList.get(position).getPid();
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });

        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.spl_home_home);
        mSrlRefresh.setMode(SwipeRefresh.Mode.BOTH);
        mSrlRefresh.setOnRefreshListener(this);
        mSrlRefresh.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                LogUtils.i("wj", "onPullUpRefresh");

                // A multiple of 5 allows the next page. For example, 20 images moves count from 2
                // to 3 and 13 stops. An empty list passes, since 0 % 5 is 0.
                if (commentList.size() % 5 == 0) {
                    count++;
                    shequgetPics();
                    mSrlRefresh.setPullUpRefreshing(false);
                } else {
                    mSrlRefresh.setPullUpRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        commentList = new ArrayList<>();
        comImageAdapter = new ComImageAdapter(getActivity(), commentList);
        videoList.setAdapter(comImageAdapter);

    }

    /**
     * 图片
     */
    private void shequgetPics() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", count + "");
        map.put("pageSize", 10 + "");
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
            map.put("MemberId", memberId + "");
        }
        OkHttpUtils.post(getActivity(), "/shequgetPics", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Failure stops the spinner, undoes a pull-up increment and installs the error_net
                // layout as the list's empty view, so an empty list shows the network error.
                mSrlRefresh.setRefreshing(false);
                if (count > 1) {
                    count = count - 1;
                }
                View view = LayoutInflater.from(getContext()).inflate(R.layout.error_net, null);
                videoList.setEmptyView(view);
            }

            @Override
            public void onResponse(String response) {

                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                ShequImageRoot shequbiaoqianRoot = g.fromJson(response, ShequImageRoot.class);
                ShequImageResult result = shequbiaoqianRoot.getResult();
                if (result.getRes() == 1) {
                    // mImages is overwritten with this page before it is appended to commentList.
                    mImages = result.getPics();

                    commentList.addAll(mImages);
                    // After notifying, the count passed back is the running total of commentList,
                    // not the page size. The host is matched by exact class name and must
                    // implement GetImageNumListener, or the cast fails.
                    comImageAdapter.notifyDataSetChanged();

                    //如果是个人主页的图集，把图片数量回传给页面
                    if (getActivity() != null && getActivity().getClass().getName().equals(UserForumPublishAct.class.getName())) {
                        ((GetImageNumListener) getActivity()).getImageNum(commentList.size());
                    }
                } else {
                    // Other results are read again as BaseResult so that its message can be shown
                    // in a toast.
                    BaseResult baseResult = g.fromJson(response, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }

            }
        });
    }

    /**
     * Pull-down refresh handler registered in findView; it resets to page 1 in the same way as
     * onResume.
     */
    @Override
    public void onRefresh() {

        commentList.clear();
        comImageAdapter.notifyDataSetChanged();
        count = 1;
        shequgetPics();
    }

    //接口
    public interface GetImageNumListener{
        /**
         * Receives the total number of images loaded so far, not the size of the last page.
         */
        void getImageNum(int imageNum);
    }

}
