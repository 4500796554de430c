/*
 * Wraps Toast.makeText with LENGTH_SHORT, always using the static MYApplication.mContext and never
 * a caller's context.
 */
package com.zensatro.my.util;

import android.widget.Toast;

import com.zensatro.my.application.MYApplication;

/**
 * Short toasts shown through the application context, so callers need no Context of their own.
 */
public class ToastUtils {

    public static void toast(String msg) {
        Toast.makeText(MYApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
