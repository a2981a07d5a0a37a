/*
 * Plays bundled Lottie gift animations on a view and sets the expensive-gift background, through
 * one eagerly created shared instance.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;

public class GiftAnimUtil {

    private static final GiftAnimUtil INSTANCE = new GiftAnimUtil();

    public static GiftAnimUtil getInstance() {
        return INSTANCE;
    }

    public void loadLottieAnim(LottieAnimationView view, int animId) {
        // Gift 12 plays lottie/gift_12/data.json, with its images taken from
        // lottie/gift_12/images.
        loadLottieAnimFromFolder(view, "lottie/gift_" + animId + "/images", "lottie/gift_" + animId + "/data.json");
    }

    public void loadLottieAnimFromFolder(LottieAnimationView view, String imagesFolder, String data) {
        // An empty folder leaves the view's image folder setting unchanged. Playback starts as
        // soon as the animation is set.
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setAnimation(data);
        view.playAnimation();
    }

    public void loadExpensiveGiftBg(ImageView view) {
        view.setImageResource(R.drawable.expensive_gift_bg);
    }
}
