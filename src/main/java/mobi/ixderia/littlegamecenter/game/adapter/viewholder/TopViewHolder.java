/*
 * Top banner holder: its add-friend button opens the invite screen, a tap anywhere else on the row
 * opens the ranking screen, and each logs an event. Honour-star data comes through setHonourStar,
 * not bindView; it trims the star list to whole groups of three and advances the banner title. A
 * Timer starts in the constructor and on window attach, and is cancelled on detach. After 1500 ms,
 * and then every 6000 ms, it posts to the main thread and passes the next three stars to the
 * scrolling head view.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.HeadScrollViewGroup;

public class TopViewHolder extends BaseViewHolder<GameList> {

    private ImageView ivHomeAddFriends;
    private HeadScrollViewGroup headScrollViewGroup;
    LastWeekHonourStarBean lastWeekHonourStarBean;
    List<String> starList;
    /**
     * Static, so the title rotation is shared by every TopViewHolder and carries over when a
     * holder is recreated.
     */
    static int mTitleIndex = 0;
    /**
     * Start of the next three-star window in starList.
     */
    int mIndex = 0;
    TextView tvTitle;

    public TopViewHolder(@NonNull View itemView) {
        super(itemView);
        final Context context = itemView.getContext();
        ivHomeAddFriends = itemView.findViewById(R.id.home_add_friend);
        headScrollViewGroup = itemView.findViewById(R.id.view_scroll);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivHomeAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtil.onEvent(context, UMengEventUtil.UMengEvent.home_add_friend);
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtil.onEvent(context, UMengEventUtil.UMengEvent.home_click_ranking);
                Intent intent = new Intent(context, GameRankingActivity.class);
                context.startActivity(intent);
            }
        });
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startTimer();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops ticks for an off-screen row. Attach then starts a new
                // Timer, because this field is set back to null.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
        // Starts ticking before the first attach; startTimer skips if a timer already exists.
        startTimer();
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Handler is created lazily on the timer thread but bound to the main
                    // looper, so posted work runs on the UI thread.
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    // Skips the tick while the scroll view is not shown on screen.
                    if (!headScrollViewGroup.isShown()) return;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("TopViewHolder",(starList != null)+"");
                            // Needs at least one full window of three.
                            if (starList == null || starList.size() < 3) return;
                            Log.d("TopViewHolder",starList.size()+"");
                            // Example with 9 stars: windows start at 0, 3 and 6, then mIndex 9 + 3
                            // > 9 wraps to 0. The trim in setHonourStar keeps the size a multiple
                            // of three, so the wrap never drops a partial window.
                            if (mIndex + 3 > starList.size()) mIndex = 0;
                            headScrollViewGroup.startAnimation(starList.subList(mIndex, mIndex + 3));
                            mIndex = mIndex + 3;
                        }
                    });
                }
            }, 1500, 6000);
        }

    }

    /**
     * Shows title mTitleIndex, then advances it and wraps after the last. With 3 titles the index
     * runs 0, 1, 2, then back to 0.
     */
    private void setTitle() {
        if (lastWeekHonourStarBean == null) return;
        List<String> title = lastWeekHonourStarBean.getTop_title();
        if (title != null && title.size() > 0) {
            if (mTitleIndex > title.size() - 1) {
                mTitleIndex = 0;
            }
            tvTitle.setText(title.get(mTitleIndex));
            mTitleIndex = mTitleIndex + 1;
        }
    }

    /**
     * Each call replaces the star list and advances the title by one. Example: 7 stars give 7 - 7
     * % 3 = 6, keeping the first six; subList returns a view backed by the bean's list.
     */
    public void setHonourStar(LastWeekHonourStarBean lastWeekHonourStarBean) {
        this.lastWeekHonourStarBean = lastWeekHonourStarBean;
        starList = this.lastWeekHonourStarBean.getStar_data();
        //移去不足三个的元素
        starList = starList.subList(0,starList.size() - starList.size()%3);
        setTitle();
    }

    private Timer timer;
    private Handler mHandler;

    /**
     * Empty, because this row's content comes through setHonourStar and the timer.
     */
    @Override
    public void bindView(int position, GameList gameList) {

    }
}
