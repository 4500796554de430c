/*
 * Shows one row per product with its picture, name, price and crossed-out market price, reading
 * from a list held by reference. Rows are recycled through a view holder, so each bind resets
 * every field it sets.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.ProductInfoResPro;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeOtherGoodsAdatper extends BaseAdapter{

    private final Context mContext;
    private final List<ProductInfoResPro> mProducts;

    public HomeOtherGoodsAdatper(Context context, List<ProductInfoResPro> products) {
        mContext = context;
        mProducts = products;
    }

    @Override
    public int getCount() {
        // One row per product; an empty list shows no rows.
        return mProducts.size();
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
            convertView = View.inflate(mContext, R.layout.item_home_other_goods, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_home_other_goods);
            vh.des = (TextView) convertView.findViewById(R.id.tv_home_other_des);
            vh.newPrice = (TextView) convertView.findViewById(R.id.tv_home_other_goods_new_price);
            vh.oldPrice = (TextView) convertView.findViewById(R.id.tv_home_other_goods_old_price);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        ProductInfoResPro productInfoResPro = mProducts.get(position);
        // A product without a picture hides the image but keeps its space, and the other branch
        // sets it visible again because a recycled row may have been hidden.
        if (TextUtils.isEmpty(productInfoResPro.getPic())) {
            vh.iv.setVisibility(View.INVISIBLE);
        }else {
            vh.iv.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(productInfoResPro.getPic()).into(vh.iv);
        }
        vh.des.setText(productInfoResPro.getName());
        vh.newPrice.setText(String.valueOf(productInfoResPro.getPrice()));
        vh.oldPrice.setText(String.valueOf(productInfoResPro.getMarketPrice()));
        // setFlags replaces the paint flags with strike-through plus anti-aliasing, so the market
        // price is drawn crossed out.
        vh.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        return convertView;
    }

    class ViewHolder{
        ImageView iv;
        TextView des;
        TextView newPrice;
        TextView oldPrice;

    }
}
