/*
 * Runs one rain round over an Activity. launchGiftRainRocket builds a BoxInfo list with award ids
 * boxId+1 through boxId+count, and giftRain overlays a TextureView on the window's decor view with
 * a LovePacketRender for that many packets. Touches go to the renderer's hit test and report the
 * BoxInfo at the hit index; openLove and openBoom map award ids back to list positions. The
 * renderer's onHalt removes the overlay on the UI thread and clears mIsGiftRaining, which blocks
 * overlapping rounds.
 */
package mobi.ixderia.littlegamecenter.voiceroom.love_rain.render;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.voiceroom.love_rain.model.BoxInfo;

/**
 * 礼物雨辅助类 控制view和辅助动画<br>
 */
public class LovePacketViewHelper {

    private static final boolean IS_DEBUG = false;

    private Activity mActivity;

    private TextureView mGiftRainView;

    /**
     * startLaunch runs synchronously inside launchGiftRainRocket, startClick runs in the touch
     * handler, and startRain and endRain are posted to the UI thread from the renderer callbacks.
     */
    public interface GiftRainListener {
        void startLaunch();
        void startRain();

        void startClick(int pos, BoxInfo boxInfo);

        void endRain();
    }

    private LovePacketRender mLovePacketRender;
    private List<BoxInfo> mBoxInfos = new ArrayList<>();

    private int mBoxId;

    private GiftRainListener mGiftRainListener;

    /**
     * Set by launchGiftRainRocket and cleared only by the onHalt runnable, so a new launch returns
     * false until that runnable has run.
     */
    private boolean mIsGiftRaining;

    public LovePacketViewHelper(Activity activity) {
        mActivity = activity;
    }


    /**
     *
     * 启动礼物雨
     *
     * @return true 启动成功
     */
    public boolean launchGiftRainRocket(int boxId, int count, GiftRainListener giftRainListener) {
        if (mIsGiftRaining) { // 正在雨中
            return false;
        }
        mBoxInfos.clear();

        // Example: boxId 100 and count 3 give award ids 101, 102 and 103 at positions 0, 1 and 2,
        // matching the renderer's packet indexes.
        for (int i = boxId + 1; i < boxId + count+1; i++) {
            BoxInfo boxInfo = new BoxInfo();
            boxInfo.setAwardId(i);
            mBoxInfos.add(boxInfo);
        }
        mIsGiftRaining = true;
        mBoxId = boxId;
        mGiftRainListener = giftRainListener;
        // The listener is called right away, so it must not be null.
        mGiftRainListener.startLaunch();
        giftRain(mBoxInfos);
        return true;
    }

    /**
     * 根据奖励id获取列表中的位置
     *
     * @param awardId 奖励id
     * @return 位置
     */
    private int getPosByAwardId(int awardId) {
        // Falls back to 0 when no award id matches, so an unknown id acts on the first packet.
        int pos = 0;
        for (int i = 0; i < mBoxInfos.size(); i++) {
            if (awardId == mBoxInfos.get(i).getAwardId()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 开启爱心动画
     *
     * @param awardId 奖励id
     */

    public void openLove(int awardId) {
        // Does nothing when no round is running.
        if (mLovePacketRender == null) {
            return;
        }
        int pos = getPosByAwardId(awardId);

        mLovePacketRender.openLove(pos);
    }

    public void openBoom(int awardId) {
        if (mLovePacketRender == null) {
            return;
        }
        int pos = getPosByAwardId(awardId);
        mLovePacketRender.openBoom(pos);
    }

    private void openClick(int pos) {
        if (mLovePacketRender == null) {
            return;
        }
        mLovePacketRender.openClick(pos);
    }

    /**
     * 礼物雨开始
     *
     * @param boxInfoList 红包信息列表
     */
    private void giftRain(@NonNull final List<BoxInfo> boxInfoList) {
        mGiftRainView = new TextureView(mActivity);
        //点中红包时开启点击动画

        mGiftRainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is hit-tested. A miss returns false, so the overlay does not
                // claim that gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int pos = mLovePacketRender.getClickPosition((int) event.getRawX(), (int) event.getRawY());
                    if (pos < 0) {
                        return false;
                    }
                    openClick(pos);
                    // pos indexes boxInfoList directly because packet indexes run 0..size-1.
                    mGiftRainListener.startClick(pos, boxInfoList.get(pos));
                    return true;
                }
                return true;
            }
        });
        mGiftRainView.setOpaque(false);

        final ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        final LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are in pixels, so a 120 px strip at the bottom of the window stays uncovered.
        params.bottomMargin = 120;
        linearLayout.setLayoutParams(params);
        linearLayout.addView(mGiftRainView);
        viewGroup.addView(linearLayout);

        // The render thread starts at once but blocks until the attached TextureView delivers its
        // surface.
        mLovePacketRender = new LovePacketRender(mActivity.getResources(), boxInfoList.size());

        mLovePacketRender.setOnStateChangeListener(new LovePacketRender.OnStateChangeListener() {
            @Override
            public void onRun() {
                // Runs on the render thread, so the UI work is posted; the guard skips it if the
                // Activity is finishing.
                if (mGiftRainView == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGiftRainView.setVisibility(View.VISIBLE);
                        mGiftRainListener.startRain();
                    }
                });
            }

            @Override
            public void onHalt() {
                // Both this method and endGiftRain can run off the UI thread. Nulling
                // mLovePacketRender and resetting the flag lets the next launch build a fresh
                // renderer.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGiftRainListener.endRain();
                        if (mGiftRainView == null) {
                            return;
                        }

                        mGiftRainView.setVisibility(View.GONE);
                        mGiftRainView.setSurfaceTextureListener(null);
                        viewGroup.removeView(linearLayout);
                        mGiftRainView = null;
                        mLovePacketRender = null;
                        mIsGiftRaining = false;
                        Log.i("xyz", "gift rain remove textureView");
                    }
                });
            }
        });
        mGiftRainView.setSurfaceTextureListener(mLovePacketRender);
        mLovePacketRender.start();
    }


    public void endGiftRain() {
        // The overlay is not removed here; removal happens in onHalt once the renderer stops.
        if (mLovePacketRender != null) {
            mLovePacketRender.halt();
        }
    }
}
