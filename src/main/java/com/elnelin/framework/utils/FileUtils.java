/*
 * Static helpers for copying, deleting, naming, sizing and writing files. The path helpers work on
 * strings and File objects, touching the disk only for exists and isDirectory checks.
 * generateFilePath and generateUniquePath instead probe the disk by trying to open candidate
 * names. A few methods read AppPaths for the app's root and audio cache folders, and the
 * application context for a display name. Many methods report failure through a return value
 * (false, "" or null) or a printed stack trace, while getFileSize and writeBytes declare checked
 * exceptions.
 */
package com.elnelin.framework.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;

import app.config.AppPaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Copies in chunks of at most 8 MB through FileChannel.transferFrom, so a large file is never
     * held in memory; a 20 MB file, for example, moves as 8 + 8 + 4 MB. Returns true only when the
     * bytes written equal the source size. A missing source returns false before the destination
     * is opened; an existing destination is truncated and overwritten.
     */
    public static boolean copyFile(String source, String dest) {
        File sourceFile = new File(source);
        if (!sourceFile.exists()) return false;

        File destFile = new File(dest);

        try (FileChannel inputChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outputChannel = new FileOutputStream(destFile).getChannel()) {
            long inputChannelSize = inputChannel.size();
            long pos = 0;
            long chunkSize = 8 * 1024 * 1024;  // 8M

            long count;
            while (pos < inputChannelSize) {
                count = Math.min(chunkSize, (inputChannelSize - pos));
                long chCount = outputChannel.transferFrom(inputChannel, pos, count);
                // transferFrom may move fewer bytes than asked. A zero result ends the loop so it
                // cannot spin, and the size check below then returns false.
                if (chCount <= 0)
                    break;
                pos += chCount;
            }
            return (pos == inputChannelSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes a single file or empty directory. A null or empty path returns false without
     * touching the disk.
     */
    public static boolean deleteFile(String pathName) {
        boolean result = false;

        if (!TextUtils.isEmpty(pathName)) {
            File file = new File(pathName);
            result = file.delete();
        }
        return result;
    }

    /**
     * Walks the tree depth first and deletes every regular file in it. The directories themselves,
     * including the one passed in, are left in place. A null, missing or non-directory argument
     * does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        for (File subFile : file.listFiles()) {
            if (subFile.isFile()) {
                subFile.delete();
            } else if (subFile.isDirectory()) {
                deleteRecursively(subFile);
            }
        }
    }

    /**
     * Picks the largest binary unit (steps of 1024) below which the size falls and prints two
     * decimals. For example, 1536 gives "1.50KB" and 3221225472 gives "3.00GB".
     */
    public static String formatFileSize(long l) {
        String strSize;
        long fileS = l;
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            strSize = df.format((double)fileS) + "B";
        } else if (fileS < 1048576) {
            strSize = df.format((double)fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            strSize = df.format((double)fileS / 1048576) + "MB";
        } else {
            strSize = df.format((double)fileS / 1073741824) + "GB";
        }

        return strSize;
    }

    /* Returns the free space on external storage in megabytes */
    public static long getAvailableStorageMb() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both factors are long, so the product cannot overflow on large volumes before it is
        // divided down to megabytes.
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        long megAvailable = bytesAvailable / 1024 / 1024;
        return megAvailable;
    }

    /**
     * An existing directory is returned unchanged. Anything else, including a path that does not
     * exist, gives its parent, which is null for a bare name with no separator.
     */
    public static String getParentDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.isDirectory()){
            // It is not a directory pop last node
            return file.getParent();
        }
        return file.getPath();
    }

    /**
     * Returns the last path element, or "" for an existing directory. A null path throws inside
     * the try and also yields "".
     */
    public static String getFileName(String path) {
        String fileName = "";
        try {
            File file = new File(path.trim());
            if (file.isDirectory()) {
                return fileName;
            }
            fileName = file.getName();
        } catch (Exception e) {
        }

        return fileName;
    }

    public static String getFileNameWithoutExtension(String path) {
        String fileName = "";
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path.trim());
                if (file.isDirectory()) {
                    return fileName;
                }
                fileName = file.getName();
                // Using > 0 rather than >= 0 keeps names that start with a dot whole: ".nomedia"
                // is unchanged, while "a.b.mp3" becomes "a.b".
                if (fileName.lastIndexOf(".") > 0) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
            }
        } catch (Exception e) {
        }

        return fileName;
    }

    /**
     * Returns 0 for a directory or a missing file; otherwise it returns the count from
     * FileInputStream.available(). A failure to open the stream is thrown to the caller.
     */
    public static long getFileSize(String path) throws Exception {
        FileInputStream fis = null;
        File file = new File(path);
        if (file.isDirectory()) {
            return 0;
        }
        long size = 0;
        if (file.exists()) {
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();

        }
        return size;
    }

    /**
     * Takes everything after the last dot in the whole path string, not just the file name:
     * "/music/song.mp3" gives "mp3". No dot, or a dot only at index 0, gives "".
     */
    public static String getFileExtension(String path) {
        File file = new File(path.trim());
        String extension = "";
        if (file.isDirectory()) {
            return extension;
        }
        if (path.lastIndexOf(".") > 0) {
            extension = path.substring(path.lastIndexOf(".") + 1);
        }
        return extension;
    }

    /**
     * Same search as getFileExtension, but the dot is kept: "/music/song.mp3" gives ".mp3".
     */
    public static String getFileExtensionWithDot(String path) {
        File file = new File(path.trim());
        String extension = "";
        if (file.isDirectory()) {
            return extension;
        }
        if (path.lastIndexOf(".") > 0) {
            extension = path.substring(path.lastIndexOf("."));
        }
        return extension;
    }

    /**
     * Works on a bare name with no disk check: "a.flac" gives "flac".
     */
    public static String getExtensionFromName(String name) {
        String extension = "";
        if (name.lastIndexOf(".") > 0) {
            extension = name.substring(name.lastIndexOf(".") + 1);
        }
        return extension;
    }

    // 文件名中不允许的字符: / \ : * ? " < > |
    public static boolean hasIllegalFileNameChars(String text) {
        // The doubled escaping leaves one literal backslash inside the character class. matches()
        // tests the whole string, so the leading and trailing .* let the character sit anywhere.
        return text.matches(".*[/\\\\:*?\"<>|].*");
    }

    /**
     * 判断目录是否存在，不存在则创建
     */
    public static void ensureDirectory(String file) {
        // Treats the argument as a directory path. When the parent is missing it creates the whole
        // parent chain and then the directory itself; otherwise it creates only the missing
        // directory. A failed mkdir is not reported.
        File filePath = new File(file);
        if (!filePath.getParentFile().exists()) {
            filePath.getParentFile().mkdirs();
            filePath.mkdir();
        } else if (!filePath.exists()) {
            filePath.mkdir();
        }
    }

    /** Return a path in the audio cache folder (or the root folder if that is
     * not a directory) named after the letters and digits of title that no
     * existing file uses yet. Returns null after 100 tries.
     */
    public static String generateFilePath(CharSequence title, String extension) {
        // Falls back to the external root when the audio cache folder cannot be created or is not
        // a directory.
        String dir = AppPaths.externalRootDir;
        String trackName = AppPaths.getAudioCacheDir();
        File trackDir = new File(trackName);
        if (!trackDir.exists()) {
            trackDir.mkdirs();
        }
        if (trackDir.isDirectory()) {
            dir = trackName;
        }

        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }

        String sp = "";
        // Keeps only letters and digits: "My Song #1" becomes "MySong1". An empty result leaves
        // names made of the optional number and the extension alone.
        for(int i = 0; i < title.length(); i++) {
            if(Character.isLetterOrDigit(title.charAt(i))) {
                sp += title.charAt(i);
            }
        }

        String filePath;
        int i = 0;
        // Candidates run sp+extension, then sp1, sp2 and so on, e.g. "MySong1.mp3",
        // "MySong11.mp3", "MySong12.mp3". The extension is appended as given, so it must carry its
        // own dot.
        while (i < 100) {
            if (i > 0) {
                filePath = dir + sp + i + extension;
            } else {
                filePath = dir + sp + extension;
            }

            /* Try to open the file; if it opens, the name is taken */
            try {
                RandomAccessFile f = new RandomAccessFile(new File(filePath), "r");
                /* Something's there; try again */
                i++;
            } catch (Exception ex) {
                /* Can't open: either not present or not available; either is ok */
                return filePath;
            }
        }

        /* We failed to find a free name in 100 tries; something's wrong */
        return null;
     }

    /** Return a path in dir made of prefix, an optional number and extension
     * that no existing file uses yet. Returns null after 10000 tries.
     */
    public static String generateUniquePath(String dir, String prefix, String extension) {
        // Adds the separator, so dir works with or without a trailing slash.
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }

        String filePath;
        int i = 0;
        while (i < 10000) {
            if (i > 0) {
                filePath = dir + prefix + i + extension;
            } else {
                filePath = dir + prefix + extension;
            }

            /* Try to open the file; if it opens, the name is taken */
            try {
                RandomAccessFile f = new RandomAccessFile(new File(filePath), "r");
                // Closing the probe releases the handle before the next candidate is tried. With
                // prefix "rec" and ".wav", the order is rec.wav, rec1.wav, rec2.wav.
                f.close();

                /* Something's there; try again */
                i++;
            } catch (Exception ex) {
                /* Can't open: either not present or not available; either is ok */
                return filePath;
            }
        }

        /* We failed to find a free name in 10000 tries; something's wrong */
        return null;
    }

    /**
     * Swaps every occurrence of the external root path for the localized root_dir_name string. A
     * null or empty path gives "".
     */
    public static String replaceDefaultDirName(String path) {
        if(TextUtils.isEmpty(path)) {
            return "";
        }

        return path.replace(AppPaths.externalRootDir, AudioApplication.appContext.getString(R.string.root_dir_name));
    }

    /**
     * 写文件到路径
     *
     * @param bytes    数据，为null时不写
     * @param filePath 路径
     * @throws IOException 写入失败时
     */
    public static void writeBytes(byte[] bytes, String filePath) throws IOException {
        if (bytes == null) {
            return;
        }
        File file = new File(filePath);
        // FileOutputStream truncates an existing file. Try-with-resources closes it even when
        // write throws, and the IOException still reaches the caller.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.flush();
        }
    }

    /**
     * Appends to the end of the file, creating it first if needed. I/O errors are printed, not
     * thrown, and the writer is flushed and closed in finally on both paths.
     */
    public static void appendText(String filePath, String fileText){
        BufferedWriter output = null;

        try {
            File file = new File(filePath);
            //判断文件是否存在，如果不存在就新建一个
            if (file.exists() == false) {
                file.createNewFile();
            }
            //true = append file
            output = new BufferedWriter(new FileWriter(file,true), 4096);
            //将内容写进去
            output.write(fileText);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A free path in the audio cache folder for a step's output (see generateFilePath).
     */
    public static String makeOperateCacheFileName(String title, String extension) {
        return generateFilePath(title, extension);
    }

    /**
     * The four methods below only delegate, so their results match getFileNameWithoutExtension,
     * getFileExtension and getParentDirectory exactly.
     */
    public static String getFileNameTitle(String path) {
        return getFileNameWithoutExtension(path);
    }

    public static String getFileSuffix(String path) {
        return getFileExtension(path);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    public static String getParentPath(String filePath) {
        return getParentDirectory(filePath);
    }
}
