/*
 * Shows one fragment per bottom tab inside the container and switches when the radio group's
 * checked button changes. initViews wires the listener and checks the home button, which runs the
 * first showTab. showTab maps the checked button to a slot in fragments. It creates that tab's
 * fragment through newTab on first use; after that it only hides the current fragment and shows
 * the chosen one, so each tab keeps its state between switches.
 */
package image.edit.ntwo;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.apnpbi.poiahn.zanai.R;

import image.edit.ntwo.base.BaseActivity;
import image.edit.ntwo.fragment.HomeFrament;
import image.edit.ntwo.fragment.SettingFragment;
import image.edit.ntwo.fragment.Tab2Frament;
import image.edit.ntwo.fragment.Tab3Frament;
import image.edit.ntwo.fragment.Tab4Fragment;
import image.edit.ntwo.fragment.TestFragment;

/**
 * Hosts the fragments of package fragment, one bottom tab each; the home tab shows first. A
 * fragment is created the first time its tab is chosen and only hidden when another tab shows.
 */
public class MainActivity extends BaseActivity {
    /**
     * Slot i holds the fragment for the i-th child of the tabs group; the six slots match the
     * cases of newTab.
     */
    private final Fragment[] fragments = new Fragment[6];
    /**
     * Index of the shown tab, or -1 before the first showTab, when there is nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        RadioGroup tabs = findViewById(R.id.tabs);
        // The listener receives a view id, so the index is the button's position among the group's
        // children; the order of buttons in the layout decides which fragment each one opens.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        tabs.check(R.id.tab_home);
    }

    private void showTab(int index) {
        // A repeated check of the same button would otherwise hide and re-show the same fragment.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so current matches what is on screen before the
        // next check arrives.
        transaction.commitNow();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new Tab2Frament();
            case 2:
                return new Tab3Frament();
            case 3:
                return new Tab4Fragment();
            case 4:
                return new SettingFragment();
            case 5:
                return new TestFragment();
            // Index 0, and any index not listed above, gets the home fragment.
            default:
                return new HomeFrament();
        }
    }
}
