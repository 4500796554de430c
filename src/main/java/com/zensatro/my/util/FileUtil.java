/*
 * Holds the shared image folder path and creates that folder once, when the class is first loaded.
 */
package com.zensatro.my.util;

import java.io.File;

public class FileUtil {

    /**
     * 图片目录, ending with a separator so that a file name can be appended directly.
     */
    public static String dir_image = Constant.USER_HEAD_PATH + File.separator;

    static {
        new File(dir_image).mkdirs();
    }
}
