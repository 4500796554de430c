/*
 * Binds product search results into grid cells showing image, name, struck-out market price,
 * current price and discount text. Row views are recycled through a tagged holder. The backing
 * list can be replaced with setmProductList.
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

public class SearchGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ProductInfoResPro> mProductList;
    private String tag = this.getClass().getSimpleName();

    public SearchGridViewAdapter(Context context,List<ProductInfoResPro> products){
        mContext = context;
        mProductList = products;
    }

    @Override
    public int getCount() {
        return mProductList.size();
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
            convertView = View.inflate(mContext, R.layout.item_search_gridview,null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_search_gv_img);
            vh.des = (TextView) convertView.findViewById(R.id.tv_search_gv_des);
            vh.oldP = (TextView) convertView.findViewById(R.id.tv_search_old_price);
            vh.newP = (TextView) convertView.findViewById(R.id.tv_search_gv_new_price);
            vh.dis = (TextView) convertView.findViewById(R.id.tv_search_gv_discount);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        ProductInfoResPro pirp = mProductList.get(position);
        // The image is hidden when there is no picture URL, and INVISIBLE keeps its space so cells
        // stay aligned. The else branch sets it visible again because a recycled cell may have
        // been hidden for an earlier product.
        if(TextUtils.isEmpty(pirp.getPic())){
            vh.iv.setVisibility(View.INVISIBLE);
        }else{
            vh.iv.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(pirp.getPic()).into(vh.iv);
        }
        vh.des.setText(pirp.getName());
        vh.oldP.setText("¥" + pirp.getMarketPrice());
        // Replaces all paint flags so the market price is struck through and anti-aliased.
        vh.oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        vh.newP.setText("¥" + pirp.getPrice());
        vh.dis.setText(pirp.getDiscount());
        return convertView;
    }

    class ViewHolder{
        TextView des;
        TextView oldP;
        TextView newP;
        TextView dis;
        ImageView iv;
    }

    /**
     * Only swaps the list reference. The grid changes only after the caller calls
     * notifyDataSetChanged.
     */
    public void setmProductList(List<ProductInfoResPro> mProductList) {
        this.mProductList = mProductList;
    }
}
