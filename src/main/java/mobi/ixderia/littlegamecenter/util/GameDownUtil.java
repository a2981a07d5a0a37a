package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import java.io.File;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;

/**
 * Makes sure a game's package is on disk: downloads and unpacks it when missing or outdated,
 * stores its path and version as DownGameDialog does, then reports success; a failed download or
 * unpack shows DownGameDialog's failure toast.
 */
public class GameDownUtil {

    public interface DownGameReturn {
        void onSuccess();
    }

    public static void downGameUrl(Context context, String gameId, final DownGameReturn downGameReturn) {
        GameList game = GameContentIfElse.gainGameList(gameId);
        if (game == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        final String id = game.getGame_id();
        final String version = game.getHot_update_version();
        if (!GameContentIfElse.ifElseDownGame(app, id, version)) {
            downGameReturn.onSuccess();
            return;
        }
        if (GameContentIfElse.ifElseDeleteGameFile(app, id)) {
            DownNewFile.deleteDir(new File(GameContentIfElse.gainGameFile(app, id)));
        }
        new DownNewFile().queryImageCollection(app, game.getHot_update_url(), id, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onSuccess(String gamePath, String gameName) {
                SpApi.putStringByGameKey(app, id, gamePath);
                SpApi.putStringByKey(app, "mac" + id, version);
                downGameReturn.onSuccess();
            }

            @Override
            public void onError() {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onProgress(int p, int pc) {
            }
        });
    }
}
