/*
 * Makes one picture page per URL in mList. instantiateItem inflates the page, adds it to the pager
 * and returns that same view as its key. isViewFromObject matches on that identity, and
 * destroyItem removes the view again.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.zensatro.my.activity.PicActivity;
import com.zensatro.my.util.PicassoUtil;

import java.util.ArrayList;

/**
 * Pages through picture URLs (goods pictures, and the full-screen viewer PicActivity). Outside
 * PicActivity a tap opens PicActivity at the tapped picture.
 */
public class GoodsDetailPagerAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final ArrayList<String> mList;

    public GoodsDetailPagerAdapter(Activity activity, ArrayList<String> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object ) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(mActivity, R.layout.item_viewpager_pic, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        // The launcher icon is set before any loading. For an empty URL the ImageView is then made
        // invisible instead of showing it.
        iv.setImageResource(R.mipmap.ic_launcher);

        String url = mList.get(position);
        if (TextUtils.isEmpty(url)) {
            iv.setVisibility(View.INVISIBLE);
        }else{
            PicassoUtil.show(iv, url);
        }
        // Inside PicActivity the pages get no tap handler, so tapping the viewer never opens
        // another viewer on top of itself.
        if (!(mActivity instanceof PicActivity)) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PicActivity.class);
                    intent.putStringArrayListExtra("INTENT_PIC_ARRAY", mList);
                    // The full list and the tapped index are passed, so the viewer can page
                    // through every picture starting at the tapped one. For example, tapping page
                    // 2 of 5 sends INTENT_CURRENT_PIC 2.
                    intent.putExtra("INTENT_CURRENT_PIC", position);
                    mActivity.startActivity(intent);
                }
            });
        }
        container.addView(view);
        return view;
    }
}
