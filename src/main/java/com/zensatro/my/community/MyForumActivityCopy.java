/*
 * Shows the signed-in user's community profile header and a paged list of items from their
 * friends, and links to related screens. initData binds the adapter to mDatas, then fires two
 * independent requests. One request fills the header counts from /shequgetUserInfos. The other
 * loads friend items from /shequgetFriendInfos in pages of ten. The list's paging state lives in
 * index: pull-down refresh resets it to 1, pull-up raises it by one, and a failure winds it back.
 * The response callback uses the page number captured at send time to decide whether to replace
 * the list or append to it. Tapping a list item opens a detail screen chosen by the item's Ftype.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.activity.UserFormCollectAct;
import com.zensatro.my.activity.UserForumCommentListAct;
import com.zensatro.my.activity.UserForumPublishAct;
import com.zensatro.my.adapter.MyForumFriendAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.MyForumFriendsEntity;
import com.zensatro.my.model.UserForumEntity;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyForumActivityCopy extends BaseActivity {


    private ImageButton backIB;
    private CircleImageView headIV;
    private TextView nameTV;
    private TextView infoTV;

    /**
     * These show getDzNum, getGzNum and getFsNum from the user info response.
     */
    private TextView dzNumTv;
    private TextView gzNumTv;
    private LinearLayout fsLL;
    private TextView fsNumTv;

    private TextView publishTV;
    private TextView collectTV;
    private TextView pinlunTV;
    private SwipeRefreshLayout refreshLayout;
    private ListView mListView;
    private LinearLayout gzLL;
    private MyForumFriendAdapter mAdapter;




    /**
     * First user record of the last successful /shequgetUserInfos response; null until that
     * response arrives.
     */
    private UserForumEntity.ResultBean.UserInfosBean userInfosBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_forum_activity_copy);
        backIB = (ImageButton) findViewById(R.id.ib_back);
        headIV = (CircleImageView) findViewById(R.id.iv_head);
        nameTV = (TextView) findViewById(R.id.tv_name);
        infoTV = (TextView) findViewById(R.id.tv_info);
        dzNumTv = (TextView) findViewById(R.id.tv_dz_num);
        gzNumTv = (TextView) findViewById(R.id.tv_gz_num);
        fsNumTv = (TextView) findViewById(R.id.tv_fs_num);

        publishTV = (TextView) findViewById(R.id.tv_publish);
        collectTV = (TextView) findViewById(R.id.tv_collect);
        pinlunTV = (TextView) findViewById(R.id.tv_pinglun);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mListView = (ListView) findViewById(R.id.community_video_listView);
        gzLL = (LinearLayout) findViewById(R.id.ll_gz);
        fsLL = (LinearLayout) findViewById(R.id.ll_fs);
    }

    /**
     * Next friend-list page to request, starting at 1; httpGetSheQuFriend reads it when it builds
     * the request.
     */
    private int index = 1;

    /**
     * Backing list of the adapter; it is changed in place and never replaced, so the adapter built
     * in initData always sees the current items.
     */
    private List<MyForumFriendsEntity.ResultBean.FriendsInfoBean> mDatas = new ArrayList<>();
    @Override
    protected void addListener() {



        // BOTH enables pull-down refresh and pull-up loading, which report through the two
        // separate listeners set below.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                index = 1;
                // The list is cleared when the first page arrives, so the reloaded page replaces
                // it instead of being appended to it.
                httpGetSheQuFriend();
            }
        });

        //添加点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Ftype picks the screen: 1 opens ImageDetailActivity, 2 TieziDetailActivity, 3
                // VideoDetailActivity, and any other value does nothing.
                int type = mDatas.get(position).getFtype();
                switch (type) {
                    case 1:
                        intent = new Intent(MyForumActivityCopy.this, ImageDetailActivity.class);
                        int pid = mDatas.get(position).getId();
                        intent.putExtra("pid", pid);
                        startActivity(intent);

                        break;

                    case 2:
                        intent = new Intent(MyForumActivityCopy.this, TieziDetailActivity.class);
                        int sid = mDatas.get(position).getId();
                        // The post screen receives its id as an int under the same pid key as the
                        // image screen.
                        intent.putExtra("pid", sid);
                        startActivity(intent);


                        break;

                    case 3:
                        intent = new Intent(MyForumActivityCopy.this, VideoDetailActivity.class);
                        // The video screen takes its id as a String under Vid, together with
                        // isGuanzhu 0 and the item's scnum.
                        String pid2 = String.valueOf(mDatas.get(position).getId());
                        intent.putExtra("Vid", pid2);
                        intent.putExtra("isGuanzhu",0);//未关注
                        intent.putExtra("scnum",mDatas.get(position).getScnum());
                        startActivity(intent);
                        break;
                }
            }
        });

        //上拉加载
        refreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh () {
                LogUtils.i("wj", "onPullUpRefresh");
                // A size divisible by 5 is taken to mean the last page came back full, so another
                // page is requested. Example: 20 items gives 20 % 5 = 0, and index goes from 2 to
                // 3. With 17 items nothing is requested. An empty list, 0 % 5 = 0, also triggers a
                // load.
                int size = mDatas.size();
                if (size % 5 == 0) {
                    //允许加载
                    index = index + 1;
                    httpGetSheQuFriend();
                    // The pull-up indicator is cleared at once, without waiting for the response.
                    refreshLayout.setPullUpRefreshing(false);
                } else {
                    //禁止加载
                    refreshLayout.setPullUpRefreshing(false);
                }
            }
        });


        //=======================以下是部分点击事件========================
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The publish, collect and comment labels each open their own list screen with no extras.
        publishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent collectIntent = new Intent(MyForumActivityCopy.this, UserForumPublishAct.class);
                startActivity(collectIntent);
            }
        });


        collectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent collectIntent = new Intent(MyForumActivityCopy.this, UserFormCollectAct.class);
                startActivity(collectIntent);
            }
        });


        pinlunTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent collectIntent = new Intent(MyForumActivityCopy.this, UserForumCommentListAct.class);
                startActivity(collectIntent);
            }
        });

        // The fans row and the follows row both open UserForumGZActivity; the fans row on its fans tab.
        fsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyForumActivityCopy.this, UserForumGZActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });

        // Opens the same screen as the fans row, but without the flag extra.
        gzLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyForumActivityCopy.this, UserForumGZActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // The adapter is bound before either request is sent, so the friend callback only has to
        // fill mDatas and notify.
        mAdapter = new MyForumFriendAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);

        // The two requests are independent: the header and the list are filled by separate
        // callbacks, in whatever order they return.
        httpGetSheQuInfo();
        httpGetSheQuFriend();
    }


    /**
     * 网络请求：获取交流圈个人信息
     */
    private void httpGetSheQuInfo() {

        // The token is read from shared preferences; when it is empty, the request carries no
        // token key at all.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        if (!"".equals(token)) {
            map.put("token", token);
        }

        OkHttpUtils.post(MyForumActivityCopy.this, "/shequgetUserInfos", map, true, new OkHttpUtils.OkHttpCallBack() {
            // A failed info request leaves the header as the layout draws it.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UserForumEntity userForumEntity = gson.fromJson(response, UserForumEntity.class);
                // Only res 1 counts as success, and the first entry of userInfos is taken as the
                // user to display.
                if (userForumEntity.getResult().getRes() == 1) {

                    userInfosBean = userForumEntity.getResult().getUserInfos().get(0);


                    // Picasso loads the avatar only for a non-empty picture URL; otherwise headIV
                    // keeps what the layout gives it.
                    if (userInfosBean.getPicture() != null && !"".equals(userInfosBean.getPicture())) {
                        Picasso.with(MyForumActivityCopy.this).load(userInfosBean.getPicture()).into(headIV);
                    }

                    // Concatenating with an empty string makes each count a String before it
                    // reaches setText.
                    dzNumTv.setText("" + userInfosBean.getDzNum());
                    gzNumTv.setText("" + userInfosBean.getGzNum());
                    fsNumTv.setText("" + userInfosBean.getFsNum());
                    // The name shown is the phone number stored in preferences under PHONE, not a
                    // field of this response.
                    nameTV.setText(MYApplication.mSp.getString("PHONE",""));
                }
            }
        });
    }


    /**
     * 网络请求：获取交流圈好友信息
     */
    private void httpGetSheQuFriend() {

        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        if (!"".equals(token)) {
            map.put("token", token);
        }
        // index is read here, when the request is sent, and each page holds ten items.
        map.put("pageIndex", "" + index);//页面号
        map.put("pageSize", "10");//页长度
        // Captured so the callback knows which page it is answering, even if index changes before
        // the response arrives, for example through a refresh.
        final int page = index;

        OkHttpUtils.post(MyForumActivityCopy.this, "/shequgetFriendInfos", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The refresh spinner is stopped on failure and on success alike. In the fallback
                // below, 20 loaded items give max(1, (20 + 9) / 10) = 2, so the next pull-up asks
                // for page 3 again. With no items loaded, index becomes 1.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Points back at the last page loaded so the failed page is requested again.
                index = Math.max(1, (mDatas.size() + 9) / 10);
            }

            @Override
            public void onResponse(String response) {

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                Gson gson = new Gson();
                MyForumFriendsEntity entity = gson.fromJson(response, MyForumFriendsEntity.class);
                // Any code other than 1 leaves mDatas and the adapter as they were.
                if (entity.getResult().getRes() == 1) {

                    // Appends this page to what is already loaded. A first page replaces the list.
                    if (page == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(entity.getResult().getFriendsInfo());
                    // The adapter is notified after every successful page so the ListView redraws
                    // from mDatas.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
