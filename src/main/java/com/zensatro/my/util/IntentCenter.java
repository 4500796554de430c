/*
 * Builds, without starting, the intents the picture flow uses. MediaUtils starts the camera and
 * album intents for a result and reads the outcome in its onActivityResult.
 */
package com.zensatro.my.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents for the camera, the album and the system crop screen.
 */
public class IntentCenter {

    /**
     * 拍照, the picture is written to output.
     */
    public static Intent getCameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full picture to output, and its result
        // Intent may carry no data. The caller must therefore remember output itself.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /**
     * 相册, the picked image comes back as the result's data Uri.
     */
    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 裁剪 src into a width x height JPEG written to dst.
     */
    public static Intent getClipperIntent(Uri src, Uri dst, int width, int height) {
        // Not every device has an app that handles this crop action, and starting it there throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        // Using the size as the aspect ratio keeps the crop box in proportion; for example, 300 by
        // 300 gives a square box and a 300x300 output.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the cropper writes to dst instead of passing a bitmap back in
        // the result, which keeps large images out of the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dst);
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
