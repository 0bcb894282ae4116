package image.edit.ntwo.util;

import android.graphics.Bitmap;

/**
 * Hands pictures between screens: bitmap is the picture being edited (PsActivity puts it here
 * before it opens an editor and reads it back after), savedBitmap the last one written out.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
    public static Bitmap savedBitmap;
}
