/*
 * Feeds a ViewPager banner carousel with one full-width image page per advert. Each page is built
 * in instantiateItem, added to the container, and removed again in destroyItem. The page view
 * itself is the key object, which isViewFromObject compares by identity. Tapping a page reads the
 * advert's URL: "class_" followed by a number opens SearchListOrMonActivity for that category id,
 * and any other value shows an error toast.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.HomeInfoResultAdvs;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeHomeList1PagerAdapter extends PagerAdapter {
    private Context mContext;
    private final List<HomeInfoResultAdvs> mHomeInfoResultAdvs;
    private final int mImageWidth;
    private final int mImageHeight;
    private String tag = this.getClass().getSimpleName();

    public HomeHomeList1PagerAdapter(Context context, List<HomeInfoResultAdvs> homeInfoResultAdvs) {
        this.mContext = context;
        this.mHomeInfoResultAdvs = homeInfoResultAdvs;
        mImageWidth = ScreenUtils.getScreenWidth(mContext);
        // Banners keep a 2.5:1 ratio, so a 1080 px screen gives 1080 / 2.5 = 432 px of height.
        mImageHeight = (int) (mImageWidth / 2.5);
    }

    @Override
    public int getCount() {
        if (mHomeInfoResultAdvs == null) {
            LogUtils.i(tag, "首页轮播图集合为空");
        }
        return mHomeInfoResultAdvs == null ? 0 : mHomeInfoResultAdvs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is inflated fresh, because PagerAdapter does no view recycling, so nothing
        // carries over between positions.
        View view = View.inflate(mContext, R.layout.item_home_home_list_1_pager, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_home_home_list_1_pager_img);
        if (TextUtils.isEmpty(mHomeInfoResultAdvs.get(position).getPic())) {
            Picasso.with(mContext).load(R.mipmap.ic_classify_goods_default).into(img);
        } else {
            Picasso.with(mContext).load(mHomeInfoResultAdvs.get(position).getPic())
                    .resize(mImageWidth, mImageHeight).error(R.mipmap.ic_classify_goods_default).into(img);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(tag, "position=" + position + ",链接=" + mHomeInfoResultAdvs.get(position).getUrl());
                String url = mHomeInfoResultAdvs.get(position).getUrl();
                // Every occurrence of "class_" is removed and the rest must parse as an int:
                // "class_12" gives category 12, while "class_abc" fails. A null URL, or one
                // without "class_", goes straight to the error toast.
                if (url != null && url.indexOf("class_") != -1) {
                    String s = url.replace("class_", "");
                    // The catch covers both the parse and the activity start, so a failure in
                    // either shows the same error toast.
                    try {
                        int categoryId = Integer.parseInt(s);
                        Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                        intent.putExtra("INTENT_FROM_WHERE", 6);
                        intent.putExtra("CATEGORY_ID", categoryId);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.toast("错误：参数有误");
                    }
                } else {
                    ToastUtils.toast("错误：参数有误");
                }
            }
        });

        // The page must be added to the container before it is returned; the same view serves as
        // the key and is later removed in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
