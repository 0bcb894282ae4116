/*
 * Robolectric tests of the consent dialog that StartActivity shows. Agreeing starts
 * LauncherActivity, finishes, and skips the dialog on the next start. Refusing finishes without
 * starting anything. start() builds the activity and drains the looper so the dialog or start is
 * in place. answer() presses a dialog button found by its exact text.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import image.edit.ntwo.activty.LauncherActivity;
import image.edit.ntwo.activty.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Drains posted work so a dialog or start done after setup is visible to the checks.
        Views.idle();
        return activity;
    }

    private void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // If no view has the button text, withText returns null and the click fails with a
        // NullPointerException.
        Views.withText(dialog.getWindow().getDecorView(), button).performClick();
        Views.idle();
    }

    @Test
    public void firstStartAsksAndAgreeingOpensTheLauncherAndIsRemembered() {
        StartActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the dialog is open nothing may have been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        answer("同意");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Resetting clears the latest dialog, so a null afterwards proves the second start showed
        // none.
        ShadowDialog.reset();
        StartActivity again = start();
        assertNull(ShadowDialog.getLatestDialog());
        // The agreement from the first start is still in effect within the same test, so the
        // second start goes straight to LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingClosesWithoutOpeningTheLauncher() {
        StartActivity activity = start();
        answer("不同意");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // The dialog is dismissed as well as the activity finishing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
