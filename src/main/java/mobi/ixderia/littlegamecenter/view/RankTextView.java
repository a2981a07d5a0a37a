/*
 * Shows a rank logo followed by a name in a row. A constructor picks the text color, from the
 * styleable or a grey default, and init builds both children and styles them. setImage maps rank
 * numbers 1 to 8 to their logos, while setRankImage and setRankText set the logo or the text
 * directly.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

/**
 * 游戏名称logo 与text
 */
public class RankTextView extends LinearLayout {

    ImageView ivLogo;

    TextView tvName;

    /**
     * Text color; it must be set before init, which applies it.
     */
    int mColor;

    public RankTextView(Context context) {
        // Views created in code use the default text color and build their children here.
        super(context);
        mColor = context.getResources().getColor(R.color.color_FFC6C6C6);
        init(context);
    }

    public RankTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RankTextView);
        // First styleable value, defaulting to the same grey as the one-argument constructor.
        mColor = a.getColor(0, context.getResources().getColor(R.color.color_FFC6C6C6));
        init(context);
    }

    private void init(Context context) {
        ivLogo = new ImageView(context);
        tvName = new TextView(context);

        // The views are added before their layout params are changed: addView gives each child
        // default params, which getLayoutParams returns below.
        addView(ivLogo);
        addView(tvName);

        // A square 23 dp logo, converted to pixels by ScreenUtils.
        ivLogo.getLayoutParams().height = ScreenUtils.dip2px(context, 23f);
        ivLogo.getLayoutParams().width = ScreenUtils.dip2px(context, 23f);

        tvName.setTextColor(mColor);
        // The float form of setTextSize takes sp, so this is 11 sp; the 5 left padding below is in
        // raw pixels.
        tvName.setTextSize(11f);

        tvName.setPadding(5,0,0,0);
    }

    public void setRankImageAndText(int type, String name){
        // Sets the name, then the logo for the given rank.
        setStageInfo(type,name);
    }

    public void setRankImage(int res){
        ivLogo.setImageResource(res);
    }

    public void setRankText(String name){
        tvName.setText(name);
    }

    private void setStageInfo(int stage, String name) {
        tvName.setText(name);
        setImage(stage);
    }

    /**
     * Values outside 1 to 8 leave the current logo unchanged.
     */
    public void setImage(int type) {
        switch (type) {
            case 1:
                ivLogo.setImageResource(R.drawable.ic_rank_state_1);
                break;
            case 2:
                ivLogo.setImageResource(R.drawable.ic_rank_state_2);
                break;
            case 3:
                ivLogo.setImageResource(R.drawable.ic_rank_state_3);
                break;
            case 4:
                ivLogo.setImageResource(R.drawable.ic_rank_state_4);
                break;
            case 5:
                ivLogo.setImageResource(R.drawable.ic_rank_state_5);
                break;
            case 6:
                ivLogo.setImageResource(R.drawable.ic_rank_state_6);
                break;
            case 7:
                ivLogo.setImageResource(R.drawable.ic_rank_state_7);
                break;
            case 8:
                ivLogo.setImageResource(R.drawable.ic_rank_state_8);
                break;
        }
    }
}
