/*
 * Base for the app's fragments that fixes the order in which a screen is built and offers shared
 * toolbar and click handling. onCreateView calls the subclass's init to inflate the view, then
 * initToolBar, findView and initData, so subclasses can rely on their views existing when initData
 * runs. Clicks pass through onClick, which drops repeats within about 200 ms before calling
 * _onClick. Toolbar taps arrive through the CommonToolBar callbacks, which do nothing unless
 * overridden.
 */
package com.zensatro.my.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.my.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zensatro.my.view.CommonToolBar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, CommonToolBar.ClickDispatch {
    /**
     * 防止频繁点击
     */
    private boolean mFlag = true;

    /**
     * Null when the inflated layout lacks ctb_tool_bar. The setCommonToolBar and initSearchStyle
     * methods dereference it, so they need that view to be present.
     */
    protected CommonToolBar mCommonToolBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = init(inflater, container, savedInstanceState);
        initToolBar(view);
        findView(view);
        initData();
        return view;
    }

    /**
     * Override this instead of onClick to get the throttled click handling.
     */
    protected void _onClick(View v) {

    }

    @Override
    public void onClick(View v) {
        if (mFlag) {
            // The flag is cleared before the timer starts, so a second tap during the 200 ms sleep
            // is ignored until the background thread sets it back.
            mFlag = false;

            new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(200);
                    mFlag = true;
                }
            }
                    .start();
            _onClick(v);
        }
    }

    /**
     * 初始化Toolbar
     */
    protected void initToolBar(View view) {
        if (view != null) {
            mCommonToolBar = (CommonToolBar) view.findViewById(R.id.ctb_tool_bar);
            // Status bar tinting is applied only on KitKat and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                tintManager.setStatusBarTintEnabled(true);
                // 设置颜色
                tintManager.setStatusBarTintResource(R.color.color_title_bar_background);
            }
            if (mCommonToolBar != null) {
                // Routes toolbar taps to this fragment's leftClick, rightClick and center
                // callbacks.
                mCommonToolBar.setClickDispatch(this);
            }
        }
    }

    /**
     * 设置顶部Toobar的搜索框
     *
     * @param backgroundResId 背景色
     * @param viewResId       搜索框布局
     */
    public void initSearchStyle(int backgroundResId, int viewResId, CommonToolBar.SearchStyle style) {
        // Shows a search box built from viewResId over the given background, in the given style.
        mCommonToolBar.showSearch(backgroundResId, viewResId, style);
    }

    /**
     * 设置顶部Toolbar，只设置背景色和title
     *
     * @param backgroundResId 背景色资源ID
     * @param title           标题
     */
    public void setCommonToolBar(int backgroundResId, int title) {
        mCommonToolBar.setCommonToolBar(backgroundResId, title);
    }

    /**
     * 设置顶部ToolBar，中间为三个view
     *
     * @param backgroundResId 背景色资源ID
     * @param centerLeftTitle 中间左侧title
     * @param centerCenterId  中间title
     * @param centerRightId   中间右侧title
     * @param rightResId      右侧图标
     */
    public void setCommonToolBar(int backgroundResId, int centerLeftTitle, int centerCenterId, int centerRightId, int rightResId) {
        mCommonToolBar.setCommonToolBar(backgroundResId, centerLeftTitle, centerCenterId, centerRightId, rightResId);
    }

    /**
     * 设置顶部ToolBar，Style为两个view的Style
     *
     * @param backgroundResId 背景色
     * @param titleId         标题图片
     * @param clickId         点击事件图标
     * @param style           样式
     */
    public void setCommonToolBar(int backgroundResId, int titleId, int clickId, CommonToolBar.CommonToolBarStyle style) {
        mCommonToolBar.setCommonToolBar(backgroundResId, titleId, clickId, style);
    }

    /**
     * Empty toolbar callbacks; subclasses override the ones their toolbar uses.
     */
    @Override
    public void leftClick() {

    }

    @Override
    public void centerLeftClick() {

    }

    @Override
    public void centerCenterClick() {

    }

    @Override
    public void centerRightClick() {

    }

    @Override
    public void rightClick() {

    }

    /**
     * Must return the fragment's root view, which is then passed to initToolBar and findView.
     */
    protected abstract View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void findView(View view);

    /**
     * Runs last in onCreateView, after findView has wired the views.
     */
    protected abstract void initData();

}
