/*
 * Banner carousel. setData installs the list, builds a fresh pager adapter and one dot per banner,
 * and restarts the timed mNext loop. That loop moves one page forward every INTERVAL ms and wraps
 * back to the first page. The page listener recolours the dots whenever a page is selected,
 * whether by the timer or a swipe. mAdvs is shared by the loop and SlideAdapter, and setData
 * replaces it as a whole; detaching from the window stops the loop.
 */
package com.zensatro.my.community;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.zensatro.my.R;
import com.zensatro.my.activity.PicActivity;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages through the banners' pictures every few seconds, with one dot per banner. A banner
 * whose link is "class_<categoryId>" opens that category when tapped; one that links to its own picture opens
 * the picture viewer.
 */
public class SlideShowView extends FrameLayout {

    private static final int INTERVAL = 4000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler();
    /**
     * Never null, because setData swaps a null argument for an empty list. That keeps size() safe
     * in mNext and getCount.
     */
    private List<BannerInfoResultAdvs> mAdvs = new ArrayList<>();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 banner the runnable does not repost itself, so the loop ends. With 3
            // banners, page 2 goes to (2 + 1) % 3 = 0.
            if (mAdvs.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAdvs.size());
                // Swipes do not reset the timer; the next step just advances from whichever page
                // is showing at that moment.
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The 8 dp margin keeps the dots above the bottom edge of the banner.
        dotsParams.bottomMargin = ScreenUtils.dp2px(context, 8);
        addView(mDots, dotsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setData(List<BannerInfoResultAdvs> advs) {
        mAdvs = advs == null ? new ArrayList<BannerInfoResultAdvs>() : advs;
        // A new adapter on each call restarts paging at page 0 with the new list.
        mPager.setAdapter(new SlideAdapter());
        mDots.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 6);
        for (int i = 0; i < mAdvs.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Dots are 6 dp squares with 3 dp on each side, so neighbouring dots sit 6 dp apart.
            params.leftMargin = params.rightMargin = size / 2;
            mDots.addView(dot, params);
        }
        // The dots were just rebuilt without colour, so the first one is lit here to match the new
        // adapter's page 0.
        showDot(0);
        // Removing any pending run first keeps repeated setData calls from running several loops
        // at once.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.color.red : R.color.white);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, only a later setData starts the loop again.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAdvs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final BannerInfoResultAdvs adv = mAdvs.get(position);
            if (TextUtils.isEmpty(adv.getPic())) {
                img.setImageResource(R.mipmap.ic_classify_goods_default);
            } else {
                // The same default image covers both a missing picture URL and a failed load.
                Picasso.with(getContext()).load(adv.getPic()).error(R.mipmap.ic_classify_goods_default).into(img);
            }
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = adv.getUrl();
                    if (url != null && url.startsWith("class_")) {
                        try {
                            Intent intent = new Intent(getContext(), SearchListOrMonActivity.class);
                            intent.putExtra("INTENT_FROM_WHERE", 6);
                            // For example, "class_12" opens SearchListOrMonActivity with
                            // CATEGORY_ID 12 and INTENT_FROM_WHERE 6, while "class_x" fails to
                            // parse and the tap does nothing.
                            intent.putExtra("CATEGORY_ID", Integer.parseInt(url.substring("class_".length())));
                            getContext().startActivity(intent);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (url != null && url.equals(adv.getPic())) {
                        // a slide that links to its own picture (a post's pictures) opens the picture viewer
                        ArrayList<String> pics = new ArrayList<String>();
                        // The pictures of all banners are collected in order, so position points
                        // at the tapped one in the viewer. Links that match neither form are
                        // ignored.
                        for (BannerInfoResultAdvs each : mAdvs) {
                            pics.add(each.getPic());
                        }
                        Intent intent = new Intent(getContext(), PicActivity.class);
                        intent.putStringArrayListExtra("INTENT_PIC_ARRAY", pics);
                        intent.putExtra("INTENT_CURRENT_PIC", position);
                        getContext().startActivity(intent);
                    }
                }
            });
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
