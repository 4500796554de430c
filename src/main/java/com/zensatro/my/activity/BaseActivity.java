/*
 * Base screen that fixes the startup order for its subclasses and routes their clicks. onCreate
 * calls initView, the toolbar setup, the style hook, initData and addListener in that order.
 * Subclasses can therefore use their views in initData and attach listeners last. Toolbar presses
 * arrive through the ClickDispatch callbacks and are forwarded to overridable hooks, where the
 * left one goes back by default. View clicks pass through a 200 ms filter before reaching
 * _onClick.
 */
package com.zensatro.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zensatro.my.R;
import com.zensatro.my.fragment.BaseFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zensatro.my.view.CommonToolBar;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements
        CommonToolBar.ClickDispatch, View.OnClickListener {
    protected CommonToolBar mCommonToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must set the content view before initToolBar looks up the toolbar in it.
        initView();
        initToolBar();
        initToolBarStyle();
        initData();
        addListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    protected void initToolBarStyle() {
    }

    /**
     * Removes the tab fragments that the framework restored after a recreation. The screens keep
     * their tabs in fields of their own, so they build them again and the restored ones would
     * stand beside the new ones.
     */
    protected void removeRestoredFragments() {
        // Only BaseFragment instances are removed and other restored fragments stay. All removals
        // go into one transaction that is committed once.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction removeFt = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f instanceof BaseFragment)
                    removeFt.remove(f);
            }
            removeFt.commit();
        }
    }

    public void initSearchStyle(int homeIconfont, int rightTitle,
                                CommonToolBar.SearchStyle searchStyle) {
        mCommonToolBar.showSearch(homeIconfont, rightTitle, searchStyle);
    }

    public void setCommonToolBar(int homeIconFont, int centerTitleId) {
        mCommonToolBar.setCommonToolBar(homeIconFont, centerTitleId);
    }

    public void setCommonToolBar(int homeIconFont, int homeText, int titleId,
                                 int rightIconFontId, int menuId) {
        mCommonToolBar.setCommonToolBar(homeIconFont, homeText, titleId,
                rightIconFontId, menuId);
    }

    public void setCommonToolBar(int homeIconFont, int titleId,
                                 int rightIconFontId,
                                 CommonToolBar.CommonToolBarStyle commonToolBarStyle) {
        mCommonToolBar.setCommonToolBar(homeIconFont, titleId, rightIconFontId,
                commonToolBarStyle);
    }

    /**
     * 初始化ToolBar
     */
    protected void initToolBar() {
        mCommonToolBar = (CommonToolBar) findViewById(R.id.ctb_tool_bar);
        // Status bar tinting is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // set status bar tint color
            tintManager.setStatusBarTintResource(R.color.color_title_bar_background);
        }
        // A layout without ctb_tool_bar yields null here, and the action bar setup is skipped.
        if (mCommonToolBar != null) {
            setSupportActionBar(mCommonToolBar);
            mCommonToolBar.setClickDispatch(this);
        }
    }

    /**
     * 点击Toolbar左侧按钮
     */
    protected void leftClickListener() {
        onBackPressed();
    }

    protected void centerLeftClickListener() {}

    protected void centerCenterClickListener() {}

    protected void centerRightClickListener() {}

    /**
     * 点击Toolbar右侧按钮
     */
    protected void rightClickListener() {}

    @Override
    public void leftClick() {
        leftClickListener();
    }

    @Override
    public void centerLeftClick() {
        centerLeftClickListener();
    }

    @Override
    public void centerCenterClick() {
        centerCenterClickListener();
    }

    @Override
    public void centerRightClick() {
        centerRightClickListener();
    }

    @Override
    public void rightClick() {
        rightClickListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One flag for the whole activity, so a click on one view also blocks every other view of this
     * activity during the window.
     */
    private boolean mFlag = true;

    // 防止200毫秒内重复点击
    @Override
    public void onClick(View v) {
        // The first click runs _onClick, and a background thread reopens the filter 200 ms later.
        // For example, taps at 0 ms and 150 ms run once, and a further tap at 250 ms runs again.
        if (mFlag) {
            mFlag = false;
            new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(200);
                    mFlag = true;
                }
            }.start();
            _onClick(v);
        }
    }

    /**
     * Subclasses override this, not onClick, to receive the filtered clicks.
     */
    protected void _onClick(View v) {}

}
