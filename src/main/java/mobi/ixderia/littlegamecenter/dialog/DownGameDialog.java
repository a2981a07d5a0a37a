/*
 * A non-cancelable dialog fragment that downloads a game's hot-update package and shows its
 * progress. bindView takes the GameList from the "game" argument, or looks it up by the "gameId"
 * argument, and starts DownNewFile only when the update URL is present. On success the output path
 * and version are saved to preferences, and one second later DownChangeListener learns whether the
 * dialog is still showing. The close button notifies DismissListener and dismisses the dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class DownGameDialog extends BaseDialogFragment {
    private ImageView webShareClose;
    private int jumpId;
    private String gameid;
    private DownChangeListener mDownChangeListener;
    private ProgressBar mProgressBar;
    private DismissListener mDismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog do not close it, so only the close button ends it.
        if (getDialog().getWindow() != null) {
            //去除dialog默认的title
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            //设置透明的背景
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //点击外部不消失
            getDialog().setCanceledOnTouchOutside(false);
        }
        // Expects arguments carrying "gameId" and "jumpId"; they are read before the layout is
        // inflated.
        gameid = getArguments().getString("gameId");
        jumpId = getArguments().getInt("jumpId");
        return inflater.inflate(R.layout.dialog_web_down, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindView(view);
    }

    private void bindView(View view) {

        webShareClose = view.findViewById(R.id.web_share_close);
        mProgressBar = view.findViewById(R.id.progressBar);
        // A serialized GameList in the arguments wins; otherwise the game is found through
        // GameContentIfElse by gameId.
        GameList gameList = (GameList) getArguments().getSerializable("game");

        if (gameList == null) {
            gameList = GameContentIfElse.gainGameList(gameid);
        }
        // With no game or an empty update URL nothing downloads, and the dialog shows only its
        // close button.
        if (gameList != null && !TextUtils.isEmpty(gameList.getHot_update_url())) {
            startDownLoadService(gameList);
        }

        webShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the dialog goes away; dismissAllowingStateLoss also
                // works after the activity has saved its state.
                if (mDismissListener != null) {
                    mDismissListener.dismiss();
                }
                dismissAllowingStateLoss();
            }
        });
    }


    public void startDownLoadService(GameList bean) {

        // The game id is the key for the download and for both saved preference entries.
        String md5 = bean.getGame_id();
        String version = bean.getHot_update_version();
        String downLoadUrl = bean.getHot_update_url();
        DownNewFile downNewFile = new DownNewFile();
        downNewFile.queryImageCollection(GameApplication.getsInstance(), downLoadUrl, md5, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {
                ToastUtils.showToast(R.string.download_failed);
            }

            @Override
            public void onSuccess(final String outPath, String info) {
                // The unpacked path is stored under the game id, and the version under "mac" plus
                // the game id.
                SpApi.putStringByGameKey(GameApplication.getsInstance(), md5, outPath);
                SpApi.putStringByKey(GameApplication.getsInstance(), "mac" + md5, version);
                if (mDownChangeListener != null) {
                    // The callback runs 1000 ms later on a Handler bound to the current thread's
                    // looper. gameStart is true only if the dialog is still showing then, so
                    // closing it within that second passes false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean gameStart = getDialog() != null && getDialog().isShowing();
                            mDownChangeListener.onSuccess(outPath, gameStart);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onProgress(int rate, int max) {
                // Each progress callback resets the bar's maximum and then its current value.
                mProgressBar.setMax(max);
                mProgressBar.setProgress(rate);
            }
        });
    }

    public void setDownChangeListener(DownChangeListener downChangeListener) {
        mDownChangeListener = downChangeListener;
    }

    /**
     * Gets the unpacked output path and whether the dialog was still showing when the callback
     * ran.
     */
    public interface DownChangeListener {
        void onSuccess(String outPath, boolean gameStart);
    }

    public interface DismissListener {
        void dismiss();
    }

    public void setmDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }
}
