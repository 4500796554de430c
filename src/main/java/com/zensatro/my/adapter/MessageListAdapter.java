/*
 * Binds each Messages entry to a recycled item_message_list row. The first getView for a row
 * inflates it and stores its three text views in a ViewHolder tag. Later calls reuse the tag and
 * only reset the texts.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Messages;
import com.zensatro.my.util.DateTimeUtils;

import java.util.List;

/**
 * One item_message_list row per message: title, time and the start of the content. The list is
 * kept by reference, so callers call notifyDataSetChanged after changing it.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Messages> mList;

    public MessageListAdapter(Context context, List<Messages> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the Messages object itself and getItemId returns the position, so a
        // click handler can read the tapped message straight from the adapter.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_message_list, null);
            vh.title = (TextView) convertView.findViewById(R.id.tv_message_title);
            vh.time = (TextView) convertView.findViewById(R.id.tv_message_time);
            vh.content = (TextView) convertView.findViewById(R.id.tv_message_detail);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Messages messages = mList.get(position);
        vh.title.setText(messages.getTitle());
        // createdAt is Unix seconds as text, as MessageActivity reads it.
        vh.time.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(messages.getCreatedAt())));
        vh.content.setText(messages.getContent());
        return convertView;
    }

    /**
     * Kept on the row view's tag so that findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
    }
}
