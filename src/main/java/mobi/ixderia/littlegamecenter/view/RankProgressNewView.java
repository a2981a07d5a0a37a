/*
 * Rank progress bar with a score label, inflated from view_rank_progress_new into this layout. The
 * two-argument constructor can swap in a progress drawable from XML, and setProgress applies its
 * value two seconds after the call rather than at once.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;

/**
 * 段位进度条
 */
public class RankProgressNewView extends LinearLayout {

    private ProgressBar progressBar;
    private ElideTextView tvScore;
    private LottieAnimationView laProgress;

    public RankProgressNewView(Context context) {
        super(context);
        init(context, null);
    }

    public RankProgressNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RankProgressView);
        Drawable progressDrawable = a.getDrawable(0);
        init(context, progressDrawable);
        a.recycle();
    }

    private void init(Context context, Drawable drawable) {
        // Passing this as root attaches the layout's children to this view, so the lookups below
        // search them.
        View inflate = View.inflate(context, R.layout.view_rank_progress_new, this);
        progressBar = inflate.findViewById(R.id.progress);
        tvScore = inflate.findViewById(R.id.tv_score);
        laProgress = inflate.findViewById(R.id.la_progress);
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
    }

    public void setMaxProgress(int maxProgress) {
           progressBar.setMax(maxProgress);
    }

    public void setProgress(final int  progress) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                progressBar.setProgress(progress);
                return false;
            }
        });
        // Each call makes its own Handler and message, so earlier delayed values are not dropped;
        // calls land 2000 ms later in call order.
        handler.sendEmptyMessageDelayed(0, 2000);

    }

    public void setScore(String score) {
        tvScore.setText(score);
    }

    public void setTextFlag(boolean flag){
        // Passes the flag straight to the score's ElideTextView.
        tvScore.setFlag(flag);
    }

}
