/*
 * Shows a paged list of community posts from /shequgetTiezis, five per request, and opens a post's
 * detail screen when a row is tapped. newInstance packs three flags into the arguments, onCreate
 * reads them back, and shequgetTiezis turns them into request fields. The page number in index is
 * shared by the resume, pull-down and pull-up handlers. They reset or advance it, the request
 * reads it, and the failure callback steps it back. Each successful response appends to
 * communityTiezis, the list the adapter was built on, and then refreshes the adapter.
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
import com.zensatro.my.activity.UserForumPublishAct;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComOtherAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.CommunityOtherResult;
import com.zensatro.my.model.CommunityOtherRoot;
import com.zensatro.my.model.CommunityTiezi;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComOtherFragment extends BaseFragment {
    private ListView community_class_list;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * initData replaces this list with the one the adapter is built on. Every later clear and
     * addAll must go to that same object so the adapter sees the change.
     */
    private List<CommunityTiezi> communityTiezis = new ArrayList<>();
    private ComOtherAdapter comOtherAdapter;
    /**
     * 1-based page number sent as pageIndex. Pull-up raises it before requesting, and a failed
     * request lowers it again, but never below 1.
     */
    private int index = 1;
    private boolean isUser = false;
    private  boolean isOwnPublish = false;
    private int memberId = 0;

    /**
     * The bundle keys must match the ones onCreate reads. argument becomes isUser, which adds
     * isMySc=1 to requests; isOwn adds isMy=1; a nonzero memberId adds MemberId.
     */
    public static ComOtherFragment newInstance(boolean argument,boolean isOwn,int memberId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isuser", argument);
        bundle.putBoolean("isown", isOwn);
        bundle.putInt("memberid", memberId);
        ComOtherFragment contentFragment = new ComOtherFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults of false, false and 0, so the request
        // carries none of the three filters.
        if (bundle != null) {
            isUser = bundle.getBoolean("isuser");
            isOwnPublish = bundle.getBoolean("isown");
            memberId = bundle.getInt("memberid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over from page 1, so coming back from the detail screen reloads the
        // list instead of keeping the old rows. This needs comOtherAdapter, which initData
        // creates, to exist before the fragment resumes.
        if (communityTiezis != null) {
            communityTiezis.clear();
            comOtherAdapter.notifyDataSetChanged();
            index = 1;
            shequgetTiezis();
        }
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_class, null);
    }

    @Override
    protected void findView(View view) {
        community_class_list = (ListView) view.findViewById(R.id.community_class_listView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.spl_home_home);
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing and notifying first empties the screen, and page 1 is then appended
                // when it arrives.
                communityTiezis.clear();
                comOtherAdapter.notifyDataSetChanged();
                index = 1;
                shequgetTiezis();
            }
        });

        mRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {

                LogUtils.i("wj", "onPullUpRefresh");
                // A multiple of 5 stands for a full last page. With 10 rows index is 2 and page 3
                // is requested, while 7 rows gives 2 and stops. An empty list also gives 0, so it
                // asks for page 2.
                if (communityTiezis.size() % 5 == 0) {
                    index = index + 1;
                    shequgetTiezis();
                    // The pull-up spinner is closed as soon as the request starts, not when the
                    // response comes back.
                    mRefreshLayout.setPullUpRefreshing(false);
                } else {
                    mRefreshLayout.setPullUpRefreshing(false);
                }
            }
        });

        community_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), TieziDetailActivity.class);
                // position indexes communityTiezis directly, and the post's tid is sent under the
                // extra name pid.
                int sid = communityTiezis.get(position).getTid();
                intent.putExtra("pid", sid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        communityTiezis = new ArrayList<>();
        comOtherAdapter = new ComOtherAdapter(getActivity(), communityTiezis);
        community_class_list.setAdapter(comOtherAdapter);
    }

    //社区帖子
    private void shequgetTiezis() {
        // An empty saved token leaves the token field out of the request.
        String token = MYApplication.mSp.getString("TOKEN", "");
        // Example: index 2, isUser true, isOwnPublish false, memberId 0 and no token give
        // pageIndex=2, pageSize=5, isMySc=1 and isZhuanjia=0.
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + index);
        map.put("pageSize", "5");
        if (isUser)
        {
            map.put("isMySc", "1");
        }
        if(isOwnPublish)
        {
            map.put("isMy", "1");
        }
        if (!"".equals(token)) {
            map.put("token", token);
        }
        if(memberId!=0)
        {
            map.put("MemberId", memberId+"");
        }
        // isZhuanjia is sent as 0 on every request, whatever the flags are.
        map.put("isZhuanjia","0");
        OkHttpUtils.post(getActivity(), "/shequgetTiezis", map, true,
                new OkHttpUtils.OkHttpCallBack() {

                    @Override
                    public void onResponse(String response) {

                        LogUtils.i("shequgetTiezis+++++++", response.toString());
                        // Both callbacks stop the pull-down spinner first, so it closes whatever
                        // the outcome.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        Gson g = new Gson();
                        CommunityOtherRoot root = g.fromJson(response, CommunityOtherRoot.class);
                        CommunityOtherResult result = root.getResult();
                        // Only res 1 adds rows, and new posts go after the existing ones; any
                        // other result leaves the list as it was.
                        if (result.getRes() == 1) {
                            List<CommunityTiezi> tiezis = result.getTiezis();
                            communityTiezis.addAll(tiezis);
                            comOtherAdapter.notifyDataSetChanged();
                            String token = MYApplication.mSp.getString("TOKEN", "");
                            // The count is reported only when the host's class name is exactly
                            // UserForumPublishAct. That host must implement GetOtherNumListener or
                            // the cast throws. The number passed is the total of all pages loaded,
                            // e.g. 8 after pages of 5 and 3.
                            if(getActivity() != null && getActivity().getClass().getName().equals(UserForumPublishAct.class.getName()))
                            {
                              ((GetOtherNumListener) getActivity()).getOtherNum(communityTiezis.size());
                            }
                        } else {
                            BaseResult result1 = g.fromJson(response, BaseResult.class);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // Undoes the increment made by pull-up, so the next pull asks for the same
                        // page again; page 1 stays at 1.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }
    /**
     * Implemented by the host activity to receive the number of posts currently listed.
     */
    public interface GetOtherNumListener
    {
            public void getOtherNum(int num);
    }
}
