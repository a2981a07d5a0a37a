/*
 * Loads a remote picture with Glide, center-cropped to a view's current size, and sets it as that
 * view's background, blurred through BlurUtil when asked. A failed load falls back to a given
 * resource unless -1 is passed.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapUtil {

    /**
     * Loads the picture at url as the view's background, cropped to the view's size; errorRes (when
     * not -1) stands in if it fails, and blur softens it first.
     */
    public static void loadBmpAndCrop(final View view, String url, final int errorRes, final boolean blur) {
        // Before layout a view measures 0 by 0, which is not a valid target size, so each side is
        // held to at least 1 pixel.
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Glide.with(view.getContext()).asBitmap().load(url).apply(RequestOptions.centerCropTransform()).into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The blur, at radius 25, runs on the bitmap Glide delivers, which has already
                // been cropped to the target size.
                Bitmap bmp = blur ? BlurUtil.fastblur(view.getContext(), resource, 25) : resource;
                view.setBackground(new BitmapDrawable(view.getResources(), bmp));
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                if (errorRes != -1) {
                    view.setBackgroundResource(errorRes);
                }
            }
        });
    }
}
