/*
 * Shows the values of one SKU attribute as a grid of text cells and keeps the selected cell in
 * step with the detail activity's shared underscore-joined SKU id string. Each rendered cell is
 * drawn selected when its value id equals this attribute's segment of that string. Clicking a
 * cell, or the first matching cell being drawn, rewrites that segment and looks for a SKU whose id
 * equals the whole new string; on a match, the activity's dialog gets the image, price, stock and
 * SKU. The context passed in must be a GoodsDetailActivity, since every step casts to it.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.model.GoodsInfoRes;
import com.zensatro.my.model.GoodsInfoResSkuItemAttributeValue;
import com.zensatro.my.model.GoodsInfoResSkus;

import java.util.List;

public class SkuGridViewAdapter extends BaseAdapter {
    private String tag = getClass().getSimpleName();

    private final Context mContext;
    private final List<GoodsInfoResSkuItemAttributeValue> mList;
    private List<GoodsInfoResSkus> mSkusList;

    private TextView mPreTv;

    //为0时表示已处理过初始选中项
    private int mCurrentIndex = -1;

    /**
     * Index of this attribute; its value id lives at segment mPosition + 1 of the shared SKU id
     * string.
     */
    private int mPosition;
    private GoodsInfoRes mResult;

    public SkuGridViewAdapter(Context context, List<GoodsInfoResSkuItemAttributeValue> list, GoodsInfoRes result, int position){
        mContext = context;
        mList = list;
        mSkusList = result.getSkus();
        mResult = result;
        mPosition = position;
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sku_gv_item, null);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_sku_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final GoodsInfoResSkuItemAttributeValue grsiav = mList.get(position);

        // For example, "12_3_7" with mPosition 1 gives segment "7", so only the cell whose value
        // id is "7" draws as selected.
        String[] split = ((GoodsDetailActivity) mContext).mSelectSkuId.split("_");
        //进入视野时判断选中还是未选中,如果一样就选中,不一样就不选中
        if (split != null
            && mPosition + 1 < split.length
            && split[mPosition + 1].equals(grsiav.getValueId())) {

            mPreTv = vh.tv;
            setSelect(mPreTv);
            // Only the first matching cell drawn after construction pushes its details; later
            // redraws just recolour.
            if(mCurrentIndex != 0){
                mCurrentIndex = 0;
                setDialogUi(grsiav);
            }
        } else {
            setUnselect(vh.tv);
        }

        vh.tv.setText(grsiav.getValue());
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear the old cell first so only the clicked one shows as selected.
                if (mPreTv != null) {
                    setUnselect(mPreTv);
                }
                TextView v1 = (TextView) v;
                mPreTv = v1;
                setSelect(mPreTv);
                setDialogUi(grsiav);
            }
        });

        return convertView;
    }

    private void setUnselect(TextView tv) {
        tv.setBackgroundColor(mContext.getResources().getColor(R.color.text_b8b8b8));
        tv.setTextColor(mContext.getResources().getColor(R.color.text_272c35));
    }

    private void setSelect(TextView tv) {
        tv.setBackgroundColor(mContext.getResources().getColor(R.color.main_bgdb0e21));
        tv.setTextColor(mContext.getResources().getColor(R.color.text_fefefe));
    }



    private void setDialogUi(GoodsInfoResSkuItemAttributeValue grsiav) {

        String[] preSelectSkuId = ((GoodsDetailActivity) mContext).mSelectSkuId.split("_");
        // If the string has too few segments, it is rebuilt unchanged and no segment is replaced.
        if (mPosition + 1 < preSelectSkuId.length) {
            preSelectSkuId[mPosition + 1] = grsiav.getValueId();
        }

        StringBuilder sb = new StringBuilder();
        for (String s : preSelectSkuId) {
            sb.append(s + "_");
        }
        // Removes the trailing separator, turning ["12","3","9"] into "12_3_9".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        ((GoodsDetailActivity) mContext).mSelectSkuId = sb.toString();
        if (mSkusList != null) {
            // The match must be the exact full string; if no SKU matches, the dialog is left as it
            // was.
            for (GoodsInfoResSkus girs : mSkusList) {
                if (((GoodsDetailActivity) mContext).mSelectSkuId.equals(girs.getSkuId())) {
                    ((GoodsDetailActivity)mContext).setDialogUi(grsiav.getImageUrl(), girs.getSalePrice(),girs.getStock(),girs.getSKU());
                    break;
                }
            }
        }
    }

    class ViewHolder {
        TextView tv;
    }
}
