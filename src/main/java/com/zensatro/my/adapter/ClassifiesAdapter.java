/*
 * Lists category names with a tick on the selected row. The selection lives in mSelectCategory and
 * is read afresh on every getView call, so a change made through the setter shows only when the
 * list redraws its rows.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Category;

import java.util.List;

/**
 * Category list of the search filter panel. The row that is the selected Category object itself
 * shows the tick, compared by reference; a selection built as a new object, or null, marks none.
 */
public class ClassifiesAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<Category> mList;
    private Category mSelectCategory;

    public ClassifiesAdapter(Activity activity, List<Category> list, Category selectCategory) {
        mActivity = activity;
        mList = list;
        mSelectCategory = selectCategory;
    }

    public Category getmSelectCategory() {
        return mSelectCategory;
    }

    public void setmSelectCategory(Category mSelectCategory) {
        this.mSelectCategory = mSelectCategory;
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
        if (convertView == null) {
            // Rows are recycled, so both the text and the tick visibility are set on every call
            // rather than only when the row is inflated.
            convertView = View.inflate(mActivity, R.layout.item_child, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_child_title);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_child_icon);
        Category category = mList.get(position);
        tv.setText(category.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so ticked and unticked rows lay out
        // the same way.
        iv.setVisibility(mSelectCategory == category ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
