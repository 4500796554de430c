/*
 * Builds the community screen: a banner slideshow sized to the screen width, and a five-tab pager
 * whose current tab decides what the toolbar's right button shows and does. findView must run
 * before initData, because initData uses the pager, indicator, slideshow and toolbar views that
 * findView looks up. initData fills the tab titles, wires the adapter and indicator, requests
 * banner data, and installs the page listener and left-button listener. The tab position is the
 * shared key: onPageSelected and rightClick both branch on the same indices 0 to 4, which follow
 * the order the titles are added.
 */
package com.zensatro.my.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.BannerInfo;
import com.zensatro.my.model.BannerInfoResult;
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.CommonToolBar;
import com.squareup.okhttp.Request;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区  论坛
 */
public class ForumFragment extends BaseFragment implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

    private TabPageIndicator mTpiIndicator;
    private ViewPager mVpPager;
    /**
     * Tab titles in display order; their indices are the positions onPageSelected and rightClick
     * branch on, so reordering the adds changes which tab gets which button behaviour.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private CommunityPagerAdapter communityPagerAdapter;
    ActionSheet.OnActionSheetSelected sheetSelectedListener;
    private ImageView img_publish;
    private SlideShowView slideShowView;
    private AppCompatTextView rightTV;
    private AppCompatTextView leftTV;
    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, null);
        return view;
    }
    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        // The right slot starts with the publish icon, the same look onPageSelected gives tabs 0
        // and 1, which covers the pager's starting page 0.
        setCommonToolBar(R.mipmap.ic_home_service, R.string.community,R.drawable.community_icon_push, CommonToolBar.CommonToolBarStyle.RIGHT_DRAWABLE);
    }
    @Override
    protected void findView(View view) {
        mTpiIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_community_indicator);
        mVpPager = (ViewPager) view.findViewById(R.id.vp_community_pager);
        slideShowView  = (SlideShowView) view.findViewById(R.id.slideshowView);

        WindowManager wm = getActivity().getWindowManager();

        float width = wm.getDefaultDisplay().getWidth();
        // Keeps the banner at a fixed 2667:1067 aspect ratio; the math runs in float, so nothing
        // truncates until the int casts, e.g. width 1080 gives 1080/2667*1067 ≈ 432.08, laid out
        // as 1080×432.
        float height = width / 2667 * 1067;
        slideShowView.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
        rightTV = (AppCompatTextView) view.findViewById(R.id.ctv_title_bar_right);
        leftTV = (AppCompatTextView) view.findViewById(R.id.ctv_title_bar_left);



    }
    @Override
    protected void initData() {
        titleList.add("小视频");
        titleList.add("晒图");
        titleList.add("讨论组");
        titleList.add("课堂");
        titleList.add("七嘴八舌");
        // The child page fragments are managed by the activity's fragment manager, not this
        // fragment's child manager.
        communityPagerAdapter = new CommunityPagerAdapter(getActivity().getSupportFragmentManager(),titleList);
        mVpPager.setAdapter(communityPagerAdapter);
        mTpiIndicator.setViewPager(mVpPager);



        // The banner request is asynchronous; the slideshow stays empty until its response
        // arrives.
        doBanner();




        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions 2 and 3 hide the right button, 4 shows a plain white text label, and
                // the remaining positions 0 and 1 show the icon with empty text.
                if(position==2 ||position==3 ){//讨论组、课堂
                    rightTV.setVisibility(View.GONE);
                    rightTV.setText("");

                }else if(position==4){//七嘴八舌
                    rightTV.setVisibility(View.VISIBLE);
                    rightTV.setText("发布帖子");
                    rightTV.setTextColor(Color.WHITE);
                    // Clears any icon left over from tabs 0 or 1 so only the text shows.
                    rightTV.setCompoundDrawables(null,null,null,null);

                }else{
                    rightTV.setVisibility(View.VISIBLE);
                    rightTV.setText("");
                    //定义一个Drawable
                    Drawable drawable = getResources().getDrawable(R.drawable.community_icon_push);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without bounds it would be drawn at zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rightTV.setCompoundDrawables(drawable,null,null,null);

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.callPhone(getActivity());

            }
        });
    }

    @Override
    public void rightClick() {
        // Acts on whichever tab is showing: tabs 0, 1 and 4 require a login and each opens its own
        // publish screen, while tabs 2 and 3 only log.
        int currentId = mVpPager.getCurrentItem();
        if (currentId == 0) {//选择小视频

            LogUtils.i("currentId", "" + currentId);
            // A missing TOKEN key reads as the empty default, so it counts as not logged in and
            // the method returns after the toast.
            String token = MYApplication.mSp.getString("TOKEN", "");
            if ("".equals(token)) {
                ToastUtils.toast("您还未登录！");
                return;
            }
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            startActivity(intent);
        }
        if (currentId == 1) {//选择晒图
            LogUtils.i("currentId", "" + currentId);
            String token = MYApplication.mSp.getString("TOKEN", "");
            if ("".equals(token)) {
                ToastUtils.toast("您还未登录！");
                return;
            }
            Intent intent = new Intent(getActivity(), PublishOtherActivity.class);
            startActivity(intent);
        }
        if (currentId == 2) {//选择讨论组
            LogUtils.i("currentId", "" + currentId);

        }
        if (currentId == 3) {//选择课堂
            LogUtils.i("currentId", "" + currentId);

        }
        if (currentId == 4) {//选择七嘴八舌
            LogUtils.i("currentId", "" + currentId);
            String token = MYApplication.mSp.getString("TOKEN", "");
            if ("".equals(token)) {
                ToastUtils.toast("您还未登录！");
                return;
            }
            Intent intent = new Intent(getActivity(), PublishTieziActivity.class);
            startActivity(intent);
        }else {
            LogUtils.i("currentId", "" + currentId);
        }
    }

    @Override
    public void OnClick(int whichBtton) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * 请求广告条数据
     */
    private void doBanner() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", "shequ");

        // Posts the fixed code parameter to the banner endpoint; the outcome arrives later through
        // onResponse or onFailure.
        OkHttpUtils.post(getActivity(), "/getAppBannerList",
                map, true, new OkHttpUtils.OkHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        LogUtils.i("doBannerdoBanner", response.toString());
                        BannerInfo bannerInfo = null;
                        Gson g = new Gson();

                        bannerInfo = g.fromJson(response, BannerInfo.class);

                        // The advs list reaches the slideshow only when the parsed wrapper and its
                        // result are both non-null and res equals 1; any other case leaves the
                        // banner as it was.
                        if (bannerInfo != null) {
                            BannerInfoResult resultBean = bannerInfo.getResult();
                            if (resultBean != null) {
                                if (resultBean.getRes() == 1) {
                                     List<BannerInfoResultAdvs> advsList = resultBean.getAdvs();
                                    slideShowView.setData(advsList);
                                }
                            }

                        }

                    }

                    // A network failure is ignored, so the slideshow keeps whatever it already
                    // showed, which is nothing on first load.
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                });

    }

}
