package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.CopyIdDialog;
import mobi.ixderia.littlegamecenter.dialog.ShareCipherTextDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;

/**
 * The share code ("cipher text"): a line of text put on the clipboard that carries a user id, or a
 * user id with a game and a room, between two '#'. Whoever opens the app with it on the clipboard
 * gets that user's card (add friend, or go to the game).
 */
public class CipherTextManager {

    private static final Pattern CODE = Pattern.compile("#(\\d+)(?:-(\\d+)-(\\d+))?#");
    private static CipherTextManager instance;

    public static synchronized CipherTextManager newInstance() {
        if (instance == null) {
            instance = new CipherTextManager();
        }
        return instance;
    }

    /** Copies the add-friend code of uid and shows it with both the QQ and WeChat shortcuts. */
    public void copyId(Activity activity, int uid) {
        requestWords(activity, String.valueOf(uid), CopyIdDialog.TYPE_ALL);
    }

    /** Copies an invite to play gameId in roomId with uid; type is CopyIdDialog.TYPE_QQ or TYPE_WECHAT. */
    public void copyId(Activity activity, int uid, int gameId, int roomId, int type) {
        requestWords(activity, uid + "-" + gameId + "-" + roomId, type);
    }

    /** Asks the server for the share words of the type and copies them with the code between two '#'. */
    private void requestWords(final Activity activity, final String code, final int type) {
        AccountManager.newInstance().requestCipherText(type, new IBaseRequestCallback<CipherTextModel>() {
            @Override
            public void onRequestSuccess(CipherTextModel words) {
                show(activity, words.getContent() + " " + words.getUrl() + " #" + code + "#", type);
            }

            @Override
            public void onRequestError(int errcode, String errmsg) {
                GameApplication.showToast(errmsg);
            }
        });
    }

    private void show(Activity activity, String cipher, int type) {
        ClipboardUtils.copyText(cipher);
        CopyIdDialog dialog = new CopyIdDialog();
        dialog.setCipherText(cipher);
        dialog.setType(type);
        dialog.show(activity.getFragmentManager());
    }

    /**
     * Looks for a code on the clipboard and shows the card of the user who shared it (nothing for
     * the user's own code; the card clears the clipboard once shown).
     */
    public void handleShareCode(Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        Matcher m = CODE.matcher(clip.getItemAt(0).getText());
        if (m.find()) {
            new ShareCipherTextDialog().show(m.group(1), activity, m.group(2) == null ? ShareCipherTextDialog.ADD_FRIEND : ShareCipherTextDialog.GO_GAME, m.group(2), m.group(3));
        }
    }
}
