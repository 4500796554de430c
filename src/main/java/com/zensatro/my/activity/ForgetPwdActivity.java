/*
 * Runs a screen that resets a forgotten password by phone number and SMS verification code.
 * initView binds the input views, addListener wires the two buttons to _onClick and the checkbox
 * to the password-visibility toggle, and initData sets up the toolbar. Because addListener uses
 * the fields that initView fills, initView must run first. A click on the code button checks the
 * phone and posts it to request a code. A click on the complete button validates phone, code and
 * password, then posts them to reset the password and closes the screen when the server reports
 * success.
 */
package com.zensatro.my.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.model.LoginInfo;
import com.zensatro.my.model.LoginInfoResult;
import com.zensatro.my.model.SMSInfo;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.CommonToolBar;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity {
    private CommonToolBar mCtbTitle;//标题栏

    private EditText mEtPhone;//手机号输入编辑框
    private Button mBtnCheck;//短信验证码按钮
    private EditText mEtCheckCode;//手机短信验证码
    private EditText mEtPwd;//密码输入编辑框
    private Button mBtnComplete;//完成按钮
    private CheckBox mCbPwd;//密码可见按钮

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget_pwd);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnCheck = (Button) findViewById(R.id.btn_login_check);
        mEtCheckCode = (EditText) findViewById(R.id.et_login_check_code);
        mEtPwd = (EditText) findViewById(R.id.et_login_pwd);
        mBtnComplete = (Button) findViewById(R.id.btn_login_complete);
        mCbPwd = (CheckBox) findViewById(R.id.cb_login_show_pwd);

    }

    @Override
    protected void addListener() {
        mBtnCheck.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        // Swaps the password field between plain and masked input and changes the checkbox icon to
        // match, so the icon always shows the current visibility state.
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mCbPwd.setButtonDrawable(getResources().getDrawable(R.mipmap.ic_login_see_pwd));
                } else {
                    // The class flag is combined with the password variation here, so the masked
                    // state is a text field whose characters are hidden.
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mCbPwd.setButtonDrawable(getResources().getDrawable(R.mipmap.ic_login_not_see_pwd));
                }
            }
        });

    }

    @Override
    protected void initData() {
        initActonbar();

    }
    /**
     * 初始化actionbar
     */
    private void initActonbar() {
        mCtbTitle = (CommonToolBar) findViewById(R.id.ctb_title);
        // Only the left back icon does anything; the other toolbar callbacks are left empty.
        mCtbTitle.setCommonToolBar(R.mipmap.ic_back, R.string.forget_pwd1);//设置统一标题栏样式
        mCtbTitle.setClickDispatch(new CommonToolBar.ClickDispatch() {
            @Override
            public void leftClick() {
                //返回点击事件
                finish();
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
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_check://点击获取短信验证码
                // The input is trimmed, so leading or trailing spaces never reach the phone check
                // or the request.
                String phone = mEtPhone.getText().toString().trim();
                // No code is requested unless UserUtils.checkPhone accepts the number.
                if (checkPhone(phone)) {
                    doCode(phone);
                }
                break;
            case R.id.btn_login_complete://点击完成按钮
                String phone1 = mEtPhone.getText().toString().trim();
                String code = mEtCheckCode.getText().toString().trim();
                // The password is trimmed too, so spaces at either end are dropped before the
                // length check and are never sent.
                String pwd = mEtPwd.getText().toString().trim();
                // This is true only when the phone, code and password checks in inputInfoRegister
                // all pass.
                boolean mm = inputInfoRegister(phone1, code, pwd);
                if (mm) {
                    doResetPwd(phone1, code, pwd);

                }
                break;

        }

    }

    /**
     * 获取短信验证码-数据
     */
    private void doCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The request sends only the phone number, and the failure callback is empty, so a network
        // error shows nothing to the user.
        OkHttpUtils.post(this, "/getResetPasswordCaptcha", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                SMSInfo smpInfo = gson.fromJson(response, SMSInfo.class);
                // The server's message is shown as it is, whether the code was sent or refused.
                ToastUtils.toast(smpInfo.getResult().getMsg());
            }
        });
    }

    /**
     * 检查手机号是否正确
     */
    private boolean checkPhone(String mPhone) {
        return UserUtils.checkPhone(mPhone);
    }

    /**
     * 校验注册信息
     */
    private boolean inputInfoRegister(String mPhone, String mCode, String mPwd) {
        // An invalid phone number skips the other checks and falls through to false without a
        // toast from this method.
        if (UserUtils.checkPhone(mPhone)) {
            // Checks run in order, so only the first problem gets a toast.
            if (TextUtils.isEmpty(mCode)) {
                ToastUtils.toast(getResources().getString(R.string.please_input_code));
            } else if (TextUtils.isEmpty(mPwd)) {
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd1));
            } else if (mPwd.length() < 6 || mPwd.length() > 14) {
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求网络，重置密码
     */
    private void doResetPwd(String mPhone, String mCode, String mPwd) {
        HashMap<String, String> map = new HashMap<>();
        // The phone number is sent as the user name, so the account is identified by its phone.
        map.put("userName", mPhone);
        map.put("verifyCode", mCode);//验证码
        map.put("password", mPwd);//密码
        OkHttpUtils.post(this, "/resetPassword", map, true, new OkHttpUtils.OkHttpCallBack() {


            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                //获取注册信息实体父类
                LoginInfoResult result = loginInfo.getResult();
                // Only a result code of 1 counts as success. It shows a toast and finishes the
                // activity, and any other code leaves the screen open with no message.
                if (result.getRes() == 1) {
                    //修改密码成功
                    ToastUtils.toast(getResources().getString(R.string.modify_pwd_success));
                    finish();
                }
            }
        });

    }
}
