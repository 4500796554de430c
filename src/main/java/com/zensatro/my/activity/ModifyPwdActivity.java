/*
 * Lets a logged-in user change the password. Tapping complete requires a stored TOKEN, then checks
 * the three fields in turn. It posts the old and new passwords to /setPassword. On success it logs
 * in again with the stored PHONE and the new password, so the TOKEN, PHONE, picture and gender
 * saved in MYApplication.mSp are replaced, and it finishes at once. Each failed check shows one
 * toast and sends no request.
 */
package com.zensatro.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.LoginInfo;
import com.zensatro.my.model.LoginInfoResult;
import com.zensatro.my.model.SetPwdInfo;
import com.zensatro.my.model.SetPwdInfoResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class ModifyPwdActivity extends BaseActivity
{

	private RelativeLayout mRlChgPwd;
	private ImageButton mIbBack;
	private EditText mEtOld;
	private EditText mEtNew;
	private EditText mEtRenew;
	private Button mBtnComplete;

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_account_password);
		mRlChgPwd = (RelativeLayout) findViewById(R.id.rl_account_password);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mEtOld = (EditText) findViewById(R.id.et_account_old_pwd);
		mEtNew = (EditText) findViewById(R.id.et_account_new_pwd);
		mEtRenew = (EditText) findViewById(R.id.et_account_confirm_new_pwd);
		mBtnComplete = (Button) findViewById(R.id.btn_change_pwd_complete);
	}

	@Override
	protected void addListener()
	{
		mIbBack.setOnClickListener(this);
		mBtnComplete.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void _onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_change_pwd_complete:
				// Inputs are trimmed, so surrounding spaces are neither counted by the length
				// check nor sent.
				String oldPwd = mEtOld.getText().toString().trim();
				String newPwd = mEtNew.getText().toString().trim();
				String newRePwd = mEtRenew.getText().toString().trim();
				// An empty stored token means the user is not logged in; the fields are not
				// checked at all then.
				String token = MYApplication.mSp.getString("TOKEN", "");
				if (TextUtils.isEmpty(token))
				{
					ToastUtils.toast("请先登录");
					return;
				}
				if (checkInputInfo(oldPwd, newPwd, newRePwd))
				{
					doModifyPwd(oldPwd, newPwd, token);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 网络请求，修改密码，成功后重新登录
	 *
	 * @param oldPwd
	 * @param newPwd
	 * @param token
	 */
	private void doModifyPwd(final String oldPwd, final String newPwd, String token)
	{
		// password carries the old password and newPassword the new one; the token identifies the
		// user.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("password", oldPwd);
		map.put("newPassword", newPwd);

		OkHttpUtils.post(this, "/setPassword", map, true,
				new OkHttpUtils.OkHttpCallBack()
				{

					// Network failures show nothing, and the screen stays open.
					@Override
					public void onFailure(Request request, IOException e)
					{

					}

					@Override
					public void onResponse(String response)
					{
						Gson gson = new Gson();
						SetPwdInfo setPwdInfo = gson.fromJson(response, SetPwdInfo.class);
						SetPwdInfoResult setPwdInfoResult = setPwdInfo.getResult();
						// Only res 1 is handled; any other result shows no message and keeps the
						// screen open.
						if (setPwdInfoResult.getRes() == 1)
						{
							ToastUtils.toast("修改密码成功");
							// doLogin is asynchronous and finish() follows at once, so the login
							// reply is handled after the screen has closed. The stored token is
							// replaced only if that login succeeds.
							doLogin(MYApplication.mSp.getString("PHONE", ""), newPwd);
							finish();
						}
					}
				});
	}

	/**
	 * 检查输入的信息
	 *
	 * @param oldPwd
	 * @param newPwd
	 * @param newRePwd
	 * @return
	 */
	private boolean checkInputInfo(String oldPwd, String newPwd, String newRePwd)
	{
		// The checks run in order and stop at the first failure, so only one toast appears.
		// Example: old "abc" fails checkPwd (3 characters) and the new fields are never checked.
		boolean flag = true;
		if (TextUtils.isEmpty(oldPwd))
		{
			flag = false;
			ToastUtils.toast("请输入原密码");
		} else if (flag && !checkPwd(oldPwd))
		{
			flag = false;
		} else if (flag && TextUtils.isEmpty(newPwd))
		{
			flag = false;
			ToastUtils.toast("请输入新密码");
		} else if (flag && !checkPwd(newPwd))
		{
			flag = false;
		} else if (flag && TextUtils.isEmpty(newRePwd))
		{
			flag = false;
			ToastUtils.toast("请确认新密码");
		} else if (flag && !checkPwd(newRePwd))
		{
			flag = false;
		} else if (flag && !newPwd.equals(newRePwd))
		{
			// Reached only after all three fields passed the length check; the comparison is exact
			// and case-sensitive on the trimmed strings.
			flag = false;
			ToastUtils.toast("新密码两次输入不一致");
			return flag;
		}

		return flag;
	}

	/**
	 * 检查密码
	 *
	 * @param password
	 * @return
	 */
	private boolean checkPwd(String password)
	{
		boolean flag = true;
		// Accepts 6 to 14 characters inclusive; 5 or 15 characters are rejected and the shared
		// please_input_pwd toast is shown.
		if (password.length() < 6 || password.length() > 14)
		{
			flag = false;
			ToastUtils.toast(getResources().getString(R.string.please_input_pwd));
		}
		return flag;
	}

	/**
	 * 登录
	 * 修改密码之后重新登录
	 * @param phone
	 * @param pwd
	 */
	private void doLogin(final String phone, String pwd)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// The stored PHONE value is sent as userName; an empty default is sent if none is stored.
		map.put("userName", phone);
		map.put("password", pwd);

		OkHttpUtils.post(this, "/login", map, true,
				new OkHttpUtils.OkHttpCallBack()
				{

					@Override
					public void onFailure(Request request, IOException e)
					{
					}

					@Override
					public void onResponse(String response)
					{
						Gson gson = new Gson();

						LoginInfo loginInfo = gson.fromJson(response, LoginInfo.class);
						LoginInfoResult result = loginInfo.getResult();
						// Only a successful login overwrites the saved values. commit() writes
						// them synchronously before returning.
						if (result.getRes() == 1)
						{
							// 保存token、手机号等
							MYApplication.mSp.edit()
									.putString("TOKEN", result.getToken())
									.putString("PHONE", result.getUserName())
									.putString("USER_HEAD_URL", result.getPicture())
									.putInt("GENDER", result.getGender())
									.commit();
						}
					}
				});
	}
}
