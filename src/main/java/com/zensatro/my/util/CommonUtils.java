/*
 * Static helpers shared across screens. They map order status codes to display text, round money
 * strings to two decimals and check for a stored token with a toast. They also hide the soft
 * keyboard, write a bitmap as JPEG under Constant.SAVE_REAL_PATH, and ask the media scanner to
 * index a file such as one written by saveFile.
 */
package com.zensatro.my.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.zensatro.my.application.MYApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CommonUtils {

    /* 根据订单状态码，返回订单状态描述 */
    public static String getOrderStatus(int mOrderState) {
        // Codes with no case, such as 18 or any negative value, fall through to default and return
        // the empty string.
        String status = "";
        switch (mOrderState) {
            case 0:
                status = "全部";
                break;
            case 1:
                status = "等待买家付款";
                break;
            // Codes 2 and 3 produce the same text.
            case 2:
                status = "买家已付款";
                break;
            case 3:
                status = "买家已付款";
                break;
            case 4:
                status = "已关闭";
                break;
            case 5:
                status = "订单已完成";
                break;
            case 6:
                status = "申请退款";
                break;
            case 7:
                status = "申请退货";
                break;
            case 8:
                status = "申请换货";
                break;
            case 9:
                status = "已退款";
                break;
            case 10:
                status = "已退货";
                break;
            case 11:
                status = "换货完成";
                break;
            case 12:
                status = "退货待用户发货";
                break;
            case 13:
                status = "退货用户已发货";
                break;
            case 14:
                status = "退货已确认收货";
                break;
            case 15:
                status = "换货待用户发货";
                break;
            case 16:
                status = "换货用户已发货";
                break;
            case 17:
                status = "换货商家已发货";
                break;
            case 19:
                status = "退货被拒绝";
                break;
            case 20:
                status = "换货被拒绝";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 针对输入的金额，格式化为小数点后最多2位
     *
     * @param money
     * @return
     */
    public static double getFormatDouble(String money) {
        // Null input throws NullPointerException, and empty or non-numeric text throws
        // NumberFormatException. Locale.US keeps the separator a dot, so the formatted text parses
        // back on comma-decimal devices. Examples: "3.1" formats to "3.10" and returns 3.1,
        // "7.999" formats to "8.00" and returns 8.0, and ".5" becomes "0.50" because of the "#0"
        // integer digit.
        double d = Double.parseDouble(money);
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        String str = df.format(d);
        return Double.parseDouble(str);
    }

    public static void isLogin(Context context){
    	// The context argument is unused. The method only shows a toast and returns nothing, so
    	// callers cannot branch on the result.
    	String token = MYApplication.mSp.getString("TOKEN", "");
    	if("".equals(token)){
    		ToastUtils.toast("您还未登陆！");
    	}
    }
    
    /**
     * 隐藏键盘的f方法
     * @param context
     */
    public static void hideSoft(Activity context){
    	InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// 没有获得焦点的控件时无需隐藏
    	if (context.getCurrentFocus() == null) {
    		return;
    	}
    	// The focused view's window token tells the input method which window's keyboard to close.
    	// HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
    	inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * 保存图片到本地
     * @param bm    保存到本地的图片
     * @param fileName    保存到本地的图片的名字
     * @throws IOException
     */
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
		// Missing directories are created. An existing file with the same name is overwritten,
		// because FileOutputStream truncates it.
		String subForder = Constant.SAVE_REAL_PATH;
		File foder = new File(subForder);
		if (!foder.exists()) {
			foder.mkdirs();
		}
		File myCaptureFile = new File(subForder, fileName);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// Quality 100 is the highest JPEG setting, and JPEG stores no alpha channel.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}
    
    /**
     * 更新系统相册
     * @param context
     * @param file
     */
    public static void updateAblum(Context context, File file) {
        // The broadcast asks the media scanner to index the file at this file URI so gallery apps
        // list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
    
}
