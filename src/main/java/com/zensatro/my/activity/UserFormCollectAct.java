/*
 * Favorites screen with five tabs (short video, image, discussion group, class, post), shown in a
 * ViewPager with a TabPageIndicator. It reuses the layout of the publish screen. initData fills
 * the titles, passes them to a CommunityPagerAdapter with the flag true, and then binds the
 * indicator.
 */
package com.zensatro.my.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.zensatro.my.R;
import com.zensatro.my.community.CommunityPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 个人中心-话题-收藏
 * 
 * 
 */

public class UserFormCollectAct extends BaseActivity {

    private ViewPager mVpPager;
    private TabPageIndicator mTpiIndicator;
    private ArrayList<String> titleList = new ArrayList<String>();
    private CommunityPagerAdapter communityPagerAdapter;
    private ImageButton backIB;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_form_publish);//这里直接复用个人中心-话题-发布的布局
        mTpiIndicator = (TabPageIndicator) findViewById(R.id.tpi_community_indicator);
        mVpPager = (ViewPager) findViewById(R.id.vp_community_pager);
        backIB = (ImageButton) findViewById(R.id.ib_back);
    }

    @Override
    protected void addListener() {
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The order in which titles are added sets the order of the tabs. The adapter receives
        // this list, so it also sets the number of pages.
        titleList.add("小视频");
        titleList.add("图片");
        titleList.add("讨论组");
        titleList.add("课堂");
        titleList.add("帖子");
        communityPagerAdapter = new CommunityPagerAdapter(getSupportFragmentManager(), titleList, true);
        mVpPager.setAdapter(communityPagerAdapter);
        // The pager needs its adapter before the indicator is bound, because the indicator reads
        // the pages from it.
        mTpiIndicator.setViewPager(mVpPager);
    }
}
