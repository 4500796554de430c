/*
 * Shows one of four help texts in a WebView, chosen by the INTENT_FROM_WHERE extra. The values 1,
 * 2 and 3 request the types real, about and service. Any other value, including a missing extra,
 * requests faq. initData sets the title and the HTML wrapper. doInfo then posts the type and, on
 * success with content, wraps the returned HTML and loads it.
 */
package com.zensatro.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.model.BsoInfo;
import com.zensatro.my.model.BsoInfoResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class BsoActivity extends BaseActivity {

    private ImageButton mIbBack;
    private WebView mWebView;
    private int mFromWhere;
    private String mHead;
    private String mFooter;
    private TextView mTvTitle;
    private WebSettings mWebSettings;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bso);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.wv_bso);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The default 0 falls through to the faq branch in both initData and doInfo.
        mFromWhere = getIntent().getIntExtra("INTENT_FROM_WHERE", 0);
        if (mFromWhere == 1) {
            mTvTitle.setText(getResources().getString(R.string.bso));
        } else if (mFromWhere == 2) {
            mTvTitle.setText(getResources().getString(R.string.about_us));
        } else if (mFromWhere == 3) {
            mTvTitle.setText(getResources().getString(R.string.server_clause));
        } else {
            mTvTitle.setText(getResources().getString(R.string.faq));
        }

        // 设置页眉和页脚
        mHead = "<!DOCTYPE html>\n"
                + "<html>\n"
                + "<head>\n"
                + "  <meta charset=\"utf-8\">\n"
                + "  <meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, user-scalable=no, width=device-width\">\n"
                + "  <title></title>\n"
                + "  <style>\n"
                + "      img {\n"
                + "          max-width: 100%;\n"
                + "      }\n"
                + "      </style>\n"
                + "</head>\n"
                + "<body style=\"margin: 0;\">";

        // mHead and mFooter wrap the server's body HTML. The head fixes the viewport to device
        // width with user scaling turned off, and caps images at the screen width.
        mFooter = "</body>\n"
                + "</html>\n";

        doInfo();
    }

    /**
     * 更新数据
     */
    private void doInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mFromWhere == 1) {
            map.put("type", "real"); // real: 对应bso页面
        } else if (mFromWhere == 2) {
            map.put("type", "about"); // about: 关于我们
        } else if (mFromWhere == 3) {
            map.put("type", "service"); // service： 服务条款
        } else {
            map.put("type", "faq"); // faq: 常见问题
        }
        OkHttpUtils.post(BsoActivity.this, "/getHelpInfoById", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                BsoInfo bsoInfo = g.fromJson(response, BsoInfo.class);
                BsoInfoResult result = bsoInfo.getResult();
                int res = result.getRes();
                // Empty content is handled like a failure and shows the server's message.
                if (res == 1 && !TextUtils.isEmpty(result.getContent())) {
                    String s = mHead + result.getContent() + mFooter;
                    // Settings are applied only when content arrives, right before loading.
                    mWebSettings = mWebView.getSettings();
                    // 自适应屏幕
                    mWebSettings.setUseWideViewPort(true);
                    mWebSettings.setLoadWithOverviewMode(true);
                    // 启动网页缩放功能
                    mWebSettings.setBuiltInZoomControls(true);
                    // 启动JavaScript功能
                    mWebSettings.setJavaScriptEnabled(true);
                    // 启动网页缩放功能
                    mWebSettings.setSupportZoom(true);

                    // With a null base URL the page loads as about:blank, so relative links in the
                    // content have no base to resolve against.
                    mWebView.loadDataWithBaseURL(null, s,
                            "text/html", "utf-8", null);
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

}
