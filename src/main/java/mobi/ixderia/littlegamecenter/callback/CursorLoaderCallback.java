/*
 * Subclasses the support-library CursorLoader without changing it: both constructors pass their
 * arguments straight to the superclass and onStartLoading only delegates, so all querying and
 * cursor delivery come from CursorLoader.
 */
package mobi.ixderia.littlegamecenter.callback;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class CursorLoaderCallback extends CursorLoader {
    private String mChatId;
    public CursorLoaderCallback(Context context) {
        super(context);

    }

    public CursorLoaderCallback(Context context, Uri uri, String[] strings, String selection, String[] selectionArgs, String s) {
        super(context, uri, strings, selection, selectionArgs, s);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

    }
}
