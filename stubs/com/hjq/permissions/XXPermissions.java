package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Stand-in for XXPermissions' check (not served): isGranted(context, permissions...) says whether
 * all the permissions are granted; all-files access is granted through its app op, as on Android
 * 11 and later.
 */
public class XXPermissions {
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) && Build.VERSION.SDK_INT >= 30) {
                int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
                granted = mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT
                        && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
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
