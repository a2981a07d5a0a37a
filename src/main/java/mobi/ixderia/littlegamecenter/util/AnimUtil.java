/*
 * Plays a springy "pop" on a view: its scale jumps to 0.9, then follows a Rebound spring toward 1
 * with tension 300 and friction 5.
 */
package mobi.ixderia.littlegamecenter.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class AnimUtil {
    /**
     * Each call makes a new SpringSystem and spring. The listener must be added before
     * setEndValue, because setting the end value starts the motion.
     */
    public static void scaleAnim(final View view) {
        Spring mSpring = SpringSystem.create().createSpring();
        // 设置初始比率 0.9
        mSpring.setCurrentValue(0.9f);
        // 设置回弹配置
        mSpring.setSpringConfig(new SpringConfig(300, 5));

        // 增加回弹监听
        mSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Every intermediate spring value, including any overshoot past 1, is applied to
                // both axes equally.
                float value = (float) spring.getCurrentValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });

        // 设置结束比率 1
        mSpring.setEndValue(1);
    }
}
