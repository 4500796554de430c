/*
 * Shows one row per brand with its logo and name, reading from a list held by reference, so
 * changes to it need notifyDataSetChanged to appear.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.BrandResBrands;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeOtherBrandAdatper extends BaseAdapter{

    private final Context mContext;
    private final List<BrandResBrands> mBrandList;

    public HomeOtherBrandAdatper(Context context, List<BrandResBrands> brands) {
        mContext = context;
        mBrandList = brands;
    }

    @Override
    public int getCount() {
        // One row per brand; an empty list shows no rows.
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_other_brand, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_home_other_brand_img);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_home_other_brand_name);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        BrandResBrands brandResBrands = mBrandList.get(position);
        // A brand without a picture hides the logo but keeps its space, and the other branch sets
        // it visible again because a recycled row may have been hidden.
        if (TextUtils.isEmpty(brandResBrands.getPic())) {
            vh.iv.setVisibility(View.INVISIBLE);
        }else {
            vh.iv.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(brandResBrands.getPic()).into(vh.iv);
        }
        vh.tv.setText(brandResBrands.getBrandName());
        return convertView;
    }

    class ViewHolder{
        ImageView iv;
        TextView tv;

    }
}
