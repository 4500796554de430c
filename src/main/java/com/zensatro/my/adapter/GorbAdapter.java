/*
 * Lists products as item_gorb rows with a picture, name, current price and a struck-through
 * original price. A row is inflated only when none is recycled, and its views are kept in a
 * ViewHolder tag. The type passed to the constructor is fixed for the adapter's life and decides
 * the label on every row.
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
import com.zensatro.my.model.RGBIRProducts;
import com.zensatro.my.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GorbAdapter extends BaseAdapter {

    private final Context mContext;
    private List<RGBIRProducts> mList;
    /**
     * A value of 1 puts the immediately_rush string in each row's type label. Any other value
     * leaves the label as the layout defines it.
     */
    private final int mType;

    public GorbAdapter(Context context, List<RGBIRProducts> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gorb, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_gorb);
            vh.des = (TextView) convertView.findViewById(R.id.tv_gorb_des);
            vh.newP = (TextView) convertView.findViewById(R.id.tv_gorb_new_price);
            vh.oldP = (TextView) convertView.findViewById(R.id.tv_gorb_old_price);
            vh.type = (TextView) convertView.findViewById(R.id.tv_gorb_type);
            // The strike-through and anti-alias flags go on the view's paint once, at inflation,
            // and stay when the row is recycled. setFlags replaces the paint's whole flag set with
            // these two.
            vh.oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        RGBIRProducts product = mList.get(position);
        String pic = product.getPic();
        if (!TextUtils.isEmpty(pic)) {
            //通过异步加载图片
            Picasso.with(mContext).load(pic).error(R.mipmap.ic_classify_goods_default).into(vh.iv);
        } else {
            // Cancelling first stops a load still running for the product this recycled view
            // showed before; that load could otherwise land over the default image.
            Picasso.with(mContext).cancelRequest(vh.iv);
            vh.iv.setImageResource(R.mipmap.ic_classify_goods_default);
        }
        vh.des.setText(product.getName());
        // Both prices pass through CommonUtils.getFormatDouble and get the yuan sign in front.
        vh.newP.setText("¥" + CommonUtils.getFormatDouble(product.getPrice()));
        vh.oldP.setText("¥" + CommonUtils.getFormatDouble(product.getOriginalPrice()));
        //如果当前的Type为1，则代表是抢购，显示立刻抢购
        if (mType == 1) {
            vh.type.setText(mContext.getResources().getString(R.string.immediately_rush));
        }
        return convertView;
    }


    class ViewHolder {
        public ImageView iv;
        public TextView des;
        public TextView newP;
        public TextView oldP;
        public TextView type;
    }
}
