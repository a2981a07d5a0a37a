/*
 * Shows the app update download as a horizontal bar with a percentage under it. The layout is
 * built in code, onProgress sets both the bar and the text, and setDisss closes the dialog only
 * when it is showing.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the progress of the app update download.
 */
public class DownProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView tvPercent;

    public DownProgressDialog(Context context, boolean downFlag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar works in whole percent, so a maximum of 100 matches what onProgress computes.
        progressBar.setMax(100);
        tvPercent = new TextView(context);
        tvPercent.setText("0%");
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(tvPercent);
        setContentView(root);
    }

    public void onProgress(int soFarBytes, int totalBytes) {
        // The multiply is done as a long so large byte counts don't overflow int. For example,
        // 50,000,000 of 200,000,000 bytes gives 25, and an unknown total of 0 or less shows 0.
        int percent = totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : 0;
        progressBar.setProgress(percent);
        tvPercent.setText(percent + "%");
    }

    public void setDisss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
