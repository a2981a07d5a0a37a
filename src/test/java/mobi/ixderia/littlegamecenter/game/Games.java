package mobi.ixderia.littlegamecenter.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import mobi.ixderia.littlegamecenter.login.Steps;

/** Shared steps of the game tests. */
final class Games {
    private Games() {
    }

    /** Waits until the activity starts a screen of the given class, passing over others it starts, and returns its intent. */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        Steps.await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
