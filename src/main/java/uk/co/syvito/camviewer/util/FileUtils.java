/*
 * Static file helpers built on java.io.File: free space through StatFs, a recursive delete, a flat
 * listing of a directory tree, and a byte copy. delete and listFileTree recurse through listFiles,
 * which returns null for a plain file or an unreadable directory, so both treat null as having no
 * children.
 */
package uk.co.syvito.camviewer.util;

import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * @throws IllegalArgumentException when the path is not on a mounted file system
     */
    public static long getAvailableSpaceInBytes(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete refuses a non-empty directory; the first
        // failure throws and stops the walk, leaving the remaining entries in place.
        if (!file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }

    /**
     * The files in a directory and in all directories below it.
     */
    public static Iterable<File> listFileTree(File directory) {
        List<File> files = new ArrayList<>();
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Only files are collected: directories never appear in the result, and an
                    // empty directory adds nothing.
                    for (File file : listFileTree(child)) {
                        files.add(file);
                    }
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public static void copyFileUsingStream(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1; the target is created or truncated, and
            // try-with-resources closes both streams even when a read or write fails.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
