package com.quexin.pickmedialib;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the media picker library's media helpers (not served): finds media files on
 * external storage and tells the media scanner about new ones.
 */
public class MediaUtils {
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "aac", "m4a", "wav", "ogg", "flac");

    public interface Callback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    public static void refreshMedia(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    // the pictures in a folder (and in its sub-folders when recursive), newest first
    public static void loadImages(Context context, String dir, boolean recursive, Callback callback) {
        load(() -> find(new File(dir), PICTURES, recursive), callback);
    }

    // the audio files on external storage
    public static void loadAudios(Context context, Callback callback) {
        load(() -> scan(PickerMediaParameter.AUDIO), callback);
    }

    private interface Finder {
        ArrayList<MediaModel> find();
    }

    private static void load(Finder finder, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = finder.find();
            main.post(() -> callback.onLoaded(list));
        }).start();
    }

    static ArrayList<MediaModel> scan(int type) {
        List<String> extensions = type == PickerMediaParameter.VIDEO ? VIDEOS : type == PickerMediaParameter.AUDIO ? AUDIOS : PICTURES;
        return find(Environment.getExternalStorageDirectory(), extensions, true);
    }

    private static ArrayList<MediaModel> find(File dir, List<String> extensions, boolean recursive) {
        ArrayList<File> files = new ArrayList<>();
        collect(dir, extensions, recursive, files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File file : files) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (extensions == PICTURES) {
                BitmapFactory.decodeFile(file.getPath(), options);
            }
            list.add(new MediaModel(file.getAbsolutePath(), file.getName(), file.length(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
        return list;
    }

    private static void collect(File dir, List<String> extensions, boolean recursive, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, extensions, true, out);
                }
            } else {
                String name = child.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (extensions.contains(extension)) {
                    out.add(child);
                }
            }
        }
    }
}
