/*
 * Runs NetSpeed.getNetSpeed on a java.util.Timer thread and delivers each result through the given
 * Handler, so the measuring stays off the handler's thread while results arrive on it. Set delay
 * and period before startSpeedTimer; stopSpeedTimer ends the schedule.
 */
package mobi.ixderia.littlegamecenter.unity.api;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时测网速：延迟delayTime毫秒后每periodTime毫秒ping一次，平均延迟(Integer，毫秒)以what=101010发给handler
 */
public class NetSpeedTimer {
    private final NetSpeed netSpeed;
    private final Handler handler;
    private long delayTime;
    private long periodTime;
    /**
     * Non-null only while a schedule runs; startSpeedTimer replaces it and stopSpeedTimer clears
     * it.
     */
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Cancels any earlier timer first, so a second start replaces the schedule instead of
        // running two side by side.
        stopSpeedTimer();
        timer = new Timer();
        // Timer.schedule throws IllegalArgumentException for a negative delay or a period of 0 or
        // less, and periodTime starts at 0, so setPeriodTime must be called first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(101010, netSpeed.getNetSpeed(0)));
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            // cancel lets a run already in progress finish but schedules no more, and a cancelled
            // Timer cannot be reused, hence a new one on each start.
            timer.cancel();
            timer = null;
        }
    }
}
