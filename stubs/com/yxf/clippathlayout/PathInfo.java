// Stand-in for clippathlayout (com.yxf.clippathlayout): clips a view to its generator's path through the view's outline.
package com.yxf.clippathlayout;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

public class PathInfo {

    private final PathGenerator generator;
    private final View view;

    private PathInfo(PathGenerator generator, View view) {
        this.generator = generator;
        this.view = view;
    }

    /**
     * Clips through the view's outline here, which the platform applies only for some shapes;
     * clippathlayout clips with the path itself.
     */
    public void apply() {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                Path path = generator.generatePath(new Path(), v, v.getWidth(), v.getHeight());
                if (path != null && v.getWidth() > 0) {
                    outline.setConvexPath(path);
                }
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    public static class Builder {
        private final PathGenerator generator;
        private final View view;

        public Builder(PathGenerator generator, View view) {
            this.generator = generator;
            this.view = view;
        }

        public PathInfo create() {
            return new PathInfo(generator, view);
        }
    }
}
