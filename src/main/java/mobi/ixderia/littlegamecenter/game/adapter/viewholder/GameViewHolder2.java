/*
 * Binds one game entry of a list to a card view. It fills in the names, an online-player count, a
 * badge, a cover or banner image and rank icons, then sets up the card's click. A click on an h5
 * game goes straight to the base holder's click listener. For other engines the holder may first
 * delete the local game files, then download and unzip the hot-update package through the shared
 * FileDownloadManager, and call the listener only if it still shows that game. The gameList field
 * and the downloadingGames map, both updated on bind and click, let a finished download find its
 * item again; startExpand plays a separate slide-apart animation.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.view.ScrollTextView;

public class GameViewHolder2 extends BaseViewHolder<GameList> {

    /**
     * Values of getGame_type that bindView compares: "2" selects a per-pair wording for the player
     * count, while "3" and any unknown type share the per-person wording.
     */
    private static final String GAME_TYPE_DOUBLE = "2";
    private static final String GAME_TYPE_MORE = "3";
    ImageView ivAlbumItem;
    TextView tvGameName;
    ScrollTextView tvGameNum;
    ImageView ivLogo;
    CircleProgressView circleProgressView;
    RelativeLayout rlParent;

    LinearLayout llTopInfo;
    RelativeLayout rlBottomInfo;
    TextView tvGameNameBottom;
    ScrollTextView tvGameNumBottom;

    RankImageView ivRankBottom;
    RankStarView ivRankStarBottom;
    RankImageView ivRankTop;
    RankStarView ivRankStarTop;
    /**
     * Halves moved apart by startExpand; llExpand is hidden again on every bind.
     */
    private final View ivLeftFff;
    private final View ivRightFff;
    private final View llExpand;
    /**
     * Shared by every loadImage call: 15-pixel rounded corners, with Glide keeping both source and
     * transformed images in its disk cache.
     */
    RequestOptions requestOptions;
    /**
     * Built once in the constructor and applied to the item view on each bind, which fixes the
     * item's height.
     */
    LinearLayout.LayoutParams mItemLayoutParam;

    /**
     * Item from the latest bindView, set even when it is invalid; completed() compares a finished
     * task's URL against it.
     */
    private GameList gameList;

    // The item that each running download of this holder belongs to, keyed by its URL.
    private final Map<String, GameList> downloadingGames = new HashMap<>();


    public GameViewHolder2(@NonNull View view) {
        super(view);
        ivAlbumItem = view.findViewById(R.id.iv_game_home);
        tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameNum = view.findViewById(R.id.tv_game_num);
        ivLogo = view.findViewById(R.id.iv_logol);
        circleProgressView = view.findViewById(R.id.circleProgress);
        rlParent = view.findViewById(R.id.rl_parent);

        llTopInfo = view.findViewById(R.id.ll_top_info);
        rlBottomInfo = view.findViewById(R.id.rl_bottom_info);
        tvGameNameBottom = view.findViewById(R.id.tv_game_name_bottom);
        tvGameNumBottom = view.findViewById(R.id.tv_game_num_bottom);
        ivRankBottom = view.findViewById(R.id.iv_rank_bottom);
        ivRankStarBottom = view.findViewById(R.id.iv_rank_star_bottom);
        ivRankTop = view.findViewById(R.id.iv_rank_top);
        ivRankStarTop = view.findViewById(R.id.iv_rank_star_top);
        ivLeftFff = view.findViewById(R.id.iv_left_fff);
        ivRightFff = view.findViewById(R.id.iv_right_fff);
        llExpand = view.findViewById(R.id.ll_expand);
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // The shorter screen side, halved and minus 50 pixels, becomes the item height (the second
        // LayoutParams argument), so rotation does not change it; a 1080 x 1920 screen gives 1080
        // / 2 - 50 = 490 pixels.
        int width = Math.min(dm.widthPixels, dm.heightPixels) / 2 - 50;
        mItemLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);

    }

    /**
     * One listener per holder, handed to the download manager for every task this holder starts or
     * re-attaches to, so several URLs can report here; completed() tells them apart by task URL.
     */
    private FileDownloadListener fileDownloadSampleListener = new FileDownloadSampleListener() {

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // Both the maximum and the current value come from the task's own byte counts, and the
            // maximum is set first on every tick.
            circleProgressView.setMaxProgress(totalBytes);
            circleProgressView.setCurrentProgress(soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // This unzips the item that the download belongs to. The unzip call comes before the
            // click callback, which only fires while the holder still shows that item.
            GameList downloadedGame = downloadingGames.remove(task.getUrl());
            if (downloadedGame != null) {
                FileDownloadManager.getInstance().unZipGame(itemView.getContext(), downloadedGame);
            }
            if (gameList.isValid() && task.getUrl().equals(gameList.getHot_update_url())) {
                if (getOnClickListener() != null) {
                    getOnClickListener().onClick();
                }
                circleProgressView.setVisibility(View.GONE);
            }

        }
    };


    @Override
    public void bindView(int position, final GameList gameList) {
        this.gameList = gameList;
        // For an invalid item only the field above changes, and the views keep what the previous
        // binding set.
        if (!gameList.isValid()) {
            Log.e("tag", "empty");
            return;
        }
        final String iconBadge = gameList.getCover_url();
        final String updateUrl = gameList.getHot_update_url();
        final String onlineCnt;
        // The "3" branch and the fallback produce identical text, so only the "2" type changes the
        // wording.
        if (GAME_TYPE_DOUBLE.equals(gameList.getGame_type())) {
            onlineCnt = String.format(Locale.getDefault(), "%s对正在玩", gameList.getOnline_player_cnt());
        } else if (GAME_TYPE_MORE.equals(gameList.getGame_type())) {
            onlineCnt = String.format(Locale.getDefault(), "%s人正在玩", gameList.getOnline_player_cnt());
        } else {
            onlineCnt = String.format(Locale.getDefault(), "%s人正在玩", gameList.getOnline_player_cnt());
        }
        // Each bind resets the expand overlay and both info blocks, because a recycled view may
        // still carry another item's state.
        llExpand.setVisibility(View.GONE);


        tvGameName.setText(gameList.getGame_name());
        tvGameNameBottom.setText(gameList.getGame_name());
        tvGameNum.setText(onlineCnt);
        tvGameNumBottom.setText(onlineCnt);
        // Both counters get the new text first; removeAnimation then playDelay(0) restarts each of
        // them for it.
        tvGameNum.removeAnimation();
        tvGameNum.playDelay(0);
        tvGameNumBottom.removeAnimation();
        tvGameNumBottom.playDelay(0);

        llTopInfo.setVisibility(View.GONE);
        rlBottomInfo.setVisibility(View.VISIBLE);


        // Each branch sets the badge visibility itself, because the view is recycled. Codes 1, 0,
        // 3 and unknown codes show the cover with the small placeholder. Codes 4 and 5 show the
        // recommendation image with the big placeholder and swap to the top info block.
        if ("1".equals(gameList.getRecommand())) {//新游
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_new_logol);
            loadImage(ivAlbumItem, iconBadge, R.drawable.default_small_icon);
        } else if ("0".equals(gameList.getRecommand())) {
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem, iconBadge, R.drawable.default_small_icon);
            //判断是不是常玩
            if ("1".equals(gameList.getIs_most_play())) {
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setBackgroundResource(R.drawable.game_often_logol);
            }

        } else if ("3".equals(gameList.getRecommand())) {//热门
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_hot_logol);
            loadImage(ivAlbumItem, iconBadge, R.drawable.default_small_icon);

        } else if ("4".equals(gameList.getRecommand())) {
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem, gameList.getRecommend_img_url(), R.drawable.default_big_icon);
            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);

        } else if ("5".equals(gameList.getRecommand())) {//猜你喜欢
            String iconBG = gameList.getRecommend_img_url();
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.guess_like);
            loadImage(ivAlbumItem, iconBG, R.drawable.default_big_icon);

            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem, iconBadge, R.drawable.default_small_icon);
        }

        setRankInfo(gameList);

        // Reapplied on every bind so that the fixed height replaces any params the parent has set.
        itemView.setLayoutParams(mItemLayoutParam);

        ViewClickScaleHelper.setView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // h5 games skip the local-file check and the download entirely.
                if ("h5".equals(gameList.getGame_engine_type())) {
                    if (getOnClickListener() != null) {
                        getOnClickListener().onClick();
                    }
                } else {
                    String gameFile = GameContentIfElse.gainGameFile(GameApplication.getsInstance(), gameList.getGame_id());
                    // When ifElseDownGame returns true for this game id and hot_update_version,
                    // the old game directory is deleted and the package is fetched. In that case
                    // the click listener fires from completed() instead of here.
                    if (GameContentIfElse.ifElseDownGame(GameApplication.getsInstance(), gameList.getGame_id(), gameList.getHot_update_version())) {


                        circleProgressView.setVisibility(View.VISIBLE);
                        String path = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(), updateUrl);
                        DownNewFile.deleteDir(new File(gameFile));
                        // The item is recorded before the task is added, so completed() can find
                        // which item to unzip.
                        downloadingGames.put(updateUrl, gameList);
                        FileDownloadManager.getInstance().addDownloadGameTask(updateUrl, path, fileDownloadSampleListener);


                    } else {
                        if (getOnClickListener() != null) {
                            getOnClickListener().onClick();
                        }
                    }
                }

            }
        });

        // Runs last, after the click handler is set, to restore the progress ring for a download
        // already running for this URL.
        setDownloadProgressState(updateUrl);
    }

    /**
     * Called on each bind. If the manager reports the URL as downloading, the holder shows the
     * ring, maps the URL to its current item and registers its own listener for that task, so
     * progress and the unzip follow the recycled view. Otherwise the ring is hidden.
     */
    private void setDownloadProgressState(String url) {
        if (FileDownloadManager.getInstance().isDownload(url)) {
            circleProgressView.setVisibility(View.VISIBLE);
            downloadingGames.put(url, gameList);
            FileDownloadManager.getInstance().replaceDownloadListener(url, fileDownloadSampleListener);
        } else {
            circleProgressView.setVisibility(View.GONE);
        }
    }


    // Slides the left and right halves apart, each by half the screen width.
    public void startExpand() {
        // The two translations run together over 1500 ms on an accelerating curve, each time
        // starting from 0.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ivLeftFff_animator = ObjectAnimator.ofFloat(ivLeftFff, "translationX", 0, -ScreenUtils.getScreenWidth() / 2);
        ObjectAnimator ivRightFff_animator = ObjectAnimator.ofFloat(ivRightFff, "translationX", 0, ScreenUtils.getScreenWidth() / 2);


        animatorSet.playTogether(ivLeftFff_animator, ivRightFff_animator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(1500);
        animatorSet.start();

    }

    /**
     * Loads url into imageView through Glide with the shared options, showing resource p until the
     * image arrives.
     */
    private void loadImage(ImageView imageView, String url, int p) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions.placeholder(p))
                .into(imageView);
    }


    /**
     * A null stage info or a stage of 0 hides all four rank views. Any other stage shows the stage
     * image and level stars in both the top and bottom blocks, whichever one bindView made
     * visible.
     */
    private void setRankInfo(GameList gameList) {
        StageInfoRealObj stageInfoRealObj = gameList.getStageInfo();
        if (stageInfoRealObj != null) {
            if (stageInfoRealObj.getStage() == 0) {
                ivRankTop.setVisibility(View.GONE);
                ivRankStarTop.setVisibility(View.GONE);
                ivRankBottom.setVisibility(View.GONE);
                ivRankStarBottom.setVisibility(View.GONE);
            } else {
                ivRankTop.setVisibility(View.VISIBLE);
                ivRankStarTop.setVisibility(View.VISIBLE);
                ivRankBottom.setVisibility(View.VISIBLE);
                ivRankStarBottom.setVisibility(View.VISIBLE);

                ivRankStarTop.setStar(stageInfoRealObj.getLevel());
                ivRankTop.setRankImage(stageInfoRealObj.getStage());
                ivRankBottom.setRankImage(stageInfoRealObj.getStage());
                ivRankStarBottom.setStar(stageInfoRealObj.getLevel());
            }
        } else {
            ivRankTop.setVisibility(View.GONE);
            ivRankStarTop.setVisibility(View.GONE);
            ivRankBottom.setVisibility(View.GONE);
            ivRankStarBottom.setVisibility(View.GONE);
        }
    }
}
