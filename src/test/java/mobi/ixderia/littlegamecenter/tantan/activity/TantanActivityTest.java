/*
 * Drives the card-swiping screen under Robolectric and waits for its first ten cards. It then
 * checks that like and dislike advance the top card, that recall returns to the previous one, and
 * that later likes grow the adapter to twenty.
 */
package mobi.ixderia.littlegamecenter.tantan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class TantanActivityTest {
    /** Lays the stack out and returns the adapter position of its top card (the one drawn last). */
    private static int top(RecyclerView stack) {
        // Measuring and laying out here makes the children reflect the latest adapter changes
        // before the last child is read.
        stack.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 1080, 1600);
        return stack.getChildAdapterPosition(stack.getChildAt(stack.getChildCount() - 1));
    }

    private static void tap(TantanActivity screen, int button) {
        screen.findViewById(button).performClick();
        // Advancing the main looper by 400 ms runs the delayed work the click posts, before top is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void likingMovesToTheNextCardAndRecallBringsItBack() throws Exception {
        Steps.device();
        TantanActivity screen = Robolectric.buildActivity(TantanActivity.class).setup().get();
        RecyclerView stack = screen.findViewById(R.id.rv);
        Steps.await(() -> stack.getAdapter().getItemCount() == 10);
        assertEquals(0, top(stack));
        // Only three cards are laid out at once, although the adapter holds ten.
        assertEquals(3, stack.getChildCount());

        tap(screen, R.id.iv_like);
        assertEquals(1, top(stack));
        tap(screen, R.id.iv_dont_like);
        assertEquals(2, top(stack));
        tap(screen, R.id.iv_recall);
        assertEquals(1, top(stack));
        // Starting from top 1, six likes reach card 7, and the wait then expects the adapter to
        // hold twenty items.
        for (int i = 0; i < 6; i++) tap(screen, R.id.iv_like);
        Steps.await(() -> stack.getAdapter().getItemCount() == 20);
    }
}
