/*
 * Shows one community video: it plays the clip, shows the author and the counters, lists up to
 * three comments, and lets the user follow the author, like, collect, report, share and post a
 * comment. The "Vid" extra from the launching intent drives everything: init parses it and starts
 * the detail request and the comment request, and the detail callback fills the views and stores
 * the video. The click handlers read that video's isGz, isDz and isSc flags to choose between an
 * add request and a remove request. Each success callback updates the flag, the icon and the
 * counter shown on screen, parsing and rewriting the counter's text instead of fetching it again.
 * Requests send the TOKEN value read from MYApplication.mSp and the type code 3.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.model.ShequDetailVideo;
import com.zensatro.my.model.ShequDetailVideoResult;
import com.zensatro.my.model.ShequDetailVideoRoot;
import com.zensatro.my.model.UserShouCangsBean;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    private boolean isFinish = true;
    /**
     * Numeric video id parsed in init from the "Vid" string extra; it is the key for the detail,
     * comment, like, collect, report and share requests.
     */
    private int vid;
    /**
     * Assigned only when a detail reply has res 1 and null until then, so the follow, like and
     * collect handlers return early before details arrive. Their success callbacks write the isGz,
     * isDz and isSc flags back here, which makes the next click send the opposite request.
     */
    private ShequDetailVideo video;
    /**
     * Backing list handed to ComCommentAdapter in initData. Comment fetches append to it and then
     * notify the adapter, so it stays the same instance and is cleared, not replaced, before a
     * refetch.
     */
    private List<ShequCommentData> shequCommentDatas = new ArrayList<>();
    ComCommentAdapter comCommentAdapter;
    private int isGuanzhu = 0;
    private boolean isZan = true;
    private boolean isFocus = true;
    private String path;
    int position;

    ImageView headLogo;
    TextView userName;
    TextView video_title;
    TextView video_time;
    private TextView tv_play;
    private TextView num_scan;
    private TextView num_comment;
    ImageView shoucang;
    ImageView icon_shoucang;
    private TextView num_shoucang;
    TextView other;//举报
    TextView focus;
    private TextView num_zan;
    ImageView icon_dianzan;
    private TextView tv_title;
    SurfaceView surfaceView;
    private LinearLayout userLayout;
    JCVideoPlayer videocontroller1;
    FrameLayout frameLayout;
    ImageView start;
    EditText pinET;
    private ImageView comment_send;//发布评论

    ImageView share;
    TextView icon_pinlun;
    TextView txt_comment_all;
    private MyListView comment_list;
    private TextView num_share,video_play_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            return;
        }
        // Flag 4 in the launching intent hides the author row. userLayout must already be bound by
        // initView at this point, or this call throws a NullPointerException.
        if (getIntent().getIntExtra("flag", -1) == 4) {
            userLayout.setVisibility(View.GONE);
        }

    }

    private void shequgetVideoDetails() {
        // The token is sent only when one is stored, unlike the other requests, which always send
        // it even when it is empty.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        if (!"".equals(token)) {
            map.put("token", token);
        }
        map.put("Vid", String.valueOf(vid));
        OkHttpUtils.post(this, "/shequgetVideoDetails", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // Only a reply with res 1 is handled. Any other result, and any network failure,
                // leaves the views as laid out and video null.
                Gson g = new Gson();
                ShequDetailVideoRoot root = g.fromJson(response, ShequDetailVideoRoot.class);
                LogUtils.i("TAG1122", response + "----视频详情");
                Log.i("TAG2233", response + "------向全国");
                ShequDetailVideoResult result = root.getResult();
                if (result.getRes() == 1) {
                    // Only the first entry of the returned video list is used.
                    video = result.getVideos().get(0);
                    userName.setText(video.getUserName() == null ? "未知用户名" : video.getUserName());
                    if (!TextUtils.isEmpty(video.getPicture())){
                        Picasso.with(VideoDetailActivity.this).load(video.getPicture()).placeholder(R.drawable.com_video_icon).error(R.drawable.com_video_icon).into(headLogo);
                    }else {
                        headLogo.setImageResource(R.drawable.com_video_icon);
                    }
                    // The stored URL and the title are handed to the player, which then plays that
                    // clip.
                    path = video.getVideo_Url();
                    LogUtils.i("pathpathpathpathpath", path);
                    videocontroller1.setUp(path, video.getVideo_Title());
                    ImageView imageView = new ImageView(VideoDetailActivity.this);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videocontroller1.getHeight()));
                    // AddedDate is parsed as a long timestamp before formatting, so it must be a
                    // numeric string.
                    video_time.setText(DateTimeUtils.getTimeFromStamps(Long.valueOf(video.getAddedDate())));
                    video_title.setText(video.getVideo_Title());
                    video_play_num.setText(video.getPlayNum()+"次播放");
                    // The like count is written as a bare number because dianzan and delDianzans
                    // parse it back with Integer.valueOf. The comment, view and play counts carry
                    // text suffixes and are never parsed.
                    num_zan.setText(video.getDznum() + "");
                    if (getIntent() != null) {
                        // The collect count comes from the "scnum" extra of the launching intent,
                        // not from the detail reply, and defaults to 0. The collect callbacks
                        // parse this text back as an integer, so it must stay a bare number.
                        num_shoucang.setText(getIntent().getIntExtra("scnum", 0) + "");
                    }
                    num_share.setText(video.getShareNum() + "");
                    num_comment.setText(video.getPlnum() + "条评论");
                    num_scan.setText(video.getScanNum() + "次浏览");
                    // For each flag, a value of 1 selects the red or pressed look and any other
                    // value selects the plain look.
                    if (video.getIsGz() == 1) {
                        focus.setBackgroundResource(R.drawable.round_background_red);
                    } else {
                        focus.setBackgroundResource(R.drawable.round_background_dark);
                    }
                    if (video.getIsDz() == 1) {
                        icon_dianzan.setImageResource(R.drawable.community_dianzan_pressed);
                    } else {
                        icon_dianzan.setImageResource(R.drawable.community_zan);
                    }
                    if (video.getIsSc() == 1) {
                        icon_shoucang.setImageResource(R.drawable.community_shoucang_pressed);
                    } else {
                        icon_shoucang.setImageResource(R.drawable.community_focus);
                    }
                    LogUtils.i("shequgetVideoDetails+++++++", response.toString());
                }
            }
        });
    }


    private void init() {
        // The "Vid" extra must be a decimal integer string or parsing throws. Details and comments
        // are then requested in parallel, both tagged with type 3.
        String ii = getIntent().getStringExtra("Vid");
        vid = Integer.valueOf(ii);
        isGuanzhu = getIntent().getIntExtra("isGuanzhu", 0);
        shequgetVideoDetails();
        shequgetPingluns(vid + "", "3");

    }

    /**
     * Closes the screen. It is public and takes a View so it fits the onClick handler signature.
     */
    public void toback(View v) {
        finish();
    }

    @Override
    protected void initView() {
        // Inflates the layout and binds every view field the listeners and callbacks dereference.
        // It has to run before addListener and initData, which both use these fields.
        setContentView(R.layout.activity_community_video_detail);
        userLayout = (LinearLayout) findViewById(R.id.item_video_layout);
        video_play_num = (TextView) findViewById(R.id.videodetail_play_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        userName = (TextView) findViewById(R.id.item_video_username);
        headLogo = (ImageView) findViewById(R.id.item_video_usericon);
        video_time = (TextView) findViewById(R.id.item_video_usertime);
        videocontroller1 = (JCVideoPlayer) findViewById(R.id.videocontroller1);
        video_title = (TextView) findViewById(R.id.txt_video_title);
        frameLayout = (FrameLayout) findViewById(R.id.fl_layout);
        pinET = (EditText) findViewById(R.id.et_pinlun);
        num_zan = (TextView) findViewById(R.id.txt_community_video_zan_num);
        num_shoucang = (TextView) findViewById(R.id.text_community_video_shoucang_num);
        num_share = (TextView) findViewById(R.id.image_community_video_share_num);
        num_comment = (TextView) findViewById(R.id.tv_comment_num);
        num_scan = (TextView) findViewById(R.id.tv_scan_num);
        start = (ImageView) findViewById(R.id.community_video_start_play);
        focus = (TextView) findViewById(R.id.item_focus);
        other = (TextView) findViewById(R.id.txt_community_other);
        share = (ImageView) findViewById(R.id.image_community_video_share_icon);
        comment_list = (MyListView) findViewById(R.id.community_video_comment_list);
        txt_comment_all = (TextView) findViewById(R.id.txt_comment_all);
        comment_send = (ImageView) findViewById(R.id.comment_send);
        icon_dianzan = (ImageView) findViewById(R.id.image_community_video_zan_icon);
        icon_shoucang = (ImageView) findViewById(R.id.image_community_video_shoucang_icon);
    }


    @Override
    protected void addListener() {
        initEvents();
    }

    @Override
    protected void initData() {
        // init starts the requests before the adapter is created. The adapter wraps the same
        // shequCommentDatas list, so comments appended by the comment callback appear once it
        // calls notifyDataSetChanged.
        init();
        comCommentAdapter = new ComCommentAdapter(VideoDetailActivity.this, shequCommentDatas);
        comment_list.setAdapter(comCommentAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initEvents() {
        // Sends whatever is in the comment box for this video. An empty or blank box is rejected
        // inside shequsetPingluns.
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shequsetPingluns(vid, 3);
            }
        });
        // Follow, like and collect each read the current flag on video: 0 sends the add request
        // and any other value sends the remove request.
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video == null) {
                    return;
                }
                if (video.getIsGz() == 0) {
                    shequaddGuanzhus(video.getMemberId(), 3);
                } else {
                    shequDelGuanzhus(video.getMemberId(), 3);
                }
            }
        });
        icon_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video == null) {
                    return;
                }
                if (video.getIsDz() == 0) {
                    dianzan(vid, 3);
                } else {
                    delDianzans(vid, 3);
                }

            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report and share both identify the video by vid and type 3. Share also passes
                // the title text currently shown, which is the layout's initial text until details
                // load.
                DialogUtils.showJuBaoView(VideoDetailActivity.this, vid, 3);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showShare(vid, 3, VideoDetailActivity.this, null, video_title.getText().toString(), null);
            }
        });
        icon_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video == null) {
                    return;
                }
                if (video.getIsSc() == 0) {
                    shequaddShoucangs(vid, 3);
                } else {
                    shequdelShoucangs(vid, 3);
                }
            }
        });
        txt_comment_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list. Vid is passed here as an int extra and the comment
                // type as the string "3".
                Intent intent = new Intent(VideoDetailActivity.this, CommentListActivity.class);
                intent.putExtra("Vid", vid);
                intent.putExtra("CommentType", "3");
                startActivity(intent);
            }
        });

    }

    private void shequdelShoucangs(int ScId, int Stype) {
        // Removes the collect. The reply's message is toasted whatever res is, and network
        // failures are ignored.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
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
                BaseResult basResultMsg = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(basResultMsg.getResult().getMsg());
                // res is compared as the string "1". On success the count drops by one but never
                // below zero, e.g. "5" becomes "4" while "0" stays "0".
                if ("1".equals(basResultMsg.getResult().getRes())) {
                    video.setIsSc(0);
                    icon_shoucang.setImageResource(R.drawable.community_focus);
                    int num = Integer.valueOf(num_shoucang.getText().toString());
                    if (num > 0) {
                        num_shoucang.setText((num - 1) + "");
                    }
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the playing video.
        JCVideoPlayer.releaseAllVideos();
    }

    //取消点赞
    private void delDianzans(int DzId, int Dtype) {
        // Removes the like. A network failure shows a toast. On res "1" the icon, the isDz flag
        // and the count are reset, and the count is floored at zero like the collect counter.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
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
                ToastUtils.toast(basResultMsg.getResult().getMsg());
                if ("1".equals(basResultMsg.getResult().getRes())) {//取消点赞成功
                    icon_dianzan.setImageResource(R.drawable.community_zan);
                    video.setIsDz(0);
                    int num = Integer.valueOf(num_zan.getText().toString());
                    if (num > 0) {
                        num_zan.setText((num - 1) + "");
                    }
                }
            }
        });
    }

    private void shequDelGuanzhus(int GzId, int Gtype) {
        // Unfollows the author identified by the video's memberId.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        // Gtype depends on the video's ZjId: 0 sends 6, and any other value sends 5.
        if (video.getZjId() == 0) {
            map.put("Gtype", String.valueOf(6));
        } else {
            map.put("Gtype", String.valueOf(5));
        }
        OkHttpUtils.post(this, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // Only res "100" is treated as failure. Any other res counts as success and
                    // resets isGz and the dark background. A parse error is caught and logged,
                    // leaving the view unchanged.
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {//取消关注成功
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        video.setIsGz(0);
                        focus.setBackground(getResources().getDrawable(R.drawable.round_background_dark));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //评论视频动态
    private void shequsetPingluns(int vid, int stype) {
        // Trimmed input that is empty is rejected with a toast and nothing is sent, e.g. three
        // spaces count as empty.
        String desc = pinET.getText().toString().trim();
        if ("".equals(desc)) {
            ToastUtils.toast("评论内容为空!");
        } else {
            String token = MYApplication.mSp.getString("TOKEN", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("Ptype", String.valueOf(stype));
            // ReplyId is fixed at 0 and PlId carries the video id, so the comment attaches to the
            // video with type 3.
            map.put("ReplyId", String.valueOf(0));
            map.put("PlId", String.valueOf(vid));
            map.put("Pl_desc", desc);//评论内容
            OkHttpUtils.post(this, "/shequsetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String response) {
                    LogUtils.i("shequsetPingluns+++++++", response.toString());
                    Gson gson = new Gson();
                    try {
                        BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        // Any parsable reply, whatever its res, clears the box, hides the keyboard
                        // and reloads the comments. The list is cleared first because
                        // shequgetPingluns appends instead of replacing.
                        pinET.setText("");
                        CommonUtils.hideSoft(VideoDetailActivity.this);
                        shequCommentDatas.clear();
                        shequgetPingluns(vid + "", "3");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //评论列表
    private void shequgetPingluns(String vid, String Stype) {
        // Requests page 1 with a page size of 10, without a token. Its callback appends to
        // shequCommentDatas, so callers must clear the list first or start from an empty one.
        HashMap<String, String> map = new HashMap<>();
        map.put("PlId", String.valueOf(vid));
        map.put("Ptype", String.valueOf(Stype));
        map.put("pageIndex", 1 + "");
        map.put("pageSize", 10 + "");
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
                    // At most three comments are kept for this screen, e.g. if 7 come back,
                    // entries 0 to 2 are added. The full list is reached through txt_comment_all.
                    if (commentDatas.size() > 3) {
                        shequCommentDatas.addAll(commentDatas.subList(0, 3));
                    } else {
                        shequCommentDatas.addAll(commentDatas);
                    }
                }
                // The adapter is notified even when res is not 1, which simply redraws the
                // unchanged list.
                comCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    //收藏
    private void shequaddShoucangs(int ScId, int Stype) {
        // Adds the collect. The message is always toasted, and network failures are ignored.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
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
                BaseResult basResultMsg = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(basResultMsg.getResult().getMsg());
                // On res "1" the flag, the pressed icon and the count update. The increment has no
                // upper bound, e.g. "4" becomes "5".
                if ("1".equals(basResultMsg.getResult().getRes())) {
                    video.setIsSc(1);
                    icon_shoucang.setImageResource(R.drawable.community_shoucang_pressed);
                    int num = Integer.valueOf(num_shoucang.getText().toString());
                    num_shoucang.setText((num + 1) + "");
                }

            }
        });
    }

    //关注
    private void shequaddGuanzhus(int GzId, int Gtype) {
        // Follows the author, always sending Gtype 6.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // Uses the same result rule as unfollowing: "100" only toasts, and any other
                    // res sets isGz to 1 and the red background. A parse error is caught and
                    // logged.
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {//关注成功
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        video.setIsGz(1);
                        focus.setBackground(getResources().getDrawable(R.drawable.round_background_red));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞
    private void dianzan(int DzId, int Dtype) {
        // Likes the video. A network failure shows a toast.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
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
                    // Only res "100" counts as failure, so any other res turns on the pressed
                    // icon, sets isDz and adds one to the count, e.g. "2" becomes "3".
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    } else {//点赞成功
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        icon_dianzan.setImageResource(R.drawable.community_dianzan_pressed);
                        video.setIsDz(1);
                        int num = Integer.valueOf(num_zan.getText().toString());
                        num_zan.setText((num + 1) + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void rightClick() {
        super.rightClick();
    }

    //获取收藏
    private void getShouCangs() {
        // Fetches the user's collected items of type 3.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("Stype", "3");
        OkHttpUtils.post(this, "/shequgetShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.toast("服务器请求异常！");
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("所有收藏信息:", response);
                Gson gson = new Gson();
                UserShouCangsBean bean = gson.fromJson(response, UserShouCangsBean.class);
                // res is compared as an int here, unlike the string comparison in the add and
                // remove replies. If any ScId equals vid, the collect icon switches to pressed. No
                // match leaves the icon as it is, and the isSc flag on video is not changed.
                if (1 == bean.getResult().getRes()) {
                    List<UserShouCangsBean.ResultBean.ShoucangsBean> datas = bean.getResult().getShoucangs();
                    for (int i = 0; i < datas.size(); i++) {
                        int scid = datas.get(i).getScId();
                        if (vid == scid) {
                            icon_shoucang.setImageResource(R.drawable.community_shoucang_pressed);
                        }
                    }
                }
            }
        });
    }
}
