/*
 * Footer row holder of the honor list, typed to HonerStarEntity. The constructor only hands the
 * item view to BaseViewHolder. bindView sets nothing from the entity, and none of the declared
 * view and option fields are assigned, so the row shows its layout as inflated.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.view.ScrollTextView;

/**
 * 我的荣耀 footerView
 */
public class HonorViewFooterHolder extends BaseViewHolder<HonerStarEntity> {
    private static final String GAME_TYPE_MORE = "3";
    private static final String GAME_TYPE_DOUBLE = "2";
    ImageView ivLogo;
    RequestOptions requestOptions;
    RankImageView ivRankBottom;
    RankImageView ivRankTop;
    RankStarView ivRankStarBottom;
    RankStarView ivRankStarTop;
    ImageView ivAlbumItem;
    TextView tvGameName;
    TextView tvGameNameBottom;
    ScrollTextView tvGameNum;
    ScrollTextView tvGameNumBottom;
    CircleProgressView circleProgressView;
    RelativeLayout rlParent;
    LinearLayout.LayoutParams mItemLayoutParam;
    LinearLayout llTopInfo;
    RelativeLayout rlBottomInfo;


    /**
     * The item view passes straight to the base class; no child views are looked up.
     */
    public HonorViewFooterHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(int position, HonerStarEntity entity) {

    }


}
