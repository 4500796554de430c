/*
 * Fetches a picture by URL through Picasso and writes it over the fixed local head file, replacing
 * any earlier copy. Load failures surface to the caller as IOException.
 */
package com.zensatro.my.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.zensatro.my.application.MYApplication;

import java.io.IOException;

public class ImageLoaderUtils {

    /**
     * 下载头像 and keep it as the local copy (USER_HEAD_PATH/USER_HEAD_NAME) that AccountActivity
     * uploads again later. Blocks, so it must run off the main thread.
     */
    public static void downloadHead(String url) throws IOException {
        Bitmap bitmap = Picasso.with(MYApplication.mContext).load(url).get();
        ImageUtil.saveBitmap(bitmap, Constant.USER_HEAD_PATH, Constant.USER_HEAD_NAME);
    }
}
