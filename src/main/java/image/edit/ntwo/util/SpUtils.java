/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. The getters fall
 * back to the given default when a key is absent.
 */
package image.edit.ntwo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in one named SharedPreferences file.
 */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getter sees the
        // value straight away, but a process killed right after may lose it.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
