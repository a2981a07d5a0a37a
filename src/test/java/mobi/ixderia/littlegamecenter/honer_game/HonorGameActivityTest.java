package mobi.ixderia.littlegamecenter.honer_game;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestServers;
import mobi.ixderia.littlegamecenter.login.Steps;

@RunWith(RobolectricTestRunner.class)
public class HonorGameActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    private static View page(HonorGameActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    @Test
    public void aNewPlayerSeesEmptyHonourGamesAndAwards() throws Exception {
        Steps.device();
        Steps.loginByPhone("13800001041");
        HonorGameActivity screen = Robolectric.buildActivity(HonorGameActivity.class).setup().get();
        // The empty view shows from the start; the hidden produce button tells that the server's answer came.
        Steps.await(() -> page(screen, HonorGameFragment.class).findViewById(R.id.tv_produce).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(screen, HonorGameFragment.class).findViewById(R.id.ll_empty).getVisibility());

        screen.findViewById(R.id.indicator_award).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        Steps.await(() -> page(screen, HonorAwardFragment.class) != null
                && page(screen, HonorAwardFragment.class).findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(screen, HonorAwardFragment.class).findViewById(R.id.ll_empty).getVisibility());
    }
}
