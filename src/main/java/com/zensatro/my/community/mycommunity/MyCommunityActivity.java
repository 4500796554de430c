/*
 * Shows one community post and its comments. initData reads the post id from the launching intent,
 * then requests the post details and the first page of comments, and fills the header views and
 * comment list from the Gson-parsed replies. The like, follow and collect icons post the matching
 * request, each carrying the login token stored under "TOKEN". The like reply also swaps the icon
 * background and clears isShow, the flag _onClick reads to choose between add and delete requests.
 * Comment rows and the "all comments" text open CommentListActivity, passing the post id as the
 * int extra "Vid".
 */
package com.zensatro.my.community.mycommunity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.adapter.GoodsDetailPagerAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.CommentListActivity;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.model.ShequDetailTiezi;
import com.zensatro.my.model.ShequDetailTieziResult;
import com.zensatro.my.model.ShequDetailTieziRoot;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyCommunityActivity extends BaseActivity {

    private ViewPager mViewPager;
    private LinearLayout mLlDetail;
    private GoodsDetailPagerAdapter mAdapter;
    private int mFlag;
    private ScrollView mSvGoods;
    private LinearLayout mLlEvaluate;
    private ImageButton mIbBack;
    private ImageView comment_send;
    private ImageView other;
    private ImageView image_dianzan;
    private ImageView image_focus;
    private ImageView image_detail;
    private TextView content;
    private TextView tv_detail_scan;
    private TextView image_guanzhu;

    private TextView tiezi_title;
    private TextView publish_time;
    private TextView user_name;
    private TextView tv_detail_num;
    private String ImageUrl1;
    private ImageView share;
    private TextView txt_comment_all;
    private ImageView user_icon;

    private ListView community_video_comment_list;
    /**
     * Backing list for comCommentAdapter; initData replaces it before building the adapter, so the
     * adapter and the comments reply handler work on the same instance.
     */
    private List<ShequCommentData> shequCommentDatas = new ArrayList<>();
    private ComCommentAdapter comCommentAdapter;

    /**
     * Starts true and is set false only when a like request gets a reply; nothing shown sets it
     * back, and _onClick uses it for all three add/delete pairs.
     */
    private boolean isShow = true;
    /**
     * Read in initData from the "pid" extra as an int with default 0.
     */
    private int DzId;
    private int GzId;
    private boolean isSuccess = true;
    /**
     * Post id parsed from the string form of the "pid" extra; used for the detail, comment, like,
     * follow and collect requests and for the "Vid" extra.
     */
    private int pid;


    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.activity_community_my);
        tiezi_title = (TextView) findViewById(R.id.community_tiezi_title);
        image_dianzan = (ImageView) findViewById(R.id.image_community_image_dianzan_icon);
        image_dianzan = (ImageView) findViewById(R.id.image_community_image_dianzan_icon);
        image_focus = (ImageView) findViewById(R.id.image_community_focus_icon);
        image_guanzhu = (TextView) findViewById(R.id.tv_community_image_guanzhu_icon);
        image_detail = (ImageView) findViewById(R.id.im_community_image_detail);
        community_video_comment_list = (ListView) findViewById(R.id.community_image_comment_list);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        comment_send = (ImageView) findViewById(R.id.comment_send);
        other = (ImageView) findViewById(R.id.image_other);
        share = (ImageView) findViewById(R.id.image_community_video_share_icon);
        txt_comment_all = (TextView) findViewById(R.id.txt_comment_all);
        user_icon = (ImageView) findViewById(R.id.image_detail_user_icon);
        publish_time = (TextView) findViewById(R.id.image_detail_publish_time);
        user_name = (TextView) findViewById(R.id.image_detail_user_name);

        tv_detail_num = (TextView) findViewById(R.id.tv_detail_num);
        tv_detail_scan = (TextView) findViewById(R.id.tv_detail_scan);
        content = (TextView) findViewById(R.id.community_tiezi_content);
    }

    @Override
    protected void addListener() {

        // initEvents, called after these lines, sets new listeners on image_dianzan, image_guanzhu
        // and image_focus; a view holds one click listener, so for those three the later ones
        // apply and only mIbBack keeps reaching _onClick.
        image_dianzan.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        image_guanzhu.setOnClickListener(this);
        image_focus.setOnClickListener(this);
        initEvents();

    }

    private void initEvents() {
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends fixed values (PlId 2, Ptype 1) rather than the shown post's pid.
                shequsetPingluns(2, 1);
            }
        });
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the current post with Gtype 3 directly, without checking isShow.
                shequaddGuanzhus(pid, 3);

            }
        });
        image_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes with Dtype 3; a reply flips isShow and the icon background through
                // dianzan.
                dianzan(pid, 3);
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this icon and the share icon open the same action sheet from DialogUtils.
                Dialog actionSheet = DialogUtils.getActionShare(MyCommunityActivity.this);
                actionSheet.show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog actionSheet = DialogUtils.getActionShare(MyCommunityActivity.this);
                actionSheet.show();

            }
        });
        image_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the current post with Stype 5 directly.
                shequaddShoucangs(pid, 5);

            }
        });
        txt_comment_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCommunityActivity.this, CommentListActivity.class);
                // Passed as an int under "Vid", the key CommentListActivity is started with here.
                intent.putExtra("Vid", pid);
                LogUtils.i("vidddddddd", pid + "");
                startActivity(intent);
            }
        });

    }

    /**
     * Posts a comment with ReplyId "0" and a fixed text body; the token falls back to an empty
     * string when none is stored.
     */
    private void shequsetPingluns(int vid, int ptype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("Ptype", String.valueOf(ptype));
        map.put("ReplyId", "0");
        map.put("PlId", String.valueOf(vid));
        map.put("Pl_desc", "大圣爷爷救命啊");
        OkHttpUtils.post(MyCommunityActivity.this, "/shequsetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // The reply is only logged; the comment list is not refreshed here.
                LogUtils.i("shequsetPingluns+++++++", response.toString());
            }
        });
    }

    @Override
    protected void initData() {
        // getIntExtra returns the default 0 when "pid" is absent or was stored as another type, so
        // DzId and GzId can be 0 while pid below parses a value from the same key.
        DzId = getIntent().getIntExtra("pid", 0);
        GzId = getIntent().getIntExtra("pid", 0);
        // Integer.valueOf throws NumberFormatException when the extra is missing (null) or not a
        // decimal number; "42" gives 42.
        pid = Integer.valueOf(getIntent().getStringExtra("pid"));
        // A fresh list holding one locally built entry (current time in the pattern below, a fixed
        // picture, pid 0), so the list has a first row before any comments arrive.
        shequCommentDatas = new ArrayList<>();
        ShequCommentData data1 = new ShequCommentData();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        data1.setAddedDate(str);
        data1.setPicture("http://203.0.113.10:51033/Storage/master/circle/201605161752103226.jpg");
        data1.setPid(0);
        data1.setUserName("demo");
        shequCommentDatas.add(data1);

        // The adapter wraps the same list that shequgetPingluns appends to, so server comments
        // appear after the local entry once notifyDataSetChanged runs.
        comCommentAdapter = new ComCommentAdapter(MyCommunityActivity.this, shequCommentDatas);
        community_video_comment_list.setAdapter(comCommentAdapter);
        community_video_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCommunityActivity.this, CommentListActivity.class);
                intent.putExtra("Vid", pid);
                startActivity(intent);
            }
        });
        // Details and comments are requested separately, each filling its own views in its own
        // callback.
        shequgetTieziDetails(pid);
        LogUtils.i("pppppp", pid + "");
        shequgetPingluns(String.valueOf(pid), "1");
        isSuccess = true;
        Picasso.with(MyCommunityActivity.this).load("http://203.0.113.10:51033/" + ImageUrl1).into(image_detail);
    }

    /**
     * Requests page 1 with a page size of 5, so at most the first five comments are requested for
     * the given PlId and Ptype.
     */
    private void shequgetPingluns(String vid, final String stype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PlId", String.valueOf(vid));
        map.put("Ptype", String.valueOf(stype));
        map.put("pageIndex", "1");
        map.put("pageSize", "5");
        OkHttpUtils.post(MyCommunityActivity.this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPingluns+++++++", response.toString());
                Gson g = new Gson();
                ShequCommentRoot shequCommentRoot = g.fromJson(response, ShequCommentRoot.class);
                ShequCommentResult result = shequCommentRoot.getResult();
                // Comments are appended only when res is 1; the adapter is notified either way.
                if (result.getRes() == 1) {
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    shequCommentDatas.addAll(commentDatas);
                }
                comCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts a like for DzId with type dtype; any reply, whatever its content, marks the post as
     * liked locally.
     */
    private void dianzan(int DzId, int dtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(dtype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                // Clearing isShow sends the next like, follow or collect tap through _onClick to
                // the delete branch.
                isShow = false;
                image_dianzan.setBackground(getResources().getDrawable(R.drawable.collect));
            }
        });
    }

    /**
     * Removes a like and restores the community_focus background; isShow is left unchanged.
     */
    private void delDianzans(int DzId, int dtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(dtype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                image_dianzan.setBackground(getResources().getDrawable(R.drawable.community_focus));
            }
        });
    }

    /**
     * Posts a follow for GzId with type Gtype; the reply is only logged.
     */
    private void shequaddGuanzhus(int GzId, int Gtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(Gtype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
            }
        });
    }

    /**
     * Posts an unfollow for GzId with type Gtype; the reply is only logged.
     */
    private void shequDelGuanzhus(int GzId, int Gtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(Gtype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
            }
        });
    }

    /**
     * Posts a collect for ScId with type Stype; the reply is only logged.
     */
    private void shequaddShoucangs(int ScId, int Stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
            }
        });
    }

    private void shequgetPingluns(int ScId, int Stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("PlId", "");
        map.put("Ptype", String.valueOf(3));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
            }
        });
    }

    /**
     * Posts an un-collect for ScId with type Stype; the reply is only logged.
     */
    private void shequdelShoucangs(int ScId, int Stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
            }
        });
    }

    /**
     * Dispatches clicks from views registered with this activity by view id. Every toggle passes
     * type 0 (type 1 for likes) and GzId or DzId. Example: with isShow true a tap on the like id
     * calls dianzan; after that reply sets isShow false, the same tap calls delDianzans.
     */
    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                MyCommunityActivity.this.finish();
                break;
            case R.id.image_community_focus_icon:
                if (isShow) {
                    shequaddShoucangs(GzId, 0);
                } else {
                    shequdelShoucangs(GzId, 0);
                }
                break;
            case R.id.tv_community_image_guanzhu_icon:
                if (isShow) {
                    shequaddGuanzhus(GzId, 0);
                } else {
                    shequDelGuanzhus(GzId, 0);
                }
                break;
            case R.id.image_community_image_dianzan_icon:
                if (isShow) {
                    dianzan(DzId, 1);
                } else {
                    delDianzans(DzId, 1);
                }
                break;
        }
    }

    /**
     * Requests the post with id pid under "Tid". When res is 1, only the first entry of the
     * returned list is used to fill the image, avatar, title, text, author and counters.
     */
    private void shequgetTieziDetails(int pid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Tid", String.valueOf(pid));
        OkHttpUtils.post(MyCommunityActivity.this, "/shequgetTieziDetails", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPicDetails+++++++", response.toString());
                Gson g = new Gson();
                ShequDetailTieziRoot shequDetailPicRoot = g.fromJson(response, ShequDetailTieziRoot.class);
                ShequDetailTieziResult result = shequDetailPicRoot.getResult();
                if (result.getRes() == 1) {
                    // get(0) needs at least one entry when res is 1.
                    String imageurl = result.getTiezis().get(0).getImageUrl1();
                    String icon = result.getTiezis().get(0).getPicture();
                    // The avatar load is skipped for a null or empty picture, so user_icon keeps
                    // its layout image.
                    if (!TextUtils.isEmpty(icon)) {
                        Picasso.with(MyCommunityActivity.this).load(icon).into(user_icon);
                    }
                    LogUtils.i("ImageUrl1", "http://203.0.113.10:51033/" + imageurl);
                    // The image URL is loaded exactly as returned; the prefixed form appears only
                    // in the log line above.
                    Picasso.with(MyCommunityActivity.this).load(imageurl).into(image_detail);
                    ShequDetailTiezi ShequDetailPicInfo = result.getTiezis().get(0);
                    tiezi_title.setText(result.getTiezis().get(0).getTz_Title());
                    content.setText(result.getTiezis().get(0).getTz_Desc());
                    user_name.setText(result.getTiezis().get(0).getUserName());
                    // The comment and view counts are shown as numbers followed by fixed text
                    // labels.
                    tv_detail_num.setText(ShequDetailPicInfo.getPlnum() + "次评论");
                    tv_detail_scan.setText(ShequDetailPicInfo.getScanNum() + "次浏览");
                }
            }
        });
    }

}
