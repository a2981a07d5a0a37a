/*
 * RoundedImageView that loads images with Glide from a URL or a local file. Every overload turns
 * off the load animation and caches all image versions on disk, and adds an error drawable only
 * when one is given. The short overloads delegate to the fuller ones with null, false or center
 * crop as defaults.
 */
package mobi.ixderia.littlegamecenter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * NetworkBaseImageView
 */

public class NetworkBaseImageView extends RoundedImageView {
    public NetworkBaseImageView(Context context) {
        super(context);
    }

    public NetworkBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkBaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * err becomes the placeholder and defalut the error image; the error options are applied
     * before the cache options, and both are merged into the same request builder.
     */
    public void setImageWithUrl(String url, android.graphics.drawable.Drawable err,
                                Drawable defalut) {
        RequestOptions requestOptions = new RequestOptions().placeholder(err).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Uses the application context, so the request is not tied to the lifecycle of this view's
        // activity.
        RequestBuilder<Drawable> rb = Glide.with(getContext().getApplicationContext()).load(url);
        if (defalut != null) {
            rb.apply(new RequestOptions().error(defalut));
        }
        rb.apply(requestOptions).into(this);

    }

    public void setImageWithUrl(String url, int placeHoldId, Drawable defalut, boolean isHead) {

        RequestOptions requestOptions1 = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions requestOptions2 = new RequestOptions().placeholder(placeHoldId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestBuilder<Drawable> rb = null;
        // A placeHoldId of 0 selects the option set without a placeholder, so no resource lookup
        // is made for id 0.
        if (placeHoldId != 0) {
            rb = Glide.with(getContext().getApplicationContext()).load(url).apply(requestOptions2);
        } else {
            rb = Glide.with(getContext().getApplicationContext()).load(url).apply(requestOptions1);
        }
        if (defalut != null) {
            rb.apply(new RequestOptions().error(defalut));
        }
        rb.into(this);
    }


    public void setImageWithUrl(String url, int placeHoldId, Drawable defalut) {
        setImageWithUrl(url, placeHoldId, defalut, false);
    }


    public void setImageWithUrl(String url, int placeHoldId) {
        setImageWithUrl(url, placeHoldId, null);
    }


    /**
     * Loads from a local File with the same placeholder, animation and cache settings as the URL
     * versions.
     */
    public void setImageWithUrl(File file, int placeHoldId, Drawable defalut) {
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHoldId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> rb = Glide.with(getContext().getApplicationContext()).load(file).apply(requestOptions);

        if (defalut != null) {
            rb.apply(new RequestOptions().error(defalut));
        }
        rb.into(this);

    }

    public void setImageWithUrl(File file, int placeHoldId) {
        setImageWithUrl(file, placeHoldId, null);
    }


    /**
     * The size override applies only when both targetW and targetH are non-zero; for example, 200
     * and 0 skip it. Unlike the other overloads, this one uses the view's own context, not the
     * application context.
     */
    public void setImageWithUrl(String url, int placeHoldId, int targetW, int targetH, boolean isCenterCrop) {
        RequestOptions requestOptions = new RequestOptions().placeholder(placeHoldId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> rb = Glide.with(getContext()).load(url).apply(requestOptions);
        if (targetW != 0 && targetH != 0) {
            RequestOptions options = new RequestOptions().override(targetW, targetH);
            rb.apply(options);
        }
        if (isCenterCrop) {
            rb.apply(new RequestOptions().centerCrop());
        }
        rb.into(this);
    }

    /**
     * Defaults isCenterCrop to true.
     */
    public void setImageWithUrl(String url, int placeHoldId, int targetW, int targetH) {
        setImageWithUrl(url, placeHoldId, targetW, targetH, true);
    }
}
