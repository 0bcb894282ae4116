package image.edit.ntwo.ad;

/**
 * When full-screen ads were last loaded and shown; adDelayMillis is the least time between two.
 */
public class AdTiming {
    public static long adDelayMillis;
    public static long lastShowTime;
    public static long lastLoadTime;
    public static boolean splashPending;
}
