/*
 * Lets GalleryFinal display local images through Glide. displayImage loads the file at the given
 * path into the gallery's image view, and clearMemoryCache does nothing.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        // Images are decoded at the requested width and height and cached neither in memory nor on
        // disk, so every display reads the file again. The default drawable serves as both the
        // loading and the failure image.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(activity).load("file://" + path).apply(options).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                imageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void clearMemoryCache() {
    }
}
