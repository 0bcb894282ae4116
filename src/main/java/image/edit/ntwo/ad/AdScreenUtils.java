/*
 * Reads the display metrics of the context's resources to size ad slots. It gives the screen's
 * width and height in pixels, and converts widths and heights to dp by dividing pixels by the
 * density.
 */
package image.edit.ntwo.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots: pixels for image ads, dp for express ads.
 */
public class AdScreenUtils {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getExpressWidth(Context context) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return getWidth(context) / metrics(context).density;
    }

    public static float getExpressHeight(Context context, int heightPixels) {
        return heightPixels / metrics(context).density;
    }
}
