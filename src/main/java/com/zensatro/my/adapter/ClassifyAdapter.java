/*
 * Feeds category names to a list, one item_classify row each. It reads mList by reference on every
 * call, so changes to the caller's list show once the list is refreshed.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Category;

import java.util.List;

/**
 * Left column of the classify tab: one row per top-level category name. The fragment keeps the
 * highlight of the selected row.
 */
public class ClassifyAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Category> mList;

    public ClassifyAdapter(Context context, List<Category> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row, so anything that needs the tapped
        // category must index its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text is replaced.
            convertView = View.inflate(mContext, R.layout.item_classify, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_classify_name);
        tv.setText(mList.get(position).getName());
        return convertView;
    }
}
