/*
 * Drives an expandable list in which each group is a Category and each child is one of its
 * ClassifySub entries, and lets the user pick one sub-category. Group rows show the name with an
 * up or down arrow matching their expanded state. Child rows show the sub-category name and make
 * their tick visible when its cid equals mClassifySub; a tap on a child row runs
 * setChildSelectImg, which flips the tick and updates mClassifySub. mPreImageview remembers the
 * tick on screen so the next pick can hide it, and callers read the choice back with
 * getmClassifySub.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.Category;
import com.zensatro.my.model.ClassifySub;
import com.zensatro.my.util.LogUtils;

import java.util.List;

/**
 * 分类列表适配器
 */
public class AllClassifiesExpandableListAdapter extends BaseExpandableListAdapter {
    private String tag = getClass().getSimpleName();
    private final Context mContext;
    private final List<Category> mList;
    /**
     * Selected sub-category, or null when nothing is selected; starts as the value passed to the
     * constructor.
     */
    private ClassifySub mClassifySub;
    /**
     * Tick image of the selected child row, set when a matching child is bound or tapped.
     */
    private ImageView mPreImageview;

    public AllClassifiesExpandableListAdapter(Context context,
                                              List<Category> mList,
                                              ClassifySub cs) {
        mContext = context;
        this.mList = mList;
        mClassifySub = cs;
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    /**
     * A null category or a null sub list counts as zero children, so such a group expands to
     * nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        Category c = mList.get(groupPosition);
        if (c != null) {
            List<ClassifySub> cs = c.getSubs();
            if (cs != null) {
                return cs.size();
            }
        }
        return 0;
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    /**
     * Returns only the child's name, and an empty string when the category or its sub list is
     * null.
     */
    @Override
    public String getChild(int groupPosition, int childPosition) {
        Category c = mList.get(groupPosition);
        if (c != null) {
            List<ClassifySub> cs = c.getSubs();
            if (cs != null) {
                return cs.get(childPosition).getName();
            }
        }
        return "";
    }

    /**
     * Ids are plain positions, in line with hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gh;
        if (convertView == null) {
            gh = new GroupHolder();
            convertView = View.inflate(mContext, R.layout.item_goup, null);
            gh.tv = (TextView) convertView.findViewById(R.id.tv_group_title);
            gh.iv = (ImageView) convertView.findViewById(R.id.iv_group_icon);
            convertView.setTag(gh);
        } else {
            gh = (GroupHolder) convertView.getTag();
        }
        if (isExpanded) {
            gh.iv.setImageResource(R.mipmap.ic_filter_arrow_up);
        } else {
            gh.iv.setImageResource(R.mipmap.ic_filter_arrow_down);
        }
        gh.tv.setText(mList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder ch;
        if (convertView == null) {
            ch = new ChildHolder();
            convertView = View.inflate(mContext, R.layout.item_child, null);
            ch.tv = (TextView) convertView.findViewById(R.id.tv_child_title);
            ch.iv = (ImageView) convertView.findViewById(R.id.iv_child_icon);
            ch.ll = (LinearLayout) convertView.findViewById(R.id.ll_child);
            convertView.setTag(ch);
        } else {
            ch = (ChildHolder) convertView.getTag();
        }
        ch.tv.setText(mList.get(groupPosition).getSubs().get(childPosition).getName());
        // Visibility is set on every bind so that a recycled row does not keep another child's
        // tick.
        if (mClassifySub != null) {
            if (mClassifySub.getCid() == mList.get(groupPosition).getSubs().get(childPosition).getCid()) {
                ch.iv.setVisibility(View.VISIBLE);
                mPreImageview = ch.iv;
            } else {
                ch.iv.setVisibility(View.INVISIBLE);
            }
        } else {
            ch.iv.setVisibility(View.INVISIBLE);
        }
        // The holder is copied into a final local so the anonymous click listener can reach this
        // row's tick.
        final ChildHolder finalCh = ch;
        ch.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(tag, groupPosition + "," + childPosition);

                setChildSelectImg(groupPosition, childPosition, finalCh);
            }
        });
        return convertView;
    }

    /**
     * Tapping the remembered tick toggles it: a visible tick is hidden and mClassifySub becomes
     * null, while a hidden one is shown and its sub-category is selected again. Tapping any other
     * row selects its sub-category, hides the previous tick and makes this row's tick the
     * remembered one.
     */
    private void setChildSelectImg(int groupPosition, int childPosition, ChildHolder finalCh1) {
        LogUtils.i(tag, "setChildSelectImg");
        if (finalCh1.iv == mPreImageview) {
            if (mPreImageview.getVisibility() == View.VISIBLE) {
                mClassifySub = null;
                finalCh1.iv.setVisibility(View.INVISIBLE);
            } else {
                finalCh1.iv.setVisibility(View.VISIBLE);
                mClassifySub = mList.get(groupPosition).getSubs().get(childPosition);
            }
        } else {
            mClassifySub = mList.get(groupPosition).getSubs().get(childPosition);
            if (mPreImageview != null) {
                mPreImageview.setVisibility(View.INVISIBLE);
            }
            mPreImageview = finalCh1.iv;
            finalCh1.iv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        ImageView iv;
        TextView tv;
    }

    class ChildHolder {
        ImageView iv;
        TextView tv;
        LinearLayout ll;
    }

    public ClassifySub getmClassifySub() {
        return mClassifySub;
    }

    /**
     * Changes which child shows a tick only for rows bound after this call; it does not touch
     * mPreImageview.
     */
    public void setmClassifySub(ClassifySub mClassifySub) {
        this.mClassifySub = mClassifySub;
    }


    /**
     * Hides and forgets the tick on screen but leaves mClassifySub as it is, so getmClassifySub
     * still returns the old choice.
     */
    public void resetSelect() {
        if (mPreImageview != null) {
            mPreImageview.setVisibility(View.INVISIBLE);
            mPreImageview = null;
        }
    }
}
