/*
 * Fills FeedbackActivity's top bar and three text fields by id and connects the submit button to
 * onViewClick. The button is kept in a field. Its click goes through DebouncingOnClickListener, so
 * several quick taps produce one call.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private View view;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                // The clicked view is passed on unchanged, so onViewClick's switch sees the
                // btnSubmit id.
                target.onViewClick(clicked);
            }
        });
    }

    public void unbind() {
    }
}
