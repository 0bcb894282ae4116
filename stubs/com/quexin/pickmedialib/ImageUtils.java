package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the media picker library's image helpers (not served): saving, merging and
 * compressing pictures.
 */
public class ImageUtils {

    // writes the bitmap as a PNG into the folder under a new name and returns its path
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        String path = FileUtils.createFile(dir + "/" + FileUtils.getRandomFileName() + ".png").getAbsolutePath();
        write(bitmap, Bitmap.CompressFormat.PNG, 100, path);
        MediaUtils.refreshMedia(context, path);
        return path;
    }

    // the second bitmap drawn over the first, stretched to its size
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(merged).drawBitmap(foreground, null, new Rect(0, 0, merged.getWidth(), merged.getHeight()), null);
        return merged;
    }

    // the picture scaled to width x height pixels
    public static void compressBySize(String path, float width, float height, Bitmap.CompressFormat format, String out) {
        Bitmap source = BitmapFactory.decodeFile(path);
        write(Bitmap.createScaledBitmap(source, Math.max(1, (int) width), Math.max(1, (int) height), true), format, 90, out);
    }

    // the picture scaled by rate and encoded at the quality
    public static void compress(String path, float rate, Bitmap.CompressFormat format, int quality, String out) {
        Bitmap source = BitmapFactory.decodeFile(path);
        int width = Math.max(1, Math.round(source.getWidth() * rate));
        int height = Math.max(1, Math.round(source.getHeight() * rate));
        write(Bitmap.createScaledBitmap(source, width, height, true), format, quality, out);
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        try (FileOutputStream out = new FileOutputStream(FileUtils.createFile(path))) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + path, e);
        }
    }
}
