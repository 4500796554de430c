/*
 * Fills a grid with brand images, one cell per entry in the brand list. Each image is loaded by
 * URL through Picasso. A cell whose brand has no picture URL is hidden, but it still takes up its
 * place in the grid.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.zensatro.my.model.BrandResBrands;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StateHotGrid1Adpater extends BaseAdapter {
    private String tag = getClass().getSimpleName();

    private final Context mContext;
    /**
     * getCount reads this list directly, so the caller must pass a non-null list.
     */
    private final List<BrandResBrands> mBrandList;

    public StateHotGrid1Adpater(Context context, List<BrandResBrands> brands){
        mContext = context;
        mBrandList = brands;
    }

    @Override
    public int getCount() {
        return mBrandList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells reuse their holder, and the code below sets visibility on every bind, so
        // a cell that was hidden for one brand shows again for the next one that has a URL.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_state_hot_grid_1, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_nation_hot_1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BrandResBrands brb = mBrandList.get(position);
        String pic = brb.getPic();
        //设置图片,判断url是否存在,如果不存在,就隐藏
        if(!TextUtils.isEmpty(pic)){
            // Picasso loads the URL asynchronously into the recycled ImageView.
            Picasso.with(mContext).load(pic).into(vh.iv);
            vh.iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the grid cell's size, so the remaining brands stay
            // aligned.
            vh.iv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv;
    }
}
