/*
 * Shows an update prompt dialog with a version label, release notes, an update button and a close
 * icon. setUpdateInfo wires the button to the caller's listener and hides the close icon for a
 * forced update. The close handler uses mDownloadState, which callers set through
 * setDownloadState, to choose a toast, then records the version code through SpApi and dismisses.
 * startAnimator and stopAnimator bracket a download: the first disables the button and loops a
 * dotted label, and the second shows a finished label and cancels the loop.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;

public class UpdateDialog extends Dialog {

    /**
     * State codes for setDownloadState; the close handler only distinguishes DOWNLOADING and
     * NOT_START, so the other states close without a toast.
     */
    public static final int DOWNLOAD_STATE_DOWNLOADING = 0;
    public static final int DOWNLOAD_STATE_COMPLETE = 1;
    public static final int DOWNLOAD_STATE_NOT_START = 2;
    public static final int DOWNLOAD_STATE_ERROR = 3;
    public static final int DOWNLOAD_STATE_DOWNLOAD_IN_SETTING = 4;


    private int mDownloadState = DOWNLOAD_STATE_NOT_START;
    private Button btnUpdate;
    private TextView tvUpdateContent;
    private TextView tvVersionCode;
    private ImageView ivClose;

    private ValueAnimator valueAnimator;

    public UpdateDialog(Context context) {
        super(context, R.style.GameUpdateDialogStyle);
        // Views are looked up in the constructor, so setUpdateInfo and the animator methods can be
        // called before show().
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_update_version, null);
        btnUpdate = inflate.findViewById(R.id.btn_update);
        ivClose = inflate.findViewById(R.id.iv_close);
        tvUpdateContent = inflate.findViewById(R.id.tv_update_content);
        tvVersionCode = inflate.findViewById(R.id.tv_version);
        setContentView(inflate);
    }

    public void setUpdateInfo(String tips, boolean isForceUpdate, String version, String versionCode, View.OnClickListener onBtnClickListener) {
        // version is only displayed, while versionCode is only stored when the close icon is
        // tapped.
        tvVersionCode.setText(version);
        tvUpdateContent.setText(tips);
        ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownloadState == DOWNLOAD_STATE_DOWNLOADING) {
                    GameApplication.showToast("后台下载中");
                } else if (mDownloadState == DOWNLOAD_STATE_NOT_START) {
                    GameApplication.showToast("您可在 设置 > 版本更新 中获取最新版本");
                }
                // Stored on every close, whatever the download state; closing during a download
                // still records it.
                SpApi.setCloseVersionCode(versionCode);
                dismiss();
            }
        });
        ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        btnUpdate.setOnClickListener(onBtnClickListener);
    }

    public void setDownloadState(int downloadState) {
        mDownloadState = downloadState;
    }



    public void setDisss() {
        dismiss();
    }

    public void startAnimator() {
        // The button stays disabled; stopAnimator changes its text but does not re-enable it.
        btnUpdate.setEnabled(false);
        final String[] scoreText = {
                ".    ", ". .  ", ". . ."
        };

        // ofInt(0, 3) yields 0 to 3, and index modulo 3 maps 3 back to the first frame, so the
        // label cycles one, two and three dots until stopAnimator cancels the infinite repeat.
        valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                btnUpdate.setText(String.format("%s%s", getContext().getString(R.string.version_updating), scoreText[x % scoreText.length]));
            }
        });
        valueAnimator.start();
    }

    public void stopAnimator() {
        btnUpdate.setText("下载完成");
        // If startAnimator never ran, valueAnimator is null and only the label changes.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

    }
}
