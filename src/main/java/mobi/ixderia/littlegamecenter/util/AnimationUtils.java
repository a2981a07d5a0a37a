/*
 * Counts a TextView up from 0 to a points total over 3.2 seconds, rewriting its text on each
 * animation frame.
 */
package mobi.ixderia.littlegamecenter.util;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class AnimationUtils {
    public static void addTextViewAddAnim(TextView view, double currentIntegral) {
        // Given a single value, the animator uses it as the end value. That is how the TextView
        // reaches evaluate as endValue.
        ValueAnimator animator = ValueAnimator.ofObject(new TextViewEvaluator(currentIntegral), view);
        animator.setDuration(3200);
        animator.start();

    }

    static class TextViewEvaluator implements TypeEvaluator {
        private double value = 0;

        TextViewEvaluator(double value) {
            this.value = value;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            ((TextView) endValue).setText(new DecimalFormat("#0").format(value * fraction) + "积分");
            return startValue;
        }
    }
}
