/*
 * Rank progress bar with a score label, inflated from view_rank_progress, whose setters act on the
 * bar and the text right away. An optional progress drawable from the styleable replaces the one
 * the layout defines.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

/**
 * 段位进度条
 */
public class RankProgressView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView tvScore;

    public RankProgressView(Context context) {
        super(context);
        // Views made in code pass no drawable, so the inflated bar keeps its own.
        init(context, null);
    }

    public RankProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RankProgressView);
        Drawable progressDrawable = a.getDrawable(0);
        init(context, progressDrawable);
        a.recycle();
    }

    private void init(Context context, Drawable drawable) {
        // With this as root the children are attached here, and findViewById finds them.
        View inflate = View.inflate(context, R.layout.view_rank_progress, this);
        progressBar = inflate.findViewById(R.id.progress);
        tvScore = inflate.findViewById(R.id.tv_score);
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }

    public void setMaxProgress(int maxProgress) {
           progressBar.setMax(maxProgress);
    }

    public void setProgress(int progress) {
        // Applied at once; the bar clamps it to the max given through setMaxProgress.
        progressBar.setProgress(progress);
    }

    public void setScore(String score) {
        tvScore.setText(score);
    }

}
