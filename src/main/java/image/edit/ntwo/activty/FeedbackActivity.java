/*
 * Collects feedback in three text fields and closes the screen on submit. onViewClick, wired to
 * the submit button, counts the form as empty only when all three fields are blank after trimming.
 * In that case it shows a toast. Otherwise it shows a success toast and finishes.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.ad.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> this.onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    @OnClick
    public void onViewClick(View view) {
        // Only the submit id is handled. Any other id passes through the switch with no effect.
        switch (view.getId()) {
            case R.id.btnSubmit:
                String content1 = etContent1.getText().toString();
                String content = etContent.getText().toString();
                String content2 = etContent2.getText().toString();
                // One non-blank field is enough. For example, spaces in two fields and "ok" in the
                // third skips this branch and finishes the screen.
                if (content1.trim().isEmpty() && content.trim().isEmpty() && content2.trim().isEmpty()) {
                    Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

}
