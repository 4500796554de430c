/*
 * Loads a URL into an ImageView with Picasso, skipping both memory-cache reads and writes and
 * showing gallery_default on failure. RGB_565 uses two bytes per pixel and has no alpha.
 */
package com.zensatro.my.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PicassoUtil {

	/**
	 * 加载网络图片到ImageView，不使用内存缓存
	 * @param iv
	 * @param url
	 */
	public static void show(ImageView iv, String url){
		Picasso.with(MYApplication.mContext).load(url)
		.error(R.mipmap.gallery_default)
		.memoryPolicy(
				MemoryPolicy.NO_CACHE,
				MemoryPolicy.NO_STORE)
		.config(Bitmap.Config.RGB_565).into(iv);
	}
}
