/*
 * Shows one community discussion post with its image, counts, title and description, a preview of
 * its first comments, and lets the user like it, favourite it, comment on it, report it, share it
 * or open the full comment list. The post ID arrives as the "Tid" intent extra and is parsed into
 * ttid, which every later request and click handler uses. Each server call goes through
 * OkHttpUtils.post with a form map, and its callback parses the JSON with Gson and updates views
 * directly. The favourite state lives in the loaded TaolunInfo, the like state in isDianZan, and
 * the visible counts are read back from their TextViews when they change.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.community.adapter.ComRecommandAdapter;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.model.ShequTaolunResult;
import com.zensatro.my.model.ShequTaolunRoot;
import com.zensatro.my.model.TaolunInfo;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscussDetailActivity extends BaseActivity {
    private ComCommentAdapter comCommentAdapter;
    private List<ShequCommentData> shequCommentDatas;
    private ComRecommandAdapter comRecommandAdapter;
    private ImageView image_dianzan;
    private ImageView comment_send;
    private MyListView community_discuss_comment_list;
    /**
     * Handed to ComRecommandAdapter in initData; nothing in this class adds to it.
     */
    private List<String> recommend = new ArrayList<String>();
    private ImageView mIbBack;
    private ImageView other;
    private TextView txt_comment_all;
    /**
     * True means the next tap on the like icon sends a like request and false means it sends a
     * removal. Only a successful server reply flips it, in dianzan and delDianzans.
     */
    private boolean isDianZan = true;
    private boolean isShouCang = true;
    private boolean isGuanZhu = true;
    private TextView tv_detail_share;
    private TextView biaoqina;
    private TextView tv_detail_num;
    private TextView tv_detail_scan;
    private TextView content;
    private EditText pinET;
    private ImageView image_focus;
    private TextView taolunTitle;
    /**
     * Stays null until the details request returns a post. Because a variable name hides a type
     * name in Java, every TaolunInfo.xxx() call below goes to this field and not to the class.
     */
    private TaolunInfo TaolunInfo;
    private TextView shoucangNum;
    private TextView dianzanNum;
    private ImageView share;
    /**
     * Set only when the post has a non-empty image URL and passed to the share dialog, so sharing
     * a post without an image passes null.
     */
    private String imageUrl = null;
    //获取到的帖子ID
    String Tid;
    private ImageView image_detail;
    /**
     * Numeric form of Tid, used as the content ID in every request, report, share and intent.
     */
    int ttid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_discuss_detail);
        image_dianzan = (ImageView) findViewById(R.id.image_community_image_comment_icon);
        image_focus = (ImageView) findViewById(R.id.image_community_focus_icon);
        image_detail = (ImageView) findViewById(R.id.im_community_image_detail);
        community_discuss_comment_list = (MyListView) findViewById(R.id.community_image_comment_list);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        comment_send = (ImageView) findViewById(R.id.comment_send);
        other = (ImageView) findViewById(R.id.image_other);
        share = (ImageView) findViewById(R.id.image_community_video_share_icon);

        txt_comment_all = (TextView) findViewById(R.id.txt_comment_all);
        biaoqina = (TextView) findViewById(R.id.image_detail_biaoqina);
        content = (TextView) findViewById(R.id.image_detail_content);
        tv_detail_num = (TextView) findViewById(R.id.tv_detail_num);
        tv_detail_scan = (TextView) findViewById(R.id.tv_detail_scan);
        tv_detail_share = (TextView) findViewById(R.id.text_community_video_comment);
        pinET = (EditText) findViewById(R.id.et_pinlun);
        taolunTitle = (TextView) findViewById(R.id.taolun_title);

        shoucangNum = (TextView) findViewById(R.id.txt_community_video_zan);
        dianzanNum = (TextView) findViewById(R.id.txt_community_video_icon);

    }

    @Override
    protected void addListener() {
        // Needs the views from initView, because it attaches listeners to them directly.
        initEvents();
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取帖子详情
     *
     * @param Tid
     */
    private void shequgetTaolunDetails(String Tid) {
        // Unlike the write requests, the token is only added when one is stored, so a logged-out
        // user still sends a request carrying just Tid.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Tid", Tid);
        if (!"".equals(token)) {
            map.put("token", token);
        }
        OkHttpUtils.post(this, "/shequgetTaolunDetails", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetTaolunDetails+++++++", response.toString());
                Gson g = new Gson();
                ShequTaolunRoot root = g.fromJson(response, ShequTaolunRoot.class);
                ShequTaolunResult result = root.getResult();
                // With no post in the reply the views keep their layout defaults and TaolunInfo
                // stays null, so favourite taps are then ignored.
                if (result.getTaoluns() == null || result.getTaoluns().isEmpty()) {
                    return;
                }
                TaolunInfo = result.getTaoluns().get(0);

                String imageurl = TaolunInfo.getImageUrl();
                if (!TextUtils.isEmpty(imageurl)) {
                    imageUrl = imageurl;
                    // The image is loaded from the post's own URL, while the copy kept in imageUrl
                    // is used only for sharing.
                    Picasso.with(DiscussDetailActivity.this).load(TaolunInfo.getImageUrl()).into(image_detail);
                }

                // The empty-string concatenation turns the count into text, so setText never takes
                // it for a resource ID when the getter returns an int.
                shoucangNum.setText("" + TaolunInfo.getScnum());
                tv_detail_share.setText("" + TaolunInfo.getShareNum());
                content.setText(TaolunInfo.getTl_Desc());
                tv_detail_num.setText(TaolunInfo.getPlnum() + "次评论");
                tv_detail_scan.setText(TaolunInfo.getScanNum() + "次浏览");
                taolunTitle.setText(TaolunInfo.getTl_Title());

                //收藏图标的显示

                int isSc = TaolunInfo.getIsSc();
                // Only 1 shows the pressed favourite icon; any other value shows the default one.
                if (isSc == 1) {
                    image_focus.setImageResource(R.drawable.community_shoucang_pressed);
                } else {
                    image_focus.setImageResource(R.drawable.community_focus);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //在这里接收值
        Tid = getIntent().getStringExtra("Tid");
        // Integer.valueOf throws NumberFormatException if the extra is missing or not a number, so
        // callers must always pass a numeric "Tid".
        ttid = Integer.valueOf(Tid);

        //获取帖子详情
        shequgetTaolunDetails(Tid);

        // The list is created once and shared with the adapter. Later code clears it and adds to
        // it in place, so the adapter keeps seeing the same list.
        shequCommentDatas = new ArrayList<>();
        comCommentAdapter = new ComCommentAdapter(this, shequCommentDatas);
        comRecommandAdapter = new ComRecommandAdapter(this, recommend);

        community_discuss_comment_list.setAdapter(comCommentAdapter);

        //获取评论
        shequgetPingluns(ttid + "", "4");


    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void shequsetPingluns(int vid, int stype) {
        String pinlun = pinET.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and sends no request.
        if ("".equals(pinlun)) {
            ToastUtils.toast("评论内容为空！");
        } else {
            String token = MYApplication.mSp.getString("TOKEN", "");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("Ptype", String.valueOf(stype));
            map.put("ReplyId", "0");
            map.put("PlId", String.valueOf(vid));
            map.put("Pl_desc", pinlun);
            OkHttpUtils.post(this, "/shequsetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String response) {
                    LogUtils.i("shequsetPingluns+++++++", response.toString());
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // Only a result code of "1" counts as success here. That clears the input,
                    // hides the keyboard and reloads the preview.
                    if ("1".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        pinET.setText("");
                        CommonUtils.hideSoft(DiscussDetailActivity.this);
                        // Clearing before the reload is needed because the fetch appends, and
                        // without it the old preview comments would show twice.
                        shequCommentDatas.clear();
                        //重新获取评论
                        shequgetPingluns(ttid + "", "4");
                    } else {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }
                }
            });
        }
    }

    /**
     * 收藏话题
     *
     * @param ScId  内容的Id
     * @param Stype 内容的类型
     */
    private void shequaddShoucangs(int ScId, int Stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(this, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // Only "100" is treated as a failure; any other code counts as success and
                    // updates the icon, count and isSc.
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        image_focus.setImageResource(R.drawable.community_shoucang_pressed);
                        //收藏之后收藏数加1
                        int num = Integer.valueOf(shoucangNum.getText().toString());
                        shoucangNum.setText("" + (num + 1));

                        // Updating the loaded post makes the next tap on the favourite icon choose
                        // removal.
                        TaolunInfo.setIsSc(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏话题
     *
     * @param ScId  内容Id
     * @param Stype 内容的类型
     */
    private void shequdelShoucangs(int ScId, int Stype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(this, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        image_focus.setImageResource(R.drawable.community_focus);
                        int num = Integer.valueOf(shoucangNum.getText().toString());
                        // The count never drops below zero: a displayed "0" stays "0".
                        if (num > 0) {
                            shoucangNum.setText("" + (num - 1));
                        }
                        // Resets the flag so the next tap chooses adding a favourite again.
                        TaolunInfo.setIsSc(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initEvents() {
        //点赞
        image_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like request and its removal both send ttid with type 1.
                if (isDianZan) {
                    dianzan(ttid, 1);
                } else {
                    delDianzans(ttid, 1);
                }
            }
        });

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                shequsetPingluns(ttid, 4);
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showJuBaoView(DiscussDetailActivity.this, ttid, 4);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is whatever the description view currently shows, which is its
                // layout default if the details have not loaded yet.
                DialogUtils.showShare(ttid, 2, DiscussDetailActivity.this, null, content.getText().toString(), imageUrl);
            }
        });

        image_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the details arrive are ignored, because the add or remove choice
                // depends on the loaded isSc.
                if (TaolunInfo == null) {
                    return;
                }
                // isSc 0 sends an add and any other value sends a removal; each success callback
                // then flips isSc so the next tap does the opposite.
                if (TaolunInfo.getIsSc() == 0) {
                    shequaddShoucangs(ttid, 4);
                } else {
                    shequdelShoucangs(ttid, 4);
                }
            }
        });

        txt_comment_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscussDetailActivity.this, CommentListActivity.class);
                // The ID goes as an int extra while the type goes as the string "4", so the
                // receiving screen has to read them with matching getters.
                intent.putExtra("Vid", ttid);
                intent.putExtra("CommentType", "4");
                LogUtils.i("vidddddddd", "" + ttid);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取评论
     *
     * @param vid   Id
     * @param Stype 内容类型
     */
    private void shequgetPingluns(String vid, String Stype) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PlId", String.valueOf(vid));
        map.put("Ptype", String.valueOf(Stype));
        // Always requests the first page of five, and the callback keeps only the first three of
        // them.
        map.put("pageIndex", "1");
        map.put("pageSize", "5");
        OkHttpUtils.post(this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPingluns+++++++", response.toString());
                Gson g = new Gson();
                ShequCommentRoot root = g.fromJson(response, ShequCommentRoot.class);
                ShequCommentResult result = root.getResult();
                if (result.getRes() == 1) {
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    // For example, if five comments come back, subList(0, 3) adds the first three;
                    // two or fewer are added as they are.
                    if (commentDatas.size() > 3) {
                        shequCommentDatas.addAll(commentDatas.subList(0, 3));
                    } else {
                        shequCommentDatas.addAll(commentDatas);
                    }
                }
                // Called even when the result code is not 1, so the list redraws with whatever it
                // already holds.
                comCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    //点赞的方法
    private void dianzan(int DzId, int Dtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post(this, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.toast("服务器请求异常！");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // As with favourites, only "100" means failure here; on any other code the
                    // icon changes, isDianZan becomes false and the count rises by one.
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        image_dianzan.setImageResource(R.drawable.community_dianzan_pressed);
                        isDianZan = false;
                        // Like count is read from its TextView, which this class never fills from
                        // the server, so the starting value is the layout's text. A non-numeric
                        // value is absorbed by the catch.
                        int num = Integer.valueOf(dianzanNum.getText().toString());
                        dianzanNum.setText("" + (num + 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //去掉点赞的方法
    private void delDianzans(int DzId, int Dtype) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post(this, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.toast("服务器请求异常！");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult basResultMsg = gson.fromJson(response, BaseResult.class);
                // The server message is shown whatever the outcome, but the icon, flag and count
                // change only on result code "1".
                ToastUtils.toast(basResultMsg.getResult().getMsg());
                if ("1".equals(basResultMsg.getResult().getRes())) {
                    image_dianzan.setImageResource(R.drawable.community_zan);
                    isDianZan = true;
                    int num = Integer.valueOf(dianzanNum.getText().toString());
                    // Keeps the displayed like count from going below zero.
                    if (num > 0) {
                        dianzanNum.setText("" + (num - 1));
                    }
                }
            }
        });
    }
}
