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

import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks Android for permissions and runs the callback once all of them are granted. All-files
 * access is granted on its own settings screen, the others in the system dialog.
 */
public class PermissionHelper {
    private static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";
    // the system permission screen's request code, which BaseActivity and BaseFragment answer
    public static final int SETTINGS_REQUEST_CODE = 1025;
    private static int requests;
    private static Runnable pendingCallback;
    private static String[] pendingPermissions;

    public static void requestPermissions(Activity activity, Runnable callback, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            callback.run();
            return;
        }
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (!ALL_FILES.equals(permission) && !XXPermissions.isGranted(activity, permission)) {
                asked.add(permission);
            }
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        Runnable askAllFiles = () -> {
            if (XXPermissions.isGranted(activity, permissions)) {
                callback.run();
            } else if (Arrays.asList(permissions).contains(ALL_FILES) && !XXPermissions.isGranted(activity, ALL_FILES) && Build.VERSION.SDK_INT >= 30) {
                // the settings screen answers in onActivityResult, which hands on to onSettingsClosed
                pendingCallback = callback;
                pendingPermissions = permissions;
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), SETTINGS_REQUEST_CODE);
            }
        };
        if (asked.isEmpty()) {
            askAllFiles.run();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = registry.register("permission" + requests++, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher[0].unregister();
            if (XXPermissions.isGranted(activity, asked.toArray(new String[0]))) {
                askAllFiles.run();
            }
        });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    // the settings screen has closed: the waiting callback runs if everything is granted now
    public static void onSettingsClosed(Activity activity) {
        Runnable callback = pendingCallback;
        if (callback != null && XXPermissions.isGranted(activity, pendingPermissions)) {
            pendingCallback = null;
            callback.run();
        }
    }
}
