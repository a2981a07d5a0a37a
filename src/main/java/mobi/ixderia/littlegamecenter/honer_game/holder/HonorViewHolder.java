/*
 * Binds one dated group of honor entries. bindView inflates one item_honor_start_single row per
 * entry into a container, filling its game icon, rank badge, game name and count text. It then
 * sets the group's date text and a medal icon taken from the first entry's rank. The Glide
 * RequestOptions are built once per holder and shared by every row it loads.
 */
package mobi.ixderia.littlegamecenter.honer_game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * 我的荣耀
 */
public class HonorViewHolder extends BaseViewHolder<HonerStarEntity.ListBeanX> {
    private Context context;
    private final LinearLayout container;
    private final TextView mHonorTime;
    private final NetworkImageView mHonorIcon;
    /**
     * Built once in the constructor: 5dp corners converted to pixels, with disk caching of all
     * image data.
     */
    private final RequestOptions requestOptions;

    public HonorViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        container = itemView.findViewById(R.id.item_honer_container);
        mHonorTime = itemView.findViewById(R.id.item_honer_time);
        mHonorIcon = itemView.findViewById(R.id.item_honer_icon);
        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(DensityUtil.dp2px(5f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }



    @Override
    public void bindView(int position, HonerStarEntity.ListBeanX listBeanX) {
        // Clears rows from an earlier bindView call on this holder, so rows do not pile up when it
        // is bound again.
        container.removeAllViews();
        for (HonerStarEntity.ListBeanX.ListBean item : listBeanX.getList()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_honor_start_single, null, false);
            ImageView mIvGameIcon = view.findViewById(R.id.iv_game_icon);
            TextView mTvGameScore = view.findViewById(R.id.tv_game_score);
            TextView mTvGameName = view.findViewById(R.id.tv_game_name);
            TextView mTvMobaiNumber = view.findViewById(R.id.tv_mobai_number);
            // 游戏图标
            try {
                // A missing GameInfo loads "" instead of dereferencing null; any exception from
                // the Glide call is printed and the row is still added.
                Glide.with(context).load(item.getGameInfo() == null ? "" : item.getGameInfo().getImg_url()).apply(requestOptions).into(mIvGameIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 游戏排名
            if ("1".equals(item.getRank())) {
                mTvGameScore.setText("全国第一");
                mTvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_one);
            } else if ("2".equals(item.getRank())) {
                mTvGameScore.setText("全国第二");
                mTvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_two);
            } else if ("3".equals(item.getRank())) {
                mTvGameScore.setText("全国第三");
                mTvGameScore.setBackgroundResource(R.drawable.shape_honor_rank_three);
            }

            // 游戏名字
            SpanUtils.with(mTvGameName)
                    .append(item.getGameInfo() == null ? "" : item.getGameInfo().getGame_name()).setFontSize(13, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_010101))
                    .setBold().create();

            // 膜拜人数
            SpanUtils.with(mTvMobaiNumber)
                    .append(String.valueOf(item.getWorship_cnt())).setFontSize(12, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_FF4A4A))
                    .setBold().append("人膜拜了你").setFontSize(12, true)
                    .setForegroundColor(context.getResources().getColor(R.color.color_BFBFBF))
                    .create();


            // setMargins takes pixels, so each row gets a top margin of 10 px regardless of screen
            // density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 0);
            view.setLayoutParams(lp);
            container.addView(view);
        }
        // The date text is set once per group, after all of its rows are added.
        SpanUtils.with(mHonorTime)
                .append(listBeanX.getAct_date_desc()).setFontSize(14, true)
                .setForegroundColor(context.getResources().getColor(R.color.color_4B4B4B))
                .setBold().create();


        //图标
        if ("1".equals(listBeanX.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_first);

        } else if ("2".equals(listBeanX.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_second);

        } else if ("3".equals(listBeanX.getList().get(0).getRank())) {
            mHonorIcon.setImageWithUrl("", R.drawable.honor_lable_third);

        }

    }
}
