/*
 * Computes points along a cubic Bezier curve for property animations. The animator supplies the
 * start point, the end point and the fraction, while the two inner control points come from the
 * constructor and stay the same for every call.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * Cubic Bezier evaluator using two fixed control points.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    /**
     * Despite the parameter names, these two points are the curve's inner control points, not its
     * ends.
     */
    public BezierEvaluator(PointF startPointF, PointF endPointF) {
        pointF1 = startPointF;
        pointF2 = endPointF;
    }


    @Override
    public PointF evaluate(float time, PointF startPointF, PointF endPointF) {

        // At time 0 the weights are 1, 0, 0, 0, so the result is the start point; at 1 it is the
        // end point; at 0.5 they are 1/8, 3/8, 3/8, 1/8.
        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果
        //公式
        point.x = timeLeft * timeLeft * timeLeft * (startPointF.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (endPointF.x);
        point.y = timeLeft * timeLeft * timeLeft * (startPointF.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endPointF.y);

        // Logs every evaluated frame.
        LogUtils.i("time:" + time + "timeLeft" + timeLeft + "pointF1" + pointF1.y + "pointF2" + pointF2.y + "=============>>>>>" + point.y);
        return point;
    }
}
