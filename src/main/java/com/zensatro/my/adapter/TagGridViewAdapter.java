/*
 * Shows filter tags as a grid of checkboxes and records which tags are checked. It adds to and
 * removes from a Set that the caller passes in and still holds. Each bind reads the set to show
 * the check state, and each user toggle writes back to the same set, so the caller sees the
 * selection directly.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zensatro.my.R;
import com.zensatro.my.model.TagInfoResultTags;

import java.util.List;
import java.util.Set;

public class TagGridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TagInfoResultTags> mTagList;



    /**
     * Shared with the caller rather than copied; membership rests on how TagInfoResultTags defines
     * equality.
     */
    private Set<TagInfoResultTags> mTagSelectSet;

    public TagGridViewAdapter(Context context, List<TagInfoResultTags> tagList, Set<TagInfoResultTags> tagSelectSet){
        mContext = context;
        mTagList = tagList;
        mTagSelectSet = tagSelectSet;
    }

    @Override
    public int getCount() {
        return mTagList.size();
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
            convertView = View.inflate(mContext, R.layout.item_filter_tag, null);
            vh.cb = (CheckBox) convertView.findViewById(R.id.cb_filter_tag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

         final TagInfoResultTags tagInfoResultTags = mTagList.get(position);

        // Clears the old listener first, because a recycled checkbox still carries the listener
        // bound to a different tag. Without this, setChecked would fire it and add or remove that
        // other tag.
        vh.cb.setOnCheckedChangeListener(null);
        vh.cb.setChecked(mTagSelectSet.contains(tagInfoResultTags));

        vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Adding an element already in the set leaves it unchanged, so repeated checks are
                // harmless.
                if (isChecked) {
                    mTagSelectSet.add(tagInfoResultTags);
                } else {
                    //含有的话，就删除掉
                    if (mTagSelectSet.contains(tagInfoResultTags)) {
                        mTagSelectSet.remove(tagInfoResultTags);
                    }
                }
            }
        });
        vh.cb.setText(tagInfoResultTags.getTagName());

        return convertView;
    }

    class ViewHolder {
        CheckBox cb;
    }

    public Set<TagInfoResultTags> getmTagSelectSet() {
        return mTagSelectSet;
    }

    /**
     * Replacing the set affects only rows bound after this call. It does not refresh the visible
     * checkboxes by itself.
     */
    public void setmTagSelectSet(Set<TagInfoResultTags> mTagSelectSet) {
        this.mTagSelectSet = mTagSelectSet;
    }
}
