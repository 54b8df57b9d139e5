/*
 * Null-tolerant file checks, plus a MIME lookup by file extension.
 */
package utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    public static long getFileLength(File file) {
        // -1 marks a null path, a missing file or a directory, since isFileExists accepts only
        // regular files.
        return isFileExists(file) ? file.length() : -1;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A path that does not exist already counts as deleted and returns true.
        return !file.exists() || file.delete();
    }

    public static String getMIMEType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName.replace(" ", ""));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }
}
