/*
 * Recounts unread messages on every change of the observed content.
 */
package mobi.ixderia.littlegamecenter.contentobserver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;

/**
 * Watches the session table and hands the login user's unread total (at most 99) to the handler
 * as arg1 of a message.
 */
public class UnReadMsgContentObserver extends ContentObserver {
    private final Handler mHandler;

    public UnReadMsgContentObserver(Context context, Handler handler) {
        // Passing the handler to super delivers onChange on that handler's thread, so the database
        // count runs there.
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        int count = SessionDBService.getInstance().getAllUnReadCount(AccountManager.newInstance().getLoginUid());
        // The count is capped for display: 150 unread sends arg1 99. what and arg2 are both 0.
        mHandler.obtainMessage(0, Math.min(count, 99), 0).sendToTarget();
    }
}
