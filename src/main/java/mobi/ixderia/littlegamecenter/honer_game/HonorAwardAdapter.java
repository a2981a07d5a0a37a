/*
 * Binds a list of honor gift packs, where each row is either a locked pack with a looping Lottie
 * animation or, once unlocked or expired, a three-column grid of its awards drawn by the inner
 * HonorAwardItemAdapter. Tapping a locked row asks HonorManager to unlock it. On success the
 * unlocking animation plays, the shadow slides down, and the returned pack replaces the row's data
 * before the whole list is refreshed, so the row rebinds in its unlocked form. The firstUnlock
 * field is shared by every row: the intro animation plays only until one intro finishes, and after
 * that bound rows go straight to the looping ready animation. Inside the grid, tapping a card or
 * headframe toggles whether it is worn through HonorManager and refreshes just that cell.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;

public class HonorAwardAdapter extends CommonAdapter<HonorAwardList> {

    /**
     * Shared across all rows. While true, convert plays the intro animation; it is set to false
     * once the intro or a ready animation ends.
     */
    boolean firstUnlock = true;
    /**
     * Glide options reused by both adapters: corners are rounded by 5 dp converted to pixels, and
     * both source and transformed images are kept in the disk cache.
     */
    RequestOptions requestOptions = new RequestOptions().transforms(new RoundedCorners(DensityUtil.dp2px(5.0f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public HonorAwardAdapter(Context context, List<HonorAwardList> datas) {
        super(context, R.layout.item_honer_award, datas);
    }


    /**
     * Locked rows show the unlock view, the award previews and the animation, and take taps to
     * unlock; unlocked or expired rows show the award grid. The expiry icon, title and period text
     * are set for both cases afterwards.
     */
    @Override
    protected void convert(ViewHolder holder, HonorAwardList info, int position) {
        View view_ununlocked = holder.getView(R.id.view_ununlocked);
        View view_award_content = holder.getView(R.id.view_award_content);
        View shadow_bg = holder.getView(R.id.shadow_bg);
        TextView tv_tip = holder.getView(R.id.tv_tip);
        TextView tv_include = holder.getView(R.id.tv_include);
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        ImageView iv_headframe = holder.getView(R.id.iv_headframe);
        ImageView iv_love = holder.getView(R.id.iv_love);
        final LottieAnimationView lot_view = holder.getView(R.id.lot_view);
        ImageView iv_award_off = holder.getView(R.id.iv_award_off);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_period = holder.getView(R.id.tv_period);
        RecyclerView list = holder.getView(R.id.list);
        //1:unlocked
        if (info.getUnlock() == 1 || info.getIs_expire() == 1) {
            lot_view.clearAnimation();
            list.setVisibility(View.VISIBLE);
            view_ununlocked.setVisibility(View.GONE);
            // Three columns with vertical scrolling disabled, so the grid lays out all its cells
            // and the outer list does the scrolling.
            list.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            HonorAwardItemAdapter adapter = null;
            // A new item adapter is built on every bind, carrying the expiry state and the act_id
            // that its wear and remove requests need.
            adapter = new HonorAwardItemAdapter(mContext, info.getAwards(), info.getIs_expire() == 1, info.getAct_id());
            list.setAdapter(adapter);
        } else {
            list.setVisibility(View.GONE);
            view_ununlocked.setVisibility(View.VISIBLE);

            // Fills the unlock tip with the expiry date and the included award name, and loads the
            // locked background with the shared rounded options.
            tv_tip.setText(mContext.getResources().getString(R.string.honor_award_unlock_tip, "" + info.getExpire_date()));
            tv_include.setText("" + info.getAward_name());
            Glide.with(mContext).load(info.getUnlock_image()).apply(requestOptions).into(iv_bg);

            // Only the first award of type 2 is previewed in the headframe slot; if there is none,
            // no image is loaded here.
            for (HonorAwardList.HonorAward award : info.getAwards()) {
                //type=2;1:card,2:headframe,3:likes
                if (award.getType() == 2) {
                    Glide.with(mContext).load(award.getOn_image()).apply(requestOptions).into(iv_headframe);
                    break;
                }
            }

            // The same search for the first type 3 award, previewed in the likes slot.
            for (HonorAwardList.HonorAward award : info.getAwards()) {
                //type=3;1:card,2:headframe,3:likes
                if (award.getType() == 3) {
                    Glide.with(mContext).load(award.getOn_image()).apply(requestOptions).into(iv_love);
                    break;
                }
            }

            // Rows bound before any intro has ended play the intro, which then hands over to the
            // ready loop; later rows start at the ready loop directly.
            if (firstUnlock){
                firstAnimation(lot_view);
            }else{
                readyUnlockAnimation(lot_view);
            }
            view_award_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer info is the bound pack, while the callback's own info parameter is
                    // the server's updated pack, which unlockSuccess writes back into the list. An
                    // error only shows the server message and leaves the row locked.
                    HonorManager.newInstance().honorAwardUnlock(info.getAct_id(), info.getBag_id(), new IBaseRequestCallback<HonorAwardList>() {
                        @Override
                        public void onRequestSuccess(HonorAwardList info) {
                            unlockSuccess(lot_view, position, info, shadow_bg);
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            GameApplication.showToast(message);
                        }
                    });
                }
            });
        }
        // Expired packs get the off icon; all others get the check icon.
        iv_award_off.setImageResource(info.getIs_expire() == 1 ? R.drawable.honer_award_off : R.drawable.honer_award_check);
        tv_date.setText(info.getTitle());
        tv_period.setText(mContext.getResources().getString(R.string.honer_period, info.getExpire_day()));
        // Hidden while locked or expired, so it shows only for unlocked, unexpired packs.
        tv_period.setVisibility(info.getUnlock() == 0 || info.getIs_expire() == 1 ? View.GONE : View.VISIBLE);
        // Highlights the day count inside the period text just set.
        setSpan("" + info.getExpire_day(), tv_period);
    }


    /**
     * Colours red and enlarges by 1.3 the first occurrence of redText in the view's current text.
     * For example, with text "valid 7 days" and redText "7", start is 6 and both spans cover 6 to
     * 7. If an earlier part of the text holds the same characters, that earlier match is styled
     * instead. If redText is absent, indexOf gives -1, setSpan throws, and the catch leaves the
     * text unstyled.
     */
    private void setSpan(String redText, TextView textView) {
        try {
            String text = textView.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(redText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3737")), start, start + redText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), start, start + redText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首次加载荣耀礼包动画
    private void firstAnimation(final LottieAnimationView lot_view) {
        // Listeners from earlier plays on this recycled view are removed, so only this end handler
        // fires.
        lot_view.removeAllAnimatorListeners();
        lot_view.loop(false);
        // Plays the intro once plus one repeat; the end handler then marks the intro as done and
        // starts the ready loop.
        lot_view.setRepeatCount(1);
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lot_view.clearAnimation();
                firstUnlock = false;
                readyUnlockAnimation(lot_view);
            }
        });
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlock/images", "lottie/hornor_unlock/data.json");
    }

    //解锁荣耀礼包成功
    private void unlockSuccess(final LottieAnimationView lot_view, final int position, final HonorAwardList info, View shadow_bg) {
        // Drops the ready loop's listener so its restart timer cannot replace the unlocking
        // animation.
        lot_view.removeAllAnimatorListeners();
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a 50 ms delay the animation view is hidden and the updated pack replaces
                // the row's entry. The full refresh rebinds that row through convert, which shows
                // the grid when the new pack is unlocked.
                new CountDownTimer(50, 50) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        lot_view.clearAnimation();
                        lot_view.setVisibility(View.GONE);
                        getDatas().set(position, info);
                        notifyDataSetChanged();
                    }
                }.start();

            }
        });
        lot_view.loop(false);
        // No repeats, so the unlocking animation plays once before the end handler runs.
        lot_view.setRepeatCount(0);
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlocking/images", "lottie/hornor_unlocking/data.json");
        // Slides the shadow down by its own measured height over one second while the animation
        // plays.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, shadow_bg.getHeight());
        translateAnimation.setDuration(1000);
        shadow_bg.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    //准备开启荣耀礼包动画
    private void readyUnlockAnimation(final LottieAnimationView lot_view) {
        // Removing listeners first keeps each restart from adding another handler, so each end
        // schedules only one timer.
        lot_view.removeAllAnimatorListeners();
        lot_view.loop(true);
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                firstUnlock = false;
                // Waits 1500 ms after an end, then reloads and replays the ready animation on the
                // same view.
                new CountDownTimer(1500, 1500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        readyUnlockAnimation(lot_view);
                    }
                }.start();

            }
        });
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlock_ready/images", "lottie/hornor_unlock_ready/data.json");
    }

    /**
     * Sets the JSON composition and the asset folder its images are read from, then starts
     * playback.
     */
    private void loadLottieAnimFromFolder(LottieAnimationView lottieView, String imagePath, String jsonPath) {
        lottieView.setAnimation(jsonPath);
        lottieView.setImageAssetsFolder(imagePath);
        lottieView.playAnimation();
    }


    /**
     * Adapter for one pack's award grid. is_expire greys every cell out and blocks taps, and
     * act_id identifies the pack in wear and remove requests.
     */
    class HonorAwardItemAdapter extends CommonAdapter<HonorAwardList.HonorAward> {

        boolean is_expire = false;
        int act_id;

        public HonorAwardItemAdapter(Context context, List<HonorAwardList.HonorAward> datas, boolean is_expire, int act_id) {
            super(context, R.layout.item_honer_award_item_view, datas);
            this.is_expire = is_expire;
            this.act_id = act_id;
        }

        @Override
        protected void convert(final ViewHolder holder, final HonorAwardList.HonorAward info, final int position) {
            ImageView iv_award = holder.getView(R.id.iv_award);
            TextView tv_lose = holder.getView(R.id.tv_lose);
            ImageView iv_headframe = holder.getView(R.id.iv_headframe);
            TextView tv_receive = holder.getView(R.id.tv_receive);
            TextView tv_use = holder.getView(R.id.tv_use);
            View view_use = holder.getView(R.id.view_use);
            TextView tv_award_name = holder.getView(R.id.tv_award_name);
            TextView tv_award_type = holder.getView(R.id.tv_award_type);
            View shadow_bg = holder.getView(R.id.shadow_bg);
            Glide.with(mContext).load(info.getAward_image()).apply(requestOptions).into(iv_award);

            tv_award_name.setText(info.getName());
            // Expiry shows the lost label and the shadow on each cell; the likes type below
            // overrides both to hidden.
            tv_lose.setVisibility(is_expire ? View.VISIBLE : View.GONE);
            shadow_bg.setVisibility(is_expire ? View.VISIBLE : View.GONE);
            // The label and icon show the action a tap would perform: remove when the award is
            // worn, dress up otherwise.
            if (info.getUse() == 1) {
                tv_use.setText("点击卸下");
                tv_use.setCompoundDrawablesWithIntrinsicBounds(R.drawable.honor_unload, 0, 0, 0);
            } else {
                tv_use.setText("点击装扮");
                tv_use.setCompoundDrawablesWithIntrinsicBounds(R.drawable.honor_award_use, 0, 0, 0);
            }
            // Types 1, 2 and 4 show the use control, which is hidden when the pack is expired;
            // type 3 only shows the receive label. Any other type changes none of these views.
            switch (info.getType()) {
                //1:card,2:headframe,3:likes,4:animated headframe
                case 1://1:卡片背景
                    tv_award_type.setText("卡片背景");
                    tv_receive.setVisibility(View.GONE);
                    tv_use.setVisibility(View.VISIBLE);
                    view_use.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
                case 2://2:头像框
                    tv_award_type.setText("头像框");
                    tv_receive.setVisibility(View.GONE);
                    tv_use.setVisibility(View.VISIBLE);
                    view_use.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
                case 3://3:可赠爱心
                    tv_award_type.setText("可赠爱心");
                    tv_receive.setVisibility(View.VISIBLE);
                    tv_lose.setVisibility(View.GONE);
                    tv_use.setVisibility(View.GONE);
                    shadow_bg.setVisibility(View.GONE);
                    view_use.setVisibility(View.GONE);
                    break;
                case 4://4:动态头像框
                    tv_award_type.setText("动态头像框");
                    tv_receive.setVisibility(View.GONE);
                    tv_use.setVisibility(View.VISIBLE);
                    view_use.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Likes awards and expired packs take no action on tap; the animated headframe
                    // type only shows a toast.
                    if (info.getType() == 3 || is_expire) {
                        return;
                    }
                    if (info.getType() == 4){
                        GameApplication.showToast("当前版本不支持动态头像框，请下载最新版本");
                        return;
                    }
                    //1:use,0:take off
                    final int act = info.getUse() == 1 ? 0 : 1;
                    HonorManager.newInstance().honorAwardUse(act_id, info.getId(), act, new IBaseRequestCallback<String>() {
                        @Override
                        public void onRequestSuccess(String result) {
                            GameApplication.showToast(act == 1 ? "装扮成功" : "卸下成功");
                            // The local model is updated only after the server accepts the
                            // request; then just this cell is rebound to flip its label and icon.
                            info.setUse(act);
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            GameApplication.showToast(message);
                        }
                    });
                }
            });
        }
    }
}
