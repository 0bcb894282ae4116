package image.edit.ntwo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

import g.c.a.j_2;

/**
 * Asks Android for permissions and runs the callback once all of them are granted. All-files
 * access is granted on its own settings screen, the others in the system dialog.
 */
public class PermissionHelper {
    private static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static int requests;

    public static void requestPermissions(Activity activity, Runnable callback, String... permissions) {
        if (j_2.d(activity, permissions)) {
            callback.run();
            return;
        }
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (!ALL_FILES.equals(permission) && !j_2.d(activity, permission)) {
                asked.add(permission);
            }
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        Runnable askAllFiles = () -> {
            if (j_2.d(activity, permissions)) {
                callback.run();
            } else if (contains(permissions, ALL_FILES) && !j_2.d(activity, ALL_FILES) && Build.VERSION.SDK_INT >= 30) {
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = registry.register("permission" + requests++, new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    if (j_2.d(activity, permissions)) {
                        callback.run();
                    }
                });
                launcher[0].launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
            }
        };
        if (asked.isEmpty()) {
            askAllFiles.run();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = registry.register("permission" + requests++, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher[0].unregister();
            if (j_2.d(activity, asked.toArray(new String[0]))) {
                askAllFiles.run();
            }
        });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    private static boolean contains(String[] permissions, String permission) {
        for (String p : permissions) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
