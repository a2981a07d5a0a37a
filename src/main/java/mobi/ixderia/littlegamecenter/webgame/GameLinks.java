package mobi.ixderia.littlegamecenter.webgame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * Where the web game screens follow a link: a page of the game's own origin (scheme, host and port of the
 * game URL) loads in the game view, which holds the ClientNative bridge; any other site opens outside the app.
 */
final class GameLinks {

    private GameLinks() {
    }

    static void follow(Activity activity, WebView gameView, String link, String gameUrl) {
        Uri to = Uri.parse(link), game = Uri.parse(gameUrl);
        if (TextUtils.equals(to.getScheme(), game.getScheme()) && TextUtils.equals(to.getHost(), game.getHost())
                && to.getPort() == game.getPort()) {
            gameView.loadUrl(link);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, to));
        } catch (ActivityNotFoundException e) {
            // no app can open this link
        }
    }
}
