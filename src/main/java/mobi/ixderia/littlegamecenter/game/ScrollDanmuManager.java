/*
 * A process-wide singleton that feeds bullet comments into a DanMuView. Every 1300 ms a scheduled
 * task posts to the activity's UI thread, inflates a row with the current entry's avatar and text,
 * hands it to the view and moves to the next entry, wrapping at the end. The last position, list
 * and view are cached, so resumeDanmu can restart the same feed. startDanmu skips the restart when
 * the same position and view are still running. Each start cancels the previous future, so only
 * one feed runs at a time.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.BulletScreenBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.DanMuView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ScrollDanmuManager {
    public List<BulletScreenBean> mBulletScreen;
    public DanMuView mDmv;
    Activity mActivity;
    /**
     * -1 means no feed has started; resumeDanmu does nothing until start has set a position.
     */
    int cacheTargetPos = -1;
    ScheduledFuture<?> cacheFuture;
    /**
     * Next entry to show; reset to 0 on each start and changed only inside the UI-thread runnable.
     */
    int index;
    /**
     * Starts with two threads; after shutDown a single-thread pool replaces it.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(2);

    private ScrollDanmuManager() {

    }

    public static ScrollDanmuManager newInstance() {
        return ScrollDanmuManager.Holder.loginManager;
    }


    public void startDanmu(final Activity activity, final int targetPos, final List<BulletScreenBean> bullet_screen, final DanMuView dmv) {
        mActivity = activity;
        // A cancelled or finished future counts as done, so after cancelFuture the same position
        // and view start a fresh feed.
        if (cacheTargetPos == targetPos && dmv == mDmv && cacheFuture != null && !cacheFuture.isDone())
            return;
        start(activity,targetPos,bullet_screen,dmv);
        LogUtils.i( "startDanmu" );
    }

    public void resumeDanmu(){
        LogUtils.i( "resumeDanmu" );
        // All four cached values are needed to restart, so resumeDanmu does nothing before the
        // first start.
        if(mActivity==null||cacheTargetPos<0||mBulletScreen==null||mDmv==null){
            return;
        }
        LogUtils.i( "resumeDanmuresumeDanmu");
        start(mActivity,cacheTargetPos,mBulletScreen,mDmv);
    }



    private void start(final Activity activity, final int targetPos, final List<BulletScreenBean> bullet_screen, final DanMuView dmv) {
        index = 0;
        // The old feed is cancelled before the new one is scheduled, so two feeds never write into
        // views at once.
        if (cacheFuture != null) {
            cacheFuture.cancel(true);
        }

        // shutDown nulls the executor, so the next start builds a new one.
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }

        cacheFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list makes each tick a no-op while the schedule keeps running.
                        if (bullet_screen.size() == 0) {
                            return;
                        }
                        // Wraps to the start: with three entries the index runs 0, 1, 2 and then 3
                        // becomes 0.
                        if (index > bullet_screen.size()-1) {
                            index = 0;
                        }
                        final View view = LayoutInflater.from(activity).inflate(R.layout.view_danmu_game, null);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        TextView tv = (TextView) view.findViewById(R.id.tv_content);
                        NetworkImageView portraitImageView = (NetworkImageView) view.findViewById(R.id.niv);
                        portraitImageView.setImageWithUrl(bullet_screen.get(index).getAvatar(), R.drawable.head_logol);
                        tv.setText(bullet_screen.get(index).getText());
                        dmv.createDanmu(view);
                        index++;
                    }
                });
            }
        }, 0, 1300, TimeUnit.MILLISECONDS);
        // The cache is updated only after scheduling succeeds, so startDanmu's duplicate check
        // compares against the feed that is actually running.
        cacheTargetPos = targetPos;
        mBulletScreen = bullet_screen;
        mDmv = dmv;
    }

    /**
     * Stops every feed. cacheTargetPos is kept, but startDanmu with the same position starts a new
     * feed.
     */
    public void shutDown() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


    /**
     * Stops the current feed but keeps the executor and the cached position, list and view, so
     * resumeDanmu can restart it.
     */
    public void cancelFuture(){
        if(cacheFuture!=null){
            cacheFuture.cancel(true);
        }
    }


    /**
     * The instance is created when Holder is first loaded, which the JVM runs once, on the first
     * newInstance call.
     */
    private static class Holder {
        private static ScrollDanmuManager loginManager = new ScrollDanmuManager();
    }
}
