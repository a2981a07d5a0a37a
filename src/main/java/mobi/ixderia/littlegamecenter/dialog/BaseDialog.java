/*
 * Requests the no-title window feature in the constructor, which runs before any content view is
 * set.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without the platform title bar.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
