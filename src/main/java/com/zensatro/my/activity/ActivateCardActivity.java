/*
 * Screen for activating a card by its number and password. Pressing the activate button reads the
 * trimmed inputs and the stored token. The request goes out only if UserUtils.isLogin passes and
 * both fields are non-empty. doActivateCard then posts the data to "GoidVolume" and toasts the
 * server's message.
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
import com.zensatro.my.model.ActivateCardInfo;
import com.zensatro.my.model.ActivateCardResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class ActivateCardActivity extends BaseActivity {

	private ImageButton mIbBack;
	private EditText mEtNum;
	private EditText mEtPwd;
	private Button mBtnActivate;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_activate_card);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mEtNum = (EditText) findViewById(R.id.et_card_num);
		mEtPwd = (EditText) findViewById(R.id.et_card_pwd);
		mBtnActivate = (Button) findViewById(R.id.btn_card_activate_now);
	}

	@Override
	protected void addListener() {
		mIbBack.setOnClickListener(this);
		mBtnActivate.setOnClickListener(this);
	}

	/**
	 * Nothing to load; both fields start empty.
	 */
	@Override
	protected void initData() {
	}

	@Override
	protected void _onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_card_activate_now:
			// 激活卡操作
			String num = mEtNum.getText().toString().trim();
			String pwd = mEtPwd.getText().toString().trim();
			// Read before the login check; it is only used once isLogin returns true.
			String token = MYApplication.mSp.getString("TOKEN", "");
			// isLogin is evaluated first, so the inputs are validated only for a logged-in user.
			if(UserUtils.isLogin(this) && checkInputInfo(num,pwd)){
				doActivateCard(token, num, pwd);
			}
			break;
		default:
			break;
		}
	}

	private void doActivateCard(String token, String num, String pwd) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("Token", token);
		map.put("CardNumber", num);
		map.put("Password", pwd);
		OkHttpUtils.post(this, "GoidVolume", map, true, new OkHttpUtils.OkHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Gson g = new Gson();
				ActivateCardInfo activateCardInfo = g.fromJson(response, ActivateCardInfo.class);
				ActivateCardResult result = activateCardInfo.getResult();
				// The server message is toasted whatever the outcome, so success and refusal look
				// the same here.
				ToastUtils.toast(result.getMsg());
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				
			}
		}, true);
	}
	
	/**
	 * The card number is checked before the password, so only the first empty field is reported.
	 */
	private boolean checkInputInfo(String num, String pwd) {
		if(TextUtils.isEmpty(num)){
			ToastUtils.toast("卡号不能为空");
			return false;
		}else if(TextUtils.isEmpty(pwd)){
			ToastUtils.toast("密码不能为空");
			return false;
		}
		return true;
	}
}
