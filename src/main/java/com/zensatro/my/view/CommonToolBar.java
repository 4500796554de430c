/*
 * Toolbar that inflates a fixed title-bar layout with five text slots (left, three center, right)
 * and a search box, and arranges them through showSearch and the setCommonToolBar variants. Clicks
 * on each slot are routed by view id to a ClickDispatch supplied by the host, and nothing is
 * forwarded until one is set. The search field's text watcher shows the clear icon while text is
 * present, and clicking the icon empties the field. Every constructor runs initView before
 * initListener, because the listeners are registered on the views that initView looks up.
 */
package com.zensatro.my.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensatro.my.R;

public class CommonToolBar extends Toolbar implements TextWatcher,
        View.OnClickListener {

    /**
     * Receiver for slot clicks; while it is null, onClick ignores every click, the clear icon
     * included.
     */
    private ClickDispatch mClickDispatch;
    private AppCompatTextView mCtvLeft;
    private AppCompatTextView mCtvCenterLeft;
    private AppCompatTextView mCtvCenterCenter;
    private AppCompatTextView mCtvCenterRight;
    private AppCompatTextView mCtvRight;
    private RelativeLayout mRlSearch;
    private AppCompatEditText mCetSearch;
    private ImageView mImgClear;

    public void setClickDispatch(ClickDispatch clickDispatch) {
        mClickDispatch = clickDispatch;
    }

    public CommonToolBar(Context context) {
        super(context);
        initView();
        initListener();
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public CommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView() {
        // Inflates with this toolbar as parent and attaches the result, so the findViewById calls
        // below find the inflated children; each cast assumes that id has that view type in the
        // layout.
        inflate(getContext(), R.layout.common_title_bar, this);
        mCtvLeft = (AppCompatTextView) findViewById(R.id.ctv_title_bar_left);
        mCtvCenterLeft = (AppCompatTextView) findViewById(R.id.ctv_title_bar_center_left);
        mCtvCenterCenter = (AppCompatTextView) findViewById(R.id.ctv_title_bar_center_center);
        mCtvCenterRight = (AppCompatTextView) findViewById(R.id.ctv_title_bar_center_right);
        mCtvRight = (AppCompatTextView) findViewById(R.id.ctv_title_bar_right);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_common_title_search);
        mCetSearch = (AppCompatEditText) findViewById(R.id.cet_common_title_search);
        mImgClear = (ImageView) findViewById(R.id.img_common_title_clear_search);
    }

    /**
     * One object listens to every slot, so onClick has to tell the slots apart by view id.
     */
    private void initListener() {
        mCtvLeft.setOnClickListener(this);
        mCtvCenterLeft.setOnClickListener(this);
        mCtvCenterCenter.setOnClickListener(this);
        mCtvCenterCenter.setOnClickListener(this);
        mCtvCenterRight.setOnClickListener(this);
        mCtvRight.setOnClickListener(this);
        mCetSearch.addTextChangedListener(this);
        mImgClear.setOnClickListener(this);
    }

    /**
     * Switches to search mode by showing the search box and hiding all three center slots. With
     * LEFT_HIDDEN the left slot is hidden and the right slot shows textId, and drawableId is
     * unused. With RIGHT_HIDDEN the right slot is hidden and the left slot gets drawableId as its
     * icon, and textId is unused.
     */
    public void showSearch(int drawableId, int textId, SearchStyle searchStyle) {
        mRlSearch.setVisibility(View.VISIBLE);
        mCtvCenterLeft.setVisibility(View.GONE);
        mCtvCenterCenter.setVisibility(View.GONE);
        mCtvCenterRight.setVisibility(View.GONE);
        switch (searchStyle) {
            case LEFT_HIDDEN:
                mCtvLeft.setVisibility(View.GONE);
                mCtvRight.setText(textId);
                break;
            case RIGHT_HIDDEN:
                Drawable drawable = getResources().getDrawable(drawableId);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; with empty bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mCtvRight.setVisibility(View.GONE);
                mCtvLeft.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public AppCompatEditText getSearchEditText() {
        return mCetSearch;
    }

    /**
     * Plain titled bar: a left icon plus a single centered title. The two side center slots are
     * hidden and the right slot keeps whatever it had.
     */
    public void setCommonToolBar(int drawableId, int titleId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCtvLeft.setCompoundDrawables(drawable, null, null, null);
        mCtvCenterLeft.setVisibility(View.GONE);
        mCtvCenterCenter.setVisibility(View.VISIBLE);
        mCtvCenterCenter.setText(titleId);
        mCtvCenterRight.setVisibility(View.GONE);
    }

    /**
     * Fills all five slots at once but changes no visibility, so a slot hidden by an earlier call
     * stays hidden.
     */
    public void setCommonToolBar(int leftDrawableId, int centerLeftTextId, int centerCenterTextId, int centerRightTextId, int rightDrawableId) {
        Drawable leftDrawable = getResources().getDrawable(leftDrawableId);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        Drawable rightDrawable = getResources().getDrawable(rightDrawableId);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        mCtvLeft.setCompoundDrawables(leftDrawable, null, null, null);
        mCtvCenterLeft.setText(centerLeftTextId);
        mCtvCenterCenter.setText(centerCenterTextId);
        mCtvCenterRight.setText(centerRightTextId);
        mCtvRight.setCompoundDrawables(rightDrawable, null, null, null);
    }

    /**
     * Left icon and centered title as in the two-argument variant. rightId is read as a string id
     * for RIGHT_TEXT or as a drawable id for RIGHT_DRAWABLE.
     */
    public void setCommonToolBar(int drawableId, int centerTitleId, int rightId, CommonToolBarStyle commonToolBarStyle) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCtvLeft.setCompoundDrawables(drawable, null, null, null);
        mCtvCenterLeft.setVisibility(View.GONE);
        mCtvCenterRight.setVisibility(View.GONE);
        mCtvCenterCenter.setVisibility(View.VISIBLE);
        mCtvCenterCenter.setText(centerTitleId);
        switch (commonToolBarStyle) {
            case RIGHT_TEXT:
                mCtvRight.setText(rightId);
                break;
            case RIGHT_DRAWABLE:
                Drawable rightDrawable = getResources().getDrawable(rightId);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                mCtvRight.setCompoundDrawables(rightDrawable, null, null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Without a dispatcher every click is dropped here, including the clear icon.
        if (mClickDispatch != null) {
            switch (v.getId()) {
                case R.id.ctv_title_bar_left:
                    mClickDispatch.leftClick();
                    break;
                case R.id.ctv_title_bar_center_left:
                    mClickDispatch.centerLeftClick();
                    break;
                case R.id.ctv_title_bar_center_center:
                    mClickDispatch.centerCenterClick();
                    break;
                case R.id.ctv_title_bar_center_right:
                    mClickDispatch.centerRightClick();
                    break;
                case R.id.ctv_title_bar_right:
                    mClickDispatch.rightClick();
                    break;
                case R.id.img_common_title_clear_search:
                    // Emptying the text also fires onTextChanged with length 0, which hides the
                    // icon as well.
                    mCetSearch.setText("");
                    mImgClear.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon appears as soon as the field holds one character and hides again once the field
        // is emptied.
        if (s.length() > 0) {
            mImgClear.setVisibility(View.VISIBLE);
        } else {
            mImgClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Callbacks for the five text slots; the clear icon is handled inside the toolbar and has no
     * callback.
     */
    public interface ClickDispatch {
        void leftClick();

        void centerLeftClick();

        void centerCenterClick();

        void centerRightClick();

        void rightClick();
    }

    /**
     * Chooses how the four-argument setCommonToolBar interprets rightId.
     */
    public enum CommonToolBarStyle {
        RIGHT_TEXT,
        RIGHT_DRAWABLE
    }

    /**
     * Chooses which side slot showSearch hides and which of its two ids it uses.
     */
    public enum SearchStyle {
        LEFT_HIDDEN,
        RIGHT_HIDDEN
    }
}
