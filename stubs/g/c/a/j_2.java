package g.c.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Stand-in for a permission library's check (not served), under the name the code uses:
 * d(context, permissions...) says whether all the permissions are granted; all-files access
 * counts as granted when the app manages external storage.
 */
public class j_2 {
    public static boolean d(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) && Build.VERSION.SDK_INT >= 30) {
                granted = Environment.isExternalStorageManager();
            } else {
                granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
