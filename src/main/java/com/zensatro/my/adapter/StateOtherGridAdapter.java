/*
 * Shows the value names of one attribute's specifications as grid tiles. Each tile is coloured
 * through HomeOtherAdapter.setTextBg, using the row index given at construction.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.SpecificationInfoResultAttrSpec;

import java.util.List;

/**
 * One tile per specification value of one attribute. As on the home tab (HomeOtherAdapter), the
 * tile colour comes from the attribute's row index and repeats every four rows.
 */
public class StateOtherGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SpecificationInfoResultAttrSpec> mList;
    /**
     * Fixed for the whole adapter, so every tile in this grid gets the same colour; only grids for
     * different attribute rows differ.
     */
    private final int mRow;

    public StateOtherGridAdapter(Context context, List<SpecificationInfoResultAttrSpec> list, int row) {
        mContext = context;
        mList = list;
        mRow = row;
    }

    @Override
    public int getCount() {
        // A null list is allowed and yields an empty grid, so getView is then never asked for a
        // tile.
        return mList == null ? 0 : mList.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_state_other_grid, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_state_other_grid);
        // The text is reset on every call because the tile may be a recycled one from another
        // position.
        tv.setText(mList.get(position).getValueName());
        HomeOtherAdapter.setTextBg(tv, mRow);
        return convertView;
    }
}
