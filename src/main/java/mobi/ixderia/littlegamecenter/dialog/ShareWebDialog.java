/*
 * Shows a dialog with four share buttons and a close button, and keeps a share image on disk for
 * the buttons to use. When the view is created, the buttons are wired to onClick and a share URL
 * is requested. That URL is stored in path and downloaded to a temporary file, which is renamed to
 * the share file only when the download completes. At click time, each share button shares the
 * image file if it exists, and otherwise shares the URL in path as a web page. Every share ends by
 * dismissing the dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ShareModel;

public class ShareWebDialog extends DialogFragment implements View.OnClickListener {

    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    private ImageView webShareClose;

    /**
     * Share URL from the server; it is replaced only when the request in getShareUrl succeeds.
     */
    private String path = "";
    /**
     * The share image sits under the app's root directory. A file downloaded during an earlier
     * opening is therefore still there and is used by the next one.
     */
    private static final String SHARE_FILE_PATH = Constant.ROOT_DIRECTORY + "/share.s";
    /**
     * Downloads land here first, so the share path only ever receives a finished file.
     */
    private static final String SHARE_FILE_TMP_PATH = Constant.ROOT_DIRECTORY + "/temp.s";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not close this dialog; only the close button or a share dismisses it.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.dialog_web_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    /**
     * Runs from onViewCreated, so all five views exist. It also starts the URL request, which
     * means each new view fetches the URL and downloads the image again.
     */
    private void bindView(View view) {
        inviteWeixinBg = view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = view.findViewById(R.id.invite_qq_circle_bg);
        webShareClose = view.findViewById(R.id.web_share_close);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        webShareClose.setOnClickListener(this);

        getShareUrl();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four share cases follow the same steps. They differ only in the platform class
            // and in the toast text shown on cancel.
            case R.id.invite_weixin_bg:
                Platform.ShareParams sp = new Platform.ShareParams();

                // exists() checks the disk at click time, so an image whose download finished
                // after the dialog opened is picked up. Share type 2 is paired with an image path,
                // and SHARE_WEBPAGE with the URL.
                if (mShareFile.exists()) {
                    sp.setShareType(2);
                    sp.setImagePath(SHARE_FILE_PATH);
                }else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(path);
                }

                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.share(sp);

                // The listener only shows a toast for completion, error or cancel.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("分享取消");
                    }
                });
                // dismissAllowingStateLoss avoids an exception when the activity has already saved
                // its state.
                dismissAllowingStateLoss();
                break;
            case R.id.invite_friend_bg:

                Platform.ShareParams wxParams = new Platform.ShareParams();

                if (mShareFile.exists()) {
                    wxParams.setShareType(2);
                    wxParams.setImagePath(SHARE_FILE_PATH);
                } else {
                    wxParams.setShareType(Platform.SHARE_WEBPAGE);
                    wxParams.setUrl(path);
                }


                Platform wxFiendPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                wxFiendPlatform.share(wxParams);

                wxFiendPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });
                dismissAllowingStateLoss();

                break;
            case R.id.invite_qq_bg:

                Platform.ShareParams qqParams = new Platform.ShareParams();

                if (mShareFile.exists()) {
                    qqParams.setShareType(2);
                    qqParams.setImagePath(SHARE_FILE_PATH);
                } else {
                    qqParams.setShareType(Platform.SHARE_WEBPAGE);
                    qqParams.setUrl(path);
                }

                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.share(qqParams);

                qqPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        GameApplication.showToast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });
                dismissAllowingStateLoss();
                break;
            case R.id.invite_qq_circle_bg:

                Platform.ShareParams qzoneParams = new Platform.ShareParams();

                if (mShareFile.exists()) {
                    qzoneParams.setShareType(2);
                    qzoneParams.setImagePath(SHARE_FILE_PATH);
                } else {
                    qzoneParams.setShareType(Platform.SHARE_WEBPAGE);
                    qzoneParams.setUrl(path);
                }

                Platform qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
                qzonePlatform.share(qzoneParams);

                qzonePlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        GameApplication.showToast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        GameApplication.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        GameApplication.showToast("取消分享");
                    }
                });
                dismissAllowingStateLoss();
                break;
            // Closes without sharing anything.
            case R.id.web_share_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Sends an empty string as the request argument. On error nothing changes, so the buttons can
     * use only a share file left from an earlier opening.
     */
    private void getShareUrl() {
        AccountManager.newInstance().getShareUrl("", new IBaseRequestCallback<ShareModel>() {
            @Override
            public void onRequestSuccess(ShareModel data) {
                path = data.getUrl();
                downloadShareImage(path);
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    /**
     * The parameter shadows the path field but carries the same URL.
     */
    private void downloadShareImage(String path) {
        final File tmpFile = new File(SHARE_FILE_TMP_PATH);
        // Clears a temporary file left by an earlier download that never completed.
        tmpFile.delete();

        FileDownloader.getImpl().create(path).setPath(SHARE_FILE_TMP_PATH).
                setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The old share file is deleted first, and then the temporary file takes
                        // its name. If the download errors, this never runs and the previous share
                        // file is kept.
                        File shareFile = new File(SHARE_FILE_PATH);
                        shareFile.delete();
                        tmpFile.renameTo(shareFile);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Built once from the constant path when the dialog object is constructed. It only names the
     * file; whether the file exists is checked again on each click.
     */
    private File mShareFile = new File(SHARE_FILE_PATH);
}
