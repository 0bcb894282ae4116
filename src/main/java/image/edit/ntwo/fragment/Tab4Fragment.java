/*
 * Shows the quotes tab. It binds a top bar and a RecyclerView and sets the title in initViews. No
 * adapter or data is loaded: onLoadData is empty.
 */
package image.edit.ntwo.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.ad.AdFragment;

public class Tab4Fragment extends AdFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected void initViews() {
        topbar.setTitle("语录");
    }

    @Override
    protected void onLoadData() {
    }
}
