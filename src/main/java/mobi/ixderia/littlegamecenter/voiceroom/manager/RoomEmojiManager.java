/*
 * Plays a seat emoji as a Lottie animation over a set of views that persist across calls, with two
 * special kinds: type 1 is a dice that ends on a face image, and type 2 is a slot machine whose
 * three digit images slide in. startRoomEmoji refuses to start while an earlier emoji is still
 * visible or animating, so the views' visibility doubles as a busy flag. It loads assets from a
 * folder named after the emoji id and picks a repeat count. It then reports a locally chosen
 * result through AnimationStartListener so the caller can pass the same outcome on.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RandomUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;

//麦位表情 管理类
public class RoomEmojiManager {

    /**
     * Shows the final dice face; while it is visible, new emojis are rejected.
     */
    private ImageView ivAnimateResult;
    private ImageView tigerOne;
    private ImageView tigerTwo;
    private ImageView tigerThree;
    private LottieAnimationView lottie;
    /**
     * Row holding the three slot images; it is visible only for type 2.
     */
    private LinearLayout ll;
    private Context mContext;

    /**
     * roomEmoji carries id, type and an optional value; the listener may be null, in which case no
     * result is reported.
     */
    public void startRoomEmoji(AnimationStartListener animationStartListener, final ChatLog.RoomEmoji roomEmoji) {
        try {
            // Busy guard: a running animation, a visible slot row or a still-shown dice face all
            // drop the new emoji instead of queuing it.
            if (lottie.isAnimating() || ll.getVisibility() == View.VISIBLE || ivAnimateResult.getVisibility()==View.VISIBLE){
                LogUtils.e("麦位表情正在播放");

                return;
            }
            // nextInt(6) yields 0..5, so ran is a dice face in 1..6.
            final int ran = new Random().nextInt(6) + 1;
            ivAnimateResult.setVisibility(View.GONE);
            lottie.setVisibility(View.VISIBLE);
            // Clearing old listeners stops end handlers from earlier emojis firing again for this
            // one.
            lottie.removeAllAnimatorListeners();

            // For example, id 4 reads lottie/emoji_4/images and lottie/emoji_4/data.json from the
            // assets.
            String imagePath = "lottie/emoji_" + roomEmoji.getId() + "/images";
            String dataPath = "lottie/emoji_" + roomEmoji.getId() + "/data.json";
            lottie.setImageAssetsFolder(imagePath);
            lottie.setAnimation(dataPath);
            // Every non-slot emoji reports ran as its value, even when it is not a dice. Slot
            // emojis report from setTigerNum instead, and only when they have to invent their
            // digits.
            if (animationStartListener != null && roomEmoji.getType() != 2) {
                ChatLog.RoomEmoji.Builder emoji = ChatLog.RoomEmoji.newBuilder();
                emoji.setId(roomEmoji.getId());
                emoji.setValue(String.valueOf(ran));
                emoji.setType(roomEmoji.getType());
                animationStartListener.onAnimationStart(emoji.build());
            }

            if (roomEmoji.getType() == 2) {
                setTigerNum(tigerOne, tigerTwo, tigerThree, roomEmoji, animationStartListener);
                // A repeat count of n plays n + 1 times in total, so slot emojis and ids 3, 5, 6,
                // 7 and 8 play once, ids 10 and 21 play four times, and all others play twice.
                lottie.setRepeatCount(0);
            } else {
                if (roomEmoji.getId() == 3 || roomEmoji.getId() == 5||roomEmoji.getId() == 6||roomEmoji.getId() == 7 ||roomEmoji.getId() == 8 ) {
                    lottie.setRepeatCount(0);
                } else if(roomEmoji.getId() == 21 ||roomEmoji.getId() == 10){
                    lottie.setRepeatCount(3);

                } else {
                    lottie.setRepeatCount(1);
                }
            }

            lottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The three reels start hidden and appear one after another at 1003, 1100 and
                    // 1200 ms as their slide animators begin.
                    if (roomEmoji.getType() == 2) {
                        ll.setVisibility(View.VISIBLE);
                        tigerOne.setVisibility(View.GONE);
                        tigerTwo.setVisibility(View.GONE);
                        tigerThree.setVisibility(View.GONE);
                        startTranslate(tigerOne, 1003);
                        startTranslate(tigerTwo, 1100);
                        startTranslate(tigerThree, 1200);
                    } else ll.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    LogUtils.e("LOTTI=====onAnimationEnd");
                    // Dice result: the value from the message wins if in 1..6, else the local
                    // roll. Either must be in 1..6 for getDiceImg.
                    if (roomEmoji.getType() == 1) {
                        ivAnimateResult.setVisibility(View.VISIBLE);
                        int imgId;
                        // For example, value "4" shows face 4, while "0", "9" or an empty value
                        // falls back to the local roll ran.
                        int parsed = SafeParseUtils.parseInt(roomEmoji.getValue());
                        if (parsed > 0 && parsed <= 6) {
                            imgId = parsed;
                        } else {
                            imgId = ran;
                        }
                        ivAnimateResult.setImageResource(getDiceImg(imgId));
                        lottie.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);

                        // The face stays visible for 2000 ms, and the busy guard keeps blocking
                        // new emojis until it is hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("LOTTI=====骰子");
                                ivAnimateResult.setVisibility(View.GONE);

                            }
                        }, 2000);
                    } else if (roomEmoji.getType() == 2) {
                        ivAnimateResult.setVisibility(View.GONE);

                        // For a slot, the Lottie view and the reels stay on screen for 2 s after
                        // the end so the result can be read, which keeps the guard active.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("LOTTI=====老虎机");
                                lottie.setVisibility(View.GONE);
                                ll.setVisibility(View.GONE);

                            }
                        }, 2000);
                    } else {
                        // Plain emojis hide everything as soon as they end, so the next one can
                        // start at once.
                        LogUtils.e("LOTTI=====表情");
                        ll.setVisibility(View.GONE);
                        lottie.setVisibility(View.GONE);
                        ivAnimateResult.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            LogUtils.e("LOTTI=====playAnimation");
            // If any exception is thrown before this point, it is caught below and ignored, and
            // the views keep whatever visibility they had by then.
            lottie.playAnimation();
        } catch (Exception xe) {


        }
    }

    /**
     * Stores the views as given; all of them must be non-null, because startRoomEmoji dereferences
     * every one.
     */
    public RoomEmojiManager(ImageView ivAnimateResult, ImageView tigerOne, ImageView tigerTwo, ImageView tigerThree, LottieAnimationView lottie, LinearLayout ll, Context context) {
        this.ivAnimateResult = ivAnimateResult;
        this.tigerOne = tigerOne;
        this.tigerTwo = tigerTwo;
        this.tigerThree = tigerThree;
        this.lottie = lottie;
        this.ll = ll;
        mContext = context;
    }

    /**
     * Takes the same views from a grid item's holder, so each seat gets its own manager with its
     * own busy state.
     */
    public RoomEmojiManager(Context mContext, GameUpMaiGridAdapter.ViewHolder holder) {

        this.mContext = mContext;
        this.ivAnimateResult = holder.ivAnimateResult;
        this.tigerOne = holder.tigerOne;
        this.tigerTwo = holder.tigerTwo;
        this.tigerThree = holder.tigerThree;
        this.lottie = holder.lottie;
        this.ll = holder.ll;

    }

    /**
     * A value of exactly three characters is displayed as received, each character c choosing
     * drawable ti_c; for example, "507" shows ti_5, ti_0 and ti_7. A value that is non-empty but
     * not three long leaves the images unchanged and reports nothing.
     */
    private void setTigerNum(ImageView tigerOne, ImageView tigerTwo, ImageView tigerThree, ChatLog.RoomEmoji roomEmoji, AnimationStartListener animationStartListener) {
        if (!TextUtils.isEmpty(roomEmoji.getValue())) {
            String value = roomEmoji.getValue();
            if (value.length() == 3) {//保证3个数
                for (int i = 0; i < 3; i++) {
                    String name = "ti_" + value.charAt(i);
                    // getIdentifier returns 0 when no drawable has that name.
                    int imgIcon = mContext.getResources().getIdentifier(
                            name, "drawable", mContext.getPackageName());

                    if (i == 0) tigerOne.setImageResource(imgIcon);
                    else if (i == 1) tigerTwo.setImageResource(imgIcon);
                    else tigerThree.setImageResource(imgIcon);

                }
            }
        } else {
            StringBuilder intB = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                // Each random digit both selects its drawable and is appended to intB, so the
                // reported string matches the reels on screen.
                int ran = RandomUtils.nextInt(0, 10);
                String name = "ti_" + ran;
                intB.append(ran);
                int imgIcon = mContext.getResources().getIdentifier(
                        name, "drawable", mContext.getPackageName());

                if (i == 0) tigerOne.setImageResource(imgIcon);
                else if (i == 1) tigerTwo.setImageResource(imgIcon);
                else tigerThree.setImageResource(imgIcon);
            }

            // The invented digits, such as "382", are reported so that other clients can show the
            // same reels.
            if (animationStartListener != null) {
                ChatLog.RoomEmoji.Builder emoji = ChatLog.RoomEmoji.newBuilder();
                emoji.setId(roomEmoji.getId());
                emoji.setValue(intB.toString());
                emoji.setType(roomEmoji.getType());
                animationStartListener.onAnimationStart(emoji.build());
            }


        }

    }

    /**
     * index must be 1..6; it maps to allImg[index - 1], so 3 gives dice_dice_3, while 0 or 7 would
     * throw an array index exception.
     */
    private int getDiceImg(int index) {
        int[] allImg = {R.drawable.dice_dice_1, R.drawable.dice_dice_2,
                R.drawable.dice_dice_3, R.drawable.dice_dice_4,
                R.drawable.dice_dice_5, R.drawable.dice_dice_6};

        return allImg[index - 1];
    }

    /**
     * Slides the view down by 20 dp over 1000 ms after startDelay ms.
     */
    private void startTranslate(final View view, int startDelay) {
        int des = ScreenUtils.dip2px(mContext, 20);

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, des);

        translate.setDuration(1000);
        translate.setTarget(view);
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only when its delayed start fires, which produces the
                // staggered reveal of the reels.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translate.setStartDelay(startDelay);
        translate.start();
    }

    /**
     * Receives a new emoji with the same id and type as the one played and the value chosen
     * locally.
     */
    public interface AnimationStartListener {
        void onAnimationStart(ChatLog.RoomEmoji roomEmoji);
    }
}
