/*
 * Keeps one process-wide manager that shows a LoadingDialog with a message and later dismisses it.
 * Each show call builds a new dialog and stores it in the single field, so dismissDialog acts on
 * the one most recently created.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;

import mobi.ixderia.littlegamecenter.view.LoadingDialog;

/**
 * Loading管理类
 */
public class LoadingDialogManager {

    /**
     * Created lazily by getDefault under a double-checked lock, so concurrent first callers share
     * one instance.
     */
    private static LoadingDialogManager defaultInstance;
    private LoadingDialog mLoadingDialog;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadingDialogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadingDialogManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The dialog is shown only for an Activity that is not finishing; for any other Context it is
     * created and stored but never shown. In this overload touching outside never cancels it.
     */
    public void showLoadingDialog(Context context, String message, boolean cancel) {
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setLoadingText(message);
        mLoadingDialog.setCancelable(cancel);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        }
    }

    public void showLoadingDialog(Context context, String message, boolean cancel, boolean canceledOnTouchOutside) {
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setLoadingText(message);
        mLoadingDialog.setCancelable(cancel);
        mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        }
    }

    /**
     * Clearing the field afterwards makes repeated calls no-ops.
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

}
