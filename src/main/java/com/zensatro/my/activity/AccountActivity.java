/*
 * Lets the signed-in user view and edit their profile: nickname, gender and avatar, with a link to
 * the password screen. initData fills the views from values cached in MYApplication.mSp. A
 * nickname change is sent to the server at once from a dialog. Gender and avatar changes only set
 * isModify. They are uploaded together by doSaveUserInfo when the user leaves through the back
 * button or back key, and that exit also returns the avatar path as the activity result. Upload
 * callbacks update the cache, fetch the new picture and broadcast CHANGE_HEAD, redrawing the
 * avatar only while isShow says the screen is visible.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.NickInfo;
import com.zensatro.my.model.NickInfoResult;
import com.zensatro.my.model.SexHeadInfo;
import com.zensatro.my.model.SexHeadInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.ImageLoaderUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.MediaUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.round.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class AccountActivity extends BaseActivity {
	/**
	 * Local file path of the avatar picked in onActivityResult; null until a picture is chosen. It
	 * is returned in the result intent and used as the upload file.
	 */
	private String mAvatarUlr;
	private RelativeLayout mRlHead;
	private RoundedImageView mRivHead;
	private RelativeLayout mRlSex;
	private RelativeLayout mRlChgPwd;
	private TextView mTvName;
	private TextView mTvGender;
	private ImageButton mIbBack;
	private SharedPreferences mSp;
	private String mName;
	/**
	 * Gender code, 1 for male and 2 for female as set by the sex sheet; it defaults to 0 when
	 * nothing is cached and is sent as a string on upload.
	 */
	private int mGender;
	/**
	 * Avatar URL cached when the screen opened, used to put the old picture back if the upload
	 * fails or is rejected.
	 */
	private String mStartHead;
	private String mToken;
	/**
	 * Set by a gender or avatar change, not by a nickname change, because nicknames are saved on
	 * the server right away.
	 */
	private boolean isModify;
	private RelativeLayout mRlNickName;
	private Dialog mNickDialog;
	private EditText mEtModifyNick;
	private Dialog actionSheet;
	private MediaUtils mMediaUtils = new MediaUtils();
	private String tag = getClass().getSimpleName();
	/**
	 * True between onResume and onStop, so late network callbacks only touch the avatar view while
	 * it is on screen.
	 */
	private boolean isShow;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_account);
		mRlHead = (RelativeLayout) findViewById(R.id.rl_account_head);
		mRivHead = (RoundedImageView) findViewById(R.id.riv_account_head);
		mRlSex = (RelativeLayout) findViewById(R.id.rl_account_sex);
		mRlChgPwd = (RelativeLayout) findViewById(R.id.rl_account_password);
		mTvName = (TextView) findViewById(R.id.tv_account_name);
		mTvGender = (TextView) findViewById(R.id.tv_account_gender);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlNickName = (RelativeLayout) findViewById(R.id.rl_account_name);
	}
	@Override
	protected void addListener() {
		mRlHead.setOnClickListener(this);
		mRlSex.setOnClickListener(this);
		mRlChgPwd.setOnClickListener(this);
		mIbBack.setOnClickListener(this);
		mRlNickName.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		// Uses mTvGender and mRivHead, so initView must have run before this.
		mSp = MYApplication.mSp;
		mName = mSp.getString("NICK_NAME", "");
		mGender = mSp.getInt("GENDER", 0);
		mStartHead = mSp.getString("USER_HEAD_URL", "");
		mTvGender.setText(UserUtils.getGender(mGender));
		if (!TextUtils.isEmpty(mName)) {
			mTvName.setText(mName);
		}
		if(!TextUtils.isEmpty(mStartHead)){
			PicassoUtil.show(mRivHead, mStartHead);
		}
		// An empty token means no login; checkInputInfo then refuses nickname edits.
		mToken = MYApplication.mSp.getString("TOKEN", "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isShow = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isShow = false;
	}
	@Override
	protected void _onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// The result may carry a null avatar path when only the gender changed. The upload is
			// asynchronous and can finish after finish(), which is why its callbacks check isShow.
			if (isModify) {
				Intent intent = new Intent();
				intent.putExtra("INTENT_HEAD_IMG", mAvatarUlr);
				setResult(Constant.RESULT_ACCOUNT, intent);
				doSaveUserInfo();
			}
			finish();
			break;
		case R.id.rl_account_head:
			// 弹出头像来源
			actionSheet = DialogUtils.getActionSheet(this);
			actionSheet.show();
			break;
		case R.id.rl_account_name:
			showNickDialog();
			break;
		case R.id.rl_account_sex:
			// 弹出选择性别Sheet
			actionSheet = DialogUtils.getActionSheetSex(this,new DialogUtils.GetSex (){

				@Override
				public void getMale() {
					mGender =1;
					mTvGender.setText("男");
					isModify = true;
				}

				@Override
				public void getFemale() {
					mGender =2;
					mTvGender.setText("女");
					isModify = true;
				}
				
			});
			actionSheet.show();
			break;
		case R.id.rl_account_password:
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示修改昵称Dialog
	 */
	private void showNickDialog() {
		// The dialog is built once and reused; each later opening clears the previous text
		// instead.
		if(mNickDialog == null){
			mNickDialog = new Dialog(this, R.style.CustomDialog);
			mNickDialog.setContentView(R.layout.dialog_nick);
			WindowManager windowManager = getWindowManager();  
			Display display = windowManager.getDefaultDisplay();  
			android.view.WindowManager.LayoutParams lp = mNickDialog.getWindow().getAttributes();  
			// Dialog width is 80% of the screen, e.g. a 1080 px wide display gives 864 px.
			lp.width = (int) (display.getWidth()*0.8); //设置宽度  
			mNickDialog.getWindow().setAttributes(lp);  
			mEtModifyNick = (EditText) mNickDialog.findViewById(R.id.et_nick);
			mNickDialog.findViewById(R.id.btn_nick_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mNickDialog.dismiss();
				}
			});
			mNickDialog.findViewById(R.id.btn_nick_confirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Trimmed first, so "  ab  " is checked as a 2-character nickname.
					String nick = mEtModifyNick.getText().toString().trim();
					if(checkInputInfo(nick)){
						// 更新本地nickname
						mNickDialog.dismiss();
						doModifyNickName(nick);
					}
				}
			});
		}else{
			mEtModifyNick.setText("");
		}
		mNickDialog.show();
	}
	
	/**
	 * 更新本地Nick & 服务端NickName
	 */
	private void doModifyNickName(final String nick) {
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("token", mToken);
		map.put("Nickname", nick);
		OkHttpUtils.post(this, "/shequsetUserInfo", map, true, new OkHttpUtils.OkHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Gson g = new Gson();
				NickInfo nickInfo = g.fromJson(response, NickInfo.class);
				NickInfoResult result = nickInfo.getResult();
				// A res of 1 means success, and only then are the label and the cached NICK_NAME
				// updated; otherwise the server's msg is shown.
				if(result.getRes()==1){
					ToastUtils.toast("昵称修改成功");
					mTvName.setText(nick);
					MYApplication.mSp.edit().putString("NICK_NAME", nick).commit();
				}else{
					ToastUtils.toast(result.getMsg());
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
			}
		});
	}
	
	/**
	 * 检查昵称
	 */
	private boolean checkInputInfo(String nick) {
		// The token is checked first and closes the dialog. Empty or over-long input keeps it open
		// so the user can retry.
		if (TextUtils.isEmpty(mToken)) {
			ToastUtils.toast("请先登录");
			mNickDialog.dismiss();
			return false;
		} else if (TextUtils.isEmpty(nick)) {
			ToastUtils.toast("请输入新昵称");
			return false;
		} else if (nick.length() > 10) {
			ToastUtils.toast("昵称最长10个字符");
			return false;
		}
		return true;
	}
	
	/**
	 * 上传头像
	 */
	private void doSaveUserInfo() {
		String token = MYApplication.mSp.getString("TOKEN", "");
		if( TextUtils.isEmpty(token)){
			ToastUtils.toast("错误：参数有误");
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("gender", String.valueOf(mGender));
			map.put("token", token);
			// Picks the file to upload in this order: the newly chosen path, then a cached
			// userHead.png, then default.png. The gender is always sent along with a picture.
			String img = mAvatarUlr;
			if(TextUtils.isEmpty(img)){
				// 如果头像本地路径为空
				File file = new File(Constant.USER_HEAD_PATH, "userHead.png");
				if(file.exists()){
					img = file.getAbsolutePath();
				}else{
					//如果以前未修改过头像
					img = new File(Constant.USER_HEAD_PATH, "default.png").getAbsolutePath();
				}
			}
				OkHttpUtils.upLoadFile(this, "/setUserInfo", img, "userPicture", map, new OkHttpUtils.OkHttpCallBack() {
				@Override
	            public void onFailure(Request request, IOException e) {
					// On network failure the broadcast is still sent, and the original avatar is
					// restored only if the screen is visible.
					sendBroadcast(new Intent("com.zensatro.my.CHANGE_HEAD"));
					if(isShow && !TextUtils.isEmpty(mStartHead))
						PicassoUtil.show(mRivHead, mStartHead);
			    }
			    @Override
				public void onResponse(String response) {
		    	    Gson g = new Gson ();
		    	    SexHeadInfo sexHeadInfo = g.fromJson(response, SexHeadInfo.class);
					final SexHeadInfoResult result = sexHeadInfo.getResult();
					// On success the server's picture URL and gender replace the cached values.
					if(result.getRes()==1){
						// 如果已经上传到云服务器，保存
						MYApplication.mSp.edit().putString("USER_HEAD_URL", result.getPicture()).putInt("GENDER", result.getGender()).commit();
						if(!TextUtils.isEmpty(result.getPicture())){
							// The new avatar is downloaded off the main thread; any exception is
							// only printed.
							new Thread(){
								@Override
								public void run() {
									try {
										LogUtils.i(tag, "下载头像");
										ImageLoaderUtils.downloadHead(result.getPicture());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
					}else{
						// 退回头像
						if(isShow && !TextUtils.isEmpty(mStartHead))
							Picasso.with(AccountActivity.this).load(mStartHead).into(mRivHead);
					}
					// Sent for both accepted and rejected uploads, so listeners refresh either
					// way.
					sendBroadcast(new Intent("com.zensatro.my.CHANGE_HEAD"));
			    }
			 });
		}
	}
	/**
	 * 处理相机回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0 and 1 are handed to MediaUtils, whose return value is treated as the
		// image file path.
		if(requestCode == 0 || requestCode == 1){
			mAvatarUlr = mMediaUtils.onActivityResult(this,requestCode, resultCode, data);
			File mFile = new File(mAvatarUlr);
	        // Only an existing file changes the view and marks the profile as modified.
	        if (mFile.exists()) {
	        	Bitmap bm = BitmapFactory.decodeFile(mAvatarUlr);
	        	mRivHead.setImageBitmap(bm);
	        	isModify = true;
	        }
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same save path as the back button, so both ways out upload pending changes.
		if (isModify) {
			Intent intent = new Intent();
			intent.putExtra("INTENT_HEAD_IMG", mAvatarUlr);
			setResult(Constant.RESULT_ACCOUNT, intent);
			doSaveUserInfo();
		}
		super.onBackPressed();
	}
}
