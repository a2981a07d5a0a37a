/*
 * Drives an in-app update: a prompt dialog offers the new version, then startDownload fetches the
 * package with FileDownloader and mirrors progress into a progress dialog and a notification. It
 * then checks that the downloaded archive has this app's package name and signing certificates
 * before launching the installer. A shared flag in DownMgr blocks a second download: it is set
 * false when a download starts and back to true on completion or error, and showLoadingDialog only
 * shows the prompt while it is true. startDownload must follow showLoadingDialog, because it calls
 * into mLoadingDialog, which only that method creates.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.DownloadNotification;
import mobi.ixderia.littlegamecenter.view.DownProgressDialog;
import mobi.ixderia.littlegamecenter.view.UpdateDialog;

/**
 * 版本更新管理器
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Cast to Activity whenever a dialog is shown, so it must be an Activity context.
     */
    private Context mContext;
    //更新提示框
    private UpdateDialog mLoadingDialog;
    /**
     * Replaced by each showLoadingProgressDialog call; the download listener reports progress and
     * dismissal to whichever instance is current.
     */
    private DownProgressDialog mDownProgressDialog;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the prompt only while no download is running, when the flag is true; otherwise a toast
     * says an update is already running in the background. A forced update cannot be cancelled
     * with back, and a touch outside never dismisses the dialog. Nothing is shown on a finishing
     * activity, since showing a window there can fail.
     */
    public void showLoadingDialog(String newVersion, boolean forceUpdate, String description, String newUrl, View.OnClickListener onClickListener) {
        //判断是否在后台下载
        if (DownMgr.getInstance().isDownFlag()) {
            mLoadingDialog = new UpdateDialog(mContext);
            mLoadingDialog.setUpdateInfo(newVersion, forceUpdate, description, newUrl, onClickListener);
            mLoadingDialog.setCancelable(forceUpdate ? false : true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (!((Activity) mContext).isFinishing()) {
                mLoadingDialog.show();
            }
        } else {
            GameApplication.showToast("正在后台更新中...");
        }
    }

    /**
     * Builds a fresh progress dialog from the current flag; startDownload calls this before
     * clearing the flag, so the dialog receives true there.
     */
    public void showLoadingProgressDialog() {
        mDownProgressDialog = new DownProgressDialog(mContext, DownMgr.getInstance().isDownFlag());
        mDownProgressDialog.setCancelable(true);
        mDownProgressDialog.setCanceledOnTouchOutside(false);
        if (!((Activity) mContext).isFinishing()) {
            mDownProgressDialog.show();
        }
    }

    /**
     * Null until showLoadingDialog has built a prompt while no download was running.
     */
    public UpdateDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean hasSameSignature(File apk) {
        // Reads the archive's package info without installing it. It returns false when the
        // archive cannot be parsed, carries no signatures, or names a different package; otherwise
        // it compares the signature arrays element by element and in order. Any exception, such as
        // the app's own package not being found, also gives false.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Sets the prompt to state 0, closes it and opens the progress dialog before fetching. Spaces
     * become %20, so a path like a b.apk is requested as a%20b.apk.
     */
    public void startDownload(String url) {
        mLoadingDialog.setDownloadState(0);
        mLoadingDialog.setDisss();
        showLoadingProgressDialog();
        //地址转换
        String replace = url.replace(" ", "%20");
        // Every update downloads to this one fixed path, and an existing file there is deleted so
        // the download starts from nothing.
        final String filePath = Environment.getExternalStorageDirectory().getPath() + "/Mob/ixderia.apk";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        DownloadNotification notification = new DownloadNotification(mContext);
        // Tapping the notification opens HomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, new Intent(mContext, HomeActivity.class), 0);
        // Shows the notification at 1 percent before the first progress callback arrives.
        notification.sendNotificationProgress(mContext.getString(R.string.app_name), mContext.getString(R.string.downloading), 1, pendingIntent);
        // From here until completed or error, isDownFlag returns false, which makes
        // showLoadingDialog show a toast instead of the prompt.
        DownMgr.getInstance().setDownFlag(false);
        FileDownloader.getImpl().create(replace).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                mDownProgressDialog.onProgress(soFarBytes, totalBytes);
                // For example, 512 of 2048 bytes gives 25.0, sent as 25. Values of 0 and 100 are
                // skipped so only completed sends 100. A totalBytes of 0 gives NaN or infinity,
                // and both fail the range check.
                double percent = (double) soFarBytes / totalBytes * 100;
                if (percent > 0 && percent < 100) {
                    notification.sendNotificationProgress(mContext.getString(R.string.app_name), mContext.getString(R.string.downloading), (int) percent, pendingIntent);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The flag is released before verification, so a new prompt can appear whatever
                // the result.
                DownMgr.getInstance().setDownFlag(true);
                notification.sendNotificationProgress(mContext.getString(R.string.app_name), mContext.getString(R.string.downloading), 100, pendingIntent);
                File apk = new File(filePath);
                // Only an archive matching this app's package and signatures goes to the installer
                // with state 1; otherwise the file is deleted and the prompt gets state 3, the
                // same state error sets.
                if (hasSameSignature(apk)) {
                    VersionUtil.installApk(mContext, apk);
                    mLoadingDialog.setDownloadState(1);
                } else {
                    apk.delete();
                    ToastUtils.showToast(R.string.donwload_failed);
                    mLoadingDialog.setDownloadState(3);
                }
                mDownProgressDialog.setDisss();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                // Releasing the flag lets a later prompt retry the update.
                DownMgr.getInstance().setDownFlag(true);
                ToastUtils.showToast(R.string.donwload_failed);
                mLoadingDialog.setDownloadState(3);
                mDownProgressDialog.setDisss();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }
}
