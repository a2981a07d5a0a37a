/*
 * Shows GameUpgradeDialog with a game name, a rank and a number, checks that the name and rank
 * appear joined by one space, and expects a tap on its root view to dismiss it.
 */
package mobi.ixderia.littlegamecenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class GameUpgradeDialogTest {
    @Test
    public void rankUpShowsTheGameAndRankAndClosesOnATap() throws Exception {
        Steps.device();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameUpgradeDialog dialog = GameUpgradeDialog.newInstance("五子棋", "黄金", 3);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("五子棋 黄金", ((TextView) dialog.getView().findViewById(R.id.tv_game_name_rank)).getText().toString());
        // Clicking the dialog's root view, then idling the looper, must remove the fragment so
        // isAdded turns false.
        dialog.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
