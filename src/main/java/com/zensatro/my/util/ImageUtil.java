/*
 * Helpers for the photo flow. readPictureDegree turns an EXIF orientation tag into a clockwise
 * angle, rotateImage applies that angle to a bitmap, and saveBitmap writes a bitmap as JPEG.
 * MediaUtils chains them in that order to store camera shots upright.
 */
package com.zensatro.my.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 读取图片的旋转角度 from its EXIF orientation tag: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL. Flipped or transposed values fall to the
            // default branch too, so only pure rotations give a non-zero angle.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file reports 0, which callers treat as nothing to rotate.
            return 0;
        }
    }

    /**
     * 旋转图片 clockwise by degree; 0 returns the bitmap itself.
     */
    public static Bitmap rotateImage(int degree, Bitmap bitmap) {
        // A null bitmap is returned as is, and a zero angle returns the same object, not a copy.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the turned pixels. For example, a 4000x3000 bitmap turned 90 degrees
        // comes back as a new 3000x4000 bitmap, and the input is left untouched.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片 as a JPEG named fileName in dir, creating dir if needed.
     *
     * @return the written file, or null when it could not be written
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        // The result is ignored because an existing folder also returns false. If the folder
        // cannot be made, the FileOutputStream below throws and the method returns null.
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 keeps the most detail, and an existing file of the same name is
                // overwritten. The finally block closes the stream even if compress throws, and a
                // failing close also leads to null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } finally {
                bos.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
