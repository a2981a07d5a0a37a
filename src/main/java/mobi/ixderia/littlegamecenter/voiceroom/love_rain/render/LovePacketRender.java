/*
 * Runs a dedicated thread that draws falling packet bitmaps onto a TextureView's SurfaceTexture.
 * run() waits on mLock until onSurfaceTextureAvailable publishes a texture. doAnimation then lays
 * out mCount packets in four staggered columns and loops: lock the canvas, clear it, advance each
 * packet by a time-scaled step, pick its frame by type, draw, post and sleep toward a SLEEP_TIME
 * period. Touch hits and open* calls from other threads switch a packet's type, which selects its
 * click, boom or love frame sequence. The round ends when no packet is inside the visible band or
 * halt() is called; the surface is released and the listener gets onHalt.
 */
package mobi.ixderia.littlegamecenter.voiceroom.love_rain.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.ixderia.littlegamecenter.R;

/**
 * 礼物雨的绘制渲染器<br>
 */
public class LovePacketRender extends Thread implements
        TextureView.SurfaceTextureListener {
    private static final String TAG = "lottie/love_rain";

    /**
     * onRun is called on the render thread at the start of run(). onHalt is called on whichever
     * thread calls halt(), which includes the render thread when the rain runs out.
     */
    public interface OnStateChangeListener {
        void onRun();

        void onHalt();
    }
    /**
     * Passed to nextY once a boom or love sequence has shown its last image.
     */
    private static final int INVISIBLE_Y = 5000; // 移动到屏幕之外
    /**
     * Number of packets laid out per round; packet indexes run 0..mCount-1 and are the pos values
     * used by open* and findRedPacket.
     */
    private final int mCount;
    /**
     * Written by the texture callbacks before mSurfaceTexture is published under mLock, so the
     * render thread sees these values once its wait returns.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Guards mSurfaceTexture and is the wait/notify monitor shared by run, halt and the texture
     * callbacks.
     */
    private final Object mLock = new Object();

    private SurfaceTexture mSurfaceTexture;

    private Resources mResources;

    /**
     * Volatile because halt() may run on another thread while both loops poll this flag without
     * the lock.
     */
    private volatile boolean mDone;

    private Paint mPaint;

    private Paint mTextPaint;

    private boolean mRaining;

    /**
     * Decoded bitmaps keyed by drawable id, filled lazily by getBitmapFromRes and emptied when a
     * round ends.
     */
    private Map<Integer, Bitmap> mBitmapMap = new ConcurrentHashMap<>();

    /**
     * Copy-on-write lets the render loop iterate while getClickPosition and findRedPacket iterate
     * from the UI thread without ConcurrentModificationException.
     */
    private List<LovePacket> mLovePackets = new CopyOnWriteArrayList<>(); // 增加一个写时复制的List
    private Random mRandom = new Random();

    /**
     * Its size is the unit for layout, speed, frame sizes and the hit-test area.
     */
    private Bitmap mStandardBitmap;

    /**
     * Target frame period in ms; BLOCK_SPEED is measured as pixels per SLEEP_TIME ms.
     */
    private static final int SLEEP_TIME = 3; // 每次动画延时

    private OnStateChangeListener mOnStateChangeListener;

    /**
     * Frames each image is held, so the click sequence lasts 7 × 33 = 231 frames.
     */
    private static final float CLICK_PER_TIME = 33f;

    private static final float BOOM_PER_TIME = 40f;
    private static final float LOVE_PER_TIME = 13f;
    /**
     * Static and reassigned at the start of every doAnimation, so all renderer instances share the
     * latest value.
     */
    private static int BLOCK_SPEED = 20;

    /**
     * 礼物雨的构造方法
     *
     * @param res Resources 资源
     * @param count 数量
     */
    public LovePacketRender(Resources res, int count) {
        super("TextureViewCanvas Renderer");
        mResources = res;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Decoded up front so doAnimation and getClickPosition can size everything from it.
        mStandardBitmap = BitmapFactory.decodeResource(mResources, R.drawable.rain_love_primary);
        mCount = count;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    @Override
    public void run() {
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onRun();
        }
        mDone = false;
        while (!mDone) {
            synchronized (mLock) {
                // Sleeps until a surface exists or halt() is called. If doAnimation returns
                // without mDone being set, the outer loop waits again and lays out a fresh round.
                while (!mDone && mSurfaceTexture == null) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException ie) {
                        throw new RuntimeException(ie);
                    }
                }
                if (mDone) {
                    break;
                }
            }
            doAnimation();
        }
    }

    /**
     * Builds a fresh packet layout from the current sizes, then renders frames until halt, a
     * canvas failure or an empty screen ends the loop.
     */
    private void doAnimation() {
        Surface surface;
        synchronized (mLock) {
            SurfaceTexture texture = mSurfaceTexture;
            if (texture == null) {
                return;
            }

            // The Surface wraps the texture captured under the lock. If the texture is later
            // destroyed, lockCanvas fails or returns null and the loop breaks.
            surface = new Surface(texture);
        }
        long prevTime = 0;
        mLovePackets.clear();
        // Example: a 250 px high bitmap gives 250*3/250 = 3, then 3 × 1.3 = 3.9, truncated to 3 px
        // per period. Heights under 84 px give 0 because of the integer division.
        BLOCK_SPEED = (int) (mStandardBitmap.getHeight() * 3 / 250 * 1.3f);
        float sScale = mResources.getDisplayMetrics().density;
        int SCREEN_W = mWidth - mStandardBitmap.getWidth();
        // For a 1080 px view and a 94 px bitmap, SCREEN_W is 986 and the columns are 645, 399, 798
        // and 152.
        int BLOCK_COLUMN_1 = SCREEN_W * 3 / 4 - mStandardBitmap.getWidth(); // 砖块的各列的左侧坐标值
        int BLOCK_COLUMN_2 = SCREEN_W * 2 / 4 - mStandardBitmap.getWidth();
        int BLOCK_COLUMN_3 = SCREEN_W - mStandardBitmap.getWidth() * 2;
        int BLOCK_COLUMN_4 = SCREEN_W / 4 - mStandardBitmap.getWidth();
        // A packet counts as visible only while its y lies between this value and SCREEN_H.
        int BLOCK_GAP = -mStandardBitmap.getHeight(); // 可见区域的顶部界限
        int BLOCK_START_Y = mStandardBitmap.getHeight() * 7 / 10; // 砖块开始的y的坐标
        int SCREEN_H = mHeight;
        int BLOCK_W_CLICK = mStandardBitmap.getWidth() * 132 / 94;
        int BLOCK_H_CLICK = mStandardBitmap.getHeight() * 132 / 94;
        int BLOCK_W_BOOM = mStandardBitmap.getWidth() * 390 / 94;
        int BLOCK_H_BOOM = mStandardBitmap.getHeight() * 260 / 94;
        int BLOCK_W_NORMAL = mStandardBitmap.getWidth() * 94 / 94;
        int BLOCK_H_NORMAL = mStandardBitmap.getHeight() * 94 / 94;
        // Each delta is half the growth of an enlarged frame over the base bitmap, used to shift
        // its top-left so it stays centred. The NORMAL deltas are always 0.
        int BLOCK_W_DELTA_NORMAL = (BLOCK_W_NORMAL - mStandardBitmap.getWidth()) / 2;
        int BLOCK_H_DELTA_NORMAL = (BLOCK_H_NORMAL - mStandardBitmap.getHeight()) / 2;
        int BLOCK_W_DELTA_CLICK = (BLOCK_W_CLICK - mStandardBitmap.getWidth()) / 2;
        int BLOCK_H_DELTA_CLICK = (BLOCK_H_CLICK - mStandardBitmap.getHeight()) / 2;
        int BLOCK_W_DELTA_BOOM = (BLOCK_W_BOOM - mStandardBitmap.getWidth()) / 2;
        int BLOCK_H_DELTA_BOOM = (BLOCK_H_BOOM - mStandardBitmap.getHeight()) / 2;
        // Jitter bound. With SCREEN_W 986 and a 94 px bitmap it is (986-282)/6 = 117. The clamp
        // keeps the nextInt bound at least 1.
        int maxDis = Math.max(0, (SCREEN_W - mStandardBitmap.getWidth() * 3) / 6);
        for (int i = 0; i < mCount; i++) {
            int rand = 0;
            // The first four packets keep their exact column; later ones get the same random
            // offset on both x and y.
            if (i >= 4) {
                rand = mRandom.nextInt(maxDis * 2 + 1) - maxDis;
            }

            LovePacket packet;
            switch (i % 4) {
                case 0:
                    // Each packet starts SCREEN_H/10 higher than the previous one, and the columns
                    // cycle 1, 3, 2, 4. Case 2 is also lowered by SCREEN_H/9; the default branch
                    // is unreachable.
                    packet = new LovePacket(BLOCK_COLUMN_1 + rand, BLOCK_START_Y - SCREEN_H*i/10  + rand);
                    break;
                case 1:
                    packet = new LovePacket(BLOCK_COLUMN_3 + rand, BLOCK_START_Y - SCREEN_H*i/10  + rand);
                    break;
                case 2:
                    packet = new LovePacket(BLOCK_COLUMN_2 + rand, BLOCK_START_Y
                            - SCREEN_H*i/10  + SCREEN_H / 9 + rand);
                    break;
                case 3:
                    packet = new LovePacket(BLOCK_COLUMN_4 + rand, BLOCK_START_Y - SCREEN_H*i/10  + rand);
                    break;
                default:
                    packet = new LovePacket(BLOCK_COLUMN_1 + rand, BLOCK_START_Y - SCREEN_H*i/10  + rand);
                    break;
            }
            packet.setImageRes(LovePacketRes.getPacket());
            packet.setIndex(i);
            mLovePackets.add(packet);
        }
        while (!mDone) {
            long now = System.nanoTime();
            Canvas canvas = null;
            try {
                // Any exception or a null canvas ends this round.
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (canvas == null) {
                break;
            }
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 透明背景
                long nowTime = System.nanoTime();
                int gap;
                // The first frame moves BLOCK_SPEED; later frames scale by the elapsed time.
                // Example: with BLOCK_SPEED 3 and 6 ms since the last frame, the step is 6 × 3 / 3
                // = 6.
                if (prevTime == 0) {
                    gap = BLOCK_SPEED;
                } else {
                    gap = Math.round((nowTime - prevTime) / 1000000.0f
                            * BLOCK_SPEED / SLEEP_TIME);
                }
                //是否还有红包
                boolean raining = false;
                // Both stay 0, so the nextX and calibration calls below receive only the negated
                // deltas.
                int canvasX1 = 0;
                int canvasY1 = 0;
                for (LovePacket rain : mLovePackets) {
                    int nextY = rain.nextY(gap);
                    int nextX = rain.nextX(canvasX1);
                    // Only packets inside the band are drawn and keep the rain alive. A frame
                    // where every packet is above or below it ends the round.
                    if (nextY > BLOCK_GAP
                            && nextY < SCREEN_H) {
                        // index 0 marks the first counted frame and triggers the one-time position
                        // calibration below.
                        int index = rain.addTypeIndex(1) - 1;

                        int type = rain.getType();

                        switch (type) {
                            case 3: // 点击
                                // Example: index 100 / 33 gives image 3. Past the last image the
                                // frame is left unchanged.
                                int index_click = (int) (index/CLICK_PER_TIME);
                                if (index_click < LovePacketRes.CLICK_LIST.length) {
                                    rain.setImageRes(LovePacketRes.CLICK_LIST[index_click]);
                                }
                                break;
                            case 5: // 爆炸
                                // 11 images × 40 frames = 440 frames before the packet is sent off
                                // with INVISIBLE_Y.
                                int index_boom = (int) (index/BOOM_PER_TIME);
                                if (index_boom >= LovePacketRes.BOOM_LIST.length) {
                                    rain.nextY(INVISIBLE_Y);
                                } else {
                                    rain.setImageRes(LovePacketRes.BOOM_LIST[index_boom]);
                                    if (index == 0) {
                                        //校准位置
                                        nextX = rain.nextX(canvasX1-BLOCK_W_DELTA_CLICK);
                                        nextY = rain.nextY(canvasY1-BLOCK_H_DELTA_CLICK);
                                    }
                                }

                                break;
                            case 8: // 爱心

                                // 35 images × 13 frames = 455 frames before the packet is sent
                                // off.
                                int index_love = (int) (index/LOVE_PER_TIME);
                                if (index_love >= LovePacketRes.GIFT_LIST.length) {

                                    rain.nextY(INVISIBLE_Y);
                                } else {
                                    rain.setImageRes(LovePacketRes.GIFT_LIST[index_love]);

                                    if (index == 0) {

                                        //校准位置
                                        Log.e(TAG, nextX + "=bitmap,TYPE_LOVE,校准位置=" + nextY);
                                        nextX = rain.nextX(canvasX1-BLOCK_W_DELTA_BOOM);
                                        nextY = rain.nextY(canvasY1-(BLOCK_H_DELTA_BOOM+20));
                                    }
                                    Log.e(TAG, "bitmap,TYPE_LOVE,第几张图=" +index_love);
                                }
                                break;

                        }
                        try {
                            // The first lookup decodes and caches the bitmap, so the second lookup
                            // is a cache hit.
                            if (getBitmapFromRes(rain.getImageRes()) != null) {
                                canvas.drawBitmap(getBitmapFromRes(rain.getImageRes()), nextX, nextY, mPaint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "bitmap,drawBitmap,all=" + e.getMessage());

                        }
                        raining = true;
                    }
                }

                mRaining = raining;


                // Nothing was drawn, so halt() sets mDone. This loop then exits after posting, and
                // onHalt fires on the render thread.
                if (!raining) {
                    mLovePackets.clear();
                    halt();
                }
                prevTime = nowTime;
            } finally {
                // Do not leave any modified content in the surface.
                try {
                    // Posting in finally keeps the canvas from staying locked if drawing throws;
                    // an IllegalArgumentException ends the round.
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    break;
                }
            }

            // Quick & dirty animation.
            long delayTime = SLEEP_TIME - (System.nanoTime() - now) / 1000000;
            if (delayTime > 0) {
                SystemClock.sleep(delayTime);
            }
        }

        // Clearing the cache drops the references; it does not recycle the bitmaps.
        surface.release();
        mLovePackets.clear();
        mBitmapMap.clear();

    }

    /**
     * Returns the cached or freshly decoded bitmap. ConcurrentHashMap rejects a null value, so a
     * failed decode is caught, left uncached and retried on the next call.
     */
    private Bitmap getBitmapFromRes(int res) {
        Bitmap bitmap = null;
        try {
            if (mBitmapMap.containsKey(res)) {
                bitmap = mBitmapMap.get(res);
            } else {
                bitmap = BitmapFactory.decodeResource(mResources, res);
                mBitmapMap.put(res, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取点击的区域
     *
     * @param x x位置
     * @param y y位置
     * @return 点击的区域 没有点中则返回-1
     */
    public int getClickPosition(int x, int y) {
        // Returns the index of the first clickable packet in list order whose area contains the
        // point. It sets type 3 on that packet immediately, so the click sequence starts before
        // openClick is called.
        if (mDone || mStandardBitmap == null || mLovePackets.size() <= 0) {
            return -1;
        }
        for (LovePacket rain : mLovePackets) {
            if (!rain.isClickable()) {
                continue;
            }
            if (rain.isInArea(x, y, mStandardBitmap.getWidth(), mStandardBitmap.getHeight())) {
                rain.setType(3);
                return rain.getIndex();
            }
        }
        return -1;
    }

    /**
     * 开启爆炸动画
     *
     * @param pos 爆炸化位置
     */
    public void openBoom(int pos) {
        // An unknown pos makes this a no-op.
        LovePacket lovePacket = findRedPacket(pos);
        if (lovePacket == null) {
            return;
        }

        lovePacket.setType(5);
    }

    public void openClick(int pos) {
        LovePacket lovePacket = findRedPacket(pos);
        if (lovePacket == null) {
            return;
        }

        lovePacket.setType(3);
    }

    public void openLove(int pos) {
        LovePacket lovePacket = findRedPacket(pos);
        if (lovePacket == null) {
            return;
        }

        lovePacket.setType(8);
    }
    /**
     * Tries list slot pos*2 first and keeps it only if its index equals pos. Otherwise it scans
     * for the matching index and returns null if none matches.
     */
    private LovePacket findRedPacket(int pos) {
        LovePacket lovePacket = null;
        if (mLovePackets.size() > pos * 2) {
            lovePacket = mLovePackets.get(pos * 2);
        }
        if (lovePacket == null || lovePacket.getIndex() != pos) {
            for (LovePacket packet : mLovePackets) {
                if (packet.getIndex() == pos) {
                    lovePacket = packet;
                    break;
                }
            }
        }

        return lovePacket;
    }

    /**
     * 结束动画
     */
    public void halt() {
        // Setting the flag and notifying under the lock wakes a run() still waiting for a surface,
        // so it exits.
        synchronized (mLock) {
            mDone = true;
            mLock.notify();
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onHalt();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
            int height) {
        // Sizes are set before the texture is published, so the render thread reads them after its
        // wait.
        mWidth = width;
        mHeight = height;

        synchronized (mLock) {
            mSurfaceTexture = surface;
            mLock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
            int height) {
        // doAnimation copies the sizes into locals when a round starts, so a change affects only
        // the next layout.
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The running loop keeps its own Surface and notices the loss only when lockCanvas or
        // posting fails.
        synchronized (mLock) {
            mSurfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


}
