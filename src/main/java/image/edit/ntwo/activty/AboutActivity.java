/*
 * Shows a static about screen. initViews titles the top bar, adds a right-side image button that
 * finishes the activity, and puts a fixed version label in the version text view.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        // The button's only action is finish(), so it works as a back control even though it sits
        // on the right.
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> this.onBackClick(v));
        version.setText("V1.1");
    }

    private void onBackClick(View v){
        finish();
    }
}
