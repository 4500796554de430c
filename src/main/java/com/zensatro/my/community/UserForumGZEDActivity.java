/*
 * Profile page for one member, whose id arrives in the "memberid" extra. It has a header with an
 * avatar, a name and three counts, and video, image and post tabs. Each tab's fragment is created
 * with the member id the first time its tab is selected and added to R.id.content. After that it
 * is only hidden and shown, so it keeps its state. A single post to /shequgetUserInfos fills the
 * header when the activity starts, and tapping a tab turns all three labels black, marks the
 * chosen one red and swaps the visible fragment.
 */
package com.zensatro.my.community;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.UserForumEntity;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;

public class UserForumGZEDActivity extends BaseActivity {

    private LinearLayout videoLL;
    private LinearLayout imageLL;
    private LinearLayout tieziLL;
    private TextView videoTV;
    private TextView imageTV;
    private TextView tieziTV;
    private ImageButton backIb;
    private CircleImageView headIV;
    private TextView dzNumTv;
    private TextView gzNumTv;
    private TextView fsNumTv;
    private TextView nameTV;
    /**
     * Each of these three fields stays null until showFragments first opens its tab.
     */
    private ComVideoFragment comVideoFragment;
    private ComImageFragment comImageFragment;
    private ComOtherFragment comOtherFragment;
    private UserForumEntity.ResultBean.UserInfosBean userInfosBean;
    /**
     * 0 means no id was passed. The request then omits MemberId and the fragments receive 0.
     */
    private int memberId = 0;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_forum_gzed);
        videoLL = (LinearLayout) findViewById(R.id.ll_video);
        imageLL = (LinearLayout) findViewById(R.id.ll_image);
        tieziLL = (LinearLayout) findViewById(R.id.ll_tiezie);
        videoTV = (TextView) findViewById(R.id.tv_video);
        imageTV = (TextView) findViewById(R.id.tv_image);
        tieziTV = (TextView) findViewById(R.id.tv_tiezi);
        backIb = (ImageButton) findViewById(R.id.ib_back);
        dzNumTv = (TextView) findViewById(R.id.tv_dz_num);
        gzNumTv = (TextView) findViewById(R.id.tv_gz_num);
        fsNumTv = (TextView) findViewById(R.id.tv_fs_num);
        headIV = (CircleImageView) findViewById(R.id.iv_head);
        nameTV = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void addListener() {
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColors();
                videoTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(0);
            }
        });
        imageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColors();
                imageTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(1);
            }
        });

        tieziLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColors();
                tieziTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(2);
            }
        });
    }

    @Override
    protected void initData() {

        // Must be read before showFragments, because each fragment takes memberId only when it is
        // created and keeps that value.
        memberId = getIntent().getIntExtra("memberid",0);
        resetColors();
        videoTV.setTextColor(getResources().getColor(R.color.red));
        showFragments(0);
        httpGetSheQuInfo();
    }
    private void httpGetSheQuInfo() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        // With memberId 0 the map carries no MemberId entry at all.
        if (memberId!=0) {

            map.put("MemberId", memberId+"");
        }

        OkHttpUtils.post(this, "/shequgetUserInfos", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UserForumEntity userForumEntity = gson.fromJson(response, UserForumEntity.class);

                // Only res 1 fills the header, using the first entry of getUserInfos. The counts
                // are converted to text as they are, so a DzNum of 12 shows as "12".
                if (userForumEntity.getResult().getRes() == 1) {
                    userInfosBean = userForumEntity.getResult().getUserInfos().get(0);
                    // Without a picture URL the avatar view keeps the image it already had.
                    if (userInfosBean.getPicture() != null && !"".equals(userInfosBean.getPicture())) {
                        Picasso.with(UserForumGZEDActivity.this).load(userInfosBean.getPicture()).into(headIV);
                    }
                    dzNumTv.setText(userInfosBean.getDzNum() +"");
                    gzNumTv.setText( userInfosBean.getGzNum()+"");
                    fsNumTv.setText( userInfosBean.getFsNum()+"");
                    nameTV.setText(userInfosBean.getUserName());
                    if (userInfosBean.getPicture() != null && !"".equals(userInfosBean.getPicture())) {
                        Picasso.with(UserForumGZEDActivity.this).load(userInfosBean.getPicture()).into(headIV);
                    }
                }

            }
        });
    }
    /**
     * In one transaction, hides every fragment created so far, then adds the selected one on first
     * use or shows it again. Positions 0, 1 and 2 are video, image and posts, and any other value
     * just hides everything.
     */
    private void showFragments(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 0: {      //视频
                if (comVideoFragment == null) {
                    comVideoFragment = ComVideoFragment.newInstance(false, false,memberId);
                    ft.add(R.id.content, comVideoFragment);
                } else {
                    ft.show(comVideoFragment);
                }
                break;
            }
            case 1: {      //图片
                if (comImageFragment == null) {
                    comImageFragment = ComImageFragment.newInstance(false, false,memberId);
                    ft.add(R.id.content, comImageFragment);
                } else {
                    ft.show(comImageFragment);
                }
                break;
            }
            case 2: {      //帖子
                if (comOtherFragment == null) {
                    comOtherFragment = ComOtherFragment.newInstance(false, false,memberId);
                    ft.add(R.id.content, comOtherFragment);
                } else {
                    ft.show(comOtherFragment);
                }
                break;
            }
        }
        ft.commit();
    }

    /**
     * Fragments that have not been created yet are skipped, since hide needs an existing instance.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (comVideoFragment != null) {
            ft.hide(comVideoFragment);
        }
        if (comImageFragment != null) {
            ft.hide(comImageFragment);
        }
        if (comOtherFragment != null) {
            ft.hide(comOtherFragment);
        }
    }

    /**
     * 重置颜色
     */
    private void resetColors() {
        // Clears the highlight from all three tab labels. Callers then colour the chosen one red,
        // so only one label is ever highlighted.
        videoTV.setTextColor(getResources().getColor(R.color.black));
        imageTV.setTextColor(getResources().getColor(R.color.black));
        tieziTV.setTextColor(getResources().getColor(R.color.black));
    }
}
