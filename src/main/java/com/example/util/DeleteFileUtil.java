/*
 * Deletes one regular file by path and reports the outcome as a boolean.
 */
package com.example.util;

import java.io.File;

/**
 * 文件删除工具类
 */
public class DeleteFileUtil {

    private DeleteFileUtil() {
    }

    /**
     * 删除单个文件；文件不存在或删除失败时返回 false，不抛异常
     */
    public static boolean deleteFile(String path) {
        // A null path makes new File throw NullPointerException, and the catch turns that into
        // false.
        try {
            File file = new File(path);
            // A directory or a missing path fails isFile(), so delete() is never tried on it.
            return file.isFile() && file.delete();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
