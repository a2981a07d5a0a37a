/*
 * Binds one game tile in a list. It fills the name and online-player text, picks a corner badge,
 * cover image and top or bottom info layout from the recommend code, shows rank and stars, and
 * sizes the tile from the screen. A tap hands h5 games straight to the holder's click listener.
 * For other games it either queues a download (after deleting the old game folder) with this
 * holder's listener, or opens the game through that listener. Download progress drives the ring
 * view, and on completion the game is unzipped and opened if the holder still shows it. A static
 * map ties each download URL to the game that started it, so a recycled holder still unzips the
 * right game.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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

public class GameViewHolder extends BaseViewHolder<GameList> {
    ImageView            ivAlbumItem;
    TextView             tvGameName;
    ScrollTextView       tvGameNum;
    ImageView            ivLogo;
    CircleProgressView   circleProgressView;
    RelativeLayout       rlParent;
    LinearLayout         llTopInfo;
    RelativeLayout       rlBottomInfo;
    TextView             tvGameNameBottom;
    ScrollTextView       tvGameNumBottom;
    RankImageView        ivRankBottom;
    RankStarView         ivRankStarBottom;
    RankImageView        ivRankTop;
    RankStarView         ivRankStarTop;
    /**
     * The two cover halves that startExpand slides apart.
     */
    private final View ivLeftFff;
    private final View ivRightFff;
    /**
     * Item from the latest bindView call; the download listener compares its URL with the finished
     * task's URL to decide whether this tile should open the game.
     */
    private GameList     gameList;
    /**
     * Shared by every loadImage call of this holder; each call sets its own placeholder on it
     * before loading.
     */
    RequestOptions       requestOptions;
    /**
     * Built once per holder and applied on every bind: full width, with a height from the
     * constructor's formula.
     */
    LinearLayout.LayoutParams mItemLayoutParam;
    private final View llExpand;

    public GameViewHolder(@NonNull View itemView) {
        super(itemView);
        ivAlbumItem = itemView.findViewById(R.id.iv_game_home);
        tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameNum = itemView.findViewById(R.id.tv_game_num);
        ivLogo = itemView.findViewById(R.id.iv_logol);
        circleProgressView=itemView.findViewById(R.id.circleProgress);
        rlParent=itemView.findViewById(R.id.rl_parent);
        llTopInfo=itemView.findViewById(R.id.ll_top_info);
        rlBottomInfo=itemView.findViewById(R.id.rl_bottom_info);
        tvGameNameBottom=itemView.findViewById(R.id.tv_game_name_bottom);
        tvGameNumBottom=itemView.findViewById(R.id.tv_game_num_bottom);
        ivRankBottom=itemView.findViewById(R.id.iv_rank_bottom);
        ivRankStarBottom=itemView.findViewById(R.id.iv_rank_star_bottom);
        ivRankTop=itemView.findViewById(R.id.iv_rank_top);
        ivRankStarTop=itemView.findViewById(R.id.iv_rank_star_top);
        ivLeftFff = itemView.findViewById(R.id.iv_left_fff);
        ivRightFff = itemView.findViewById(R.id.iv_right_fff);
        llExpand = itemView.findViewById(R.id.ll_expand);
        // RoundedCorners(15) rounds the loaded bitmap's corners by 15 px; DiskCacheStrategy.ALL
        // keeps both source and transformed images in the disk cache.
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(15)).diskCacheStrategy(DiskCacheStrategy.ALL);
        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        // Uses the shorter screen side, so the height is the same in both orientations: 1080x1920
        // gives 1080 / 2 - 50 = 490 px.
        int itemW = Math.min(dm.widthPixels , dm.heightPixels )/2 - 50;
        mItemLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemW);
    }

    /**
     * Values of getGame_type() that pick the player-count text; only type "2" gets its own
     * wording, while type "3" and any other value share one format.
     */
    private static final String GAME_TYPE_DOUBLE = "2";
    private static final String GAME_TYPE_MORE = "3";
    // Game that started each running download, keyed by its download URL.
    private static final Map<String, GameList> DOWNLOADING_GAMES = new HashMap<>();

    @Override
    public void bindView(final int position, final GameList item) {
        // Stored before the validity check, so an invalid item still becomes the current one and a
        // finished download will not open on this tile.
        gameList =item;
        // An invalid item returns before any view, listener or progress ring is touched.
        if (!item.isValid()){
            Log.e("tag","empty");
            return;
        }
        final String imageUrl = item.getCover_url();
        final String downloadPath = item.getHot_update_url();
        String strPeople = null;
        if (GAME_TYPE_DOUBLE.equals(item.getGame_type())){
            strPeople = String.format(Locale.getDefault(),"%s对正在玩",item.getOnline_player_cnt());
        }else if (GAME_TYPE_MORE.equals(item.getGame_type())){
            strPeople = String.format(Locale.getDefault(),"%s人正在玩",item.getOnline_player_cnt());
        }else {
            strPeople = String.format(Locale.getDefault(),"%s人正在玩",item.getOnline_player_cnt());
        }

        // Every bind resets to bottom info shown and top info hidden; recommend codes "4" and "5"
        // switch this below.
        llExpand.setVisibility(View.GONE);
        tvGameName.setText(item.getGame_name());
        tvGameNameBottom.setText(item.getGame_name());
        tvGameNum.setText(strPeople);
        tvGameNumBottom.setText(strPeople);
        tvGameNum.removeAnimation();
        tvGameNum.playDelay(0);
        tvGameNumBottom.removeAnimation();
        tvGameNumBottom.playDelay(0);
        llTopInfo.setVisibility(View.GONE);
        rlBottomInfo.setVisibility(View.VISIBLE);
        // The recommend code picks badge, image and layout. Codes "1", "3" and "5" always show a
        // badge, and "0" shows one only when is_most_play is "1". Codes "4" and "5" load the
        // recommend image with the big placeholder and use the top info. Any other code shows no
        // badge and the cover.
        if ("1".equals(item.getRecommand())){//最新
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_new_logol);
            loadImage(ivAlbumItem,imageUrl,R.drawable.default_small_icon);
        }else if ("0".equals(item.getRecommand())){
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem,imageUrl,R.drawable.default_small_icon);
            if ("1".equals(item.getIs_most_play())){
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setBackgroundResource(R.drawable.game_often_logol);
            }
        }else if ("3".equals(item.getRecommand())){//最热
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.game_hot_logol);
            loadImage(ivAlbumItem,imageUrl,R.drawable.default_small_icon);
        }else if ("4".equals(item.getRecommand())){
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem,item.getRecommend_img_url(),R.drawable.default_big_icon);
            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);
        }else if ("5".equals(item.getRecommand())){//猜你喜欢
            final String ivRecommendImg = item.getRecommend_img_url();
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.drawable.guess_like);
            loadImage(ivAlbumItem,ivRecommendImg,R.drawable.default_big_icon);
            llTopInfo.setVisibility(View.VISIBLE);
            rlBottomInfo.setVisibility(View.GONE);
        }else{ //普通或无类型
            ivLogo.setVisibility(View.GONE);
            loadImage(ivAlbumItem,imageUrl,R.drawable.default_small_icon);
        }

        setRankInfo(item);

        // Replacing the params on every bind keeps the tile height fixed whatever the parent
        // assigned.
        itemView.setLayoutParams(mItemLayoutParam);
        ViewClickScaleHelper.setView(itemView);
        // Recreated on each bind so that the click captures the current item and its downloadPath.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // h5 games skip the local-file and download check.
                if ("h5".equals(item.getGame_engine_type())){
                    if (getOnClickListener() != null) {
                        getOnClickListener().onClick();
                    }
                    return;
                }
                String gameFilePath = GameContentIfElse.gainGameFile(GameApplication.getsInstance(), item.getGame_id());
                // When a download is needed for this game id and hot_update_version, the ring is
                // shown and the task is queued. Otherwise the already present game opens through
                // the click listener.
                if (GameContentIfElse.ifElseDownGame(GameApplication.getsInstance(),item.getGame_id(),item.getHot_update_version())){
                    circleProgressView.setVisibility(View.VISIBLE);
                    String downPath = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(),downloadPath);
                    DownNewFile.deleteDir(new File(gameFilePath));
                    // Recorded before the task is queued, so completed() can find this game even
                    // after the holder is bound to another item.
                    DOWNLOADING_GAMES.put(downloadPath, item);
                    FileDownloadManager.getInstance().addDownloadGameTask(downloadPath,downPath,fileDownloadSampleListener);
                }else if (getOnClickListener()!=null) {
                    getOnClickListener().onClick();
                }
            }
        });

        // Called on every bind after the click setup, so a download already running for this URL
        // shows its ring on this tile.
        setDownloadProgressState(downloadPath);
    }

    // 通过该监听接收下载游戏任务执行情况,随后进行更新UI
    private FileDownloadListener fileDownloadSampleListener = new FileDownloadSampleListener(){

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Unzips the downloaded game, opens it if this holder still shows it, then hides the ring.
            GameList game = DOWNLOADING_GAMES.remove(task.getUrl());
            // A URL with no map entry unzips the currently bound game instead.
            if (game == null) {
                game = gameList;
            }
            FileDownloadManager.getInstance().unZipGame(itemView.getContext(),game);
            // Opens only when this holder still shows the game whose URL finished; a tile rebound
            // to another game just unzips and hides its ring.
            if (gameList.isValid() && task.getUrl().equals(gameList.getHot_update_url())) {
                getOnClickListener().onClick();
            }
            circleProgressView.setVisibility(View.GONE);

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // The max is reset on each progress event, so the ring follows the total the task
            // reports.
            circleProgressView.setMaxProgress(totalBytes);
            circleProgressView.setCurrentProgress(soFarBytes);
        }
    };

    /**
     * 设置显示进度UI状态
     * @param downloadPath 下载路径
     */
    private void setDownloadProgressState(String downloadPath){

        if (FileDownloadManager.getInstance().isDownload(downloadPath)){
            circleProgressView.setVisibility(View.VISIBLE);
            // 替换下载监听
            FileDownloadManager.getInstance().replaceDownloadListener(downloadPath,fileDownloadSampleListener);
        }else {
            circleProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the left half left and the right half right by half the screen width over 1500 ms,
     * accelerating: a 1080 px width moves each by 540 px. Both start from translation 0, so a
     * repeated call snaps them back before animating.
     */
    public void startExpand(){
        AnimatorSet animatorSet = new AnimatorSet();
        int mask = ScreenUtils.getScreenWidth()/2;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivLeftFff, View.TRANSLATION_X, 0,-mask);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivRightFff, View.TRANSLATION_X, 0,mask);
        animatorSet.playTogether(objectAnimator,objectAnimator1);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(1500);
        animatorSet.start();
    }
    
    /**
     * The resId placeholder shows while the URL loads; requestOptions adds the rounded corners and
     * disk caching.
     */
    private void loadImage(ImageView imageView ,String url,int resId){
        Glide.with(imageView.getContext()).load(url).apply(requestOptions.placeholder(resId)).into(imageView);
    }

    /**
     * Rank images and stars show on both the top and bottom layouts only when stage info exists
     * and its stage is nonzero. The stage picks the rank image, and the level sets the star count.
     */
    private void setRankInfo(GameList item) {
        StageInfoRealObj stageInfo = item.getStageInfo();
        if (stageInfo!=null){
            if (stageInfo.getStage()==0){
                ivRankTop.setVisibility(View.GONE);
                ivRankStarTop.setVisibility(View.GONE);
                ivRankBottom.setVisibility(View.GONE);
                ivRankStarBottom.setVisibility(View.GONE);
            }else {
                ivRankTop.setVisibility(View.VISIBLE);
                ivRankStarTop.setVisibility(View.VISIBLE);
                ivRankBottom.setVisibility(View.VISIBLE);
                ivRankStarBottom.setVisibility(View.VISIBLE);
                ivRankStarTop.setStar(stageInfo.getLevel());
                ivRankTop.setRankImage(stageInfo.getStage());
                ivRankBottom.setRankImage(stageInfo.getStage());
                ivRankStarBottom.setStar(stageInfo.getLevel());
            }
        }else {
            ivRankTop.setVisibility(View.GONE);
            ivRankStarTop.setVisibility(View.GONE);
            ivRankBottom.setVisibility(View.GONE);
            ivRankStarBottom.setVisibility(View.GONE);
        }
    }
}
