/*
 * Normalizes game ids and finds a game's Realm row. From the stored package path and version it
 * decides whether the package must be downloaded, or an old copy deleted first, and it resolves
 * the display name of a together category.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;

/**
 * Game package checks: the unpacked path of a game is stored under its game key and the
 * unpacked version under "mac" + game id (see DownGameDialog and NewGameDialog).
 */
public class GameContentIfElse {

    /**
     * Null becomes the empty string and surrounding spaces are dropped, so queries and comparisons
     * treat " 60 " as "60".
     */
    public static String returnGameId(String gameId) {
        return gameId == null ? "" : gameId.trim();
    }

    /**
     * The id of a game's child mode, which follows its parent's id ("61" is the four-player mode
     * of "60"). An id that is not a number has no child and comes back as it is.
     */
    public static String returnGameChildenId(String gameId) {
        String id = returnGameId(gameId);
        // A null or blank id reaches parseInt as an empty string and comes back empty;
        // "2147483647" would overflow to a negative id.
        try {
            return String.valueOf(Integer.parseInt(id) + 1);
        } catch (NumberFormatException e) {
            return id;
        }
    }

    public static GameList gainGameList(String gameId) {
        // Opens the default Realm and returns the first row whose game_id equals the trimmed id,
        // or null when none does.
        return Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", returnGameId(gameId)).findFirst();
    }

    public static String gainGameFile(Context context, String gameId) {
        return SpApi.getStringByGameKey(context, gameId, "");
    }

    /**
     * True when the game has no unpacked package on disk or the unpacked version is not the
     * given one.
     */
    public static boolean ifElseDownGame(Context context, String gameId, String version) {
        String path = gainGameFile(context, gameId);
        // A path that was never stored and a stored path whose directory is gone both count as
        // needing a download, before the version is checked.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return true;
        }
        // Example: the path exists, the stored version is "1.2" and the required one is "1.3", so
        // this gives true; a stored "1.3" gives false.
        return !TextUtils.equals(SpApi.getStringByKey(context, "mac" + gameId, ""), version);
    }

    /**
     * True when an unpacked package of the game is on disk, so it must go before a new one is
     * downloaded.
     */
    public static boolean ifElseDeleteGameFile(Context context, String gameId) {
        String path = gainGameFile(context, gameId);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The title of the "together" category of the given room type, from the list the home tab
     * saved (GameFragment); the plain together name when that type is not in it.
     */
    public static String getTogetherName(Context context, String roomType) {
        List<GameList> together = SpApi.loadObjects(context, SpApi.TOGETHER_GAME_KEY);
        // The first entry whose together-game type, as text, equals the trimmed room type wins.
        // Entries without a together game are skipped.
        for (GameList game : together) {
            if (game.getGotetherGame() != null && String.valueOf(game.getGotetherGame().getType()).equals(returnGameId(roomType))) {
                return game.getGotetherGame().getTitle();
            }
        }
        return context.getString(R.string.game_together_name);
    }
}
