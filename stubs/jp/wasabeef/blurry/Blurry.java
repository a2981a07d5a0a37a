// Stand-in for blurry (jp.wasabeef.blurry): lays a blurred copy of a view group over it, and removes it again.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.wasabeef.blurry.internal.Blur;

public class Blurry {

    private static final String TAG = Blurry.class.getSimpleName();

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static void delete(ViewGroup target) {
        View view = target.findViewWithTag(TAG);
        if (view != null) {
            target.removeView(view);
        }
    }

    public static class Composer {
        private final Context context;
        private int radius = 25, sampling = 1, duration;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        /**
         * A no-op in this stub, so onto() blurs on the calling thread; in blurry, async() moves
         * the blur to a background thread.
         */
        public Composer async() {
            return this;
        }

        public Composer animate(int duration) {
            this.duration = duration;
            return this;
        }

        public void onto(ViewGroup target) {
            int w = target.getWidth() / sampling, h = target.getHeight() / sampling;
            if (w <= 0 || h <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            ImageView view = new ImageView(context);
            view.setTag(TAG);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(Blur.of(bitmap, radius));
            delete(target);
            target.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (duration > 0) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(duration).start();
            }
        }
    }
}
