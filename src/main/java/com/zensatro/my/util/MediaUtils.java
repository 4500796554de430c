/*
 * Starts the album or camera for a result and turns the answer into a local file path.
 * getPhotoFromAlbum or getPhotoFromCamera must run before onActivityResult, which uses the static
 * sCameraFile set there to tell a camera answer from an album one and clears it on every call.
 * Camera photos are turned upright in place using ImageUtil. Album picks are copied from their
 * content Uri into FileUtil.dir_image. Every failure path returns an empty string.
 */
package com.zensatro.my.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the album or takes one with the camera, and hands back a local file path.
 */
public class MediaUtils {

    /**
     * The camera's output file. Static, because the action sheet that starts the camera is not the
     * instance that later reads the result.
     */
    private static File sCameraFile;

    /**
     * The manifest's FileProvider, through which the camera app may write into FileUtil.dir_image.
     */
    private static final String AUTHORITY = "com.zensatro.my.fileprovider";

    public void getPhotoFromAlbum(Activity activity, int requestCode) {
        // Cleared so that the coming result is read as an album pick and not as an earlier camera
        // file.
        sCameraFile = null;
        activity.startActivityForResult(IntentCenter.getAlbumIntent(), requestCode);
    }

    public void getPhotoFromCamera(Activity activity, int requestCode) {
        // The millisecond timestamp gives each shot its own file name inside the shared image
        // folder.
        sCameraFile = new File(FileUtil.dir_image, "camera_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException if the file's folder is not covered by the
        // provider's paths. The camera app writes through the returned content Uri.
        activity.startActivityForResult(IntentCenter.getCameraIntent(
                FileProvider.getUriForFile(activity, AUTHORITY, sCameraFile)), requestCode);
    }

    /**
     * @return the path of the shot or picked picture, or "" when the picker was cancelled or
     * nothing could be read
     */
    public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Read and cleared first, so each started pick is answered at most once; a second call
        // sees no camera file.
        File camera = sCameraFile;
        sCameraFile = null;
        // On cancel or failure, any file the camera left behind is deleted before returning empty.
        if (resultCode != Activity.RESULT_OK) {
            if (camera != null) {
                camera.delete();
            }
            return "";
        }
        // length() > 0 shows that the camera actually wrote the photo. An empty or missing file
        // falls through to the data Uri check.
        if (camera != null && camera.length() > 0) {
            // Turns the photo upright, since BitmapFactory ignores the EXIF orientation.
            int degree = ImageUtil.readPictureDegree(camera.getPath());
            // The photo is overwritten in place, so the returned path points to the upright
            // version. The re-encoded JPEG carries no EXIF, so a later read gives 0 and causes no
            // second turn.
            if (degree != 0) {
                Bitmap bitmap = ImageUtil.rotateImage(degree, BitmapFactory.decodeFile(camera.getPath()));
                ImageUtil.saveBitmap(bitmap, camera.getParent(), camera.getName());
            }
            return camera.getPath();
        }
        if (data != null && data.getData() != null) {
            // The album answers with a content Uri: copy it into a file the callers can decode and upload.
            File file = new File(FileUtil.dir_image, "album_" + System.currentTimeMillis() + ".jpg");
            try {
                // If the Uri cannot be opened, the IOException lands in the catch below, which
                // removes the file.
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial file and falls through to the empty-string
                // result.
                file.delete();
            }
        }
        // Reached when the pick came back OK but there was neither a written camera file nor a
        // data Uri.
        return "";
    }
}
