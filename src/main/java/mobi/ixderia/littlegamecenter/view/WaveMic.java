/*
 * RippleBackground whose animator runs a single 3 s sweep and stops, clearing the rings at the
 * end.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wave round a speaking seat: one spread of rings per call, so it ripples while the voice
 * keeps reporting.
 */
public class WaveMic extends RippleBackground {

    public WaveMic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero repeats: each startRippleAnimation gives one sweep, and calls made during a sweep are
     * ignored.
     */
    @Override
    protected int repeatCount() {
        return 0;
    }
}
