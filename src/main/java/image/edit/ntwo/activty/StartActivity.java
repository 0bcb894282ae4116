/*
 * Entry screen that moves on to LauncherActivity after the privacy dialog is agreed to, or at once
 * if PrivacyDialog.show returns false. Refusing just closes this screen.
 */
package image.edit.ntwo.activty;

import android.content.Intent;

import com.apnpbi.poiahn.zanai.R;

import image.edit.ntwo.base.BaseActivity;
import image.edit.ntwo.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        boolean show = PrivacyDialog.show(this, new PrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
        // false from show means no dialog was displayed, so the launch goes ahead at once. finish
        // keeps this screen out of the back stack.
        if(!show){
            startActivity(new Intent(this , LauncherActivity.class));
            finish();
        }
    }
}
