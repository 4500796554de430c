/*
 * Renders a product description HTML string from the fragment arguments in a WebView. init
 * inflates fragment_introduce, findView keeps the WebView, and initData, which needs that view,
 * loads the HTML.
 */
package com.zensatro.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensatro.my.R;
import com.zensatro.my.util.Constant;

/**
 * Shows the product description HTML passed under Constant.BUNDLE_WEB_HTML.
 */
public class IntroduceFragment extends BaseFragment {
    private WebView mWebView;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores any layout params on the layout's root.
        View view = inflater.inflate(R.layout.fragment_introduce, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mWebView = (WebView) view.findViewById(R.id.wv_introduce);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String html = arguments.getString(Constant.BUNDLE_WEB_HTML);
            if (!TextUtils.isEmpty(html)) {
                // Missing arguments or empty HTML leave the WebView blank. Otherwise the text is
                // loaded as UTF-8 HTML with no base URL.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }
}
