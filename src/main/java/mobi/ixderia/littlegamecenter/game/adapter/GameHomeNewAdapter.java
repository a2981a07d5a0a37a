/*
 * Feeds the game home screen's RecyclerView a header row followed by one row per GameList entry.
 * Row 0 is always the add-friend header. Each later row at position p shows entry p - 1: as a
 * rotating banner when that entry has a non-empty banner list, otherwise as a game card.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching holder and
 * onBindViewHolder fills it, so all three must agree on that offset. Card touches go to the
 * OnPressListener, and banner taps by signed-out users go to the OnClickBannerListener.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.view.ScrollTextView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class GameHomeNewAdapter extends RecyclerView.Adapter {

    /**
     * Type for row 0, the header with the add-friend button.
     */
    public static final int TYPE_SEARCH_RANK = 18;

    /**
     * Type for a row whose entry carries a non-empty banner list.
     */
    public static final int TYPE_BANNER = 19;

    /**
     * Type for every other entry row.
     */
    public static final int TYPE_GAME = 17;

    /**
     * game_type values compared in onBindViewHolder to choose the player-count wording.
     */
    private static final String GAME_TYPE_DOUBLE = "2";

    private static final String GAME_TYPE_MORE = "3";

    /**
     * Entries shown after the header, held by reference. A null or empty list leaves only the
     * header row.
     */
    List<GameList> doubleBattleList;

    /**
     * Shared Glide options: corners rounded by 15 px and every cache level kept. loadImage adds
     * the placeholder on each call.
     */
    private RequestOptions requestOptions;

    private Context mContext;

    /**
     * One layout params object set on every game card, giving each card the same height.
     */
    private LinearLayout.LayoutParams mItemLayoutParam;

    private OnPressListener onPressListener;
    private OnItemClickListener itemClickListener;

    private OnClickBannerListener mOnClickBannerListener;

    /**
     * Card height is half the shorter screen side minus 50 px, so it does not change with
     * rotation. On a 1080 by 1920 screen it is 1080 / 2 - 50 = 490 px.
     */
    public GameHomeNewAdapter(List<GameList> doubleBattleList, Context context) {
        this.doubleBattleList = doubleBattleList;
        mContext = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int minWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int itemHeight = minWidth / 2 - 50;
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mItemLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Layout follows the type getItemViewType returned; any type other than header or banner
        // is inflated as a game card.
        if (viewType == TYPE_SEARCH_RANK) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_rank_item, viewGroup, false);
            return new RankSearchViewHolder(view);
        } else if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_game_banner, viewGroup, false);
            return new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.double_list_item, viewGroup, false);
            return new GameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Position 0 is taken to hold the header holder, matching getItemViewType, so this cast
        // holds only while the two stay in step.
        if (position == 0) {
            final RankSearchViewHolder holder = (RankSearchViewHolder) h;
            holder.ivHomeAddFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the add-friend tap as an analytics event before opening
                    // InviteFriendsActivity.
                    UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.home_add_friend);
                    Intent intent = new Intent(mContext, InviteFriendsActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // the ranking button is never looked up in bindView
            if (holder.ivHomeGameRank != null) {
                holder.ivHomeGameRank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.home_click_ranking);
                        Intent intent = new Intent(mContext, GameRankingActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (h instanceof GameViewHolder) {
            final GameViewHolder holder = (GameViewHolder) h;
            // Entries are offset by one because row 0 is the header: position 3 shows entry 2.
            final GameList game = doubleBattleList.get(position - 1);
            String coverUrl = game.getCover_url();
            String playerText;
            // Double games read "<n>对正在玩" and every other type reads "<n>人正在玩", where n is the
            // online player count.
            if (GAME_TYPE_DOUBLE.equals(game.getGame_type())) {
                playerText = String.format(Locale.getDefault(), "%s对正在玩", game.getOnline_player_cnt());
            } else if (GAME_TYPE_MORE.equals(game.getGame_type())) {
                playerText = String.format(Locale.getDefault(), "%s人正在玩", game.getOnline_player_cnt());
            } else {
                playerText = String.format(Locale.getDefault(), "%s人正在玩", game.getOnline_player_cnt());
            }
            holder.tvGameName.setText(game.getGame_name());
            holder.tvGameNameBottom.setText(game.getGame_name());
            holder.tvGameNum.setText(playerText);
            holder.tvGameNumBottom.setText(playerText);
            // Each scrolling text drops its current animation and replays with no delay, so the
            // new count starts fresh on a recycled holder.
            holder.tvGameNum.removeAnimation();
            holder.tvGameNum.playDelay(0);
            holder.tvGameNumBottom.removeAnimation();
            holder.tvGameNumBottom.playDelay(0);
            // Default layout is the bottom info bar, and only recommend "4" switches to the top
            // bar below. Both bars are therefore reset here for recycled holders.
            holder.llTopInfo.setVisibility(View.GONE);
            holder.rlBottomInfo.setVisibility(View.VISIBLE);
            // The recommend value picks the corner badge. "1" gets game_new_logol, "3"
            // game_hot_logol and "5" guess_like. "0" shows game_often_logol only when is_most_play
            // is "1". "4" shows no badge, with the recommend image and the big placeholder. Any
            // other value shows no badge.
            if ("1".equals(game.getRecommand())) {
                holder.ivLogo.setVisibility(View.VISIBLE);
                holder.ivLogo.setBackgroundResource(R.drawable.game_new_logol);
                loadImage(holder.ivAlbumItem, coverUrl, R.drawable.default_small_icon);
            } else if ("0".equals(game.getRecommand())) {//其他游戏
                holder.ivLogo.setVisibility(View.GONE);
                loadImage(holder.ivAlbumItem, coverUrl, R.drawable.default_small_icon);
                if ("1".equals(game.getIs_most_play())) {//经常玩
                    holder.ivLogo.setVisibility(View.VISIBLE);
                    holder.ivLogo.setBackgroundResource(R.drawable.game_often_logol);
                }
            } else if ("3".equals(game.getRecommand())) {//最热游戏
                holder.ivLogo.setVisibility(View.VISIBLE);
                holder.ivLogo.setBackgroundResource(R.drawable.game_hot_logol);
                loadImage(holder.ivAlbumItem, coverUrl, R.drawable.default_small_icon);
            } else if ("4".equals(game.getRecommand())) {
                holder.ivLogo.setVisibility(View.GONE);
                loadImage(holder.ivAlbumItem, game.getRecommend_img_url(), R.drawable.default_big_icon);
                holder.llTopInfo.setVisibility(View.VISIBLE);
                holder.rlBottomInfo.setVisibility(View.GONE);
            } else if ("5".equals(game.getRecommand())) {//猜你喜欢
                holder.ivLogo.setVisibility(View.VISIBLE);
                holder.ivLogo.setBackgroundResource(R.drawable.guess_like);
                loadImage(holder.ivAlbumItem, coverUrl, R.drawable.default_small_icon);
            } else {
                holder.ivLogo.setVisibility(View.GONE);
                loadImage(holder.ivAlbumItem, coverUrl, R.drawable.default_small_icon);
            }
            // Forwards every touch action together with the game and its progress view. Returns
            // false so the view's own touch handling still runs.
            h.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (onPressListener != null) {
                        onPressListener.onItemPressListener(view, motionEvent.getAction(), game, holder.circleProgressView);
                    }
                    return false;
                }
            });
            // The entry's download flag decides whether the circular progress view shows.
            if (game.isDownFlag()) {
                holder.circleProgressView.setVisibility(View.VISIBLE);
            } else {
                holder.circleProgressView.setVisibility(View.GONE);
            }
            setRankInfo(holder, game);
            // Set on every bind so each card takes the shared height computed in the constructor.
            holder.itemView.setLayoutParams(mItemLayoutParam);

        } else if (h instanceof BannerViewHolder) {
            BannerViewHolder bh = (BannerViewHolder) h;
            // Banner rows read their list from entry position - 1 as well; getItemViewType has
            // already checked that it is non-empty.
            final List<Banner> bannerList = doubleBattleList.get(position - 1).getBanner();
            List<String> urlList = new ArrayList<>();
            for (Banner banner : bannerList) {
                urlList.add(banner.getImg_url());
            }
            bh.banner.setImages(urlList);
            // The loader shows each URL with Glide inside a BannerRoundView.
            bh.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(mContext).load(path).into(imageView);
                }

                @Override
                public ImageView createImageView(Context context) {
                    return new BannerRoundView(context);
                }
            });
            bh.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Signed-in users open the tapped banner's link in WebViewCommonActivity.
                    // Signed-out taps go to the banner listener, if one is set. The position here
                    // is the banner page index, not the row.
                    if (AccountManager.newInstance().isLogin()) {
                        WebViewCommonActivity.jumpActivity(mContext, "", bannerList.get(position).getLink());
                    } else {
                        if (mOnClickBannerListener != null) {
                            mOnClickBannerListener.OnClickBannerListener();
                        }
                    }
                }
            });
            // Starts the banner only after images, loader and listener are set.
            bh.banner.start();
        }
    }

    /**
     * Rank views are shown and filled only for a stage other than 0. A null stage info or stage 0
     * hides all four. Top and bottom copies get the same stage and level, so either info bar shows
     * the rank.
     */
    private void setRankInfo(@NonNull GameViewHolder holder, GameList game) {
        StageInfoRealObj stageInfo = game.getStageInfo();
        if (stageInfo != null) {
            if (stageInfo.getStage() == 0) {//未定级
                holder.ivRankTop.setVisibility(View.GONE);
                holder.ivRankStarTop.setVisibility(View.GONE);
                holder.ivRankBottom.setVisibility(View.GONE);
                holder.ivRankStarBottom.setVisibility(View.GONE);
            } else {//定级
                holder.ivRankTop.setVisibility(View.VISIBLE);
                holder.ivRankStarTop.setVisibility(View.VISIBLE);
                holder.ivRankBottom.setVisibility(View.VISIBLE);
                holder.ivRankStarBottom.setVisibility(View.VISIBLE);
                holder.ivRankStarTop.setStar(stageInfo.getLevel());
                holder.ivRankTop.setRankImage(stageInfo.getStage());
                holder.ivRankBottom.setRankImage(stageInfo.getStage());
                holder.ivRankStarBottom.setStar(stageInfo.getLevel());
            }
        } else {//未定级
            holder.ivRankTop.setVisibility(View.GONE);
            holder.ivRankStarTop.setVisibility(View.GONE);
            holder.ivRankBottom.setVisibility(View.GONE);
            holder.ivRankStarBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Loads url into imageView with the shared rounded, cached options, showing resId as the
     * placeholder while loading.
     */
    private void loadImage(ImageView imageView, String url, int resId) {
        Glide.with(mContext).load(url).apply(requestOptions.placeholder(resId)).into(imageView);
    }

    @Override
    public int getItemCount() {
        // Adds one for the header: five entries give six rows, and a null or empty list gives one.
        return (doubleBattleList == null || doubleBattleList.size() == 0 ? 0 : doubleBattleList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH_RANK;
        }
        // Banner detection uses the same position - 1 offset as onBindViewHolder.
        List<Banner> bannerList = doubleBattleList.get(position - 1).getBanner();
        if (bannerList != null && bannerList.size() != 0) {
            return TYPE_BANNER;
        }
        return TYPE_GAME;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives every touch action on a game card, with the game and its progress view.
     */
    public void setOnPressListener(OnPressListener onPressListener) {
        this.onPressListener = onPressListener;
    }

    /**
     * Called when a signed-out user taps a banner.
     */
    public void setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        mOnClickBannerListener = onClickBannerListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, GameList game, CircleProgressView circleProgressView);
    }

    public interface OnPressListener {
        void onItemPressListener(View v, int action, GameList game, CircleProgressView progressView);
    }

    public interface OnClickBannerListener {
        void OnClickBannerListener();
    }

    private static class RankSearchViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHomeAddFriends, ivHomeGameRank;

        public RankSearchViewHolder(View v) {
            super(v);
            bindView(v);
        }

        private void bindView(View v) {
            ivHomeAddFriends = v.findViewById(R.id.home_add_friend);
        }

    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        com.youth.banner.Banner banner;

        private BannerViewHolder(View v) {
            super(v);
            banner = (com.youth.banner.Banner) v.findViewById(R.id.banner);
        }
    }

    /**
     * Views of a game card. Name, player count and rank each have a top and a bottom copy, so
     * whichever info bar is visible can show them.
     */
    private static class GameViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTopInfo;
        RelativeLayout rlBottomInfo, rlParent;
        ImageView ivAlbumItem;
        TextView tvGameName;
        TextView tvGameNameBottom;
        ScrollTextView tvGameNum;
        ScrollTextView tvGameNumBottom;
        ImageView ivLogo;
        RankImageView ivRankTop;
        RankImageView ivRankBottom;
        RankStarView ivRankStarTop;
        RankStarView ivRankStarBottom;
        CircleProgressView circleProgressView;

        private GameViewHolder(View v) {
            super(v);
            bindView(v);
        }


        private void bindView(View v) {
            ivAlbumItem = v.findViewById(R.id.iv_game_home);
            tvGameName = v.findViewById(R.id.tv_game_name);
            tvGameNum = v.findViewById(R.id.tv_game_num);
            ivLogo = v.findViewById(R.id.iv_logol);
            circleProgressView = v.findViewById(R.id.circleProgress);
            rlParent = v.findViewById(R.id.rl_parent);
            llTopInfo = v.findViewById(R.id.ll_top_info);
            rlBottomInfo = v.findViewById(R.id.rl_bottom_info);
            tvGameNameBottom = v.findViewById(R.id.tv_game_name_bottom);
            tvGameNumBottom = v.findViewById(R.id.tv_game_num_bottom);
            ivRankBottom = v.findViewById(R.id.iv_rank_bottom);
            ivRankStarBottom = v.findViewById(R.id.iv_rank_star_bottom);
            ivRankTop = v.findViewById(R.id.iv_rank_top);
            ivRankStarTop = v.findViewById(R.id.iv_rank_star_top);
        }
    }
}
