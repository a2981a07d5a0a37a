/*
 * Checks the feedback screen with a logged-in account. Typed text sent with the right-hand title
 * button ends in the success toast and the screen finishing. Pressing the button with nothing
 * typed gives the empty-input toast and keeps the screen open.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class AdviseActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void device() throws Exception {
        Steps.device();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Steps.loginByPhone("13800001321");
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        ((EditText) advise.findViewById(R.id.et_edit_text)).setText("游戏很好玩");
        Steps.click(advise.findViewById(R.id.tvRight));

        // The finish is awaited first because the send completes after the click, and the toast is
        // read only once the screen is finishing.
        Steps.await(advise::isFinishing);
        assertEquals(advise.getString(R.string.str_mine_advise_ruturn_msg), Steps.lastToast());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        Steps.loginByPhone("13800001322");
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        Steps.click(advise.findViewById(R.id.tvRight));

        // These checks run straight after the click with no await, so the refusal must happen on
        // the click itself.
        assertEquals(advise.getString(R.string.str_mine_advise_ruturn_null), Steps.lastToast());
        assertFalse(advise.isFinishing());
    }
}
