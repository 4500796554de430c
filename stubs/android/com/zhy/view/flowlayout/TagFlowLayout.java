// Stand-in for com.zhy.view.flowlayout.TagFlowLayout, which no registry serves: a FlowLayout that shows a
// TagAdapter's tags and reports a tap on a tag to its OnTagClickListener. A tag view that handles its own
// clicks keeps them.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setLayout(this);
        showTags();
    }

    void showTags() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tag = mTagAdapter.getTagView(this, i);
            if (!tag.hasOnClickListeners()) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                        }
                    }
                });
            }
            // Tags are added bare; the library wraps each tag in a checkable TagView for its
            // selection handling, so tags here never take a selected state.
            addView(tag);
        }
    }
}
