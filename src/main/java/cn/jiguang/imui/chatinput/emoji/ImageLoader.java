package cn.jiguang.imui.chatinput.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

import cn.jiguang.imui.chatinput.emoji.listener.ImageBase;

/** Shows an emoticon given as a scheme uri (drawable://name, assets://path, file://path, http(s)://...). */
public class ImageLoader implements ImageBase {
    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static ImageLoader sInstance;
    private final Context mContext;

    private ImageLoader(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context);
        }
        return sInstance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        switch (Scheme.ofUri(uri)) {
            case DRAWABLE:
                imageView.setImageResource(mContext.getResources().getIdentifier(Scheme.DRAWABLE.crop(uri), "drawable", mContext.getPackageName()));
                break;
            case ASSETS:
                // try-with-resources closes the asset stream even when decoding fails.
                try (InputStream in = mContext.getAssets().open(Scheme.ASSETS.crop(uri))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                break;
            case FILE:
                imageView.setImageBitmap(BitmapFactory.decodeFile(Scheme.FILE.crop(uri)));
                break;
            case HTTP:
            case HTTPS:
                // The full uri, prefix included, is passed to Glide, which loads it off the main
                // thread.
                Glide.with(mContext).load(uri).into(imageView);
                break;
            default:
                // Null and unknown uris come here as UNKNOWN.
                throw new IOException("Unsupported image uri: " + uri);
        }
    }
}
