/*
 * Lists a product's attribute groups, one row each, with the group name above a grid of its
 * values. Each row builds a fresh SkuGridViewAdapter and passes the row position as the group
 * index. Row i therefore reads and writes segment i + 1 of the shared selection string. Every row
 * receives the whole product response, so it can match SKUs by itself.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.GoodsInfoRes;
import com.zensatro.my.model.GoodsInfoResSkuItem;
import com.zensatro.my.model.GoodsInfoResSkuItemAttributeValue;
import com.zensatro.my.model.GoodsInfoResSkus;
import com.zensatro.my.view.MyGridView;

import java.util.List;

public class SkuItemAdapter extends BaseAdapter {


    private final Context mContext;
    private final List<GoodsInfoResSkuItem> mList;
    private GoodsInfoRes mResult;
    private int mProductId;
    private final List<GoodsInfoResSkus> mSkuList;

    public SkuItemAdapter(Context context, GoodsInfoRes result){
        mContext = context;
        mResult = result;
        // The attribute groups; getCount uses this list directly, so the response must carry a
        // non-null list.
        mList = result.getSkuItem();
        mProductId = result.getProductid();
        mSkuList = result.getSkus();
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
        // Rows are recycled through the holder, but the grid adapter is rebuilt on every bind, so
        // a reused row never shows another group's values.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sku, null);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_sku_title);
            vh.mgv = (MyGridView) convertView.findViewById(R.id.mgv_sku_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GoodsInfoResSkuItem girsi = mList.get(position);
        vh.tv.setText(girsi.getAttributeName());
        List<GoodsInfoResSkuItemAttributeValue> attributeValue = girsi.getAttributeValue();

        // A group with no value list gets no new grid adapter.
        if (attributeValue != null) {
            // Passing position ties this grid to the selection-string segment for this group.
            SkuGridViewAdapter sgvAdapter = new SkuGridViewAdapter(mContext,attributeValue,mResult,position);
            vh.mgv.setAdapter(sgvAdapter);
        }

        vh.tv.setText(girsi.getAttributeName());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        MyGridView mgv;
    }
}
