/*
 * Shows the rank badge for a state from 1 to 8, taking the image from one of three sets of eight
 * drawables: small, background or big. The set is chosen once in a constructor, by the styleable's
 * first value or as small for views made in code, and setRankImage indexes into it.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import mobi.ixderia.littlegamecenter.R;

/**
 * 游戏等级图片
 */
public class RankImageView extends AppCompatImageView {
    private static final int SMALL = 0;
    private static final int BG = 1;
    private static final int BIG = 2;
    private int[] disPlayRes;
    /**
     * Display mode from XML: 0 is small, 1 background, 2 big; any other value leaves disPlayRes
     * unset.
     */
    int disPlayMode;

    public RankImageView(Context context) {
        super(context);
        // Views made in code keep mode 0, so they behave as small mode, state 0 included.
        setSmallRes();
    }

    public RankImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RankImageView);
        disPlayMode = a.getInt(0, 0);
        if (disPlayMode == SMALL) {
            setSmallRes();
        } else if (disPlayMode == BG) {
            setBackGroundRes();
        }else if (disPlayMode == BIG){
            setBigRes();
        }
        a.recycle();
    }

    /**
     * State n shows entry n - 1, so state 3 shows the third image of the set; states above the
     * array length, and negative states, change nothing.
     */
    public void setRankImage(int state) {
        if (state > 0) {
            if (state <= disPlayRes.length) {
                setImageResource(disPlayRes[state - 1]);
            }
        } else if (state == 0 && disPlayMode == 0) {
            setImageResource(R.drawable.ic_rank_state_0);
        }
    }

    private void setSmallRes() {
        disPlayRes = new int[]{R.drawable.ic_rank_state_1, R.drawable.ic_rank_state_2, R.drawable.ic_rank_state_3, R.drawable.ic_rank_state_4,
                R.drawable.ic_rank_state_5, R.drawable.ic_rank_state_6, R.drawable.ic_rank_state_7, R.drawable.ic_rank_state_8};
    }

    private void setBackGroundRes() {
        disPlayRes = new int[]{R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2, R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4,
                R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6, R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};
    }

    private void setBigRes() {
        disPlayRes = new int[]{R.drawable.ic_rank_state_big_1, R.drawable.ic_rank_state_big_2, R.drawable.ic_rank_state_big_3, R.drawable.ic_rank_state_big_4,
                R.drawable.ic_rank_state_big_5, R.drawable.ic_rank_state_big_6, R.drawable.ic_rank_state_big_7, R.drawable.ic_rank_state_big_8};
    }

}
