package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the media picker library's file helpers (not served).
 */
public class FileUtils {
    private static final Random RANDOM = new Random();

    // the time down to milliseconds and a random number, so two names made at once differ
    public static String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date()) + RANDOM.nextInt(1000);
    }

    // the file at the path, its folder created
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return file;
    }
}
