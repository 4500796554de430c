package com.zensatro.my.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OkHttpUtils {
	/**
	 * One client serves every request here, so they all use the same connection pool and settings.
	 */
	private static OkHttpClient mOkHttpClient = new OkHttpClient();
	private static String tag = "OkHttpUtils";
	/**
	 * Holds only the most recently shown loading dialog; each completion dismisses whatever this
	 * references at that time, which may belong to a later request.
	 */
	private static Dialog mLoadingDialog;
	/**
	 * Login prompt shown by getUidTokenMap when no user id or token is available.
	 */
	private static Dialog mLoginDialog;
	private static Bitmap bm;

	public static void post(Activity activity, final String url,
			Map<String, String> params, OkHttpCallBack callback) {
		// Delegates with the dialog shown and no isGoi flag, so the request goes to the standard
		// API path.
		post(activity, url, params, true, callback);
	}

	public static void post(final String url, Map<String, String> params,
			Callback callback) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			// With null params the form body is sent empty.
			for (String key : params.keySet()) {
				builder.add(key, params.get(key));
			}
		}
		Request request = new Request.Builder()
		.url("https://www.shop.example/API" + url + ".ashx").post(builder.build())
				.build();
		mOkHttpClient.newCall(request).enqueue(callback);
	}

	/**
	 * post请求
	 * 
	 * @param activity
	 * @param url
	 * @param params
	 * @param isDialog
	 * @param callback
	 */
	public static void post(final Activity activity, final String url,
			Map<String, String> params, boolean isDialog,
			final OkHttpCallBack callback, boolean... isGoi) {
		LogUtils.i(tag, "-------请求参数以下-------" + url);
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				LogUtils.i(tag, key + "=" + params.get(key) + "");
			}
		}
		LogUtils.i(tag, "-------请求参数以上-------" + url);
		// Dismisses a dialog that is still showing before replacing the reference, so that dialog
		// is not left on screen with nothing pointing at it.
		if (isDialog) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = DialogUtils.showLoadingDialog(activity);
		}

		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				// Every value must be non-null, since toString() on a null value throws a
				// NullPointerException before any request is made.
				builder.add(key, params.get(key).toString());
			}
		}
		String _url = "https://www.shop.example/API" + url + ".ashx";
		// Only exactly one trailing true switches the path. post(a, "Order", p, true, cb, true)
		// posts to ".../API/Goid/Order.ashx", while passing no flag or two flags keeps the default
		// path.
		if (isGoi != null && isGoi.length == 1 && isGoi[0] == true) {
			_url = "https://www.shop.example/API/Goid/" + url + ".ashx";
		}
		Request request = new Request.Builder().url(_url).post(builder.build())
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				// Runs on OkHttp's background thread, so all dialog, toast and callback work is
				// posted to the activity's UI thread.
				LogUtils.i(tag, url + "请求失败：" + e.getMessage());
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						// The generic failure toast is shown before the caller's onFailure runs.
						ToastUtils.toast(MYApplication.mContext.getResources()
								.getString(R.string.request_service_fail));
						if (callback != null) {
							callback.onFailure(request, e);
						}
					}
				});

			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Reads the whole body here on the background thread, because string() does
				// blocking I/O; the result is kept in a final variable for the Runnable.
				final String jsonStr = response.body().string();
				LogUtils.i(tag, url + "请求成功：" + jsonStr);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						// When the body is empty, the code shows a toast and calls neither
						// onResponse nor onFailure. The HTTP status is not checked, so any
						// non-empty body reaches onResponse.
						if (TextUtils.isEmpty(jsonStr)) {
							ToastUtils.toast("错误：服务器返回数据为空");
						} else {
							if (callback != null) {
								callback.onResponse(jsonStr);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * post上传文件
	 * 
	 * @param activity
	 * @param url
	 * @param fileKey
	 * @param params
	 * @param callBack
	 */
	public static void upLoadFile(final Activity activity, final String url,
			String filePath, String fileKey, Map<String, String> params,
			final OkHttpCallBack callBack) {
		// An empty path returns before any dialog, request or callback.
		if (TextUtils.isEmpty(filePath)) {
			LogUtils.i(tag, "上传文件的路径为空");
			return;
		}
		// Shows a new dialog without dismissing one that may already be showing.
		mLoadingDialog = DialogUtils.showLoadingDialog(activity);
		final File file = new File(filePath);
		LogUtils.i(tag, "-------请求参数以下-------" + url);
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				LogUtils.i(tag, key + "=" + params.get(key) + "");
			}
		}
		LogUtils.i(tag, "-------请求参数以上-------" + url);
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		// Unlike post, params must be non-null here. Each entry becomes a plain form-data part
		// with no content type.
		for (String key : params.keySet()) {
			builder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ key + "\""),
					RequestBody.create(null, params.get(key)));
		}
		// If the file does not exist, it is left out and the request is still sent with only the
		// text fields.
		if (file.exists()) {
			String fileName = file.getName();
			RequestBody fileBody = RequestBody.create(
					MediaType.parse(guessMimeType(fileName)), file);
			builder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ fileKey + "\"; filename=\"" + fileName + "\""),
					fileBody);
		}
		RequestBody requestBody = builder.build();

		Request request = new Request.Builder()
				.url("https://www.shop.example/API" + url + ".ashx").post(requestBody)
				.build();

		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {

				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				LogUtils.i(tag, url + "请求失败：" + e.getMessage());
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						callBack.onFailure(request, e);
					}
				});

			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				final String jsonStr = response.body().string();
				LogUtils.i(tag, url + "请求成功：" + jsonStr);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							callBack.onResponse(jsonStr);
						}
					}
				});
			}
		});
	}

	/**
	 * post上传多张图片
	 * 
	 * @param activity
	 * @param url
	 * @param fileParams
	 * @param params
	 * @param callBack
	 */
	public static void upLoadFiles(final Activity activity, final String url,
			Map<String, String> fileParams, Map<String, String> params,
			final OkHttpCallBack callBack) {
		// fileParams maps each form field name to a file path, and each existing file becomes its
		// own part after the text fields.
		mLoadingDialog = DialogUtils.showLoadingDialog(activity);
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		for (String key : params.keySet()) {
			LogUtils.i(tag, key + "=" + params.get(key).toString());
			builder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ key + "\""), RequestBody.create(null, params
							.get(key).toString()));
		}
		// For example, {"img1": "/sdcard/a.jpg"} adds a part named "img1" with filename "a.jpg"
		// and the type chosen by guessMimeType; a path that does not exist adds nothing.
		for (String key : fileParams.keySet()) {
			File file = new File(fileParams.get(key));
			LogUtils.i(tag, key + "=" + fileParams.get(key).toString());
			if (file.exists()) {
				String fileName = file.getName();
				RequestBody fileBody = RequestBody.create(
						MediaType.parse(guessMimeType(fileName)), file);
				builder.addPart(
						Headers.of("Content-Disposition", "form-data; name=\""
								+ key + "\"; filename=\"" + fileName + "\""),
						fileBody);
			}
		}
		RequestBody requestBody = builder.build();

		Request request = new Request.Builder()
				.url("https://www.shop.example/API" + url + ".ashx").post(requestBody)
				.build();

		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(final Request request, final IOException e) {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						callBack.onFailure(request, e);
					}
				});
				LogUtils.i(tag, url + "请求失败：" + e.getMessage());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Dismisses the dialog before the body is read, so it closes even if reading the
				// body throws.
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				final String jsonStr = response.body().string();
				LogUtils.i(tag, url + "请求成功：" + jsonStr);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.onResponse(jsonStr);
					}
				});
			}
		});
	}

	/**
	 * 显示图片的get请求
	 */
	public static void displayImage(final String url, final Callback callback) {
		// The URL is used as given, with no API prefix or suffix, and the callback runs on
		// OkHttp's background thread.
		Request request = new Request.Builder().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(callback);
	}

	/**
	 * 根据文件路径猜测请求文件的类型
	 * 
	 * @param path
	 * @return
	 */
	private static String guessMimeType(String path) {
		// Looks up the content type by file name in the JDK's table; a name the table does not
		// know falls back to application/octet-stream.
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentTypeFor = fileNameMap.getContentTypeFor(path);
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}

	/**
	 * 获取userId 与 token 的map
	 * 
	 * @return
	 */
	public static Map<String, String> getUidTokenMap(final Context context) {
		// Both values start empty, so the check below is true on every call: the login dialog is
		// shown and a new empty map is returned.
		String userId = "";
		String token = "";
		Map<String, String> params = new HashMap<String, String>();
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
			mLoginDialog = DialogUtils.getLoginDialog(context,
					R.string.title_login_null);
			mLoginDialog.show();
			return getNewMap();
		} else {
			params.put("", userId);
			params.put("", token);
		}
		return params;
	}

	/**
	 * 判断用户是否登录
	 * 
	 * @param context
	 * @return true 用户已经登录, false 用户未登录
	 */
	public static boolean isUserLogin(final Context context) {
		// With both values empty, this returns false on every call as written.
		String userId = "";
		String token = "";
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns a fresh mutable map on each call, so callers can add parameters without sharing
	 * state.
	 */
	public static Map<String, String> getNewMap() {
		Map<String, String> params = new HashMap<String, String>();
		return params;
	}

	/**
	 * The Activity-based post and upload methods call both methods on the UI thread; onResponse
	 * receives the full body as a string.
	 */
	public interface OkHttpCallBack {
		void onFailure(final Request request, final IOException e);

		void onResponse(String jsonStr);
	}

	/**
	 * Passes the raw Response instead of its body string, leaving the caller to read and close the
	 * body.
	 */
	public interface OKHttpCallBackForFile {
		void onFailure(final Request request, final IOException e);

		void onResponse(Response response);
	}
}
