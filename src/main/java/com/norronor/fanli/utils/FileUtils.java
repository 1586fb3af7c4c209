/*
 * Resolves app storage directories under a SmartOrange folder, preferring external storage and
 * falling back to the app's private directory. It also provides timestamped file names, size
 * measurement and formatting, cache clearing and file copying. getDownloadDir, getTempDir and
 * getCacheDir each go through getRootFilePath and create their subfolder on first use. The size
 * helpers feed getFolderSize into formatFileSize, and clearAllCache uses the recursive deleteDir.
 * All methods are static and keep no state.
 */
package com.norronor.fanli.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Appended to whichever root is chosen, so both the external and the internal root end in
     * /SmartOrange.
     */
    protected static final String FILE_FOLDER = "/SmartOrange";
    protected static final String FILE_CACHE = "/cache";
    protected static final String INTERNAL_FILES_PATH = "files";
    protected static final String FILE_DOWNLOAD = "/download";
    protected static final String FILE_TEMP = "/temp";

    /**
     * @param context
     * @return file root path without last /
     */
    private static String getRootFilePath(Context context) {
        // use sd file
        String filePath = getExternalFilePath();
        // An external path wins whenever Environment returns a directory; the mount state is not
        // checked on this path.
        if (!TextUtils.isEmpty(filePath))
            return filePath;

        // use internal file
        filePath = getInternalDir(context);
        if (!TextUtils.isEmpty(filePath))
            return filePath;

        // Reached only if both lookups give null or an empty path; the public directory getters
        // then return null.
        return null;
    }

    /**
     * @return SD path without last /
     */
    private static String getExternalFilePath() {
        File file = Environment.getExternalStorageDirectory();
        if (file == null)
            return null;
        return file.getAbsolutePath() + FILE_FOLDER;
    }

    /**
     * @param context
     * @return /data/data/pack_name/app_files/SmartOrange
     */
    private static String getInternalDir(Context context) {
        // getDir creates the directory if needed, and the framework prefixes the name with app_,
        // giving app_files under the app data directory.
        File fileDir = context.getDir(INTERNAL_FILES_PATH,
                Context.MODE_PRIVATE);
        if (fileDir == null)
            return null;
        return fileDir.getAbsolutePath() + FILE_FOLDER;
    }

    /**
     * @param context
     * @return /file_root_path/download
     */
    public static File getDownloadDir(Context context) {
        String rootPath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootPath))
            return null;

        // Callers get an existing or newly created directory, or null if the root is unavailable
        // or mkdirs fails, so they must null-check the result.
        File file = new File(rootPath + FILE_DOWNLOAD);

        // directory exist return
        if (file.exists())
            return file;

        // cannot make dirs return null
        if (!file.mkdirs())
            return null;

        return file;
    }

    /**
     * @param context
     * @return /file_root_path/temp
     */
    public static File getTempDir(Context context) {
        String rootPath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootPath))
            return null;

        File file = new File(rootPath + FILE_TEMP);

        // directory exist return
        if (file.exists())
            return file;

        // cannot make dirs return null
        if (!file.mkdirs())
            return null;

        return file;
    }

    /**
     * The quoted IMG is literal text and the millisecond field separates names from calls in
     * different milliseconds, giving IMG_yyyyMMdd_HHmmss_SSS.jpg.
     */
    public static String generateTempImageFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = formatter.format(curDate);
        return dateStr + ".jpg";
    }

    /**
     * Unlike the image name, the milliseconds follow a colon and no extension is added.
     */
    public static String generateTempFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "'FILE'_yyyyMMdd_HHmmss:SSS", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = formatter.format(curDate);
        return dateStr;
    }

    public static String generateTempVideoName() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "'MP4'_yyyyMMdd_HHmmss:SSS", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());
        String fileName = formatter.format(curDate);
        return fileName + ".mp4";
    }

    /**
     * @param context
     * @return /file_root_path/cache
     */
    public static File getCacheDir(Context context) {
        String rootPath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootPath))
            return null;

        File file = new File(rootPath + FILE_CACHE);

        // directory exist return
        if (file.exists())
            return file;

        // cannot make dirs return null
        if (!file.mkdirs())
            return null;

        return file;
    }

    public static boolean isSDMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static final String getFormatFolderSize(final File file) {
        long size = getFolderSize(file);
        return formatFileSize(size);
    }

    public static final String formatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String folderSizeString;
        // Sizes of zero or less give an empty string instead of 0B.
        if (size <= 0) {
            folderSizeString = "";
        } else if (size < 1024) {
            folderSizeString = decimalFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            folderSizeString = decimalFormat.format((double) size / 1024)
                    + "KB";
        } else if (size < 1073741824) {
            folderSizeString = decimalFormat.format((double) size / 1048576)
                    + "MB";
        } else {
            folderSizeString = decimalFormat.format((double) size / 1073741824)
                    + "G";
        }
        return folderSizeString;
    }

    public static final long getFolderSize(File file) {
        long folderSize = 0;
        if (file == null)
            return 0;
        // A plain file returns its own length; a null, or a path that is neither a file nor a
        // directory, returns 0.
        if (file.isFile()) {
            return file.length();
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (File subFile : fileList) {
                if (subFile.isFile()) {
                    folderSize += subFile.length();
                } else if (subFile.isDirectory()) {
                    // For a subdirectory, both the directory entry's own length and the recursive
                    // total of its contents are added; a folder holding a 100-byte file and a
                    // subfolder with a 50-byte file yields 100 plus the subfolder's length plus
                    // 50.
                    folderSize += subFile.length();
                    folderSize += getFolderSize(subFile);
                }
            }
        }
        return folderSize;
    }

    // Gets the cache size
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // External cache is counted only when storage is mounted, the same condition clearAllCache
        // uses.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }

    // Clear the cache
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted depth-first because File.delete cannot remove a non-empty directory;
     * the first failed child aborts the loop and returns false, leaving the remaining entries in
     * place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also deletes the directory itself, so clearAllCache removes the cache folders and not
        // only their contents; a null directory returns false.
        return dir != null && dir.delete();
    }

    /**
     * copy file
     *
     * @param source
     * @param target
     */
    public static void copyFile(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(target).getChannel();
            // Copies in.size() bytes to the target starting at position 0; exceptions are printed
            // and swallowed, so callers cannot tell whether the copy succeeded.
            out.transferFrom(in, 0, in.size());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each channel is closed in its own try so that a failure closing one still lets the
            // other close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
