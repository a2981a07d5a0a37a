/*
 * Binds one game entry to a card view with the same layout rules as the download-capable holder,
 * but with no download handling and no player-count text. The cover comes from the getGotetherGame
 * icon, the bottom title from its title and the top title from the game name. The badge and image
 * follow the recommendation code, and the rank icons follow the stage info. Every click is passed
 * to the base holder's click listener, and the Activity given to the constructor is kept in a
 * field.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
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

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.view.ScrollTextView;

public class GameViewHolder3 extends BaseViewHolder<GameList> {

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

    RankImageView ivRankBottom;
    RankStarView ivRankStarBottom;
    RankImageView ivRankTop;
    RankStarView ivRankStarTop;
    private final View ivLeftFff;
    private final View ivRightFff;
    private final View llExpand;
    /**
     * Shared by every image load: 15-pixel rounded corners and full disk caching.
     */
    RequestOptions requestOptions;
    LinearLayout.LayoutParams mItemLayoutParam;

    /**
     * Latest bound item, set before the validity check.
     */
    private GameList gameList;
    DialogFragment mPrivateRightDialog;
    private Activity mContext;

    public GameViewHolder3(@NonNull View view, Activity activity) {
        super(view);
        this.mContext = activity;
        ivAlbumItem = view.findViewById(R.id.iv_game_home);
        tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameNum = view.findViewById(R.id.tv_game_num);
        ivLogo = view.findViewById(R.id.iv_logol);
        circleProgressView = view.findViewById(R.id.circleProgress);
        rlParent = view.findViewById(R.id.rl_parent);

        llTopInfo = view.findViewById(R.id.ll_top_info);
        rlBottomInfo = view.findViewById(R.id.rl_bottom_info);
        tvGameNameBottom = view.findViewById(R.id.tv_game_name_bottom);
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
        // Item height is half the shorter screen side minus 50 pixels; a 720 x 1280 screen gives
        // 720 / 2 - 50 = 310 pixels.
        int width = Math.min(dm.widthPixels, dm.heightPixels) / 2 - 50;
        mItemLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);

    }


    @Override
    public void bindView(int position, final GameList gameList) {
        this.gameList = gameList;
        // An invalid item changes only the field above and leaves the views as the previous
        // binding set them.
        if (!gameList.isValid()) {
            Log.i("tag----", "empty");
            return;
        }
        // The cover comes from getGotetherGame(), so a valid item must have a non-null value
        // there, because it is dereferenced at once.
        final String iconBadge = gameList.getGotetherGame().getIconBadge();
        llExpand.setVisibility(View.GONE);

        tvGameName.setText(gameList.getGame_name());
        // The two title views take different sources: the top one shows the game name, the bottom
        // one the getGotetherGame title.
        tvGameNameBottom.setText(gameList.getGotetherGame().getTitle());
        // Only the top counter is restarted, and this holder sets no count text.
        tvGameNum.removeAnimation();
        tvGameNum.playDelay(0);

        // Reset on every bind because views are recycled; codes 4 and 5 switch to the top block.
        llTopInfo.setVisibility(View.GONE);
        rlBottomInfo.setVisibility(View.VISIBLE);


        // Codes 1, 0, 3 and unknown codes use the getGotetherGame icon with the small placeholder,
        // while 4 and 5 use the recommendation image with the big placeholder. Badges appear for
        // 1, 3 and 5, and for 0 only when the game is frequently played.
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

        // Applies the fixed height from the constructor on every bind.
        itemView.setLayoutParams(mItemLayoutParam);

        ViewClickScaleHelper.setView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no download or engine check here: each click goes straight to the
                // listener.
                getOnClickListener().onClick();

            }
        });

    }

    /**
     * Shows the progress ring only while the manager reports the URL as downloading, and attaches
     * no listener to the task.
     */
    private void setDownloadProgressState(String url) {
        if (FileDownloadManager.getInstance().isDownload(url)) {
            circleProgressView.setVisibility(View.VISIBLE);
        } else {
            circleProgressView.setVisibility(View.GONE);
        }
    }



    /**
     * Glide load using the shared options, with p as the placeholder.
     */
    private void loadImage(ImageView imageView, String url, int p) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions.placeholder(p))
                .into(imageView);
    }


    /**
     * Hides all four rank views when the stage info is null or its stage is 0. Otherwise it shows
     * them and sets the stage image and level stars on both the top and bottom blocks.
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
