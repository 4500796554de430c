/*
 * Shows trade records as item_bbb rows, each with a remark, a formatted trade time and a signed
 * amount. getView inflates a row only when no recycled view is offered, caches its three text
 * views in a ViewHolder stored as the view's tag, and hands that holder to bind. bind then reads
 * the record at that position from the list given to the constructor.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.DealInfoResultTrades;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DateTimeUtils;

import java.util.List;

public class DealAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds the caller's list by reference, and getCount and bind read it on every call, so
     * changes the owner makes show once notifyDataSetChanged is called.
     */
    private final List<DealInfoResultTrades> mList;

    public DealAdapter(Context context, List<DealInfoResultTrades> list) {
        this.mContext = context;
        this.mList = list;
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
            convertView = View.inflate(mContext, R.layout.item_bbb, null);
            vh.des = (TextView) convertView.findViewById(R.id.tv_bbb_des);
            vh.time = (TextView) convertView.findViewById(R.id.tv_bbb_time);
            vh.io = (TextView) convertView.findViewById(R.id.tv_bbb_io);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike and rewrites every field, so no text from
        // an earlier record stays in a reused row.
        bind(vh, position);
        return convertView;
    }

    /**
     * Fills one item_bbb row. BbbAdapter binds coin records into the same row.
     */
    protected void bind(ViewHolder vh, int position) {
        DealInfoResultTrades trade = mList.get(position);
        vh.des.setText(trade.getRemark());
        vh.time.setText(DateTimeUtils.getTimeFromStamps(trade.getTradeDate()));
        //此处判断应该用收入是否大于0判断
        if (trade.getIncome() > 0) {
            vh.io.setText("+" + CommonUtils.getFormatDouble(String.valueOf(trade.getIncome())));
        } else {
            vh.io.setText("-" + CommonUtils.getFormatDouble(String.valueOf(trade.getExpenses())));
        }
    }

    class ViewHolder {
        public TextView des;
        public TextView time;
        public TextView io;
    }
}
