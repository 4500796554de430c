/*
 * Fills one item_norms row per GoodsInfoResInfo in mList, with its name and value side by side.
 * The list is read by reference on each call.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.GoodsInfoResInfo;

import java.util.List;

/**
 * Specification table of a product: one name / value row per entry.
 */
public class NormsAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<GoodsInfoResInfo> mList;

    public NormsAdapter(Activity activity, List<GoodsInfoResInfo> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so a row can only be tied to its entry by its
        // position in mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_norms, null);
        }
        // Both views are looked up on every call, recycled or not, since no holder is cached on
        // the row.
        TextView name = (TextView) convertView.findViewById(R.id.tv_norms_name);
        TextView value = (TextView) convertView.findViewById(R.id.tv_norms_value);
        GoodsInfoResInfo info = mList.get(position);
        name.setText(info.getName());
        value.setText(info.getValue());
        return convertView;
    }
}
