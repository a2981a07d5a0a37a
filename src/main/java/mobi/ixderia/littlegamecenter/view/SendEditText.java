/*
 * An EditText whose soft keyboard shows a Send action: after the superclass builds the input
 * connection, the editor's imeOptions are replaced with IME_ACTION_SEND.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class SendEditText extends EditText {

    public SendEditText(Context context) {
        super(context);
    }

    public SendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Plain assignment rather than OR-ing drops any other imeOptions flags the superclass set,
        // including ones from XML attributes.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_SEND;
        return connection;
    }
}
