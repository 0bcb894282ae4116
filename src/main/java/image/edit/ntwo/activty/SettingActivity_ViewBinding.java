/*
 * Binds SettingActivity's top bar and notice icon fields from the root view, and routes clicks on
 * four views to the same viewClick method. Each lookup is required, so a missing id fails here
 * during construction. Every handler uses ButterKnife's debouncing listener and passes the clicked
 * view on, so viewClick tells them apart by id.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
      target.topBar  =Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
      // One lookup serves both the notice field and its click handler.
      View view =Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
      target.qib_user_notice  =Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        this.noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });

        // The feedback, policy and privacy views get only click handlers, not fields.
        view =Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        this.feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        this.policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        this.privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        }

        /**
         * References to the views that have click handlers, held by this binding.
         */
        private View noticeView;
        private View feedbackView;
        private View policyView;
        private View privacyView;

    @Override
    public void unbind() {
    }
}
