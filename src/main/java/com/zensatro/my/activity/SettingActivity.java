/*
 * Settings screen: a button logs in or out based on the saved token, two rows open BsoActivity
 * with different INTENT_FROM_WHERE values, and a long press on the QR code image offers to save it
 * to the photo album. initView looks up the views that addListener and initData then use, so it
 * has to run first. Clicks on the button, back key and rows all arrive in _onClick. The button's
 * own label is the login state: initData sets it from the token, and both the login result and the
 * logout confirmation change it later.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.LogoutInfo;
import com.zensatro.my.model.LogoutInfoResult;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 设置界面
 * 
 * 
 */

public class SettingActivity extends BaseActivity{
	//登录，退出
	private Button mBtnInOrOut;
	//返回按钮
	private ImageButton mIbBack;
	//服务条款，关于剪草为妙
	private LinearLayout mLlService,mLlAbout;
	//二维码图片
	private ImageView mIvCode;
	//退出登录弹窗
	private Dialog mDialog;
	//sharedpreferences
	private SharedPreferences mSp;
	/**
	 * Log tag taken from the runtime class name, so log lines are labelled "SettingActivity".
	 */
	private String tag = getClass().getSimpleName();
	//保存到相册弹窗
	private Dialog mSaveAblumDialog;
	
	/**
	 * Only looks up views; listeners and text are set later in addListener and initData.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_setting);
		mBtnInOrOut = (Button) findViewById(R.id.btn_login_or_out);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mLlService = (LinearLayout) findViewById(R.id.ll_setting_service);
		mLlAbout = (LinearLayout) findViewById(R.id.ll_setting_about);
		mIvCode = (ImageView) findViewById(R.id.iv_setting_code);
	}

	@Override
	protected void addListener() {
		mBtnInOrOut.setOnClickListener(this);
		mIbBack.setOnClickListener(this);
		mLlService.setOnClickListener(this);
		mLlAbout.setOnClickListener(this);
		// Returning true from onLongClick marks the long press as consumed, so no ordinary click
		// is also delivered to the image.
		mIvCode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				//长按二维码保存到相册
				showSave2AblumDialog();
				return true;
			}
		});
	}
	
	private void showSave2AblumDialog() {
		// The save dialog is built once, on the first long press, and the same instance with its
		// listeners is shown again on later presses.
		if(mSaveAblumDialog == null){
			mSaveAblumDialog = new Dialog(SettingActivity.this, R.style.action_sheet);
			mSaveAblumDialog.setContentView(R.layout.dialog_save_ablum);
			mSaveAblumDialog.findViewById(R.id.btn_save_ablum).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mSaveAblumDialog.dismiss();
					// The drawing cache has to be on for getDrawingCache to render the ImageView's
					// current content into a Bitmap. It is switched off again after either branch,
					// including when saving throws IOException, because the catch block does not
					// return.
					mIvCode.setDrawingCacheEnabled(true);
					Bitmap bp = mIvCode.getDrawingCache();
					//避免生成的bitmap为空指针
					if(bp == null){
						LogUtils.i(tag, "二维码获取的bitmap为空");
						ToastUtils.toast("保存失败");
					}else{
						LogUtils.i(tag, "二维码获取的bitmap=" + bp);
						try {
							//保存下图片
							String fileName = "qrcode.jpg";
							// Every save uses the same file name "qrcode.jpg". The path below is
							// rebuilt from Constant.SAVE_REAL_PATH and that name, so it has to
							// match the place where CommonUtils.saveFile writes.
							CommonUtils.saveFile(bp, fileName);
							String absoultPath = Constant.SAVE_REAL_PATH + "/" + fileName;
							//刷新到系统相册
							CommonUtils.updateAblum(SettingActivity.this,new File(absoultPath));
							ToastUtils.toast("保存成功:" + absoultPath);
						} catch (IOException e) {
							// On IOException only the stack trace is printed and no toast is
							// shown, so the user gets no message for this failure.
							e.printStackTrace();
						}
					}
					//保存后，再将开关设置成false
					mIvCode.setDrawingCacheEnabled(false);
				}
			});
			mSaveAblumDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mSaveAblumDialog.dismiss();
				}
			});
			WindowManager windowManager =  getWindowManager() ;
			Window window = mSaveAblumDialog.getWindow();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Setting the width to the full display width and gravity to BOTTOM, together with the
			// action_sheet style and animation, gives a sheet that slides up from the bottom.
			lp.width = display.getWidth();
			lp.gravity = Gravity.BOTTOM;
			window.setWindowAnimations(R.style.action_sheet_animation);
		}
		mSaveAblumDialog.show();
	}

	@Override
	protected void initData() {
		// A missing or empty TOKEN means logged out. For example, "" gives the login label, and
		// any non-empty token gives the logout label.
		mSp = MYApplication.mSp;
		String token = mSp.getString("TOKEN", "");
		//设置登录状态
		if(TextUtils.isEmpty(token)){
			mBtnInOrOut.setText(getResources().getString(R.string.login_in));
		}else{
			mBtnInOrOut.setText(getResources().getString(R.string.login_out));
		}
		
	}

	@Override
	protected void _onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.ll_setting_service:
			//服务条款
			intent = new Intent(SettingActivity.this,BsoActivity.class);
			// Service terms send 3, while the about row below sends 2 to the same activity, so
			// this value is the only thing that tells the two entries apart.
			intent.putExtra("INTENT_FROM_WHERE", 3);
			startActivity(intent);
			break;
		case R.id.ll_setting_about:
			//关于剪草为妙
			intent = new Intent(SettingActivity.this,BsoActivity.class);
			intent.putExtra("INTENT_FROM_WHERE", 2);
			startActivity(intent);
			break;
		case R.id.btn_login_or_out:
			// The choice rests on comparing the trimmed button text with the string resources. If
			// the label were ever set to some other text, neither branch would run and the click
			// would do nothing.
			if(mBtnInOrOut.getText().toString().trim().equals(getResources().getString(R.string.login_in))){
				//在登录界面需要告诉他requestCode=11
				startActivityForResult(new Intent(SettingActivity.this, LoginActivity.class), Constant.REQUEST_LOGIN);
			}else if(mBtnInOrOut.getText().toString().trim().equals(getResources().getString(R.string.login_out))){
				//退出登录
				mDialog = DialogUtils.getCommWarnDialog(SettingActivity.this, R.layout.dialog_common, //
						getResources().getString(R.string.real_logout), //
						getResources().getString(R.string.confirm), //
						getResources().getString(R.string.btn_cancel), //
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
							    mDialog.dismiss();
							    mBtnInOrOut.setText(getResources().getString(R.string.login_in));
								// clear() removes every key in the shared preferences, not just
								// TOKEN. commit() writes synchronously, so the next initData reads
								// an empty token and shows the login label.
								mSp.edit().clear().commit();
								ToastUtils.toast("退出成功");
							}
						});
				mDialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 退出登录
	 */
	@SuppressWarnings("unused")
	private void doLogout() {
		mDialog.dismiss();
		String token = mSp.getString("TOKEN", "");
		if(TextUtils.isEmpty(token)){
			LogUtils.i(tag, "无token，不需要退出当前账号");
		}else{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			OkHttpUtils.post(
					SettingActivity.this, 
					"/logout",
					map,
					true,
					new OkHttpUtils.OkHttpCallBack() {
						@Override
						public void onFailure(Request request, IOException e) {
						}
						
						@Override
						public void onResponse(String json) {
							Gson gson = new Gson();
							LogoutInfo info = gson.fromJson(json, LogoutInfo.class);
							LogoutInfoResult result = info.getResult();
							if(result.getRes() == 1){
								mBtnInOrOut.setText(getResources().getString(R.string.login_in));
								mSp.edit().putString("TOKEN", "").commit();
								ToastUtils.toast(result.getMsg());
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 第一个参数requestCode：对应于startActivityForResult方法中第二个参数，在onActivityResult识别是从哪里传回来的数据
		 * 第二个是resultCode：在某目标Activity的setResult方法中的第一个正数
		 * 第三个参数是封装数据的Intent对象
		 */
		if (requestCode == Constant.REQUEST_LOGIN && resultCode == Constant.RESULT_REGISTER) {
			// 登录界面传回来的是一个成功的状态
			mBtnInOrOut.setText(getResources().getString(R.string.login_out));
		} else if (requestCode == Constant.REQUEST_LOGIN && resultCode == Constant.RESULT_LOGIN) {
			// 登录成功
			mBtnInOrOut.setText(getResources().getString(R.string.login_out));
		}
	}
}
