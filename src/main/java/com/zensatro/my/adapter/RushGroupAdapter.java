/*
 * Binds a RecyclerView of product cards showing image, name, current price and struck-out original
 * price. The constructor flag chooses whether a tap opens the product detail screen as a group-buy
 * or as a rush-buy. The list is read by reference at bind time.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.model.RGBIRProducts;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RushGroupAdapter extends RecyclerView.Adapter<RushGroupAdapter.ViewHolder>{

    private final Context mContext;
    private List<RGBIRProducts> mList;
    /**
     * True selects group-buy extras on tap, false selects rush-buy extras.
     */
    private final boolean isGroupBuy;

    public RushGroupAdapter(Context context,List<RGBIRProducts> productList,boolean isGroupBuy){
        this.mContext = context;
        this.mList = productList;
        this.isGroupBuy = isGroupBuy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the RecyclerView gets layout params
        // from the parent and adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RGBIRProducts r = mList.get(position);
        String pic = r.getPic();
        // An empty picture URL goes straight to the default image. A URL that fails to load falls
        // back to the same image through error().
        if(!TextUtils.isEmpty(pic)){
            Picasso.with(mContext).load(pic).error(R.mipmap.ic_classify_goods_default).into(holder.iv);
        }else{
            Picasso.with(mContext).load(R.mipmap.ic_classify_goods_default).into(holder.iv);
        }
        holder.des.setText(r.getName());
        holder.newP.setText("¥"+r.getPrice());
        holder.oldP.setText("¥"+r.getOriginalPrice());
        // setFlags replaces all paint flags with strike-through and anti-aliasing.
        holder.oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // buyCounts has a different meaning per mode. For group-buy (from-where 3) it is
                // sent as the minimum quantity. Otherwise (from-where 2) it is sent as the
                // maximum.
                if(isGroupBuy){
                    intent.putExtra("INTENT_FROM_WHERE",3);
                    intent.putExtra("INTENT_GOODS_MIN_NUM",r.getBuyCounts());
                }else{
                    intent.putExtra("INTENT_FROM_WHERE",2);
                    intent.putExtra("INTENT_GOODS_MAX_NUM",r.getBuyCounts());
                }
                intent.putExtra("INTENT_PRODUCT_ID",r.getPid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView des;
        public TextView newP;
        public TextView oldP;

        public ViewHolder(View  v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.iv_buy);
            des = (TextView) v.findViewById(R.id.tv_buy_des);
            newP = (TextView) v.findViewById(R.id.tv_buy_new_price);
            oldP = (TextView) v.findViewById(R.id.tv_buy_old_price);
        }
    }
}
