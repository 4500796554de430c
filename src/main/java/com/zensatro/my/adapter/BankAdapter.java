/*
 * Lists banks by name with a selection icon, showing the selected icon only on the row whose
 * position equals mSelectPosition. The selection is a position index that the caller sets through
 * setmSelectPosition and reads back through getmSelectPosition.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Banks;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Banks> mList;
    /**
     * Position of the selected bank; -1 matches no row, so every row shows the normal icon until a
     * position is set.
     */
    private int mSelectPosition = -1;

    public BankAdapter(Context context, List<Banks> mBankList) {
        mContext = context;
        mList = mBankList;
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
            convertView = View.inflate(mContext, R.layout.item_bank, null);
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll_bank);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_bank_name);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_bank_select);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Banks b = mList.get(position);
        // Both branches set the icon so that a recycled row never keeps a stale selected image.
        if (position == mSelectPosition) {
            vh.iv.setImageResource(R.mipmap.ic_login_cb_select);
        } else {
            vh.iv.setImageResource(R.mipmap.ic_login_cb_normal);
        }
        vh.tv.setText(b.getBankName());
        return convertView;
    }

    public int getmSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Only stores the index; rows redraw with it on their next bind, for example after
     * notifyDataSetChanged.
     */
    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }

    class ViewHolder {
        ImageView iv;
        LinearLayout ll;
        TextView tv;
    }
}
