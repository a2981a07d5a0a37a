/*
 * Tells the user that a game needs a newer app and steers them to update it. showUpdateDialog
 * shows one shared dialog whose positive button tries two app-market packages in turn. If neither
 * opens, it falls back to checkVersion, which asks the server for the latest version and opens
 * UpdateManager's download dialog when the server's code is above 283. The dialog, the
 * UpdateManager and its Context live in the single instance from getInstance, so this state
 * carries over between callers. checkUpgrade is a separate test of a status code.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.util.AndroidMarketUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

public class GameNotEqualAppManager {

    /**
     * The only status that checkUpgrade reports as needing an update.
     */
    private static final int STATUS_GAME_NEED_UPDATE = 0;

    /**
     * Kept while the dialog is alive; the dismiss listener sets it back to null, so the next call
     * builds a new dialog with the new context and message.
     */
    private DialogCommon mDialog;

    public static GameNotEqualAppManager getInstance() {
        return Holder.manager;
    }

    public void showUpdateDialog(final Context context, String message) {
        // While an earlier dialog is still alive it is reused as it is, so a second call before
        // dismissal keeps the first message and context.
        if (mDialog == null) {
            mDialog = new DialogCommon.Builder(context)
                    .setMessage(message + context.getString(R.string.game_not_equal_app_version_go_to_update))
                    .setPositiveButton(R.string.go_to_update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The second market is tried only when the first gotoMarket returns
                            // false.
                            final boolean success = AndroidMarketUtil.gotoMarket(context, "com.tencent.android.qqdownloader") || AndroidMarketUtil.gotoMarket(context, "com.huawei.appmarket");
                            if (!success) {
                                checkVersion(context);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.think_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        // Skipping show() when the dialog is already visible keeps a repeated call from showing it
        // again.
        if (!mDialog.isShowing()){
            mDialog.show();
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    private void checkVersion(final Context context) {
        // The UpdateManager is reused only for the same Context; a different Context gets a new
        // manager tied to it.
        if (updateManager == null || updateContext != context){
            updateManager = new UpdateManager(context);
            updateContext = context;
        }
        // If the download dialog is already on screen, no new version request is sent.
        if (updateManager.getLoadingDialog() != null && updateManager.getLoadingDialog().isShowing()){
            return;
        }
        AccountManager.newInstance().checkVersion(1, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                // A missing or non-numeric code leaves 0, which is below 283, so nothing is shown.
                int version_code = 0;
                try {
                    version_code = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A code equal to 283 shows the up-to-date toast, a higher code opens the update
                // dialog, and a lower code does nothing.
                if (version_code == 283) {
                    ToastUtils.showToast("当前版本为最新版本!");
                }else if (version_code > 283){
                    boolean forceupdate;
                    // Only the exact string "1" makes the update forced; null or any other value
                    // leaves it optional.
                    if (versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1")){
                        forceupdate = true;
                    }else{
                        forceupdate = false;
                    }
                    updateManager.showLoadingDialog(versionEntity.getContent(), forceupdate, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {updateManager.startDownload(versionEntity.getDownloadurl());
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int reason, String message) {
                // A failed request shows the same toast as an up-to-date result.
                ToastUtils.showToast("当前版本为最新版本!");
            }
        });
    }

    private UpdateManager updateManager;

    private Context updateContext;

    /**
     * The JVM loads Holder on the first getInstance call, so the one instance is built lazily.
     */
    private static class Holder {
        static GameNotEqualAppManager manager = new GameNotEqualAppManager();
    }

    private GameNotEqualAppManager() {
    }

    /**
     * For example, status 0 gives true and status 1 gives false.
     */
    public boolean checkUpgrade(int status) {
        if (status == STATUS_GAME_NEED_UPDATE) {
            return true;
        } else {
            return false;
        }
    }
}
