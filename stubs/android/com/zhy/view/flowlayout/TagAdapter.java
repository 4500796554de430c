// Stand-in for com.zhy.view.flowlayout.TagAdapter, which no registry serves: it makes one view a tag for the
// list it is given. It keeps that list itself, not a copy, so notifyDataChanged() shows the caller's list as
// it is now.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * There is no selection support here; the library's TagAdapter also keeps preselected positions
 * and has onSelected and unSelected callbacks.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.showTags();
        }
    }

    int getCount() {
        return mTagDatas.size();
    }

    View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, mTagDatas.get(position));
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}
