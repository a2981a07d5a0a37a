/*
 * The animation framework calls initialize once, then applyTransformation every frame with the
 * interpolated time. Each frame builds the matrix fresh from fixed angles, centre and depth.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY) from one angle to another,
 * moving it away by depthZ on the way (reverse: moving it back in).
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera must exist before the first frame, and initialize runs before any frame is
        // applied.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // Z goes from 0 to depthZ, or from depthZ back to 0 when reverse is set; turning from 0 to
        // 90 degrees puts the view at 45 degrees at t = 0.5.
        camera.translate(0, 0, depthZ * (reverse ? 1 - t : t));
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * t);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the turn and back after it makes the view turn
        // about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
