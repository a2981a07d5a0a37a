// Stand-in for Matisse (com.zhihu.matisse): the option chain; the platform picker honours the type and the count.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.widget.CropImageView;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * This setter and every other option setter except maxSelectable return this unchanged in this
     * stub, whereas Matisse applies each to its own picker.
     */
    public SelectionCreator showSingleMediaType(boolean b) {
        return this;
    }

    public SelectionCreator countable(boolean b) {
        return this;
    }

    public SelectionCreator capture(boolean b) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy s) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator isCrop(boolean b) {
        return this;
    }

    public SelectionCreator cropStyle(CropImageView.Style style) {
        return this;
    }

    public SelectionCreator isCropSaveRectangle(boolean b) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator originalEnable(boolean b) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeTypes.contains(MimeType.GIF) && mimeTypes.size() == 1 ? "image/gif" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A count above one only allows multiple picks here, and the platform picker does not cap
        // the number, unlike Matisse.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
