/*
 * Draws a draggable floating ball for an open voice room over whichever activity is attached,
 * together with a cancel view in the bottom-end corner. refreshFloatView stores the room info and
 * sets the show flag, and each attach re-measures the screen and re-adds both views; detach takes
 * them off again. Touch handling runs down, then move, then up: a drag moves the ball and reveals
 * the cancel view, a short tap reopens or leaves the room, a drop on the cancel view leaves the
 * room, and any other release snaps the ball to a side edge. Leaving sends an exit command,
 * releases the microphone and clears the stored room state.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jiguang.imui.utils.StatusUtil;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

/**
 * 浮点窗口管理
 */
public class FloatViewManager implements View.OnTouchListener {
    /**
     * init overwrites this with 60% of the screen height, e.g. 1920 px gives 1152; it is used as
     * the starting Y and the reset Y of the ball.
     */
    private static int FLOAT_VIEW_DEFAULT_Y = 400;//浮点窗口默认y轴高度
    /**
     * init scales this by 1.1, so dragging stops a little above the navigation bar.
     */
    private static float navigationBarHeight;//底部导航栏高度
    private static float statusBarHeight;//状态栏高度
    private static float screenWidth;//屏幕宽度
    private static float screenHeight;//屏幕高度
    /**
     * Remembered resting position; addFloatView puts a reused ball back here when it is attached
     * to another activity.
     */
    private float actionUpX;//浮点窗口X轴停点坐标
    private float actionUpY;//浮点窗口Y轴停点坐标
    private View floatView;//浮窗view
    private FrameLayout mRootView;
    private boolean isShow;//是否展示浮窗
    /**
     * Touch offset inside the ball at press time; subtracting it from the raw point keeps the same
     * spot of the ball under the finger while dragging.
     */
    private float startX;//按下时，浮点窗口x轴坐标
    private float startY;//按下时，浮点窗口y轴坐标
    private float lastPressTime;//按下时，时间戳
    /**
     * Screen point at press time, used by showCancelView and checkClick to measure how far the
     * finger travelled.
     */
    private float startRawX;//按下时，触点x轴坐标
    private float startRawY;//按下时，触点y轴坐标
    private ImageView imageView2;//房间类型图标view
    private NetworkImageView headView;//头像view
    private ImageView cancelView;//叉号view
    /**
     * True while the cancel view is hidden, so its slide-in animation starts only once per drag.
     */
    private boolean cancelViewIsShow = true;//叉号view是否展示
    private Info info = new Info();//浮窗携带信息

    /**
     * Room data carried by the ball; roomType holds the simple class name of a room activity,
     * which addFloatView, remove and checkClick compare against.
     */
    public static class Info {
        String roomType;
        String roomId;
        String roomName;
        String headUrl;

        public boolean isGameRoom() {
            return isGameRoom;
        }

        public void setGameRoom(boolean gameRoom) {
            isGameRoom = gameRoom;
        }

        boolean isGameRoom = false;

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }

    /**
     * Built once on the first get call; the private constructor keeps this the only instance.
     */
    static class Holder {
        static FloatViewManager manager = new FloatViewManager();
    }

    private FloatViewManager() {
    }

    public static FloatViewManager get() {
        return FloatViewManager.Holder.manager;
    }

    /**
     * Call this for every activity that should show the ball: init refreshes the screen metrics
     * first, and the cancel view is added before the ball so the ball draws above it.
     */
    public void attach(Activity act) {
        init(act);
        mRootView = (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content);
        if (isShow) {
            addCancelView(act);
            addFloatView(act);
        }
    }

    /**
     * Only takes the views off the screen; isShow stays set, so the next attach puts them back.
     */
    public void detach() {
        if (mRootView != null) {
            if (floatView != null) {
                mRootView.removeView(floatView);
            }
            if (cancelView != null) {
                mRootView.removeView(cancelView);
            }
        }
    }

    private void init(Activity act) {
        statusBarHeight = ScreenUtils.getStatusBarHeight(act);
        navigationBarHeight = StatusUtil.getNavigationBarHeight(act) * 1.1f;
        screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        FLOAT_VIEW_DEFAULT_Y = (int) (screenHeight * 0.6);
    }

    /**
     * 刷新浮窗
     *
     * @param info
     */
    public void refreshFloatView(Info info) {
        // Only records the data and the flag; the ball appears at the next attach.
        this.isShow = true;
        this.info = info;
    }

    /**
     * 将浮点添加到window中
     *
     * @param act
     */
    private void addFloatView(Activity act) {
        // The ball is inflated once and reused in every activity; the first layout pass places it
        // at the right edge, and after that the remembered position is used.
        if (floatView == null) {
            floatView = LayoutInflater.from(act).inflate(R.layout.float_circle_view, null, false);
            headView = (NetworkImageView) floatView.findViewById(R.id.iv_head);
            imageView2 = (ImageView) floatView.findViewById(R.id.imageView2);
            floatView.setClickable(true);
            int size = DensityUtil.dp2px(55);
            // Screens with a density below 3 get a 65 dp ball instead of a 55 dp one.
            if (ScreenUtils.getDensity(floatView.getContext()) < 3) {
                size = DensityUtil.dp2px(65);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            floatView.setLayoutParams(lp);
            floatView.getViewTreeObserver().addOnGlobalLayoutListener
                    (new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The width is known only after layout, so the position is set here,
                            // and the listener then removes itself so this runs once.
                            actionUpX = screenWidth - floatView.getWidth();
                            actionUpY = FLOAT_VIEW_DEFAULT_Y;
                            floatView.setX(actionUpX);
                            floatView.setY(actionUpY);
                            floatView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

        } else {
            floatView.setX(actionUpX);
            floatView.setY(actionUpY);
        }
        // Picks the room icon: the double room first, otherwise talk or game depending on the
        // isGameRoom flag.
        if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
            imageView2.setImageResource(R.drawable.ic_float_ball_double);
        } else {
            if (!info.isGameRoom()) {
                imageView2.setImageResource(R.drawable.ic_float_ball_talk);
            } else {
                imageView2.setImageResource(R.drawable.ic_float_ball_game);
            }
        }
        playAnimation((LottieAnimationView) floatView.findViewById(R.id.iv_animation));
        if (null != info) {
            headView.setImageWithUrl(info.headUrl, R.drawable.mine_head_bg);
        }
        floatView.setOnTouchListener(this);
        // A view that still has a parent cannot be added again, so it is first detached from the
        // previous activity's frame.
        removeViewRelationships(floatView);
        mRootView.addView(floatView);
    }

    private void playAnimation(LottieAnimationView view) {
        try {
            GiftAnimUtil.getInstance().loadLottieAnimFromFolder(view, "", "lottie/floatView/data.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAnimation(ImageView view) {
        view.setImageResource(R.drawable.animation_voice_float_window);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }


    /**
     * 移除浮窗
     */
    public void removeFloatView() {
        // Resets the remembered position to the right edge at the default height so the next ball
        // starts there; if the ball was never inflated, only Y is reset.
        if (floatView != null) {
            actionUpX = screenWidth - floatView.getWidth();
        }
        actionUpY = FLOAT_VIEW_DEFAULT_Y;
        isShow = false;
        cancelViewIsShow = true;
        detach();
        isShow = false;
        cancelViewIsShow = true;
    }

    /**
     * 将叉号添加到window中
     *
     * @param act
     */
    private void addCancelView(Activity act) {
        if (cancelView == null) {
            cancelView = new ImageView(act);
            cancelView.setImageResource(R.drawable.ic_cancel);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        cancelView.setLayoutParams(layoutParams);
        // Kept hidden until a drag of more than 100 px reveals it.
        cancelView.setVisibility(View.GONE);
        removeViewRelationships(cancelView);
        mRootView.addView(cancelView);
    }

    /**
     * 移除view跟parent得关系
     */
    private void removeViewRelationships(View v) {

        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
    }

    /**
     * 判断触点移动距离，是否可展示叉号
     *
     * @param event
     */
    private void showCancelView(MotionEvent event) {
        // Example: pressing at x 500 and moving to 620 gives dx 120, which is over 100 px, so the
        // cancel view slides in.
        float dx = Math.abs(startRawX - event.getRawX());
        float dy = Math.abs(startRawY - event.getRawY());
        if (dx > 100 || dy > 100) {
            if (cancelViewIsShow) {
                cancelViewIsShow = false;
                startCancelAnimator(true);
            }
        }

    }

    /**
     * 隐藏叉号
     */
    private void dismissCancelView() {
        cancelViewIsShow = true;
        startCancelAnimator(false);
    }

    /**
     * 随着触点滑动，view滑动
     *
     * @param view
     * @param event
     */
    private void slide(View view, MotionEvent event) {
        // Each axis is limited on its own, and a move outside the allowed range is ignored on that
        // axis, leaving the last valid offset. With a screen width of 1080 and a ball width of
        // 165, x offsets strictly between 0 and 915 are accepted.
        float dx = event.getRawX() - startX;
        if (dx > 0 && dx < screenWidth - floatView.getWidth()) {
            view.setTranslationX(dx);
        }
        float dy = event.getRawY() - startY;
        if (dy > statusBarHeight && dy < (screenHeight - navigationBarHeight)) {
            view.setTranslationY(dy);
        }
    }

    /**
     * 释放view后，将view滑动到边缘
     *
     * @param view
     * @param event
     */
    private void slide2Edge(View view, MotionEvent event) {
        // A release on the right half that is also above a bottom band one ball-width high snaps
        // the ball to the right edge; anywhere else it snaps to x 0.
        if (event.getRawX() > screenWidth / 2.f && event.getRawY() < screenHeight - floatView.getWidth()) {
            startAnimator(view, screenWidth - floatView.getWidth());
        } else {
            startAnimator(view, 0);
        }
    }

    /**
     * 检查重合(关闭语音房)
     *
     * @param event
     * @return
     */
    private boolean checkIntersect(MotionEvent event) {
        // The cancel view sits in the bottom-end corner, so a release point to the right of and
        // below its top-left corner counts as a drop on it.
        float dx = event.getRawX() - cancelView.getX();
        float dy = event.getRawY() - cancelView.getY();
        if (dx > 0 && dy > 0) {
            mRootView.removeView(cancelView);
            mRootView.removeView(floatView);
            remove();
            return true;
        }
        return false;
    }

    private void remove() {
        // The double room uses its own exit command and every other room type sends the other one;
        // after that the microphone is released and the stored room type, id and recovery data are
        // cleared before the ball is removed.
        if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber(), info.roomId);
        } else {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), info.roomId);
        }
        VoiceMgr.getInstance().simpleLeaveMai();
        SpApi.setVoiceRoomType("");
        SpApi.setVoiceRoomId("");
        VoiceRoomRecovertMgr.getInstance().removeData();
        removeFloatView();
    }

    private boolean checkClick(MotionEvent event) {
        float dx = Math.abs(startRawX - event.getRawX());
        float dy = Math.abs(startRawY - event.getRawY());
        // A tap is a release within 100 px of the press on both axes and within 500 ms.
        if (dx < 100 && dy < 100 && System.currentTimeMillis() - lastPressTime < 500) {
            float x = event.getX();
            float y = event.getY();
            // A tap in the ball's top-right area (x beyond 2/5 of the width and y within 2/5 of
            // the height, which is 66 px each for a 165 px ball) leaves the room; a tap elsewhere
            // reopens it.
            if (x > floatView.getWidth() / 2.5 && y < floatView.getHeight() / 2.5) {
                remove();
            } else {
                if (VoiceDoubleRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
                    // The ball is removed before the room activity is started, so it is not
                    // carried over onto the room screen.
                    removeFloatView();
                    VoiceDoubleRoomActivity.startDoubleRoomActivity((Activity) mRootView.getContext(), info.roomId, info.roomName);
                } else if (VoiceRoomActivity.class.getSimpleName().equals(info.getRoomType())) {
                    removeFloatView();
                    VoiceRoomActivity.startRoomActivity((Activity) mRootView.getContext(), info.roomId, 0, true, false);
                }
            }
            // Every tap is consumed, even when the room type matches neither activity.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPressTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The tap check runs first, so a release that counts as a tap is never treated as
                // a drop on the cancel view.
                if (checkClick(event)) {
                    return true;
                }
                if (checkIntersect(event)) {
                    return true;
                }
                slide2Edge(v, event);
                dismissCancelView();
                break;
            case MotionEvent.ACTION_MOVE:
                slide(v, event);
                showCancelView(event);
                break;
        }

        // Returning false for down and move still lets the ball receive the rest of the gesture,
        // because it is clickable.
        return false;
    }

    /**
     * 缓动动画
     *
     * @param target
     */
    private void startAnimator(View target, float actionUpX) {

        // Stores the target X and the current Y as the resting position, so attaching in another
        // activity restores the ball there.
        this.actionUpX = actionUpX;
        actionUpY = target.getY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, target.getX(), actionUpX);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 叉号动画
     *
     * @param isClose
     */
    private void startCancelAnimator(boolean isClose) {
        // Made visible first because addCancelView leaves it GONE. Showing slides it in from one
        // view-height down and to the right; hiding slides it out by its width and height but
        // leaves it visible.
        cancelView.setVisibility(View.VISIBLE);
        if (isClose) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_X, cancelView.getHeight(), 0);
            animatorX.setDuration(200);
            animatorX.start();

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_Y, cancelView.getHeight(), 0);
            animatorY.setDuration(200);
            animatorY.start();
        } else {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_X, 0, cancelView.getWidth());
            animatorX.setDuration(200);
            animatorX.start();

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(cancelView, View.TRANSLATION_Y, 0, cancelView.getHeight());
            animatorY.setDuration(200);
            animatorY.start();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void closeFloatView() {
        // Public entry that exits the room the ball stands for and removes the ball.
        remove();
    }
}
