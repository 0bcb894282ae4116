package image.edit.ntwo.ad;

/**
 * Ad settings: the ids this app has at the ad network and the analytics service (placeholders, as
 * both services are stand-ins here), and what the backend's config answer switched on or off
 * (LauncherActivity writes the fields).
 */
public class AdManager {
    public static boolean adDisabled;
    public static int adMode;
    public static boolean showSplash = true;
    public static String appKey = "63f5c8e1d64e686613a1b2c4";

    private static final String CONFIG_KEY = "com.apnpbi.poiahn.zanai.ad";
    private static final String CODE_ID = "888123456";

    private static String appName;
    private static String huaweiChannel;
    private static String vivoChannel;
    private static String xiaomiChannel;
    private static String oppoChannel;
    private static String threeChannel;

    public static String getConfigKey() {
        return CONFIG_KEY;
    }

    // the splash ad slot at the ad network
    public static String getCodeId() {
        return CODE_ID;
    }

    public static boolean isAdAllowed() {
        return !adDisabled;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiChannel(String channel) {
        huaweiChannel = channel;
    }

    public static void setVivoChannel(String channel) {
        vivoChannel = channel;
    }

    public static void setXiaomiChannel(String channel) {
        xiaomiChannel = channel;
    }

    public static void setOppoChannel(String channel) {
        oppoChannel = channel;
    }

    public static void setThreeChannel(String channel) {
        threeChannel = channel;
    }
}
