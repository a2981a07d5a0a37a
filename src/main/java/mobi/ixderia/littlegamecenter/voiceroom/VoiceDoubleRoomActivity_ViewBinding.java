/*
 * Connects the views of VoiceDoubleRoomActivity to its fields and routes their clicks to its
 * onViewClicked method, using ButterKnife's Unbinder contract. The constructor looks up each view
 * by id under a root view and assigns it to the activity. For the ten clickable views it also
 * keeps its own reference and installs a listener. unbind reverses this in one pass: it clears the
 * activity's fields, then removes and forgets every listener. The binding must be created on the
 * UI thread once the layout exists, and unbind may be called only once.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.EnterRoomAnimView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.view.WaveMic;
import mobi.ixderia.littlegamecenter.voiceroom.view.DialProgress;

/**
 * Binds one activity instance at a time; the ten view fields below exist only so unbind can reach
 * the clickable views again, including two that have no field on the activity.
 */
public class VoiceDoubleRoomActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private VoiceDoubleRoomActivity target;

    /**
     * Each of these fields holds the view found under the id it is assigned from in the
     * constructor, for example R.id.iv_audience_one here.
     */
    private View view2131296788;
    private View view2131296790;
    private View view2131296789;
    private View view2131297992;
    private View view2131297347;
    private View view2131297368;
    private View view2131296854;
    private View view2131296856;
    private View view2131296976;
    private View view2131297374;

    /**
     * Uses the window's decor view as the search root, so every lookup covers the whole activity
     * layout; if it runs before the content view is set, the required lookups fail.
     */
    @UiThread
    public VoiceDoubleRoomActivity_ViewBinding(VoiceDoubleRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root searched for every id. target is final so the anonymous
     * listeners below can capture it.
     */
    @UiThread
    public VoiceDoubleRoomActivity_ViewBinding(final VoiceDoubleRoomActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // RelativeLayout; the quoted text only feeds that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_voice_title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // Clickable views are found untyped first, because the same View object is needed both for
        // the field and for the listener.
        view = Utils.findRequiredView(source, R.id.iv_audience_one, "field 'mIvGameAudienceOne' and method 'onViewClicked'");
        // castView checks the found view against NetworkImageView before it is stored on the
        // activity.
        target.mIvGameAudienceOne = Utils.castView(view, R.id.iv_audience_one, "field 'mIvGameAudienceOne'", NetworkImageView.class);
        // Kept here as well as on the activity, because unbind clears the activity field before it
        // removes this listener.
        view2131296788 = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed its
        // re-enable step, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same method with the clicked view, so onViewClicked
                // can tell the sources apart only by that view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audience_two, "field 'mIvGameAudienceTwo' and method 'onViewClicked'");
        target.mIvGameAudienceTwo = Utils.castView(view, R.id.iv_audience_two, "field 'mIvGameAudienceTwo'", NetworkImageView.class);
        view2131296790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audience_three, "field 'mIvGameAudienceThree' and method 'onViewClicked'");
        target.mIvGameAudienceThree = Utils.castView(view, R.id.iv_audience_three, "field 'mIvGameAudienceThree'", NetworkImageView.class);
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views get just a typed lookup, with no listener and no extra reference in
        // this class.
        target.mTvMikeOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvMikeOrderNum'", TextView.class);
        target.mTvGameAudenceNone = Utils.findRequiredViewAsType(source, R.id.tv_audience_none, "field 'mTvGameAudenceNone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_voice_audience_num, "field 'mTvAudienceNum' and method 'onViewClicked'");
        target.mTvAudienceNum = Utils.castView(view, R.id.tv_voice_audience_num, "field 'mTvAudienceNum'", TextView.class);
        view2131297992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'mTvTicketNum'", TextView.class);
        target.mEnterRoomAnimView = Utils.findRequiredViewAsType(source, R.id.enter_anim_view, "field 'mEnterRoomAnimView'", EnterRoomAnimView.class);
        target.mMatchAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_double_match_anim, "field 'mMatchAnimContainer'", LinearLayout.class);
        target.rlLeftHead = Utils.findRequiredViewAsType(source, R.id.rl_left_head, "field 'rlLeftHead'", RelativeLayout.class);
        target.rlRightHead = Utils.findRequiredViewAsType(source, R.id.rl_right_head, "field 'rlRightHead'", RelativeLayout.class);
        target.mIvLeftHead = Utils.findRequiredViewAsType(source, R.id.iv_left_head, "field 'mIvLeftHead'", NetworkImageView.class);
        target.mIvRightHead = Utils.findRequiredViewAsType(source, R.id.iv_right_head, "field 'mIvRightHead'", NetworkImageView.class);
        target.mImgMatchSuccess = Utils.findRequiredViewAsType(source, R.id.img_match_success, "field 'mImgMatchSuccess'", ImageView.class);
        target.mTvPlayingNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_room_game_playing_num, "field 'mTvPlayingNum'", TextView.class);
        target.mRlRoomContainer = Utils.findRequiredViewAsType(source, R.id.rl_double_room_container, "field 'mRlRoomContainer'", RelativeLayout.class);
        target.mIvChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'mIvChatBg'", ImageView.class);
        // This view is stored in view2131297368, and the next click view in view2131297347.
        // Pairing the fields with views by assignment, not by declaration order, keeps unbind
        // correct.
        view = Utils.findRequiredView(source, R.id.rl_req_mai, "field 'mRlMikeReqContainer' and method 'onViewClicked'");
        target.mRlMikeReqContainer = Utils.castView(view, R.id.rl_req_mai, "field 'mRlMikeReqContainer'", RelativeLayout.class);
        view2131297368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_godness_head, "field 'mIvGodnessHead' and method 'onViewClicked'");
        target.mIvGodnessHead = Utils.castView(view, R.id.iv_godness_head, "field 'mIvGodnessHead'", NetworkImageView.class);
        view2131296854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGodnessName = Utils.findRequiredViewAsType(source, R.id.tv_godeness_name, "field 'mTvGodnessName'", TextView.class);
        target.mTvGodnessFansValue = Utils.findRequiredViewAsType(source, R.id.tv_godeness_fans_value, "field 'mTvGodnessFansValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_godeness_time, "field 'mRlGodnessTime' and method 'onViewClicked'");
        target.mRlGodnessTime = Utils.castView(view, R.id.rl_godeness_time, "field 'mRlGodnessTime'", RelativeLayout.class);
        view2131297347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGodnessTime = Utils.findRequiredViewAsType(source, R.id.tv_godeness_time, "field 'mTvGodnessTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_godness_req, "field 'mIvGodnessReq' and method 'onViewClicked'");
        target.mIvGodnessReq = Utils.castView(view, R.id.iv_godness_req, "field 'mIvGodnessReq'", ImageView.class);
        view2131296856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvGodnessHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_godness_head_wear, "field 'mIvGodnessHeadWear'", ImageView.class);
        target.mProgressGodness = Utils.findRequiredViewAsType(source, R.id.dial_progress_bar, "field 'mProgressGodness'", DialProgress.class);
        target.mRecvGiftView = Utils.findRequiredViewAsType(source, R.id.recv_gift, "field 'mRecvGiftView'", ReceiveGiftView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
        target.tigerOne = Utils.findRequiredViewAsType(source, R.id.tiger_one, "field 'tigerOne'", ImageView.class);
        target.tigerTwo = Utils.findRequiredViewAsType(source, R.id.tiger_two, "field 'tigerTwo'", ImageView.class);
        target.tigerThree = Utils.findRequiredViewAsType(source, R.id.tiger_three, "field 'tigerThree'", ImageView.class);
        target.llTiger = Utils.findRequiredViewAsType(source, R.id.ll_tiger, "field 'llTiger'", LinearLayout.class);
        target.ivAnimationResult = Utils.findRequiredViewAsType(source, R.id.iv_animation_result, "field 'ivAnimationResult'", ImageView.class);
        // These three targets are plain View fields, so no type check is applied; the lookup only
        // requires that the id exists.
        target.img_shadow = Utils.findRequiredView(source, R.id.img_shadow, "field 'img_shadow'");
        target.layout_double_godness = Utils.findRequiredView(source, R.id.layout_double_godness, "field 'layout_double_godness'");
        target.layout_mongolia = Utils.findRequiredView(source, R.id.layout_mongolia, "field 'layout_mongolia'");
        target.imgMongolia2 = Utils.findRequiredViewAsType(source, R.id.imgMongolia2, "field 'imgMongolia2'", ImageView.class);
        target.imgMongolia1 = Utils.findRequiredViewAsType(source, R.id.imgMongolia1, "field 'imgMongolia1'", ImageView.class);
        target.llGoddess = Utils.findRequiredViewAsType(source, R.id.ll_goddess, "field 'llGoddess'", LinearLayout.class);
        target.tv_voice_room_reward = Utils.findRequiredViewAsType(source, R.id.tv_voice_room_reward, "field 'tv_voice_room_reward'", TextView.class);
        // The id wave_godness feeds the field waveRoomUpHeadWave; renaming either side in the
        // layout or activity must keep this pairing.
        target.waveRoomUpHeadWave = Utils.findRequiredViewAsType(source, R.id.wave_godness, "field 'waveRoomUpHeadWave'", WaveMic.class);
        target.iv_headframe = Utils.findRequiredViewAsType(source, R.id.iv_headframe, "field 'iv_headframe'", ImageView.class);
        // Clickable with no activity field: the view lives only in view2131296976, so unbind is
        // the only place its listener is removed.
        view = Utils.findRequiredView(source, R.id.iv_shrink_room, "method 'onViewClicked'");
        view2131296976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the shrink button, the ticket row is bound only for its click, and its sole
        // reference is view2131297374.
        view = Utils.findRequiredView(source, R.id.rl_ticket_num, "method 'onViewClicked'");
        view2131297374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field before any clearing means a second unbind
        // throws IllegalStateException instead of clearing again.
        VoiceDoubleRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views, so code that runs after unbind sees null
        // rather than a detached view.
        target.mTitleBar = null;
        target.mIvGameAudienceOne = null;
        target.mIvGameAudienceTwo = null;
        target.mIvGameAudienceThree = null;
        target.mTvMikeOrderNum = null;
        target.mTvGameAudenceNone = null;
        target.mTvAudienceNum = null;
        target.mTvTicketNum = null;
        target.mEnterRoomAnimView = null;
        target.mMatchAnimContainer = null;
        target.rlLeftHead = null;
        target.rlRightHead = null;
        target.mIvLeftHead = null;
        target.mIvRightHead = null;
        target.mImgMatchSuccess = null;
        target.mTvPlayingNum = null;
        target.mRlRoomContainer = null;
        target.mIvChatBg = null;
        target.mRlMikeReqContainer = null;
        target.mIvGodnessHead = null;
        target.mTvGodnessName = null;
        target.mTvGodnessFansValue = null;
        target.mRlGodnessTime = null;
        target.mTvGodnessTime = null;
        target.mIvGodnessReq = null;
        target.mIvGodnessHeadWear = null;
        target.mProgressGodness = null;
        target.mRecvGiftView = null;
        target.mLottieAnimationView = null;
        target.lottie = null;
        target.tigerOne = null;
        target.tigerTwo = null;
        target.tigerThree = null;
        target.llTiger = null;
        target.ivAnimationResult = null;
        target.img_shadow = null;
        target.layout_double_godness = null;
        target.layout_mongolia = null;
        target.imgMongolia2 = null;
        target.imgMongolia1 = null;
        target.llGoddess = null;
        target.tv_voice_room_reward = null;
        target.waveRoomUpHeadWave = null;
        target.iv_headframe = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable; this must use the stored references, because the activity fields were already
        // nulled above.
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296790.setOnClickListener(null);
        view2131296790 = null;
        view2131296789.setOnClickListener(null);
        view2131296789 = null;
        view2131297992.setOnClickListener(null);
        view2131297992 = null;
        view2131297347.setOnClickListener(null);
        view2131297347 = null;
        view2131297368.setOnClickListener(null);
        view2131297368 = null;
        view2131296854.setOnClickListener(null);
        view2131296854 = null;
        view2131296856.setOnClickListener(null);
        view2131296856 = null;
        view2131296976.setOnClickListener(null);
        view2131296976 = null;
        view2131297374.setOnClickListener(null);
        view2131297374 = null;
    }
}
