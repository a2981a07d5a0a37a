/*
 * A caller makes one instance per listener and calls compress with one or many paths. A background
 * thread runs each file through compressOne in order, then posts the whole list of output paths,
 * in input order, back to the main thread. Any exception stops the batch, and then only
 * onCompressError is called, with no partial list.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * Shrinks images for upload: each is scaled down by powers of two until its longer side is at
 * most 1280 px and written as a JPEG (quality 80) into the cache directory. A file that is no
 * picture (a voice clip) is handed back as it is. Work runs off the main thread; the listener
 * hears back on it.
 */
public class CompressUtil {

    private static final int MAX_SIDE = 1280;
    private final CompressListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface CompressListener {
        void onStart();

        void onCompressSuccess(List<String> images);

        void onCompressError(Exception e);
    }

    public CompressUtil(CompressListener listener) {
        this.listener = listener;
    }

    public void compress(String path) {
        compress(Collections.singletonList(path));
    }

    public void compress(final List<String> paths) {
        // onStart runs on the caller's thread before the worker starts, so it always comes before
        // any result.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> out = new ArrayList<>();
                    for (String path : paths) {
                        out.add(compressOne(path));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompressSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompressError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String compressOne(String path) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // A bounds-only decode leaves width or height at 0 or below for a file BitmapFactory
        // cannot read, such as audio, and such a path passes through unchanged.
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return path;
        }
        o.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 4000 by 3000 image gives 4000,
        // then 2000, then 1000, so it stops at 4 and decodes about 1000 by 750. An image whose
        // longer side is already 1280 or less keeps a sample size of 1.
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        // The bounds were readable but the full decode failed, so this exception ends the whole
        // batch.
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // nanoTime gives each output its own name in the cache directory; nothing here deletes
        // these files.
        File out = new File(GameApplication.getsInstance().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        // The bitmap is recycled only after the stream has closed and its pixels have been
        // written.
        bitmap.recycle();
        return out.getAbsolutePath();
    }
}
