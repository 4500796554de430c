/*
 * Overrides both getCount and bind to read mRecords, so the parent is built with a null list and
 * never supplies the count for this adapter.
 */
package com.zensatro.my.adapter;

import android.content.Context;

import com.zensatro.my.model.BbbConsumption;

import java.util.List;

/**
 * Gold-coin (宝宝币) records in the same item_bbb row as DealAdapter's trades: the kind of record,
 * its date and the amount. The list is kept by reference, so callers call notifyDataSetChanged
 * after changing it.
 */
public class BbbAdapter extends DealAdapter {
    private final List<BbbConsumption> mRecords;

    public BbbAdapter(Context context, List<BbbConsumption> list) {
        super(context, null);
        this.mRecords = list;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    protected void bind(ViewHolder vh, int position) {
        // position must be below mRecords.size(), which is exactly what getCount reports.
        BbbConsumption record = mRecords.get(position);
        vh.des.setText(record.getConsumptionType());
        vh.time.setText(record.getTradeDate());
        vh.io.setText(record.getConsumption());
    }
}
