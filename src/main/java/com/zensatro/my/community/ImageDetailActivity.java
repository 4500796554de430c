/*
 * Shows one community image post, chosen by the "pid" intent extra. initData sends one request for
 * the post details and one for its comments; each response fills its own views (slideshow, author,
 * counters and toggle icons, or the comment list). The like, favourite and follow views work as
 * toggles. Their handlers read the isDz, isSc or isGz flag from shequDetailPicInfo to pick an add
 * or a delete endpoint. When a response's result code is not "100", the handler swaps the icon and
 * flips that flag, so the next click calls the opposite endpoint. Posting a comment clears the
 * input and reloads the short comment list.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.model.ShequDetailPicInfo;
import com.zensatro.my.model.ShequDetailPicResult;
import com.zensatro.my.model.ShequDetailPicRoot;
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

/**
 * Overrides the BaseActivity hooks initView, addListener, initData and _onClick. initData uses
 * views found in initView, so initView must have run before initData.
 */
public class ImageDetailActivity extends BaseActivity {

    private ImageButton mIbBack;
    private ViewPager mViewPager;
    private GoodsDetailPagerAdapter mAdapter;
    private SlideShowView image_detail;
    /**
     * Holds the non-empty image URLs of the post in slide order, filled by the details response.
     * The share handler uses the first entry and does nothing while this list is empty.
     */
    private List<String> imageUrls=new ArrayList<String>();
    private MyListView community_video_comment_list;
    private ScrollView mSvGoods;
    private LinearLayout mLlDetail;
    private LinearLayout mLlEvaluate;
    /**
     * Backing list of comCommentAdapter. After initData builds the adapter with it, the list is
     * only cleared and appended to, so the adapter keeps seeing the same instance.
     */
    private List<ShequCommentData> shequCommentDatas=new ArrayList<ShequCommentData>();
    private ComCommentAdapter comCommentAdapter;
    private ImageView image_dianzan;
    private ImageView image_focus;
    private TextView image_guanzhu;
    /**
     * Read only by _onClick. No method of this class changes it, so it keeps its initial value
     * true.
     */
    private boolean isShow=true;
    private ImageView comment_send;
    private ImageView other;
    private ImageView share;
    private TextView txt_comment_all;
    private TextView tv_detail_num;
    private TextView tv_detail_scan;
    /**
     * Stays null until the details response assigns it. Its isDz, isSc and isGz flags drive the
     * toggle handlers, and the add and delete callbacks update them.
     */
    private ShequDetailPicInfo shequDetailPicInfo;
    private boolean isSuccess=true;
    private EditText pinlunET;
    /**
     * DzId, GzId and pid all receive the same "pid" extra. DzId goes to the dianzan calls, report
     * and share; GzId goes to the shoucang calls; pid goes to the details, comment and
     * comment-list requests.
     */
    private  int DzId;
    private  int GzId;
    private  int pid;
    private String ImageUrl1;
    private ImageView user_icon;
    private TextView publish_time;
    private TextView biaoqina;
    private TextView content;
    private TextView user_name;
    private int mFlag;

    @Override
    protected void initView() {
        // The layout must be set first; findViewById returns null for every id before
        // setContentView.
        setContentView(R.layout.activity_community_image_detail);
        image_dianzan = (ImageView) findViewById(R.id.image_community_image_dianzan_icon);
        image_focus = (ImageView) findViewById(R.id.image_community_focus_icon);
        image_guanzhu = (TextView) findViewById(R.id.tv_community_image_guanzhu_icon);
        image_detail = (SlideShowView) findViewById(R.id.im_community_image_detail);
        community_video_comment_list = (MyListView) findViewById(R.id.community_image_comment_list);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        comment_send = (ImageView) findViewById(R.id.comment_send);
        other = (ImageView) findViewById(R.id.image_other);
        share = (ImageView) findViewById(R.id.image_community_video_share_icon);
        txt_comment_all = (TextView) findViewById(R.id.txt_comment_all);
        user_icon = (ImageView) findViewById(R.id.image_detail_user_icon);
        publish_time = (TextView) findViewById(R.id.image_detail_publish_time);
        biaoqina = (TextView) findViewById(R.id.image_detail_biaoqina);
        content = (TextView) findViewById(R.id.image_detail_content);
        user_name = (TextView) findViewById(R.id.image_detail_user_name);
        tv_detail_num = (TextView) findViewById(R.id.tv_detail_num);
        tv_detail_scan = (TextView) findViewById(R.id.tv_detail_scan);
        pinlunET= (EditText) findViewById(R.id.et_pinlun);
    }

    @Override
    protected void addListener() {
        // All click wiring lives in initEvents. The listeners set there are the ones attached to
        // these views.
        initEvents();
    }

    /**
     * The like, favourite and follow handlers return early while shequDetailPicInfo is null.
     * Clicks made before the details response arrives are therefore ignored instead of throwing.
     */
    private void initEvents() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.this.finish();
            }
        });
        /**
         * 评论
         */
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts with comment type 1, the same type used when the list is reloaded
                // afterwards.
                shequsetPingluns(pid, 1);
            }
        });

        // Unlike the other toggles, follow sends the author's member id from the loaded post, not
        // the post id.
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shequDetailPicInfo == null) {
                    return;
                }
                if (shequDetailPicInfo.getIsGz() == 0) {
                    shequaddGuanzhus(shequDetailPicInfo.getMemberId(), 0);
                } else {
                    shequDelGuanzhus(shequDetailPicInfo.getMemberId(), 0);
                }

            }
        });



        image_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shequDetailPicInfo == null) {
                    return;
                }
                // Example: isDz is 0, so dianzan runs. If its response code is not "100", isDz
                // becomes 1, and the next click goes to delDianzans, which sets it back to 0.
                if ( shequDetailPicInfo.getIsDz()==0) {
                    dianzan(DzId,1);
                } else {
                    delDianzans(DzId,1);
                }
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog receives the post id and type 1.
                DialogUtils.showJuBaoView(ImageDetailActivity.this,DzId,1);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needed because imageUrls.get(0) would throw IndexOutOfBoundsException before the
                // details load, or when the post has no usable image URL.
                if (imageUrls.isEmpty()) {
                    return;
                }
                // The share text is whatever the content view currently shows, which is the post
                // description once the details have loaded.
                DialogUtils.showShare(DzId,1,ImageDetailActivity.this,null,
                        content.getText().toString(),
                        imageUrls.get(0));
            }
        });
        image_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shequDetailPicInfo == null) {
                    return;
                }
                // Same toggle pattern as like, driven by isSc and sending GzId, which holds the
                // post id.
                if (shequDetailPicInfo.getIsSc()==0) {
                    shequaddShoucangs(GzId,1);
                } else {
                    shequdelShoucangs(GzId,1);
                }
            }
        });
        txt_comment_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list screen gets the post id as "Vid" and the comment type as the
                // string "1".
                Intent intent = new Intent(ImageDetailActivity.this, CommentListActivity.class);
                intent.putExtra("Vid", pid);
                intent.putExtra("CommentType", "1");
                LogUtils.i("vidddddddd", pid + "");
                startActivity(intent);
            }
        });
    }

    /**
     *添加评论
     */
    private void shequsetPingluns(int vid,int stype) {
        // Trimming makes whitespace-only input count as empty. In that case only a toast appears
        // and no request is sent.
        String pinlun = pinlunET.getText().toString().trim();
        if ("".equals(pinlun)) {
            ToastUtils.toast("评论内容为空！");
        }else{
        // The token comes from shared preferences with "" as default and is sent even when empty.
        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("Ptype", String.valueOf(stype));
        map.put("ReplyId", "0"); //回复id  没有为0
        map.put("PlId", String.valueOf(vid));//视频或者图片的id
        map.put("Pl_desc", pinlun);//评论内容
               // Network failures are ignored here: the typed text stays in the field and no
               // message is shown.
               OkHttpUtils.post(this, "/shequsetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequsetPingluns+++++++", response.toString());
                Gson gson = new Gson();
                try {

                    // The server message is shown whatever its result code. The input is then
                    // cleared, the keyboard hidden and the list reloaded in every case where
                    // parsing succeeds.
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);

                      ToastUtils.toast(baseResult.getResult().getMsg());
                    pinlunET.setText("");
                    CommonUtils.hideSoft(ImageDetailActivity.this);
                    // Clearing first is required because shequgetPingluns only appends. Without
                    // it, the previous entries would appear twice.
                    shequCommentDatas.clear();
                    shequgetPingluns(pid+"","1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
       }
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, and every request then uses id 0.
        DzId = getIntent().getIntExtra("pid", 0);
        GzId = getIntent().getIntExtra("pid", 0);
        pid = getIntent().getIntExtra("pid", 0);
        // The list is replaced before the adapter is created, so the adapter is bound to this
        // instance.
        shequCommentDatas=new ArrayList<>();
        comCommentAdapter = new ComCommentAdapter(this,shequCommentDatas);
        community_video_comment_list.setAdapter(comCommentAdapter);
        // Two independent requests are sent. Their handlers touch separate views, so neither
        // depends on the other finishing first.
        shequgetPicDetails(pid);
        shequgetPingluns(pid+"","1");
    }


    /**
     * 社区评论列表（最多显示前三条）
     */
    private void shequgetPingluns(String vid,String Stype) {

        // Asks for page 1 with up to 10 comments, but the response handler keeps at most three.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PlId", String.valueOf(vid));//视频或者图片的id
        map.put("Ptype", String.valueOf(Stype));
        map.put("pageIndex","1");
        map.put("pageSize","10");
        OkHttpUtils.post(this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }
            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                ShequCommentRoot root = g.fromJson(response, ShequCommentRoot.class);
                ShequCommentResult result = root.getResult();
                // Only a result code of 1 appends comments. For any other code the list is left as
                // it was, which is empty after a clear.
                if (result.getRes()==1) {
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    // Example: 7 comments returned, so subList(0,3) adds the first three. With 2
                    // returned, both are added. addAll copies the elements, so the sublist view is
                    // not kept.
                    if (commentDatas.size()>3) {
                        shequCommentDatas.addAll(commentDatas.subList(0,3));
                    }else {
                        shequCommentDatas.addAll(commentDatas);

                    }
                }
                // Runs even when nothing was appended, so a list cleared before the reload is
                // redrawn empty.
                comCommentAdapter.notifyDataSetChanged();
            }


        });
    }
    /**
     * 点赞
     */
    private void dianzan(int DzId ,int Dtype){

        // Every toggle request reads the same stored token; an absent token is sent as "".
        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));//点赞的图片id
        map.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post(this, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {

                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    // The result code is compared as the string "100". In that case only the
                    // message appears. Any other code also shows the message, sets the pressed
                    // icon and records isDz as 1.
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }else{
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        image_dianzan.setImageResource(R.drawable.community_dianzan_pressed);
                    // Updating the flag, not just the icon, is what sends the next click to
                    // delDianzans.
                    shequDetailPicInfo.setIsDz(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 删除点赞
     */
    private void delDianzans(int DzId ,int Dtype){

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));//点赞的图片id
        map.put("Dtype", String.valueOf(Dtype));
        // Mirror of dianzan on /shequdelDianzans. On a code other than "100" it restores the plain
        // icon and isDz 0.
        OkHttpUtils.post(this, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
        @Override
        public void onFailure(Request request, IOException ex) {

        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            try {

                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                if ("100".equals(baseResult.getResult().getRes())) {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }else{
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    image_dianzan.setImageResource(R.drawable.community_zan);
                shequDetailPicInfo.setIsDz(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}
    /**
     * 添加关注
     */

    private void shequaddGuanzhus(int GzId,int Gtype){

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The id sent is the author member id passed in from the follow handler; _onClick passes
        // the post id instead.
        map.put("GzId", String.valueOf(GzId));//关注ID视频或图片的用户id
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {

                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }else{
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        // The red background matches the one the details response uses for isGz 1,
                        // so both paths render the same state.
                        image_guanzhu.setBackground( getResources().getDrawable(R.drawable.round_background_red));
                        shequDetailPicInfo.setIsGz(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 取消关注
     */

    private void shequDelGuanzhus(int GzId,int Gtype){

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));//关注ID视频或图片的用户id
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {

                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }else{
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        // The dark background and isGz 0 match the details response's rendering of
                        // a post whose author is not followed.
                        image_guanzhu.setBackground( getResources().getDrawable(R.drawable.round_background_dark));
                        shequDetailPicInfo.setIsGz(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 添加收藏
     */

    private void shequaddShoucangs(int ScId,int Stype){

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // Sends the post id with the given type: initEvents passes 1, _onClick passes 0.
        map.put("ScId", String.valueOf(ScId));//收藏的图片id
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(this, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {

                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }else{
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        // The pressed icon and isSc 1 match the details response's rendering, so
                        // the next favourite click calls shequdelShoucangs.
                        image_focus.setImageResource(R.drawable.community_shoucang_pressed);
                    shequDetailPicInfo.setIsSc(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 删除收藏
     */

    private void shequdelShoucangs(int ScId,int Stype){

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));//收藏的图片id
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post(this, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException ex) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {

                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if ("100".equals(baseResult.getResult().getRes())) {
                        ToastUtils.toast(baseResult.getResult().getMsg());
                    }else{
                        ToastUtils.toast(baseResult.getResult().getMsg());
                        // Restores the plain favourite icon and isSc 0, so the next click adds
                        // again.
                        image_focus.setImageResource(R.drawable.community_focus);
                   shequDetailPicInfo.setIsSc(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void _onClick(View v) {
        // Routes clicks by view id. The favourite and like cases choose add or delete from isShow
        // rather than from the loaded flags. The follow case always calls the add endpoint with
        // GzId.
        switch (v.getId()) {
            case R.id.ib_back:
                ImageDetailActivity.this.finish();
                break;
            case R.id.image_community_focus_icon:
                if (isShow) {
                    shequaddShoucangs(GzId,0);
                } else {
                    shequdelShoucangs(GzId,0);
                }
                break;
            case R.id.tv_community_image_guanzhu_icon:
                shequaddGuanzhus(GzId,0);
                break;
            case R.id.image_community_image_dianzan_icon:
                if (isShow) {
                    dianzan(DzId,1);
                } else {
                    delDianzans(DzId,1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 社区图片详情
     */
    private void shequgetPicDetails(int pid) {

        String token = MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Pid", String.valueOf(pid));//图片id
        // The token is added only when non-empty, so details can load without a stored token. The
        // other requests always include it.
        if (!"".equals(token)) {
            map.put("token", token);
        }
        OkHttpUtils.post(this, "/shequgetPicDetails", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPicDetails+++++++", response.toString());
                Gson g = new Gson();
                ShequDetailPicRoot root = g.fromJson(response, ShequDetailPicRoot.class);
                ShequDetailPicResult result = root.getResult();
                if (result.getRes() == 1) {
                    //轮播数据
                    List<BannerInfoResultAdvs> advs = new ArrayList<BannerInfoResultAdvs>();
                    // Only the first element of pics is used. An empty pics list makes get(0)
                    // throw inside this callback.
                    ShequDetailPicInfo info = result.getPics().get(0);
                    // Each of the three URL slots is used only when non-null and non-empty.
                    // Example: url1 and url3 set, url2 "" gives two slides, imageUrls = [url1,
                    // url3], and share uses url1.
                    if (info.getImageUrl1()!=null&& !"".equals(info.getImageUrl1())) {
                        imageUrls.add(info.getImageUrl1());
                        // The same URL fills both image fields of the banner entry; the first two
                        // constructor arguments are null.
                        advs.add(new BannerInfoResultAdvs(null, null, info.getImageUrl1(), info.getImageUrl1()));
                    }
                    if (info.getImageUrl2()!=null&& !"".equals(info.getImageUrl2())) {
                        imageUrls.add(info.getImageUrl2());
                        advs.add(new BannerInfoResultAdvs(null, null, info.getImageUrl2(), info.getImageUrl2()));
                    }
                    if (info.getImageUrl3()!=null&& !"".equals(info.getImageUrl3())) {
                        imageUrls.add(info.getImageUrl3());
                        advs.add(new BannerInfoResultAdvs(null, null, info.getImageUrl3(), info.getImageUrl3()));
                    }

                    //图片
                    image_detail.setData(advs);
                    String icon = result.getPics().get(0).getPicture();
                    // TextUtils.isEmpty rejects both null and "", so Picasso only gets a non-empty
                    // path for the author icon.
                    if (!TextUtils.isEmpty(icon)) {
                        Picasso.with(ImageDetailActivity.this).load(icon).into(user_icon);
                    }
                    // Assigning this is what lets the toggle handlers act. Until now their null
                    // checks make them return early.
                    shequDetailPicInfo=result.getPics().get(0);
                    if (shequDetailPicInfo.getIsGz()==1) {
                        image_guanzhu.setBackgroundResource(R.drawable.round_background_red);
                    }else{
                        image_guanzhu.setBackgroundResource(R.drawable.round_background_dark);
                    }

                    if (shequDetailPicInfo.getIsDz()==1) {
                        image_dianzan.setImageResource(R.drawable.community_dianzan_pressed);
                    }else {
                        image_dianzan.setImageResource(R.drawable.community_zan);
                    }
                    if (shequDetailPicInfo.getIsSc()==1) {
                        image_focus.setImageResource(R.drawable.community_shoucang_pressed);
                    }else {
                        image_focus.setImageResource(R.drawable.community_focus);
                    }
                     content.setText(shequDetailPicInfo.getPic_Desc());
                    // A null user name shows a fixed fallback text.
                    user_name.setText(shequDetailPicInfo.getUserName()==null?"未知用户名":shequDetailPicInfo.getUserName());
                     // The comment and view counts are shown as numbers followed by fixed suffix
                     // text.
                     tv_detail_num.setText(shequDetailPicInfo.getPlnum()+"次评论");
                    tv_detail_scan.setText(shequDetailPicInfo.getScanNum()+"次浏览");
                    // getAddedDate is parsed as a long before relative formatting. A non-numeric
                    // or null value throws NumberFormatException, which is caught, so publish_time
                    // keeps its old text while the views set above stay filled.
                    try {
                        publish_time.setText(RelativeDateFormat.format(Long.valueOf(shequDetailPicInfo.getAddedDate())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }


        });
    }
}
