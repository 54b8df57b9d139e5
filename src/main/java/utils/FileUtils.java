package utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    /**
     * The file's length, or -1 where there is no such file.
     */
    public static long getFileLength(File file) {
        return isFileExists(file) ? file.length() : -1;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * The MIME type for the file name's extension; any type where it is unknown.
     */
    public static String getMIMEType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName.replace(" ", ""));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }
}
