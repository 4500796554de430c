/*
 * Gives subclasses a cropped image taken from the camera or picked from the gallery.
 * openPicSelector shows an ActionSheet. Its OnClick either starts the camera, which writes to a
 * random file under IMAGE_TEMP_PATH, or opens the album picker. onActivityResult sends the picked
 * image, or the rotated camera shot, to a cropper that writes a second random file. Once the crop
 * returns, it passes that file's path to onPicGet. Both temp names live in fields and are saved in
 * the instance state, so the chain still works if the activity is recreated while another app is
 * in front.
 */
package com.zensatro.my.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.util.FileUtil;
import com.zensatro.my.util.ImageUtil;
import com.zensatro.my.util.IntentCenter;
import com.zensatro.my.util.LogUtils;

import java.io.File;
import java.util.Random;

/**
 *调用系统相册和照相机，实现图片选择功能
 *使用方法：
 *1.继承该类，并复写抽象方法
 *2.触发选择操作时调用openPicSelector()
 *3.图片选择结果在抽象方法onPicGet中获取
 */
public abstract class PicSelectBaseActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener {

	/** 请求码-相册 */
	public static final int REQ_CODE_ALBUM = 1071;
	/** 请求码-相机 */
	public static final int REQ_CODE_CAMERA = REQ_CODE_ALBUM + 1;
	/** 请求码-剪切 */
	public static final int REQ_CODE_CROP = REQ_CODE_ALBUM + 2;

	public static final String IMAGE_TEMP_PATH = FileUtil.dir_image;

	/**
	 * tempFileName is the camera shot and tempFileName2 the crop output; each is a bare name
	 * joined to IMAGE_TEMP_PATH.
	 */
	private String tempFileName,tempFileName2;
	/**
	 * Crop size handed to the cropper; both values stay 0 until setPicWidthAndHeight is called.
	 */
	private int picWidth,picHeight;

	private String getRandomFileName() {
		// Names run from img__0.jpg to img__999.jpg.
		return "img__" + (new Random().nextInt(1000)) + ".jpg";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("pic_select_temp_file_name", tempFileName);
		outState.putString("pic_select_temp_file_name2", tempFileName2);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		tempFileName = savedInstanceState.getString("pic_select_temp_file_name");
		tempFileName2 = savedInstanceState.getString("pic_select_temp_file_name2");
	}

	/**
	 * 设置截图尺寸
	 * @param width
	 * @param height
	 */
	protected void setPicWidthAndHeight(int width,int height){
		picWidth = width;
		picHeight = height;
	}
	
	protected void openPicSelector() {
		ActionSheet.showSheet(this, this,this);
	}

	@Override
	public void OnClick(int whichButton) {
		switch (whichButton) {
		case 0: // 拍照
			// The name is chosen before launch, so the camera can be told where to write and the
			// result handler can find the file again.
			tempFileName = getRandomFileName();
			Uri dstUri = Uri.fromFile(new File(IMAGE_TEMP_PATH + tempFileName)); // 结果图片
			Intent intent = IntentCenter.getCameraIntent(dstUri);
			startActivityForResult(intent, REQ_CODE_CAMERA);
			break;
		case 1: // 去相册
			intent = IntentCenter.getAlbumIntent();
			startActivityForResult(intent, REQ_CODE_ALBUM);
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	// 删除中间文件
	private void deleteTempFile() {
		// Only the camera file is removed, and its name is cleared only when the file was found
		// and deleted.
		if (tempFileName != null) {
			File originalFile = new File(IMAGE_TEMP_PATH + tempFileName);
			if (originalFile.exists()) {
				originalFile.delete();
				tempFileName = null;
			}
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_CODE_ALBUM:
				Uri uri = data.getData();
				tempFileName2 = getRandomFileName();
				Intent intent2 = IntentCenter.getClipperIntent(uri, Uri.fromFile(new File(IMAGE_TEMP_PATH + tempFileName2)),picWidth, picHeight);
				startActivityForResult(intent2, REQ_CODE_CROP);
				break;
			case REQ_CODE_CAMERA:
				int degree = ImageUtil.readPictureDegree(IMAGE_TEMP_PATH
						+ tempFileName);//对旋转角度纠正
				
				BitmapFactory.Options bitmapOptions=new BitmapFactory.Options();
				// Decodes at one eighth of each side; for example, a 4000 by 3000 shot becomes
				// about 500 by 375 before it is rotated by the degree read above.
				bitmapOptions.inSampleSize=8;
				Bitmap cameraBitmap = BitmapFactory.decodeFile(IMAGE_TEMP_PATH+tempFileName, bitmapOptions);

				Bitmap bitmap = ImageUtil.rotateImage(degree, cameraBitmap);
				// The rotated bitmap overwrites the camera file, so the cropper reads the
				// corrected image.
				ImageUtil.saveBitmap(bitmap, IMAGE_TEMP_PATH, tempFileName);
				
				tempFileName2 = getRandomFileName();
				Intent intent =  IntentCenter.getClipperIntent(Uri.fromFile(new File(IMAGE_TEMP_PATH + tempFileName)), Uri.fromFile(new File(IMAGE_TEMP_PATH + tempFileName2)), picWidth, picHeight);
				startActivityForResult(intent, REQ_CODE_CROP);
				break;
			case REQ_CODE_CROP:
				// The camera temp file is deleted before the result is handed over; the crop
				// output is left for the subclass to use.
				deleteTempFile();
				onPicGet(IMAGE_TEMP_PATH + tempFileName2);
				LogUtils.i("IMAGE_TEMP_PATH",(IMAGE_TEMP_PATH + tempFileName2)+"");
				
				break;
			}
		} else if (requestCode == REQ_CODE_CROP) {
			deleteTempFile();
		}
	}
	
	public abstract void onPicGet(String picPath);

}
