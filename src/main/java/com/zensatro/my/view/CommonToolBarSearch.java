/*
 * Search box layout that shows a clear icon while its edit text holds text and empties the text
 * when that icon is clicked. Each constructor runs initView and then initListener, and
 * initListener needs mCetSearch and mImgClear to be assigned by then.
 */
package com.zensatro.my.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CommonToolBarSearch extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private ImageView mImgClear;
    private AppCompatEditText mCetSearch;

    public CommonToolBarSearch(Context context) {
        super(context);
        initView();
        initListener();
    }

    public CommonToolBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public CommonToolBarSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from Lollipop on, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonToolBarSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initListener();
    }

    /**
     * Must assign mImgClear and mCetSearch, since initListener dereferences both right after this
     * returns.
     */
    private void initView() {

    }

    private void initListener() {
        mCetSearch.addTextChangedListener(this);
        mImgClear.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text shows the icon; deleting the last character hides it.
        if (s.length() > 0) {
            mImgClear.setVisibility(View.VISIBLE);
        } else {
            mImgClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // The clear icon is the only view this listens to, so every click clears; the resulting
        // empty-text callback hides the icon.
        mCetSearch.setText("");
    }
}
