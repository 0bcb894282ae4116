/*
 * Wires the settings layout to SettingFragment. It first assigns the top bar to target.topBar,
 * which initViews needs for setting the title. It then attaches a debouncing click listener to the
 * feedback, policy and layoutPrivacy views, and each listener forwards to target.viewClick. Every
 * lookup is required, so a layout missing any of these ids fails with an exception naming the
 * field or method.
 */
package image.edit.ntwo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private View viewFeedback;

    private View viewPolicy;

    private View viewLayoutPrivacy;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        View   view;
        // Looks up and casts in one step; the view must be a QMUITopBarLayout.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The same local is reused for each view, and a copy is kept in the matching field.
        view          = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        viewFeedback  = view;
        // Debouncing drops rapid repeat taps so one press starts at most one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view         = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        viewPolicy   = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view         = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        viewLayoutPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * Empty, so topBar and the three listeners are not cleared.
     */
    @Override
    public void unbind() {
    }
}
