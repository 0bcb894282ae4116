/*
 * Wires the home layout to HomeFrament. It looks up the view with id edit and stores it in
 * target.edit as an ImageView. It then gives that view and seven others a debouncing click
 * listener that forwards every tap to target.onClick, which tells them apart by view id. Each
 * lookup goes through Utils.findRequiredView, which fails with an exception naming the described
 * field or method when the id is absent from the inflated layout.
 */
package image.edit.ntwo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;

public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * These eight fields keep a reference to each view that got a listener. unbind does not clear
     * them or the listeners.
     */
    private View viewEdit;

    private View viewGraffiti;

    private View viewFilter;

    private View viewClip;

    private View viewCompress;

    private View viewPuzzle;

    private View viewMy;

    private View viewSet;

    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        View   view;
        // The description string is used only in the exception message if the view is missing.
        view   = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        // castView checks that the found view is an ImageView before assigning it to the
        // fragment's field.
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
        viewEdit = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap stores the action
        // code and calls showAd() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining seven views only get a listener; the fragment holds no field for them.
        view   = Utils.findRequiredView(source, R.id.graffiti, "method 'onClick'");
        viewGraffiti = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.filter, "method 'onClick'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.clip, "method 'onClick'");
        viewClip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.compress, "method 'onClick'");
        viewCompress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.puzzle, "method 'onClick'");
        viewPuzzle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.my, "method 'onClick'");
        viewMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view   = Utils.findRequiredView(source, R.id.set, "method 'onClick'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Does nothing, so the fragment's edit field and all eight listeners stay in place after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
