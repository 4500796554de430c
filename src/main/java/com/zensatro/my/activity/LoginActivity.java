/*
 * Runs a screen that switches between phone-and-password sign-in and phone, code and password
 * sign-up, and also offers sign-in through ShareSDK's WeChat platform. mIsLogin and the text of
 * the complete button track which mode is shown: showLogin and showRegister swap the visible
 * widgets, and _onClick routes on that button's label. Each network path posts form fields through
 * OkHttpUtils and parses the reply with Gson into LoginInfo. On result code 1 it writes the user
 * profile into the shared preferences taken from MYApplication, sets an activity result and
 * finishes; WeChat sign-in tries /login first and moves to /register when the server answers 105.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.LoginInfo;
import com.zensatro.my.model.LoginInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.round.RoundedImageView;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity{

    /**
     * True while the login mode is shown. It starts true to match initData calling showLogin, and
     * _onClick checks it so tapping the tab already selected does nothing.
     */
    private boolean mIsLogin=true;
    private TextView mTvLogin;
    private TextView mTvRegister;
    private EditText mEtPhone;
    private Button mBtnCheck;
    private EditText mEtCheckCode;
    private EditText mEtPwd;
    private CheckBox mCbPwd;
    private CheckBox mCbAgree;
    private Button mBtnComplete;
    private TextView mTvForgetPwd;
    private LinearLayout mLlCode;
    private ImageButton mIbClose;
    private RoundedImageView mRivHead;
    /**
     * Set in initData from MYApplication before showLogin runs, because showLogin reads the saved
     * phone from it. saveUserInfo2Local writes to it.
     */
    private SharedPreferences mSp;
    private LinearLayout mLlThreadLogin;
    private ImageButton mIbWeixin;
    private ImageButton mIbZfb;
    private String tag=getClass().getSimpleName();

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_login);
        mTvLogin= (TextView) findViewById(R.id.tv_login);
        mTvRegister= (TextView) findViewById(R.id.tv_register);
        mEtPhone= (EditText) findViewById(R.id.et_phone);
        mBtnCheck= (Button) findViewById(R.id.btn_login_check);
        mEtCheckCode= (EditText) findViewById(R.id.et_login_check_code);
        mEtPwd= (EditText) findViewById(R.id.et_login_pwd);
        mCbPwd= (CheckBox) findViewById(R.id.cb_login_show_pwd);
        mCbAgree= (CheckBox) findViewById(R.id.cb_login_agree);
        mBtnComplete= (Button) findViewById(R.id.btn_login_complete);
        mTvForgetPwd= (TextView) findViewById(R.id.tv_login_forget_pwd);
        mLlCode= (LinearLayout) findViewById(R.id.ll_login_code);
        mIbClose= (ImageButton) findViewById(R.id.ib_login_close);
        mRivHead= (RoundedImageView) findViewById(R.id.riv_login_head);
        mLlThreadLogin= (LinearLayout) findViewById(R.id.ll_thread_login);
        mIbWeixin= (ImageButton) findViewById(R.id.ib_login_weixin);
        mIbZfb= (ImageButton) findViewById(R.id.ib_login_zfb);
    }

    @Override
    protected void addListener() {
        // Each clickable view shares the activity as its listener, so all taps arrive in _onClick
        // and are told apart there by view id.
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mIbClose.setOnClickListener(this);
        mIbWeixin.setOnClickListener(this);
        mIbZfb.setOnClickListener(this);
        // Checked shows the password as plain text with the open-eye icon. Unchecked restores the
        // masked text class and the closed-eye icon.
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mCbPwd.setButtonDrawable(getResources().getDrawable(R.mipmap.ic_login_see_pwd));
                }else {
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mCbPwd.setButtonDrawable(getResources().getDrawable(R.mipmap.ic_login_not_see_pwd));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The login tab starts highlighted, matching mIsLogin's initial true.
        mTvLogin.setTextColor(getResources().getColor(R.color.bgff0000));
        mSp=MYApplication.mSp;
        // The head url is saved by saveUserInfo2Local after an earlier successful sign-in. The
        // empty default means no image is loaded on a first run.
        String head= mSp.getString("USER_HEAD_URL", "");
        if (!TextUtils.isEmpty(head)){
            PicassoUtil.show(mRivHead, head);
        }

        showLogin();
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                if (!mIsLogin){
                    mIsLogin=true;
                    mTvLogin.setTextColor(getResources().getColor(R.color.bgff0000));
                    mTvRegister.setTextColor(getResources().getColor(R.color.bgffffff));

                    showLogin();
                }
                break;
            case R.id.tv_register:
                if (mIsLogin){
                    mIsLogin=false;
                    mTvRegister.setTextColor(getResources().getColor(R.color.bgff0000));
                    mTvLogin.setTextColor(getResources().getColor(R.color.bgffffff));

                    showRegister();
                }
                break;
            case R.id.tv_login_forget_pwd://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.ib_login_close:
                finish();
                break;
            case R.id.btn_login_complete://登录注册
                // The mode is read from the button label that showLogin or showRegister last set,
                // so these string resources and the labels set there must stay the same. A label
                // matching neither does nothing.
                String content=mBtnComplete.getText().toString().trim();
                if (content.equals(getResources().getString(R.string.complete))){//注册
                    String phone= mEtPhone.getText().toString().trim();
                    String code= mEtCheckCode.getText().toString().trim();
                    String pwd= mEtPwd.getText().toString().trim();
                    //校验有效性
                    boolean vaildInfo=inputInfoRegister(phone, code, pwd);
                    if (vaildInfo){
                        doRegister(phone, code, pwd);
                    }
                }else if (content.equals(getResources().getString(R.string.login_in))) {//登录
                    String phone = mEtPhone.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    doLogin(phone, pwd);
                }
                break;
            case R.id.btn_login_check://获取验证码
                // A code is requested only after the phone number passes checkPhone.
                String phone= mEtPhone.getText().toString().trim();
                boolean checkPhone=checkPhone(phone);
                if (checkPhone){
                    doCheckCode(phone);
                }
                break;
            case R.id.ib_login_weixin:
                LogUtils.i(tag, "微信登录");
                weiXinLogin();
                break;
            // This button only writes a log entry and starts no sign-in.
            case R.id.ib_login_zfb:
                LogUtils.i(tag, "支付宝登录");
                break;
        }
    }
    //微信登录
    private void weiXinLogin() {
        // showUser(null) at the end asks ShareSDK for the authorised user's profile, which comes
        // back through onComplete. Toasts and the follow-up request are posted through
        // runOnUiThread so they run on the main thread.
        Platform plat = ShareSDK.getPlatform(this, Wechat.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                LogUtils.i(tag, "微信onComplete");
                //输出所有授权信息
                if (hashMap!=null){
                    // Every returned key and value is logged, for example openid=... or
                    // nickname=....
                    Set<String> strings = hashMap.keySet();
                    for (String s : strings) {
                        LogUtils.i(tag, s+"="+hashMap.get(s));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       //进行三方登录
                        if (hashMap != null){
                            // These three keys are cast straight to String and passed to
                            // threadLogin with the type "weixin".
                            String openId = (String) hashMap.get("openid");
                            String nickName = (String) hashMap.get("nickname");
                            String headImgUrl = (String) hashMap.get("headimgurl");
                            threadLogin("weixin",openId,nickName,headImgUrl);

                        }else{
                            ToastUtils.toast("登录失败");
                        }

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i(tag, "微信onError");
                // Drops the stored authorisation so the next tap starts a fresh authorisation.
                platform.removeAccount();
                final String s = throwable.toString();
                LogUtils.i(tag, s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //在此情况下，用户手机没安装微信
                        if ("cn.sharesdk.wechat.utils.WechatClientNotExistException".equals(s)) {
                            ToastUtils.toast("请先安装微信");
                        } else {
                            ToastUtils.toast("登录失败:" + s);
                        }

                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling only logs and shows the user nothing.
                LogUtils.i(tag, "微信onCancel");
            }
        });

        // 用户信息在onComplete中回传
        plat.showUser(null);
    }

    //第三方登录(weixin,...)
    private void threadLogin(final String type,final String openId,final String nickName,final String headImgUrl) {
        // Posts the four oauth fields to /login. Result code 1 finishes as a signed-in user, 105
        // retries the same values through registerWeixin, and any other code shows the server's
        // message.
        HashMap<String,String> params=new HashMap<>();
        params.put("oauthType",type);
        params.put("oauthOpenId",openId);
        params.put("oauthNickName",nickName);
        params.put("oauthAvatar",headImgUrl);
        OkHttpUtils.post(this, "/login", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                LoginInfoResult result=loginInfo.getResult();
                int res=result.getRes();
                if (res==1){//登录成功
                    ToastUtils.toast(getResources().getString(R.string.login_success));
                    saveUserInfo2Local(result);

                    // The caller receives Constant.RESULT_LOGIN with the parsed result under
                    // INTENT_LOGIN_MODEL. The preferences are already written at this point.
                    Intent intent=new Intent();
                    setResult(Constant.RESULT_LOGIN, intent);
                    intent.putExtra("INTENT_LOGIN_MODEL", result);
                    finish();
                }else if (res==105){
                    Toast.makeText(LoginActivity.this,"105",Toast.LENGTH_SHORT).show();
                    registerWeixin(type,openId,nickName,headImgUrl);
                } else {
                    Toast.makeText(LoginActivity.this,"other",Toast.LENGTH_SHORT).show();
                    ToastUtils.toast(result.getMsg());
                }

            }
        });
    }

    /**
     * Sends the same oauth fields as threadLogin, but to /register. A code of 1 takes the same
     * save, result and finish path as a login.
     */
    private void registerWeixin(String type,String openId,String nickName,String headImgUrl) {
        HashMap<String,String> params=new HashMap<>();
        params.put("oauthType",type);
        params.put("oauthOpenId",openId);
        params.put("oauthNickName",nickName);
        params.put("oauthAvatar",headImgUrl);
        OkHttpUtils.post(this, "/register", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                LoginInfoResult result=loginInfo.getResult();
                int res=result.getRes();
                if (res==1){//登录成功
                    ToastUtils.toast(getResources().getString(R.string.login_success));
                    saveUserInfo2Local(result);

                    Intent intent=new Intent();
                    setResult(Constant.RESULT_LOGIN, intent);
                    intent.putExtra("INTENT_LOGIN_MODEL", result);
                    finish();
                }else {
                    ToastUtils.toast(result.getMsg());
                }

            }
        });
    }

    //登录
    private void doLogin(String phone, String pwd) {
        // Fields go out as typed after trimming, under the names userName and password.
        HashMap<String,String> params=new HashMap<>();
        params.put("userName",phone);
        params.put("password",pwd);
        OkHttpUtils.post(this, "/login", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                LoginInfoResult result=loginInfo.getResult();

                int res=result.getRes();
                if (res==1){//登录成功
                    ToastUtils.toast(getResources().getString(R.string.login_success));
                    saveUserInfo2Local(result);

                    Intent intent=new Intent();
                    setResult(Constant.RESULT_LOGIN, intent);
                    intent.putExtra("INTENT_LOGIN_MODEL", result);
                    finish();
                }else {
                    ToastUtils.toast(result.getMsg());
                }

            }
        });
    }

    /**
     * Checks the phone first, then the password. An empty password shows please_input_pwd1, and a
     * length outside 6 to 14 shows please_input_pwd. For example, "abc12" (5 characters) is
     * rejected, while a 14-character password passes.
     */
    private boolean inputInfoLogin(String phone, String pwd) {
        boolean checkPhone= checkPhone(phone);
        if (!checkPhone){
            return false;
        }else {
            if (TextUtils.isEmpty(pwd)){
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd1));
                return false;
            }else if (pwd.length()<6 || pwd.length()>14){
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd));
                return false;
            }
        }
        return true;
    }

    /**注册
     * @param phone
     * @param code
     * @param pwd
     */
    private void doRegister(String phone, String code, String pwd) {
        // Sends the phone, code and password to /register. On code 1 the caller gets
        // Constant.RESULT_REGISTER with the result under INTENT_REGISTER_MODEL instead of the
        // login result.
        HashMap<String,String> params=new HashMap<>();
        params.put("userName",phone);
        params.put("verifyCode",code);
        params.put("password",pwd);
        OkHttpUtils.post(this, "/register", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                LoginInfoResult result=loginInfo.getResult();

                int res=result.getRes();
                if (res==1){//注册成功
                    ToastUtils.toast(getResources().getString(R.string.register_success));
                    saveUserInfo2Local(result);

                    Intent intent=new Intent();
                    intent.putExtra("INTENT_REGISTER_MODEL", result);
                    setResult(Constant.RESULT_REGISTER, intent);
                    finish();
                }else {
                    ToastUtils.toast(result.getMsg());
                }

            }
        });
    }

    /**
     * Gender is stored as an int, and the gold count and the three balances are turned into
     * strings with String.valueOf. PHONE is read back by showLogin and USER_HEAD_URL by initData
     * on the next visit. commit writes synchronously, so the values are stored before the caller
     * finishes the activity.
     */
    private void saveUserInfo2Local(LoginInfoResult result) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString("TOKEN", result.getToken())
                .putString("PHONE", result.getUserName())//用户手机号
                .putString("USER_HEAD_URL", result.getPicture())//用户头像
                .putInt("GENDER", result.getGender())//用户性别
                .putString("GOLD_NUM", String.valueOf(result.getGoldValue()))//用户金币数量
                .putString("IS_MEMBER", result.getUserType())//是否是会员
                .putString("NICK_NAME", result.getNickName())//用户昵称
                .putString("TOTAL_BALANCE", String.valueOf(result.getBalance()))//总余额
                .putString("USEABLE_BALANCE", String.valueOf(result.getHasBalance()))//可用余额
                .putString("FROZEN_BALANCE", String.valueOf(result.getFrozenBalance()))//冻结余额
                .commit();
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false. For
     * example, a valid phone, code "1234" and password "abc12" stop at the length rule before the
     * agreement box is looked at. The agreement check comes last.
     */
    private boolean inputInfoRegister(String phone, String code, String pwd) {
        boolean checkPhone = checkPhone(phone);
        if (!checkPhone){
            return false;
        }else {
            if (TextUtils.isEmpty(code)){
                ToastUtils.toast(getResources().getString(R.string.please_input_code));
                return false;
            }else if (TextUtils.isEmpty(pwd)){
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd1));
                return false;
            }else if (pwd.length()<6 || pwd.length()>14){
                ToastUtils.toast(getResources().getString(R.string.please_input_pwd));
                return false;
            }else if (!mCbAgree.isChecked()){
                ToastUtils.toast(getResources().getString(R.string.register_need_agree_user_protocol));
                return false;
            }
        }
        return true;
    }

    /**校验手机合法性
     */
    private boolean checkPhone(String phone){
        // The decision, and any message shown to the user, rest entirely on UserUtils.checkPhone.
        return UserUtils.checkPhone(phone);
    }

    /**获取验证码
     */
    private void doCheckCode(String phone) {
        // Posts only the phone to /getLoginCaptcha. Both callbacks are empty, so the screen does
        // not react to the reply.
        HashMap<String,String> params=new HashMap<>();
        params.put("phone",phone);
        OkHttpUtils.post(this, "/getLoginCaptcha", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Fills in the phone saved by the last successful sign-in, clears the password, and hides the
     * code row, code button and agreement box. It shows the forgot-password link and third-party
     * row and sets the label login_in, which _onClick later matches.
     */
    private void showLogin() {
        //用户手机号
        String phone = mSp.getString("PHONE", "");
        if (!TextUtils.isEmpty(phone)){
            mEtPhone.setText(phone);//用户手机号
        }
        mEtPwd.setText("");//密码
        mBtnCheck.setVisibility(View.GONE);//获取验证码
        mLlCode.setVisibility(View.GONE);//验证码
        mEtPwd.setHint(getResources().getString(R.string.please_input_pwd1));//密码
        mCbAgree.setVisibility(View.GONE);//同意协议
        mBtnComplete.setText(getResources().getString(R.string.login_in));//登录
        mTvForgetPwd.setVisibility(View.VISIBLE);//忘记密码
        mLlThreadLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every input and both checkboxes, and shows the code widgets and agreement box. It
     * hides the forgot-password link and third-party row and sets the label complete, which
     * _onClick matches for sign-up.
     */
    private void showRegister() {
        mEtPhone.setText("");//用户手机号
        mEtCheckCode.setText("");//验证码
        mEtPwd.setText("");//密码
        // If the box was checked, this fires the listener in addListener, which masks the password
        // field again.
        mCbPwd.setChecked(false);
        mCbAgree.setChecked(false);//同意协议
        mBtnCheck.setVisibility(View.VISIBLE);//获取验证码
        mLlCode.setVisibility(View.VISIBLE);//验证码
        mEtPwd.setHint(getResources().getString(R.string.please_input_pwd));//密码
        mCbAgree.setVisibility(View.VISIBLE);//同意协议
        mBtnComplete.setText(getResources().getString(R.string.complete));//完成
        mTvForgetPwd.setVisibility(View.GONE);//忘记密码
        mLlThreadLogin.setVisibility(View.GONE);
    }
}
