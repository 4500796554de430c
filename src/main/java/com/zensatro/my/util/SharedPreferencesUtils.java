/*
 * Wraps one private SharedPreferences file, opened lazily from whichever Context arrives first and
 * then cached statically for all later calls. Strings are written synchronously and read back with
 * an empty or caller-supplied default. getInstance exposes the same object for direct use.
 */
package com.zensatro.my.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	private static SharedPreferences mSharedPreferences;
	
	public static void addData(Context context, String key, String value){
		if(mSharedPreferences == null){
			mSharedPreferences = context.getSharedPreferences("com.zensatro.my.sp", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		// commit writes to disk before returning and reports success as a boolean, which is
		// ignored here.
		editor.commit();
	}
	
	public static String readData(Context context, String key){
		if(mSharedPreferences == null){
			mSharedPreferences = context.getSharedPreferences("com.zensatro.my.sp", Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getString(key, "");
	}
	
	public static String readData(Context context, String key, String defaultStr){
		if(mSharedPreferences == null){
			mSharedPreferences = context.getSharedPreferences("com.zensatro.my.sp", Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getString(key, defaultStr);
	}

	public static SharedPreferences getInstance(Context context){
		if(mSharedPreferences == null){
			mSharedPreferences = context.getSharedPreferences("com.zensatro.my.sp", Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}
}
