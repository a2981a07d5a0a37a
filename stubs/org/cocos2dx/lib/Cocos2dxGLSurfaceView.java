// Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView: a plain view (no renderer).
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * Ignored; Cocos2d-x's view sets its EGL configuration.
     */
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }
}
