/*
 * Always supplies exactly one row. getView inflates item_coupon the first time and hands back the
 * recycled view after that, binding no data to it.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensatro.my.R;

/**
 * Placeholder coupon list, like CommissionAdapter's fixed rows: CouponActivity has no coupon data
 * yet, and tapping its one item_coupon row returns the activity's test code.
 */
public class CouponAdapter extends BaseAdapter {
    private final Context mContext;

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No coupon object backs the row, so getItem is null and the id is just the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : View.inflate(mContext, R.layout.item_coupon, null);
    }
}
