/*
 * Builds a DialogCommon of this subclass type: its builder only swaps the class that create
 * instantiates, and the layout and buttons stay the same.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;

public class DialogOnceCommon extends DialogCommon {

    public DialogOnceCommon(Context context) {
        super(context);
    }

    public static class Builder extends DialogCommon.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected DialogCommon newDialog() {
            return new DialogOnceCommon(context);
        }
    }
}
