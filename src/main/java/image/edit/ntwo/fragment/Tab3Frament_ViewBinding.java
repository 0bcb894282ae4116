/*
 * Assigns the list and top bar views of the third tab into Tab3Frament before its initViews sets
 * the title. Both ids are required and must match the given view types.
 */
package image.edit.ntwo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        target.list   = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * Empty, so the two fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}
