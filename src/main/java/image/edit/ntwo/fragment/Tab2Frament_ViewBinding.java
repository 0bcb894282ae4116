/*
 * Wires the second tab's layout to Tab2Frament. It finds img1, casts it to a QMUIAlphaImageButton
 * and assigns it to target.img1, which onLoadData uses to post its work. It then attaches a
 * debouncing click listener to img1, img2, img3 and set, and each listener forwards the tapped
 * view to target.onClick. That method stores the view's id, so these four ids are the only values
 * pendingClickId can take besides -1.
 */
package image.edit.ntwo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab2Frament_ViewBinding implements Unbinder {
    private View viewImg1;

    private View viewImg2;

    private View viewImg3;

    private View viewSet;

    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        View   view;
        // The lookup fails with an exception if the layout lacks this id, and castView fails if
        // the view has another type.
        view   = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
        target.img1  = Utils.castView(view, R.id.img1, "field 'img1'", QMUIAlphaImageButton.class);
        viewImg1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The other three views get only a listener and no field in the fragment.
        view         = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
        viewImg2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view         = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
        viewImg3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view         = Utils.findRequiredView(source, R.id.set, "method 'onClick'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Empty, so img1 and the four listeners remain set.
     */
    @Override
    public void unbind() {
    }
}
