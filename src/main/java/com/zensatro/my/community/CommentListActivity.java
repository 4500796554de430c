/*
 * Shows the comments for one item, identified by the Vid int extra and the CommentType string
 * extra, and lets the user post a new comment. onCreate binds the views, loads page 1 of
 * /shequgetPingluns with ten comments per page, and then attaches the listeners. Pull-down clears
 * the list and reloads page 1, and pull-up moves count to the next page. Each successful load
 * appends to shequCommentDatas, the list the adapter shows. Posting goes to /shequsetPingluns and,
 * on success, clears the input and reloads from page 1.
 */
package com.zensatro.my.community;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.util.CommonUtils;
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

public class CommentListActivity extends Activity {
    private ImageButton back;
    private ImageView comment_send;
    private ListView comment_list;
    private EditText notice_text;
    private List<ShequCommentData> shequCommentDatas = new ArrayList<>();
    ComCommentAdapter comCommentAdapter;
    /**
     * Page number sent as pageIndex. It starts at 1, rises on pull-up and falls back after a
     * failed load.
     */
    private int count = 1;
    private String commentType;
    /**
     * Id of the commented item, taken from the Vid extra and 0 when that extra is absent. It is
     * sent as PlId both when loading and when posting.
     */
    private Integer vid;
    private SwipeRefreshLayout refreshLayout;
    private TextView publish;
    /**
     * Intent extra key whose value is sent as Ptype in both requests.
     */
    public static final String TYPE_KEY = "CommentType";
    private TextView emptyTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_commentlist);
        initView();
        // A missing Vid extra yields 0, and a missing CommentType leaves commentType null.
        int id = getIntent().getIntExtra("Vid", 0);
        commentType = getIntent().getStringExtra(TYPE_KEY);
        vid = id;
        LogUtils.i("viviivivvivi", vid+"");
        // The first load starts before addListener runs; its callbacks only touch views already
        // bound in initView.
        shequgetPingluns(vid + "", commentType);
        addListener();
    }

    protected void initView() {
        back = (ImageButton) findViewById(R.id.ib_back);
        comment_send = (ImageView) findViewById(R.id.comment_send);
        comment_list = (ListView) findViewById(R.id.community_image_listView);
        // The adapter wraps shequCommentDatas itself, so that list is only cleared and appended
        // to, never replaced.
        comCommentAdapter = new ComCommentAdapter(this, shequCommentDatas);
        comment_list.setAdapter(comCommentAdapter);
        notice_text = (EditText) findViewById(R.id.notice_text);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.spl_home_home);
    }

    protected void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shequsetPingluns(vid, commentType);
            }
        });
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Emptying the list first means page 1 is appended to nothing rather than after
                // old comments.
                shequCommentDatas.clear();
                comCommentAdapter.notifyDataSetChanged();
                count = 1;
                shequgetPingluns(vid + "", commentType);
            }
        });

        refreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {

                LogUtils.i("wj", "onPullUpRefresh");
                // Paging continues only while the number of loaded comments is a multiple of 5. A
                // first page of 10 gives 0 and requests page 2, while 7 gives 2 and stops. An
                // empty list also gives 0 and requests page 2.
                if (shequCommentDatas.size() % 5 == 0) {
                    count = count + 1;
                    shequgetPingluns(vid + "", commentType);
                    // The pull-up spinner is closed at once, not when the page arrives.
                    refreshLayout.setPullUpRefreshing(false);
                } else {
                    refreshLayout.setPullUpRefreshing(false);
                }
            }
        });
    }

    private void shequsetPingluns(int vid, String stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        String desc = notice_text.getText().toString();
        // Empty input only shows a prompt, and nothing is sent.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.toast("请输入评论内容 ");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The token is added even when the saved value is empty.
            map.put("token", token);
            map.put("Ptype", stype);
            map.put("ReplyId", 0 + "");
            map.put("PlId", vid + "");
            map.put("Pl_desc", desc);
            OkHttpUtils.post(CommentListActivity.this, "/shequsetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {

                @Override
                public void onResponse(String response) {

                    LogUtils.i("shequsetPingluns+++++++", response.toString());
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // Success here is the string "1" in the generic result. The input is then
                    // cleared, the keyboard hidden, and the list restarted from page 1 so that it
                    // is reloaded with the new comment.
                    if ("1".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        notice_text.setText("");
                        CommonUtils.hideSoft(CommentListActivity.this);
                        shequCommentDatas.clear();
                        count = 1;
                        shequgetPingluns(vid + "", commentType);
                    } else {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }
                }

                // A failed post does nothing, so the typed text stays in the box.
                @Override
                public void onFailure(Request request, IOException e) {
                }
            });
        }
    }

    private void shequgetPingluns(String vid, String Stype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PlId", String.valueOf(vid));
        // String.valueOf leaves a String unchanged, but a null type becomes the text "null".
        map.put("Ptype", String.valueOf(Stype));
        map.put("pageIndex", "" + count);
        // Ten comments per page here, twice the page size the community list fragments use.
        map.put("pageSize", "10");
        OkHttpUtils.post(CommentListActivity.this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onResponse(String response) {
                // The spinner is stopped on every response, success or not.
                refreshLayout.setRefreshing(false);
                LogUtils.i("shequgetPingluns+++++++", response.toString());
                Gson g = new Gson();
                ShequCommentRoot root = g.fromJson(response, ShequCommentRoot.class);
                ShequCommentResult result = root.getResult();
                // Only res 1 appends a page, and the new comments go after those already shown.
                if (result.getRes() == 1) {
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    shequCommentDatas.addAll(commentDatas);
                    comCommentAdapter.notifyDataSetChanged();
                } else {
                    comment_list.setEmptyView(emptyTV);

                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

                refreshLayout.setRefreshing(false);
                // Undoes the pull-up increment so the next pull retries the same page; page 1
                // stays at 1.
                if (count > 1) {
                    count = count - 1;
                }
            }
        });
    }

    /**
     * Repeats the loading done in onCreate: reads the two extras again and requests the page count
     * currently points to.
     */
    protected void initData() {
        int id = getIntent().getIntExtra("Vid", 0);
        commentType=getIntent().getStringExtra(TYPE_KEY);
        vid = id;
        LogUtils.i("viviivivvivi", vid+"");
        shequgetPingluns(vid + "", commentType);
    }
}
