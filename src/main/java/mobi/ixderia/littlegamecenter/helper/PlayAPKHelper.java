/*
 * Launches, downloads and installs game APKs, and lists installed games. startApk launches the
 * package if it is installed. Otherwise, when GameContentIfElse says a fresh download is needed,
 * it posts a progress notification, deletes the old game files, downloads through
 * FileDownloadManager and installs on completion; if not, it installs the file already at the
 * download path. showNotification must run before progressUpdateNotification, because it creates
 * the shared notifiBuilder and notificationManager. getPackageList feeds a fixed list of
 * package-name keys into getAppPackageItems, which scans installed packages on an IO thread and
 * hands the result to a CallBack on the main thread.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;

public class PlayAPKHelper {

    //QQ飞车
    public static final String GAME_TYPE_QQ_SPEED = "com.tencent.tmgp.speedmobile";
    //CF
    public static final String GAME_TYPE_FIRE = "com.tencent.tmgp.cf";
    //猫和老鼠
    public static final String GAME_TYPE_CAT_AND_MOUSE1 = "com.netease.tom";
    public static final String GAME_TYPE_CAT_AND_MOUSE2 = "com.netease.tomX.qihoo";
    public static final String GAME_TYPE_CAT_AND_MOUSE3 = "com.tencent.tmgp.tom";

    //我的世界
    public static final String GAME_TYPE_MY_WORLD1 = "com.netease";
    public static final String GAME_TYPE_MY_WORLD3 = "com.tencent.tmgp.wdsj666";
    //迷你世界
    public static final String GAME_TYPE_MINI_WORLD1 = "com.minitech.miniworld";
    public static final String GAME_TYPE_MINI_WORLD2 = "com.tencent.tmgp.minitech.miniworld";
    /**
     * Keys are matched as substrings, not by equality, so a short key also matches longer names.
     * For example, GAME_TYPE_DWRG1 itself contains GAME_TYPE_MY_WORLD1.
     */
    public static final String GAME_TYPE_DWRG1 = "com.netease.dwrg";
    public static final String GAME_TYPE_DWRG2 = "com.tencent.tmgp.dwrg";

    public static final String GAME_TYPE_SGAME = "com.tencent.tmgp.sgame";
    public static final String GAME_TYPE_PUBGMHD = "com.tencent.tmgp.pubgmhd";

    //系统apk的键
    public static final String APPIMAGE = "appImage";
    /**
     * Map keys of each entry passed to CallBack: APPIMAGE holds the icon Drawable, PACKAGENAME the
     * package name and APPNAME the label string.
     */
    public static final String PACKAGENAME = "packageName";
    public static final String APPNAME = "appName";
    /**
     * One notification id is shared by the first post, every progress update and the cancel on
     * completion, so each update replaces the same notification.
     */
    private static final int NOTIFY_ID = 101;
    private static PlayAPKHelper mPlayAPKHelper;
    /**
     * Created by showNotification and reused by progressUpdateNotification and completed(). Both
     * fields stay null until the first download starts.
     */
    private Notification.Builder notifiBuilder;
    private NotificationManager notificationManager;

    /**
     * Lazily creates the single instance. The notification fields live on it, so every download
     * shares one builder and one id.
     */
    public static PlayAPKHelper getInstance() {
        if (null == mPlayAPKHelper) {
            mPlayAPKHelper = new PlayAPKHelper();
        }
        return mPlayAPKHelper;
    }

    /**
     * Receives the list built by getAppPackageItems, one map per package keyed by APPIMAGE,
     * PACKAGENAME and APPNAME, always on the main thread.
     */
    public interface CallBack {
        public void OnPackageInfo(ArrayList<HashMap<String, Object>> package_items);
    }

    /**
     * dowm_path is handed to addDownloadGameTask and also turned into the local path fileName.
     * fileName is the file installApk opens in both the download and the no-download branch.
     */
    public void startApk(final Activity context, String pkgId, String packName, final String dowm_path, String version) {
        // An installed package is simply launched; no version comparison is made on this path.
        if (checkPackageName(context, packName)) {
            startSomeOneApk(context, packName);
        } else {
            final String fileName = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(), dowm_path);
            String filePath = GameContentIfElse.gainGameFile(GameApplication.getsInstance(), pkgId);

            // True starts a new download. False goes straight to installing whatever is at
            // fileName.
            boolean ifElses = GameContentIfElse.ifElseDownGame(GameApplication.getsInstance(), pkgId, version);

            if (ifElses) {
                // Must run before the download starts: it creates notifiBuilder and
                // notificationManager, which progress() and completed() use.
                showNotification(NOTIFY_ID,
                        "游戏", "魔力小游戏", "下载 0%", null, 0, R.mipmap.ic_launcher);
                //删除老游戏文件
                DownNewFile.deleteDir(new File(filePath));
                FileDownloadManager.getInstance().addDownloadGameTask(dowm_path, fileName,
                        new FileDownloadSampleListener() {
                            // updateCount is the next percentage that triggers a notification
                            // update. It grows by downloadSpeed (1) after each update, which
                            // limits updates to about one per percentage point.
                            private int updateCount = 0;//更新进度条，和一次更新一个百分点
                            private int downloadSpeed = 1;

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes,
                                                    int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. From
                                // updateCount 0, a first callback at 0% updates and sets it to 1,
                                // and later 0% callbacks are skipped until progress reaches 1.
                                // After a jump to 25%, every callback updates until updateCount
                                // catches up.
                                int progress = (int) ((soFarBytes * 1.0 / totalBytes) * 100);
                                if (updateCount == 0 || progress >= updateCount) {
                                    updateCount = updateCount + downloadSpeed;
                                    String text = "下载 " + progress + "%";
                                    progressUpdateNotification(NOTIFY_ID, text);
                                }

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                // The progress notification is removed before installing. If
                                // install permission is missing, checkPermission shows its dialog
                                // and nothing is installed in this callback.
                                notificationManager.cancel(NOTIFY_ID);
                                if (checkPermission(context)) {
                                    installApk(context, fileName);
                                }
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // On failure only the base handling runs; the progress
                                // notification is neither cancelled nor updated.
                                super.error(task, e);
                            }
                        });
            } else {
                // No download is made. The permission check may again return false and show its
                // dialog instead of installing.
                if (checkPermission(context)) {
                    installApk(context, fileName);
                }
            }
        }
    }

    //判断某个app是否安装
    public boolean checkPackageName(Activity activity, String packageName) {
        // Null or empty names count as not installed, and no package manager lookup is made.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package. Any exception is
            // treated as not installed.
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return packageInfo != null;
    }

    //打开某个app
    public void startSomeOneApk(Activity activity, String pkgName) {
        Intent intent;
        PackageManager packageManager = activity.getPackageManager();
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // Any exception from starting it is only logged, so a failed launch gives the user no
            // feedback.
            intent = packageManager.getLaunchIntentForPackage(pkgName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查权限
    public boolean checkPermission(final Activity context) {
        // Below Android O no per-app install permission exists, so true is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //弹窗需在点击回调中关闭
                final DialogFragment[] dialog = new DialogFragment[1];
                dialog[0] = DialogUtils.showMoreRowTextTwoButtonDialog(
                        context,
                        context.getString(R.string.version_update_confirm_content_tips),
                        context.getString(R.string.new_version_update_next),
                        context.getString(R.string.version_update_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the unknown-sources settings page. The install is not
                                // retried here, so the user must start it again once permission is
                                // granted.
                                startInstallPermissionSettingActivity(context);
                                dialog[0].dismiss();
                            }
                        });
                if (dialog[0] != null) {
                    dialog[0].show(context.getFragmentManager(), "");
                }
                // False tells callers not to install now; the dialog stays on screen after this
                // returns.
                return false;
            } else {
                //有权限
                return true;
            }
        } else {
            return true;
        }
    }

    //安装app权限
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Activity activity) {
        // The package: URI limits the settings page to this app's own install permission. The
        // result returns to the activity's onActivityResult with request code 10086.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, 10086);
    }

    //安装apk
    public void installApk(Activity activity, String fileName) {
        File file = new File(fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, "mobi.ixderia.littlegamecenter.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            // Start failures, such as no activity handling the APK type, are only logged.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载进度刷新
    public void progressUpdateNotification(int id, String text) {
        // Posting under the same id replaces the shown notification rather than adding one.
        // Calling this before showNotification fails, since both fields are still null.
        notifiBuilder.setContentText(text);
        notificationManager.notify(id, notifiBuilder.getNotification());
    }

    //显示通知栏
    private void showNotification(int notifId, String messageTitle, String title, String message, Intent i, int intentType, int icon) {
        Notification notif = null;
        PendingIntent pendingIntent = null;
        // The manager is fetched once and then kept for progress updates and the cancel in
        // completed().
        if (notificationManager == null) {
            notificationManager = (NotificationManager) GameApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // With no intent, or an intentType other than 0 or 1, pendingIntent stays null and tapping
        // the notification does nothing.
        if (i != null) {
            //intentType = 0代表跳转到activity, intentType = 1代表跳转到service
            if (intentType == 0) {
                pendingIntent = PendingIntent.getActivity(GameApplication.context,
                        0,
                        i,
                        0);
            } else if (intentType == 1) {
                pendingIntent = PendingIntent.getService(GameApplication.context,
                        0,
                        i,
                        0);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "mobi.ixderia.littlegamecenter";
            String name = "下载apk";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists keeps the importance the user has set, so the
            // check below sees the user's choice.
            createNotificationChannel(id, name, importance);

            NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
            mChannel.setSound(null, null);
            // If the user has turned this channel off, the channel settings screen opens with a
            // hint toast; the notification is still posted afterwards.
            if (mChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intentSetting = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intentSetting.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, GameApplication.context.getPackageName());
                intentSetting.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, mChannel.getId());
                intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GameApplication.context.startActivity(intentSetting);
                Toast.makeText(GameApplication.context, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }
            notifiBuilder = new Notification.Builder(GameApplication.context, id);
        } else {
            notifiBuilder = new Notification.Builder(GameApplication.context);
        }

        notifiBuilder.setWhen(System.currentTimeMillis());
        notifiBuilder.setSmallIcon(icon);
        notifiBuilder.setTicker(messageTitle);
        notifiBuilder.setContentTitle(title);
        notifiBuilder.setContentText(message);
        notifiBuilder.setContentIntent(pendingIntent);

        // build() exists from Jelly Bean; older versions use the deprecated getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notif = notifiBuilder.build();
        } else {
            notif = notifiBuilder.getNotification();
        }
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notif.flags = notif.flags | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notifId, notif);
    }

    @TargetApi(26)
    private void createNotificationChannel(String id, String name, int importance) {
        // Sound is cleared, so posts on this high-importance channel make no sound on each
        // progress update.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        NotificationManager mNotificationManager = (NotificationManager) GameApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        mChannel.setSound(null, null);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    //获取游戏包信息，keyList是游戏包关键字
    public void getPackageList(Activity context, CallBack callback) {
        // Order does not change the result: each installed package is added at most once, under
        // whichever key it matches first.
        List<String> keyList = new ArrayList<>();
        keyList.add(GAME_TYPE_SGAME);
        keyList.add(GAME_TYPE_PUBGMHD);
        keyList.add(GAME_TYPE_FIRE);
        keyList.add(GAME_TYPE_MY_WORLD1);
        keyList.add(GAME_TYPE_MY_WORLD3);
        keyList.add(GAME_TYPE_MINI_WORLD1);
        keyList.add(GAME_TYPE_MINI_WORLD2);
        keyList.add(GAME_TYPE_DWRG1);
        keyList.add(GAME_TYPE_DWRG2);
        keyList.add(GAME_TYPE_QQ_SPEED);
        keyList.add(GAME_TYPE_CAT_AND_MOUSE1);
        keyList.add(GAME_TYPE_CAT_AND_MOUSE2);
        keyList.add(GAME_TYPE_CAT_AND_MOUSE3);


        getAppPackageItems(context, keyList, callback);
    }

    //获取关键字对应的app信息
    public void getAppPackageItems(Activity context, List<String> keyList, final CallBack callBack) {
        Observable<ArrayList<HashMap<String, Object>>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<HashMap<String, Object>>> emitter) throws Exception {
                ArrayList<HashMap<String, Object>> app_package_items = new ArrayList<HashMap<String, Object>>();
                try {
                    // Runs on an IO thread because listing packages and loading icons and labels
                    // can be slow.
                    PackageManager pm = context.getPackageManager();
                    List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                    HashMap<String, Object> map;
                    for (PackageInfo pi : packageInfos) {
                        map = new HashMap<String, Object>(16);
                        // A package is kept if its name contains any key, and break makes sure it
                        // is added only once even when several keys match.
                        for (String item : keyList) {
                            if (pi.packageName.contains(item)) {
                                map.put(APPIMAGE, pi.applicationInfo.loadIcon(pm));
                                map.put(PACKAGENAME, pi.packageName);
                                String appName = pi.applicationInfo.loadLabel(pm).toString();
                                map.put(APPNAME, appName);
                                app_package_items.add(map);
                                break;
                            }
                        }
                    }
                    // If no game matched, up to eight installed non-system apps are listed
                    // instead, in the order getInstalledPackages returns them.
                    if (app_package_items.size() == 0) {
                        for (int i = 0; ; i++) {
                            // An app counts as non-system when FLAG_SYSTEM is clear in its
                            // applicationInfo flags.
                            if ((packageInfos.get(i).applicationInfo.flags & packageInfos.get(i).applicationInfo.FLAG_SYSTEM) == 0) {
                                map = new HashMap<String, Object>(16);
                                map.put(APPIMAGE, packageInfos.get(i).applicationInfo.loadIcon(pm));
                                map.put(PACKAGENAME, packageInfos.get(i).packageName);
                                String app_name = packageInfos.get(i).applicationInfo.loadLabel(pm).toString();
                                map.put(APPNAME, app_name);
                                app_package_items.add(map);
                                if (app_package_items.size() == 8) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exceptions are caught above, so the list built so far, possibly empty, is always
                // emitted, and onError below is not reached from this code.
                emitter.onNext(app_package_items);
                emitter.onComplete();
            }
        });
        DisposableObserver<ArrayList<HashMap<String, Object>>> observer = new DisposableObserver<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onNext(ArrayList<HashMap<String, Object>> value) {
                if (callBack != null) {
                    callBack.OnPackageInfo(value);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The scan runs on the IO scheduler and the callback on the main thread. The observer is
        // not kept, so the scan cannot be cancelled and holds context until it finishes.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
