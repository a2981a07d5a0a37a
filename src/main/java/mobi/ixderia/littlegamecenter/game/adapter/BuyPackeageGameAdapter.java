/*
 * Endless carousel of BuyPackageGame pages: for a non-empty list, getItemCount reports
 * Integer.MAX_VALUE and each adapter position maps to list index position % size. Binding a page
 * resets its start controls, picks a background, wires the start and hall taps to the
 * ItemStartGameListener, and starts a looping slide animation. Bound holders are remembered by
 * list index, in holders and also in mholder for index 0, so callers such as the
 * ScrollGameActivity can reach a page's views.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.ScrollGameActivity;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGame;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NetworkUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DanMuView;
import mobi.ixderia.littlegamecenter.view.HorizontalProgressBarWithNumber;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class BuyPackeageGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BuyPackageGame> list;
    ScrollGameActivity context;

    /**
     * Returns the holder most recently bound at list index 0, or null before any such bind.
     */
    public ViewHolder getMholder() {
        return mholder;
    }

    ViewHolder mholder;
    /**
     * Page size in pixels, applied to the rela view of every inflated item.
     */
    private int mWidth, mHeight;

    public BuyPackeageGameAdapter(ScrollGameActivity context, List<BuyPackageGame> list, int width, int height) {
        this.context = context;
        this.list = list;
        this.mWidth = width;
        this.mHeight = height;
        // Keyed by list index, not adapter position. A later bind at the same index overwrites the
        // entry, and the stored holder may since have been recycled for another page.
        this.holders = new SparseArray<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // rela's layout params are cast to LinearLayout.LayoutParams, so in item_scroll_game rela
        // must sit inside a LinearLayout.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_scroll_game, null);
        View imageView = view.findViewById(R.id.rela);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        imageView.setLayoutParams(params);
        return new ViewHolder(view);
    }




    /**
     * itemStartGame receives the tapped page's game id; itemGoHome fires when the hall text is
     * tapped.
     */
    public interface ItemStartGameListener {
        void itemStartGame(int gameId);
        void itemGoHome();
    }

    ItemStartGameListener listener;
    private final SparseArray<ViewHolder> holders;

    public void setListener(ItemStartGameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        LogUtils.e("devlog: " + position + "onBindViewHolder");
        // Example: with 3 games, position 7 gives index 1 and position 9 gives index 0. An empty
        // list yields 0 items, so this modulo never runs with a size of zero.
        BuyPackageGame game = list.get(position % list.size());
        game.getBullet_screen();
        final ViewHolder holder = (ViewHolder) h;
        if (position % list.size() == 0) {
            mholder = holder;
        }
        holders.put(position%list.size(),holder);
        // Holders are reused, and a page whose start was tapped had these controls hidden. Every
        // bind therefore restores them and hides the progress row.
        holder.ivStart.setVisibility(View.VISIBLE);
        holder.ivAnimation.setVisibility(View.VISIBLE);
        holder.tvStartHall.setVisibility(View.VISIBLE);
        holder.ivSlideTop.setVisibility(View.VISIBLE);
        holder.llProgress.setVisibility(View.GONE);
        // Only the game whose id equals the activity's firstGameId gets the local mai_bg drawable;
        // every other game loads its bg URL with model_select_bg passed as well.
        if (game.getGame() == context.firstGameId) {
            holder.bgGmae.setImageDrawable(context.getResources().getDrawable(R.drawable.mai_bg));
        } else {
            holder.bgGmae.setImageWithUrl(game.getBg(), R.drawable.model_select_bg);
        }
        holder.tvGameName.setText(game.getName());
        holder.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the tap only shows a toast; the listener is not called and the
                // controls stay visible.
                if (!NetworkUtils.isNetWorkConnected(context)) {
                    ToastUtils.showToast("当前网络不可用");
                    return;
                }
                if (listener != null)
                    listener.itemStartGame(game.getGame());
                // The controls are hidden after the tap even when no listener is set.
                holder.ivStart.setVisibility(View.GONE);
                holder.ivAnimation.setVisibility(View.GONE);
                holder.tvStartHall.setVisibility(View.GONE);
                holder.ivSlideTop.setVisibility(View.GONE);

            }
        });
        holder.tvStartHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is used without a null check, so setListener must be called before the
                // hall text can be tapped.
                listener.itemGoHome();
            }
        });
        playVictoryAnimate(holder.ivAnimation);

    }

    /**
     * Moves the view 0 to 800 px along X every 800 ms at constant speed and restarts forever. Each
     * bind cancels the view's previous animator and starts a new one.
     */
    private void playVictoryAnimate(ImageView diamondAnime) {
        diamondAnime.setVisibility(View.VISIBLE);
        // The running animator is stored on the view under the iv_animation key, so a rebind of a
        // reused view can find and cancel it. Without this, each rebind would add another endless
        // animator.
        Object previous = diamondAnime.getTag(R.id.iv_animation);
        if (previous instanceof ObjectAnimator) {
            ((ObjectAnimator) previous).cancel();
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(diamondAnime, "translationX", 0, 800);
        oa.setDuration(800);
        oa.setRepeatMode(ValueAnimator.RESTART);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setInterpolator(new LinearInterpolator());
        diamondAnime.setTag(R.id.iv_animation, oa);
        oa.start();
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes scrolling effectively endless, while an empty list gives 0 rows.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /**
     * p is a list index from 0 to size − 1; the result is null if no page at that index has been
     * bound yet.
     */
    public ViewHolder getHolderByP(int p) {
        return holders.get(p);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.iv_load)
        public TextView tvLoad;

        @BindView(R.id.bg_gmae)
        NetworkImageView bgGmae;

        @BindView(R.id.dmv)
        public DanMuView dmv;

        @BindView(R.id.iv_start)
        public ImageView ivStart;

        @BindView(R.id.tv_start_hall)
        public TextView tvStartHall;

        @BindView(R.id.progress)
        public HorizontalProgressBarWithNumber progress;

        @BindView(R.id.tv_progress)
        public TextView tvProgress;

        @BindView(R.id.ll_progress)
        public LinearLayout llProgress;

        @BindView(R.id.lottie_slide_top)
        public LottieAnimationView ivSlideTop;

        @BindView(R.id.iv_animation)
        ImageView ivAnimation;

    }
}
