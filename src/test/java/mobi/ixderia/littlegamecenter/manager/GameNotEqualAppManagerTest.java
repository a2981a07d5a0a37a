/*
 * Checks GameNotEqualAppManager's version check and its update dialog: the dialog's message, and
 * that its positive button closes it and starts an update check that the server answers with the
 * up-to-date toast.
 */
package mobi.ixderia.littlegamecenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class GameNotEqualAppManagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void aGameNeedingANewerAppOffersTheUpdateWhichFindsTheAppCurrent() throws Exception {
        Steps.device();
        // Pins the answers for 0 and 1 against this build.
        assertTrue(GameNotEqualAppManager.getInstance().checkUpgrade(0));
        assertFalse(GameNotEqualAppManager.getInstance().checkUpgrade(1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameNotEqualAppManager.getInstance().showUpdateDialog(activity, "五子棋");
        // The dialog just shown, taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is the game name followed by the string resource.
        assertEquals("五子棋" + activity.getString(R.string.game_not_equal_app_version_go_to_update),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());

        // The tap must dismiss the dialog at once, before the server's answer arrives and shows
        // the toast.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        Steps.await(() -> "当前版本为最新版本!".equals(Steps.lastToast()));
    }
}
