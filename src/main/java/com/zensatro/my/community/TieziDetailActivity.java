/*
 * Shows one community post, chosen by the int extra "pid", together with its first few comments,
 * and lets the user like it, favourite it, follow its author, report it, share it and post a
 * comment. initView binds the views, addListener wires the click handlers, and initData reads the
 * post id and starts two requests at once: one for the post detail and one for the comments. The
 * detail response stores the post in info. The like, follow and favourite handlers read its isDz,
 * isGz and isSc flags to choose between an add and a delete request. Each successful add or delete
 * flips the matching flag in info and swaps the icon, so the next tap sends the opposite request.
 * Comments go into shequCommentDatas, the list behind ComCommentAdapter; posting a comment clears
 * that list and fetches it again.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.adapter.GoodsDetailPagerAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.community.round.RoundedImageView;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.model.ShequDetailTiezi;
import com.zensatro.my.model.ShequDetailTieziResult;
import com.zensatro.my.model.ShequDetailTieziRoot;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.RelativeDateFormat;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TieziDetailActivity extends BaseActivity {
    private ViewPager mViewPager;

    private ImageButton mIbBack;
    private ScrollView mSvGoods;
    private LinearLayout mLlDetail;
    private LinearLayout mLlEvaluate;

    private GoodsDetailPagerAdapter mAdapter;

    private int mFlag;
    private TextView txt_comment_all;
    private TextView tiezi_title;
    private TextView tv_detail_num;
    private TextView tv_detail_scan;
    private TextView content;
    private TextView user_name;
    private TextView publish_time;

    private ImageView image_dianzan;
    private ImageView image_focus;
    private ImageView other;
    private ImageView share;
    private ImageView user_icon;

    /**
     * initData sets DzId, GzId and pid from the same "pid" extra, so all three hold the post id.
     * DzId is used for likes, GzId for favourites and sharing, and pid for the detail request,
     * comments and reports.
     */
    private int DzId;
    private int GzId;
    private int pid;

    private TextView image_guanzhu;
    private MyListView community_video_comment_list;
    /**
     * initData replaces this list with a new one before building the adapter on it. Comment
     * responses then append to that instance and call notifyDataSetChanged, so anything that
     * reloads must clear it first.
     */
    private List<ShequCommentData> shequCommentDatas = new ArrayList<ShequCommentData>();
    /**
     * Stays null until a detail response arrives with res 1; the like, follow and favourite
     * handlers return early while it is null.
     */
    private ShequDetailTiezi info;
    private EditText pinlunET;
    private ImageView comment_send;
    private ComCommentAdapter comCommentAdapter;
    private RoundedImageView riv_head;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private String ImageUrl1;
    private boolean isShow = true;
    private boolean isSuccess = true;
    /**
     * Holds the non-empty image URLs from the detail response, in order 1, 2, 3. The share handler
     * takes the first entry.
     */
    private List<String> imageUrls = new ArrayList<String>();

    @Override
    protected void initView() {
        // 显示布局
        setContentView(R.layout.activity_community_tiezi_detail);

        tiezi_title = (TextView) findViewById(R.id.community_tiezi_title);

        image_dianzan = (ImageView) findViewById(R.id.image_community_image_dianzan_icon);
        image_focus = (ImageView) findViewById(R.id.image_community_focus_icon);
        image_guanzhu = (TextView) findViewById(R.id.tv_community_image_guanzhu_icon);
        community_video_comment_list = (MyListView) findViewById(R.id.community_image_comment_list);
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
        pinlunET = (EditText) findViewById(R.id.et_pinlun);
        riv_head=(RoundedImageView) findViewById(R.id.riv_head);
        // The three image views keep the visibility set by the layout; the detail response makes
        // one visible only when its URL is non-empty.
        imageView1= (ImageView) findViewById(R.id.iv_1);
        imageView2= (ImageView) findViewById(R.id.iv_2);
        imageView3= (ImageView) findViewById(R.id.iv_3);

    }

    @Override
    protected void addListener() {
        // Only the like icon and the back button use the activity itself as click listener. Every
        // other control gets its own anonymous listener in initEvents.
        image_dianzan.setOnClickListener(this);
        mIbBack.setOnClickListener(this);

        initEvents();
    }

    private void initEvents() {
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed comment for this post with type 2. An empty or blank input is
                // turned away inside shequsetPingluns with a toast.
                shequsetPingluns(pid, 2);
            }
        });
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows or unfollows the post's author by memberId, not the post id. The 0
                // passed as the second argument is not sent, because both follow calls put Gtype 6
                // in the request.
                if (info == null) return;
                if (info.getIsGz() == 0) {
                    shequaddGuanzhus(info.getMemberId(), 0);
                } else {
                    shequDelGuanzhus(info.getMemberId(), 0);
                }
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report dialog for this post, tagged with type 2 like the other post
                // requests here.
                DialogUtils.showJuBaoView(TieziDetailActivity.this, pid, 2);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GzId equals pid here. The picture is the first non-empty image URL from the
                // detail response, or none for a post without pictures.
                DialogUtils.showShare(GzId, 2, TieziDetailActivity.this, null, content.getText()
                        .toString(), imageUrls.isEmpty() ? null : imageUrls.get(0));
            }
        });
        image_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourite toggle: isSc 0 sends an add request and any other value sends a
                // delete, both with the post id and type 2.
                if (info == null) return;
                if (info.getIsSc() == 0) {
                    shequaddShoucangs(GzId, 2);
                } else {
                    shequdelShoucangs(GzId, 2);
                }
            }
        });
        //评论列表
        txt_comment_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full comment list gets the post id as the int extra "Vid" and the type as
                // the String "2", not the int used in the request maps.
                Intent intent = new Intent(TieziDetailActivity.this, CommentListActivity.class);
                intent.putExtra("Vid", pid);
                intent.putExtra("CommentType", "2");
                LogUtils.i("vidddddddd", pid + "");
                startActivity(intent);
            }
        });
    }

    private void shequsetPingluns(int vid, int stype) {
        // Input is trimmed before the emptiness check, so a comment of only spaces counts as empty
        // and sends no request.
        String pinlun = pinlunET.getText().toString().trim();
        if ("".equals(pinlun)) {
            ToastUtils.toast("评论内容为空！");
        } else {
            // Sends the stored login token (empty if none), the post id as PlId, the type as
            // Ptype, ReplyId "0" and the comment text.
            String token = MYApplication.mSp.getString("TOKEN", "");
            HashMap<String, String> map = new HashMap<>();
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
                public void onResponse(String s) {
                    // The server's message is shown and the refresh runs on any response, whatever
                    // its res value. A network failure does nothing, and the typed text stays in
                    // the field.
                    LogUtils.i("shequsetPingluns+++++++", s.toString());
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    pinlunET.setText("");
                    CommonUtils.hideSoft(TieziDetailActivity.this);
                    // Cleared before the refetch because shequgetPingluns appends to this list;
                    // without it the old comments would show twice.
                    shequCommentDatas.clear();
                    shequgetPingluns(pid +"", "2");
                }
            });
        }
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, and the detail and comment requests are then sent with id 0.
        DzId = getIntent().getIntExtra("pid", 0);
        GzId = getIntent().getIntExtra("pid", 0);
        pid = getIntent().getIntExtra("pid", 0);
        // Must run before the adapter is created, since the adapter is built on this instance and
        // later appends go to it.
        shequCommentDatas = new ArrayList<ShequCommentData>();
        comCommentAdapter = new ComCommentAdapter(this, shequCommentDatas);
        community_video_comment_list.setAdapter(comCommentAdapter);
        // The two requests run side by side and may finish in either order; they write to separate
        // state, info and the comment list, so their order does not matter.
        shequgetTieziDetails(pid);
        shequgetPingluns(pid + "", "2");
    }

    private void shequgetPingluns(String vid, String Stype) {
        // Always asks for page 1 with page size 5, so this shows only the newest comments; the
        // full list is in CommentListActivity.
        HashMap<String, String> map = new HashMap<>();
        map.put("PlId", String.valueOf(vid));
        map.put("Ptype", String.valueOf(Stype));
        map.put("pageIndex", "1");
        map.put("pageSize", "5");
        OkHttpUtils.post(this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                LogUtils.i("shequgetPingluns+++++++", s.toString());
                Gson g = new Gson();
                ShequCommentRoot root = g.fromJson(s, ShequCommentRoot.class);
                ShequCommentResult result = root.getResult();
                // Only a res of 1 adds comments, checked here as an int; at most three are added.
                // For example, five returned comments add subList(0, 3), the first three, and two
                // returned comments add both.
                if (result.getRes() == 1) {
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    // 最多显示前3条评论
                    if (commentDatas.size() > 3) {
                        shequCommentDatas.addAll(commentDatas.subList(0, 3));
                    } else {
                        shequCommentDatas.addAll(commentDatas);
                    }
                }
                // Runs even when res is not 1, so the list simply redraws with what it already
                // holds.
                comCommentAdapter.notifyDataSetChanged();
            }

        });
    }

    private void dianzan(int DzId, int Dtype) {
        // Posts the token with the id and type. On res "1" it shows the pressed icon and sets isDz
        // to 1, so the next tap on the icon calls delDianzans. Here the check compares res as a
        // string.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        LogUtils.i("tokentokentoken", token + "");
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post(this, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                LogUtils.i("dianzan+++++++", s.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_dianzan.setBackground(getResources().getDrawable(
                            R.drawable.community_dianzan_pressed));
                    info.setIsDz(1);
                }
            }
        });
    }

    // shequdelDianzans
    private void delDianzans(int DzId, int Dtype) {
        // Mirror of dianzan: on res "1" it restores the plain community_zan icon and sets isDz
        // back to 0, so the next tap likes the post again.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        LogUtils.i("tokentokentoken", token + "");
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post(this, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_dianzan.setBackground(getResources().getDrawable(R.drawable.community_zan));
                    info.setIsDz(0);
                }
            }
        });
    }

    /**
     * 关注用户(Gtype 固定为6)
     */
    private void shequaddGuanzhus(int GzId, int Gtype) {
        // Here the GzId parameter hides the field of the same name and holds the author's memberId
        // passed from the follow handler. On success the red background shows the followed state
        // and isGz becomes 1.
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
            public void onResponse(String s) {
                LogUtils.i("dianzan+++++++", s.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_guanzhu.setBackground(getResources().getDrawable(
                            R.drawable.round_background_red));
                    info.setIsGz(1);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void shequDelGuanzhus(int GzId, int Gtype) {
        // On success the dark background returns and isGz becomes 0. These are the same two
        // backgrounds the detail response picks from for the first state.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                LogUtils.i("dianzan+++++++", s.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_guanzhu.setBackground(getResources().getDrawable(
                            R.drawable.round_background_dark));
                    info.setIsGz(0);
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void shequaddShoucangs(int ScId, int Stype) {
        // ScId is whatever id the caller passes, the post id from the favourite handler. On res
        // "1" the pressed favourite icon shows and isSc becomes 1.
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
            public void onResponse(String s) {
                LogUtils.i("dianzan+++++++", s.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_focus.setBackground(getResources().getDrawable(
                            R.drawable.community_shoucang_pressed));
                    info.setIsSc(1);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void shequdelShoucangs(int ScId, int Stype) {
        // Id and type are turned into strings by concatenation, which gives the same text as
        // String.valueOf. On success community_focus returns and isSc becomes 0.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", ScId + "");
        map.put("Stype", Stype + "");
        OkHttpUtils.post(this, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                LogUtils.i("shequdelShoucangs+++++++", s.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(s, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    image_focus.setBackground(getResources().getDrawable(R.drawable.community_focus));
                    info.setIsSc(0);
                }
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        // Picks the action by the clicked view's id; an id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.ib_back:
                // 返回上一界面
                finish();
                break;
            case R.id.image_community_focus_icon:
                // 收藏
                shequaddShoucangs(GzId, 0);
                break;

            case R.id.tv_community_image_guanzhu_icon:
                // 关注
                shequaddGuanzhus(GzId, 0);
                break;

            case R.id.image_community_image_dianzan_icon:
                // Like and unlike both send Dtype 2, the post type, with the post id. The choice
                // depends on info.getIsDz(), so info must already be loaded.
                if (info == null) break;
                if (info.getIsDz() == 0) {
                    dianzan(DzId, 2);
                } else {
                    delDianzans(DzId, 2);
                }

                break;


            default:
                break;
        }

    }

    /**
     * The token is added only when one is stored, so the detail can still be fetched without
     * logging in. The isGz, isDz and isSc flags in the reply set the first state of the follow,
     * like and favourite icons.
     */
    private void shequgetTieziDetails(int pid) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("Tid", String.valueOf(pid));
        if (!"".equals(token)) {
            map.put("token", token);
        }
        OkHttpUtils.post(this, "/shequgetTieziDetails", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPicDetails+++++++", response.toString());
                Gson g = new Gson();
                ShequDetailTieziRoot root = g.fromJson(response, ShequDetailTieziRoot.class);
                ShequDetailTieziResult result = root.getResult();
                // Needs res 1 and takes the first entry of tiezis as the post. If res is anything
                // else, nothing on screen changes and info stays null, so the toggles stay inert.
                if (result.getRes()==1) {
                    info =result.getTiezis().get(0);
                    // Each URL must be non-null and non-empty. For example, with URL1 empty and
                    // URL2 set, imageUrls becomes [URL2], imageView1 keeps its layout visibility,
                    // and sharing uses URL2.
                    if(info.getImageUrl1()!=null&&!"".equals(info.getImageUrl1())){
                        imageUrls.add(info.getImageUrl1());
                        imageView1 .setVisibility(View.VISIBLE);
                        Picasso.with(TieziDetailActivity.this).load(info.getImageUrl1()).into(imageView1);
                    }
                    if(info.getImageUrl2()!=null&&!"".equals(info.getImageUrl2())){
                        imageUrls.add(info.getImageUrl2());
                        imageView2.setVisibility(View.VISIBLE);
                        Picasso.with(TieziDetailActivity.this).load(info.getImageUrl2()).into(imageView2);
                        
                    }
                    if(info.getImageUrl3()!=null&&!"".equals(info.getImageUrl3())){
                        imageUrls.add(info.getImageUrl3());
                        imageView3.setVisibility(View.VISIBLE);
                        Picasso.with(TieziDetailActivity.this).load(info.getImageUrl3()).into(imageView3);  
                    }
                    
                    // The author's avatar is loaded only when the picture field is non-empty;
                    // otherwise riv_head keeps the layout's image.
                    if(info.getPicture()!=null&&!"".equals(info.getPicture()))
                    {

                        Picasso.with(TieziDetailActivity.this).load(info.getPicture()).into(riv_head);  
                    }
                    // An empty user name is replaced by a placeholder text; a null name is passed
                    // on unchanged.
                    user_name.setText(("".equals(info.getUserName())?"未知用户名":info.getUserName()));
                    try {
                        // AddedDate is parsed as a long and handed to RelativeDateFormat. A
                        // non-numeric or null value throws NumberFormatException, which is caught,
                        // so the time text stays as the layout set it and the rest of the post
                        // still fills in.
                        publish_time.setText(RelativeDateFormat.format(Long.valueOf(info.getAddedDate())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Only null title or body text is replaced with "未知"; an empty string is shown
                    // as it is.
                    tiezi_title.setText((info.getTz_Title() == null ? "未知" : info.getTz_Title()));
                    content.setText((info.getTz_Desc() == null ? "未知" : info.getTz_Desc()));
                    // Counts are shown with a suffix; for example, Plnum 12 gives "12次评论" and
                    // ScanNum 40 gives "40次浏览".
                    tv_detail_num.setText(info.getPlnum() + "次评论");
                    tv_detail_scan.setText(info.getScanNum() + "次浏览");

                    // Sets the first state of the follow, like and favourite icons from the flags,
                    // using the same drawables that the add and delete responses switch between.
                    if (info.getIsGz() == 1) {
                        image_guanzhu.setBackgroundResource(R.drawable.round_background_red);
                    } else {
                        image_guanzhu.setBackgroundResource(R.drawable.round_background_dark);
                    }
                    image_dianzan.setBackgroundResource(info.getIsDz() == 1 ? R.drawable.community_dianzan_pressed : R.drawable.community_zan);
                    if (info.getIsSc() == 1) {
                        image_focus.setBackgroundResource(R.drawable.community_shoucang_pressed);
                    } else {
                        image_focus.setBackgroundResource(R.drawable.community_focus);
                    }

                }
            }
        });
    }
}
