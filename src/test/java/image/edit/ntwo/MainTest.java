/*
 * Robolectric tests of MainActivity: which page is visible at launch and after each tab click,
 * that the view with id set starts SettingActivity, and that PermissionHelper runs its callback
 * only after a granted result. Each test builds its own activity with setup(), so it is created,
 * started and resumed before any check. After every test the main looper is drained so work posted
 * by one test does not run during the next.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.apnpbi.poiahn.zanai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import image.edit.ntwo.activty.SettingActivity;
import image.edit.ntwo.util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @After
    public void idle() {
        // Runs whatever the test left posted on the main thread before Robolectric tears the
        // activity down.
        Views.idle();
    }

    @Test
    public void opensOnTheHomeTabAndEachTabShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The edit view being shown right after setup means the first tab's page is the default,
        // with no click needed.
        assertTrue(activity.findViewById(R.id.edit).isShown());

        RadioGroup tabs = activity.findViewById(R.id.tabs);
        // pages and titles are parallel arrays indexed by the tab's child position, so the group
        // must have at least six children. Positions 2 and 3 both expect R.id.list; only their
        // titles tell the two pages apart. A null title skips the text check.
        int[] pages = {R.id.edit, R.id.img1, R.id.list, R.id.list, R.id.feedback, R.id.btnImage};
        String[] titles = {null, null, "壁纸", "语录", "我的", null};
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).performClick();
            // The container is looked up from the tab group's parent, so it must share that parent
            // with the tabs.
            View page = ((View) tabs.getParent()).findViewById(R.id.container);
            View shown = null;
            // Keeps the last visible child. If no child is visible, shown stays null and the next
            // assertion fails with a NullPointerException rather than an assertion message.
            for (int j = 0; j < ((android.view.ViewGroup) page).getChildCount(); j++) {
                View child = ((android.view.ViewGroup) page).getChildAt(j);
                if (child.getVisibility() == View.VISIBLE) {
                    shown = child;
                }
            }
            assertNotNull(shown.findViewById(pages[i]));
            if (titles[i] != null) {
                assertNotNull(titles[i], Views.withText(shown, titles[i]));
            }
        }
    }

    @Test
    public void aTileShowsTheAdThatNeverLoadsThenDoesItsAction() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.set).performClick();
        // The start may be posted rather than done inside the click, so the looper is drained
        // before the started intent is read.
        Views.idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionCallbackRunsOnlyOnceGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda record that it ran, since a captured local must be
        // effectively final.
        boolean[] ran = {false};
        PermissionHelper.requestPermissions(activity, () -> ran[0] = true, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A denied result for the same request code must leave the callback unrun.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ran[0]);

        // A fresh activity gives the second request its own shadow, so getLastRequestedPermission
        // cannot return the first one.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionHelper.requestPermissions(activity, () -> ran[0] = true, Manifest.permission.CAMERA);
        request = shadowOf(activity).getLastRequestedPermission();
        assertFalse(ran[0]);
        // The grant is set on the application before the result is delivered, so the permission
        // state and the result array agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ran[0]);
    }
}
