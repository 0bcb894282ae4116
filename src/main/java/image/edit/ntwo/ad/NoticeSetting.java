package image.edit.ntwo.ad;

import android.content.Context;

import image.edit.ntwo.App;

/**
 * The personalised-recommendation switch, kept across starts; on until the user turns it off.
 */
public class NoticeSetting {
    private static final String KEY = "notice_enabled";

    public static boolean isNoticeEnabled() {
        return App.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setNoticeEnabled(boolean enabled) {
        App.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
