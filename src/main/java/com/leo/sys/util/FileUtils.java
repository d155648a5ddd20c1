package com.leo.sys.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for downloads and the web cache.
 */
public class FileUtils {

    /**
     * Copies the stream into the file, creating its folder, and closes both.
     */
    public static void writeToFile(File file, InputStream in, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The input stream is closed here too, so callers must not reuse it.
            out.close();
            in.close();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        // listFiles is null for a plain file or a missing path, which then go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A folder deletes only when empty, so this is false if any child was left.
        return file.delete();
    }

    /**
     * Size in bytes of a file, or of everything in a folder; 0 when the path does not exist.
     */
    public static long getSize(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child.getPath());
        }
        return size;
    }
}
