/*
 * Shows a swipeable pager of pictures passed in through the Intent, with a 1-based "current/total"
 * counter. initData takes the string list and start index from the extras, hands the list to
 * GoodsDetailPagerAdapter and jumps to the start page. The listener from addListener keeps the
 * counter in step, and the back button finishes the activity.
 */
package com.zensatro.my.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.adapter.GoodsDetailPagerAdapter;

import java.util.ArrayList;

public class PicActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();
    private ViewPager mVP;
    private ImageButton mIBBack;
    private TextView mTVNum;
    private ArrayList<String> mList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pic);
        mIBBack = (ImageButton) findViewById(R.id.ib_pic_back);
        mVP = (ViewPager) findViewById(R.id.vp_pic);
        mTVNum = (TextView) findViewById(R.id.tv_pic_num);
    }

    @Override
    protected void addListener() {
        mVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of five pictures shows "3/5".
                mTVNum.setText((position+1)+"/"+mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }
    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        mList = bundle.getStringArrayList("INTENT_PIC_ARRAY");
        // A missing index defaults to 0, which opens on the first picture.
        int currentItem = bundle.getInt("INTENT_CURRENT_PIC");

        // The counter is set here because the page listener only reacts to page changes.
        mTVNum.setText((currentItem+1)+"/"+mList.size());

        mIBBack.setOnClickListener(this);

        mVP.setAdapter(new GoodsDetailPagerAdapter(this, mList));
        mVP.setCurrentItem(currentItem);

    }
    @Override
    public void _onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_pic_back:
                finish();
            break;

        }
        
    }

}
