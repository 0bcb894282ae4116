package image.edit.ntwo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * The privacy consent asked on the first start. Once agreed, the answer is kept and show returns
 * false without a dialog.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "privacy_agreed";

    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    /**
     * Returns true when the dialog is shown; the listener then hears the user's answer.
     */
    public static boolean show(Activity activity, Listener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle(activity.getString(R.string.privacy_title))
                .setMessage(activity.getString(R.string.privacy_message, activity.getString(R.string.app_name)))
                .addAction(0, activity.getString(R.string.privacy_refuse), QMUIDialogAction.ACTION_PROP_NEGATIVE, (d, index) -> {
                    d.dismiss();
                    listener.onRefuse();
                })
                .addAction(activity.getString(R.string.privacy_agree), (d, index) -> {
                    preferences.edit().putBoolean(KEY_AGREED, true).apply();
                    d.dismiss();
                    listener.onAgree();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        return true;
    }
}
