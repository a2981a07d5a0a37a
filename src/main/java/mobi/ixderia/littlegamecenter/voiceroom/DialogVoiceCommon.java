/*
 * A custom-styled dialog with a message and up to two buttons, put together through the nested
 * Builder. Callers set texts and listeners with the chained setters, each of which only stores a
 * value and returns the same Builder, and then call create(). create() inflates the
 * dialog_voice_common layout, fills it from the stored values and wires up the button listeners.
 * The setters may be called in any order and more than once, with the last value winning, but they
 * must all come before create(), because create() reads the fields only once. The resource-id
 * overloads look up their text through the Builder's Context as soon as they are called.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class DialogVoiceCommon extends Dialog {
    public DialogVoiceCommon(Context context) {
        super(context);
    }

    public DialogVoiceCommon(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogVoiceCommon(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the dialog settings until create(). A null button text hides that button, and a null
     * message leaves the layout's own content text as it is.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private String contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置主内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Replaces any message set earlier. The text is looked up through the Builder's
            // context straight away, not when create() runs.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Sets the label and the listener together. With a null listener the button still shows
         * the label but has no click handling.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * 设置取消按钮的显示内容和监听
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建自定义样式dialog
         *
         */
        public DialogVoiceCommon create() {
            // A new dialog and a new layout are made on every call, so one Builder can produce
            // several separate dialogs with the same settings.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DialogVoiceCommon dialog = new DialogVoiceCommon(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.dialog_voice_common, null);

            //将自定义的dialog_voice_common添加到dialog中
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set positive button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_sure))
                        .setText(positiveButtonText);
                // The click only passes the dialog and BUTTON_POSITIVE on to the listener. Nothing
                // here dismisses the dialog, so the listener must call dismiss() if the dialog
                // should close.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_sure)
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
                layout.findViewById(R.id.dialog_sure).setVisibility(View.GONE);
            }

            // set negative button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_cancle))
                        .setText(negativeButtonText);

                // Follows the same rule as the positive button, but reports BUTTON_NEGATIVE.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_cancle)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.dialog_cancle)
                        .setVisibility(View.GONE);
            }
            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_content))
                        .setText(message);
            }

            // The dialog is returned without being shown, so the caller must call show() on it.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
