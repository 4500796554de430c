/*
 * Groups the mode enum and the plain refresh callback that this package's SwipeRefreshLayout takes
 * from its callers.
 */
package com.zensatro.my.view.widget;

/**
 * Types of the pull-to-refresh list container SwipeRefreshLayout.
 */
public class SwipeRefresh {

    /**
     * PULL_FROM_START refreshes on a pull down only; BOTH also loads more on a pull up at the bottom.
     */
    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
