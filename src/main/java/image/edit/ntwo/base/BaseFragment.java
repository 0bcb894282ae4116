/*
 * Common base for the app's fragments: onCreateView stores the host activity and context, inflates
 * getLayoutId(), binds it with ButterKnife and calls initViews, and onViewCreated then runs
 * lazyLoadData once. It shows one info tip at a time that closes after a second, routes the
 * permission-settings result to onSystemPermissionBack, and on destroy unregisters EventBus and
 * cancels its dialogs.
 */
package image.edit.ntwo.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import image.edit.ntwo.util.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * True until the first call of onViewCreated, so lazyLoadData runs at most once per fragment instance.
     */
    private boolean lazyLoadPending = true;
    protected FragmentActivity activity;
    protected Context context;

    private void dismissTipDialog() {
        // Only a tip still on screen is dismissed; one already closed by its timer is left alone.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflated with a null parent, so the layout root's layout params are not resolved against
        // a container.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // initViews runs after binding and before the view is returned, so bound fields are set
        // and lazyLoadData has not yet run.
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (lazyLoadPending) {
            lazyLoadData();
            lazyLoadPending = false;
        }
    }

    protected void initViews() {

    }

    protected void lazyLoadData() {
    }

    protected void showTip(View view, String msg) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        // The delayed dismiss is bound to this tip now, so a newer tip keeps its full second.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void onSystemPermissionBack() {
        // Hook for subclasses; the default only prints a line.
        System.out.println("BaseFragment-turnSystemPermissionBack");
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
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancels and drops the dialogs so they do not outlive the fragment.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected abstract int getLayoutId();
}
