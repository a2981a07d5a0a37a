// Stand-in for Cocos2d-x's Cocos2dxActivity: a plain Activity showing the (engine-less) surface.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateView());
        setContentView(frame);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** No GL thread runs: the work goes to the UI thread. */
    public void runOnGLThread(Runnable r) {
        runOnUiThread(r);
    }
}
