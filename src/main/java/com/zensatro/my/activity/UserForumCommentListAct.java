/*
 * Paged list of the current user's forum comments. Pulling down resets to page 1 and reloads, and
 * pulling up asks for the next page. Every request goes through httpGetPinluns, and each
 * successful response is appended to shequCommentDatas, the same list the adapter displays. The
 * field index is the page number shared by both refresh paths and the failure rollback.
 */
package com.zensatro.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.UserCommentEntity;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *@功能：我的跟帖列表
 */
public class UserForumCommentListAct extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView mListView;
    private List<ShequCommentData> shequCommentDatas = new ArrayList<>();
    ComCommentAdapter comCommentAdapter;
    /**
     * Page numbers start at 1 and are sent as pageIndex. A failed request lowers the number again.
     */
    private int index = 1;
    private ImageButton backIB;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_forum_comment_list);
        mListView = (ListView) findViewById(R.id.community_video_listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        backIB = (ImageButton) findViewById(R.id.ib_back);
    }

    @Override
    protected void addListener() {
        backIB.setOnClickListener(new View.OnClickListener() {//退出当前界面
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and redrawn before the request, so page 1 replaces the old
                // rows instead of being appended after them.
                index = 1;
                shequCommentDatas.clear();
                comCommentAdapter.notifyDataSetChanged();
                httpGetPinluns();
            }
        });
        refreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                LogUtils.i("wj", "onPullUpRefresh");
                if( shequCommentDatas.size()%5 == 0) {
                	index ++;
                	httpGetPinluns();
                	refreshLayout.setPullUpRefreshing(false);
                }else{
                	refreshLayout.setPullUpRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

        // The adapter holds this exact list instance. Changes are made through clear and addAll
        // followed by notifyDataSetChanged, so the field must not be given a new list.
        comCommentAdapter = new ComCommentAdapter(this, shequCommentDatas);
        mListView.setAdapter(comCommentAdapter);
        httpGetPinluns();//展示我的跟帖列表
    }

    /**
     * 获取跟帖列表
     */
    private void httpGetPinluns() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", index + "");
        map.put("pageSize", "10");
        // The token is added only when it is non-empty; otherwise the request is sent without one.
        if (!"".equals(token)) {
            map.put("token", token);
        }

        OkHttpUtils.post(this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                refreshLayout.setRefreshing(false);
                // Undoing the increment lets the next pull-up ask for the same page again. For
                // example, a failed page 3 sets index back to 2, and index never drops below 1.
                if (index > 1) {
                    index = index - 1;
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                LogUtils.i("shequgetPingluns+++++++", response.toString());
                Gson gson = new Gson();
                UserCommentEntity root = gson.fromJson(response, UserCommentEntity.class);
                // Only res == 1 appends rows. Any other result leaves the list as it was, and the
                // refresh spinner has already been stopped above.
                if (root.getResult().getRes() == 1) {
                    List<ShequCommentData> commentDatas = root.getResult().getPingluns();
                    shequCommentDatas.addAll(commentDatas);
                    comCommentAdapter.notifyDataSetChanged();
                }

            }
        });
    }
}
