/*
 * Sends a feedback message for the logged-in user. initData reads the saved token once; on submit
 * the token must be non-empty and the trimmed text non-blank, then the text is posted to
 * /setFeedback. A result res of 1 shows a success toast and closes the screen, and any other
 * result shows the server's message and keeps the screen open.
 */
package com.zensatro.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.FeedbackInfo;
import com.zensatro.my.model.FeedbackInfoResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
    private ImageButton mIbBack;
    private EditText mTvContent;
    private Button mBtnCommit;
    private String mToken;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvContent = (EditText) findViewById(R.id.et_feed_back_content);
        mBtnCommit = (Button) findViewById(R.id.btn_feed_back_commit);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read only once here, so a login made while this screen is open is not seen until it is
        // opened again.
        mToken = MYApplication.mSp.getString("TOKEN", "");
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_feed_back_commit:
                //先判断mToken，有值再判断输入框数据
                if (TextUtils.isEmpty(mToken)){
                    ToastUtils.toast("请先登录");
                }else {
                    // Trimming means input made only of spaces counts as empty in checkInputInfo.
                    String content = mTvContent.getText().toString().trim();
                    if (checkInputInfo(content)){
                        doFeedback(content);
                    }
                }
                break;
        }
    }

    private void doFeedback(String content) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", mToken);
        map.put("content", content);
        // The title field is always the fixed text "title"; only the content comes from the user.
        map.put("title", "title");
        OkHttpUtils.post(this, "/setFeedback", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                FeedbackInfo feedbackInfo = g.fromJson(response, FeedbackInfo.class);
                FeedbackInfoResult result = feedbackInfo.getResult();
                // Only res 1 closes the screen; a failed request does nothing, so the user can
                // press submit again.
                if (result.getRes() == 1){
                    ToastUtils.toast("反馈成功");
                    finish();
                }else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }

    private boolean checkInputInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast("请输入反馈内容");
            return false;
        }
        return true;
    }
}
