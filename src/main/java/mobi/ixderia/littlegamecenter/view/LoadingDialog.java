/*
 * Shows a title-less loading dialog from a layout and lets callers change its message text.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

/**
 * A plain loading dialog with a message, for LoadingDialogManager.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvLoading;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvLoading = findViewById(R.id.tv_loading);
    }

    /**
     * The text view is found once in the constructor, so the message can be changed while the
     * dialog is showing.
     */
    public void setLoadingText(String text) {
        tvLoading.setText(text);
    }
}
