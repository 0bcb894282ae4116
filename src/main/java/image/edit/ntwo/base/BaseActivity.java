/*
 * Common base for the app's screens: onCreate sets the status bar style, stores the activity as
 * context, sets the enter transition, then inflates getLayoutId(), binds views with ButterKnife
 * and calls initViews, in that order. It keeps two tip dialogs: a timed one for info and warning
 * messages that closes after a second, and a loading one with no timer, closed by
 * dismissTipDialog, a newer loading tip or onDestroy. Returning from the system permission screen
 * calls onSystemPermissionBack, and onDestroy unregisters EventBus and cancels both dialogs.
 */
package image.edit.ntwo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import image.edit.ntwo.util.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    protected BaseActivity activity;

    private QMUITipDialog timedDialog;
    private QMUITipDialog tipDialog;

    //是否使用淡色状态栏，默认使用
    protected boolean useLightStatusBar() {
        return true;
    }

    /**
     * Closes the previous timed tip before a new one replaces the field, so two do not stack.
     */
    private void dismissTimedDialog() {
        if (timedDialog != null && timedDialog.isShowing()) {
            timedDialog.dismiss();
        }
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    protected void showWarningTip(View view, String msg) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        timedDialog = builder.create();
        timedDialog.show();
        // bound now, so a second later it closes this tip and not a newer one
        view.postDelayed(timedDialog::dismiss, 1000);
    }

    protected void showTipDialog(String msg) {
        // Only one loading tip exists at a time; the old one is closed before the field points at
        // the new one.
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
    }

    protected void showUncancelableTip(String msg) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        // create(false) builds the dialog as not cancelable, so it stays up until dismissTipDialog
        // or onDestroy closes it.
        tipDialog = builder.create(false);
        tipDialog.show();
    }

    protected void showTip(View view, String msg) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        timedDialog = builder.create();
        timedDialog.show();
        view.postDelayed(timedDialog::dismiss, 1000);
    }

    /**
     * Hook for subclasses; the default only prints a line.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit uses back_enter and back_exit.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the system permission screen
        if (requestCode == PermissionHelper.SETTINGS_REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否使用淡色状态栏
        if (useLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Hook for work that must happen before the layout is inflated.
        initBeforeSetContentView();
        setContentView(getLayoutId());
        // Binding needs the content view set just above; initViews runs after so the bound fields
        // are ready.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if a subclass registered, so activities that never use EventBus are
        // unaffected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancels and drops both dialogs so none outlives the destroyed activity.
        if (timedDialog != null) {
            timedDialog.cancel();
            timedDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initExtra() {
    }

    protected void initBeforeSetContentView() {
    }
}
