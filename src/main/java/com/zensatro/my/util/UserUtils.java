/*
 * User-related helpers that read login state from the stored TOKEN preference and validate phone
 * number format with toast feedback. They also turn gender codes into labels and return the raw
 * token.
 */
package com.zensatro.my.util;

import android.content.Context;
import android.text.TextUtils;

import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;

public class UserUtils {
	/**
	 * 根据保存的Key 查看用户是否处于登录状态
	 *
	 * @param context
	 * @return true：登录成功，false：未登录
	 */
	public static boolean isLogin(Context context) {
		// An absent or empty token both count as logged out.
		String token = SharedPreferencesUtils.getInstance(context).getString("TOKEN", "");
		return !TextUtils.isEmpty(token);
	}

	/**
	 * 判断手机号码格式是否正确
	 *
	 * @param phoneNumber 用户输入的手机号码
	 */
	public static boolean checkPhone(String phoneNumber) {
		boolean result = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.toast(MYApplication.mContext.getResources().getString(
					R.string.please_input_phone));
		} else {
			// matches() requires the whole string to fit: a 1, then 3, 4, 5, 7 or 8, then nine
			// digits. For example, 13812345678 passes, while 12812345678 and any ten-digit input
			// fail.
			if (phoneNumber.matches("[1][3,4,5,7,8][0-9]{9}")) {
				result = true;
			} else {
				ToastUtils.toast(MYApplication.mContext.getResources()
						.getString(R.string.phone_format_wrong));
			}
		}
		return result;
	}

	/**
	 * 将性别1,2转换成为男，女
	 *
	 * @param sex
	 */
	public static String getGender(int sex) {
		String gender = "";
		// Any code other than 1 or 2, including 0, yields 保密.
		switch (sex) {
			case 1:
				gender = "男";
				break;
			case 2:
				gender = "女";
				break;
			default:
				gender = "保密";
				break;
		}
		return gender;
	}

	/**
	 * 获取user_token
	 *
	 * @return
	 */
	public static String getToken() {
		return MYApplication.mSp.getString("TOKEN", "");
	}
}
