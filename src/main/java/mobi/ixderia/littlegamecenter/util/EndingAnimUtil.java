/*
 * Picks and starts Lottie animations for end-of-game screens by building asset paths from an
 * animation id and loading that images folder and data.json into the given view. Three of the
 * loaders post a one-shot Handler message with a fixed delay, so the animation starts after the
 * call returns. The rank loader and the tip animation act at once. A single eagerly created
 * instance, which holds no state, is shared through getInstance.
 */
package mobi.ixderia.littlegamecenter.util;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class EndingAnimUtil {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static EndingAnimUtil sEndingAnimUtil = new EndingAnimUtil();
    private EndingAnimUtil(){
    }
    public static EndingAnimUtil getInstance(){
        return sEndingAnimUtil;
    }

    public void loadLottieRankAnim(LottieAnimationView lottieAnimationView,int animId) {
        // Any id of 9 or more does nothing. Id 3, for example, loads
        // lottie/ending_rank_3/data.json with images from lottie/ending_rank_3/images.
        if(animId < 9) {
            final String folder = "lottie/ending_rank_" + animId + "/images";
            final String json = "lottie/ending_rank_" + animId + "/data.json";
            lottieAnimationView.setImageAssetsFolder(folder);
            lottieAnimationView.setAnimation(json);
            lottieAnimationView.playAnimation();
        }
    }

    public void loadLottieMultipleAnim(final LottieAnimationView lottieAnimationView, final int animId) {
        // The no-Looper Handler constructor binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Ids 2 and 3 use their own numbered folders and id 0 uses one fixed folder. For
                // any other id the delayed message fires and nothing is played.
                if(animId == 2 || animId == 3) {
                    final String folder = "lottie/ending_multiple_" + animId + "/images";
                    final String json = "lottie/ending_multiple_" + animId + "/data.json";
                    lottieAnimationView.setImageAssetsFolder(folder);
                    lottieAnimationView.setAnimation(json);
                    lottieAnimationView.playAnimation();
                } else if(animId == 0){

                    final String folder = "lottie/endinng_jifen_renew/images";
                    final String json = "lottie/endinng_jifen_renew/data.json";
                    lottieAnimationView.setImageAssetsFolder(folder);
                    lottieAnimationView.setAnimation(json);
                    lottieAnimationView.playAnimation();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,2200);
    }

    public void loadLottieMultipleAdsAnim(final LottieAnimationView lottieAnimationView, final int animId) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only ids 1 to 3 play, after 1000 ms.
                if(animId ==1 || animId == 2 || animId == 3) {
                    final String folder = "lottie/ending_ads_" + animId + "/images";
                    final String json = "lottie/ending_ads_" + animId + "/data.json";
                    lottieAnimationView.setImageAssetsFolder(folder);
                    lottieAnimationView.setAnimation(json);
                    lottieAnimationView.playAnimation();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,1000);
    }

    /**
     * Always loads the same loop asset, after 1200 ms.
     */
    public void loadLottieMultipleAdsLoopAnim(final LottieAnimationView lottieAnimationView) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final String folder = "lottie/ending_ads_loop/images";
                final String json = "lottie/ending_ads_loop/data.json";
                lottieAnimationView.setImageAssetsFolder(folder);
                lottieAnimationView.setAnimation(json);
                lottieAnimationView.playAnimation();
                return false;
            }
        }).sendEmptyMessageDelayed(0,1200);
    }

    public void setAdsTips(final RelativeLayout adsTips) {

        // Absolute pixel values move the view from its place 20 pixels down and back. REVERSE with
        // INFINITE repeat gives an endless bob of 1000 ms per leg.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 20);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // setAnimation only attaches the animation, and start() then lets it run from the next
        // draw.
        adsTips.setAnimation(translateAnimation);
        translateAnimation.start();
    }
}
