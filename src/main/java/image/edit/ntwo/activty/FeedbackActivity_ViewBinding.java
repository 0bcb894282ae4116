package image.edit.ntwo.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the submit button found in the constructor.
     */
    private View view;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent1 = c.c(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.etContent2 = c.c(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        // The submit button is wired to onViewClick. The clicked view is passed along so the
        // switch in onViewClick can match its id.
        view = c.b(source, R.id.btnSubmit, "method 'onViewClick'");
        view.setOnClickListener(new b() {
            public void a(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    public void unbind() {
    }
}
