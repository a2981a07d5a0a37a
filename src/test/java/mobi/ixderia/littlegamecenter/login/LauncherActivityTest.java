/*
 * Drives the launch screen's privacy-consent flow under Robolectric. Agreeing stores the consent
 * flag through SpApi, starts HomeActivity and finishes the screen. Refusing shows a second dialog
 * whose button brings the first back. Recreating the activity leaves a single consent dialog.
 * launch() prepares and starts the activity, and shownDialog() fetches the dialog it shows; each
 * test idles the main looper after a click so the handlers posted by that click run before
 * anything is asserted.
 */
package mobi.ixderia.littlegamecenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.api.SpApi;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, fragments and loopers here
 * are shadowed rather than real.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Runs once before any test of the class, so the servers are up for every activity these tests
     * build.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private LauncherActivity launch() {
        // The permissions are granted before the activity is built, so any permission check made
        // during setup finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Runs the tasks posted during startup, such as showing the dialog, before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static DialogFragment shownDialog(LauncherActivity activity) {
        // A committed show() is only queued; executing the pending transactions makes the fragment
        // findable at once.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void agreeingToPrivacyStoresItAndOpensHome() {
        LauncherActivity activity = launch();
        // The first dialog's agree button.
        shownDialog(activity).getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of false means a missing key reads as no consent, so this passes only if the
        // click wrote true.
        assertTrue(SpApi.getBooleanByKey(activity, SpApi.PRIVATE_RIGHT_FLAG, false));
        // getNextStartedActivity returns the oldest recorded start and removes it from the queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingShowsTheSecondDialogWhoseButtonReopensTheFirst() {
        LauncherActivity activity = launch();
        shownDialog(activity).getDialog().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment second = shownDialog(activity);
        assertNotNull(second.getDialog().findViewById(R.id.tv_sure));
        assertFalse(SpApi.getBooleanByKey(activity, SpApi.PRIVATE_RIGHT_FLAG, false));
        // Null means that refusing started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        second.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment first = shownDialog(activity);
        assertNotNull(first.getDialog().findViewById(R.id.tv_agree));
        // The second dialog must be removed, not merely hidden under the first.
        assertFalse(second.isAdded());
    }

    @Test
    public void turningTheScreenLeavesOnlyTheConsentDialogWithItsButtons() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Built by hand instead of through launch(), because the test needs the controller in
        // order to recreate the activity.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        LauncherActivity activity = controller.get();
        activity.getFragmentManager().executePendingTransactions();
        int dialogs = 0;
        // Counts every DialogFragment the manager holds, so a restored dialog that sits next to
        // the new one is caught.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) if (f instanceof DialogFragment) dialogs++;
        assertEquals(1, dialogs); // no empty dialog restored over the new one
        assertNotNull(shownDialog(activity).getDialog().findViewById(R.id.tv_agree));
    }
}
