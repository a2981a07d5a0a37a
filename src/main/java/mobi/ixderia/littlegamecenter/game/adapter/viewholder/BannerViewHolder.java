/*
 * Binds the banner entry of a game list to a carousel view. Each banner's image URL is collected
 * in list order, and the images are loaded with Glide into rounded image views. A tap on a slide
 * opens the matching banner link in a web page, but only while an account is logged in. The
 * carousel starts only after its images, loader and click listener are set.
 */
package mobi.ixderia.littlegamecenter.game.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class BannerViewHolder extends BaseViewHolder<GameList> {
    Banner                        banner;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bindView(int position, GameList gameList) {
        final List<mobi.ixderia.littlegamecenter.modle.Banner> bannerList = gameList.getBanner();
        final Context context = banner.getContext();
        List<String> images = new ArrayList<>();
        // The URL list keeps the banner list's order, so a click position indexes bannerList
        // directly: a tap on slide 2 opens bannerList.get(2)'s link. An empty banner list gives
        // the carousel no images.
        for (mobi.ixderia.littlegamecenter.modle.Banner banner1 : bannerList) {
            images.add(banner1.getImg_url());
        }
        banner.setImages(images);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, final ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new BannerRoundView(context);
               return  imageView;
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A tap made while logged out does nothing.
                if (AccountManager.newInstance().isLogin()){
                    WebViewCommonActivity.jumpActivity(context,"",bannerList.get(position).getLink());
                }
            }
        });
        // Runs last so that playback uses the images, loader and listener set above.
        banner.start();
    }
}
