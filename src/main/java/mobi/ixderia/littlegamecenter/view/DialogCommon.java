/*
 * Builds the app's common message dialog from a fixed layout with a title, a message and two
 * buttons. The builder collects the texts and listeners, and create fills the layout and hides any
 * button that has no text. Window focus changes are passed on to an optional callback, and
 * subclasses choose the dialog class through newDialog.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class DialogCommon extends Dialog {

    private DialogWindowFocusChanged focusChanged;

    public DialogCommon(Context context) {
        super(context);
        // The title bar is turned off before any content is set, since the layout shows its own
        // title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (focusChanged != null) {
            focusChanged.onWindowFocusChanged(this, hasFocus);
        }
    }

    public interface DialogWindowFocusChanged {
        void onWindowFocusChanged(android.app.Dialog dialog, boolean hasFocus);
    }

    public static class Builder {
        protected final Context context;
        private CharSequence title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private DialogWindowFocusChanged focusChanged;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Resource overloads resolve the id to text at once through the builder's context.
         */
        public Builder setMessage(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text), listener);
        }

        public Builder setDialogWindowFocusChanged(DialogWindowFocusChanged focusChanged) {
            this.focusChanged = focusChanged;
            return this;
        }

        /**
         * This is the hook that subclass builders override, so create fills in a dialog of their
         * own type.
         */
        protected DialogCommon newDialog() {
            return new DialogCommon(context);
        }

        public DialogCommon create() {
            final DialogCommon dialog = newDialog();
            dialog.focusChanged = focusChanged;
            dialog.setContentView(R.layout.dialog_common);
            TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
            // An empty or null title hides the title view, so the message sits at the top.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(title);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            bind(dialog, (TextView) dialog.findViewById(R.id.btn_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (TextView) dialog.findViewById(R.id.btn_dialog_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * A null text hides the button. A button with no listener just closes the dialog, but a
         * given listener replaces that, so it must dismiss the dialog itself if the dialog should
         * close.
         */
        private void bind(final Dialog dialog, TextView button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
