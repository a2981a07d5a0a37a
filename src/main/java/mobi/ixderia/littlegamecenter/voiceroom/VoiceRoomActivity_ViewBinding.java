/*
 * Binds VoiceRoomActivity's layout views to its fields and forwards clicks on six views to its
 * single onViewClicked method, following ButterKnife's Unbinder contract. The constructor resolves
 * each id under a root view. For clickable views it stores a second reference here and installs a
 * debouncing listener. unbind later clears the activity's fields and then detaches and forgets
 * each listener. Construction must happen after the layout is in place, and unbind works only
 * once.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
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

public class VoiceRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; null marks the binding as already
     * cleared.
     */
    private VoiceRoomActivity target;

    /**
     * References to the clickable views, for example the view under R.id.tv_voice_audience_num
     * here, retained only so unbind can remove their listeners.
     */
    private View view2131297992;
    private View view2131296997;
    private View view2131296976;
    private View view2131297336;
    private View view2131297140;
    private View view2131296841;

    /**
     * Searches the window's decor view, so it must be called after the activity's content view is
     * set, or the required lookups throw.
     */
    @UiThread
    public VoiceRoomActivity_ViewBinding(VoiceRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceRoomActivity_ViewBinding(final VoiceRoomActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_voice_title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // The audience-count text is found untyped, then castView checks it as a TextView; it
        // serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_voice_audience_num, "field 'mTvAllMemberNum' and method 'onViewClicked'");
        target.mTvAllMemberNum = Utils.castView(view, R.id.tv_voice_audience_num, "field 'mTvAllMemberNum'", TextView.class);
        view2131297992 = view;
        // All listeners in this class call onViewClicked with the tapped view. The debouncing base
        // ignores repeat taps until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_voice_room_reward, "field 'mTvReward'", TextView.class);
        target.mTvMikeGameNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_room_num, "field 'mTvMikeGameNum'", TextView.class);
        target.mRootCover = Utils.findRequiredViewAsType(source, R.id.iv_root_cover, "field 'mRootCover'", NetworkImageView.class);
        target.mRecvGiftView = Utils.findRequiredViewAsType(source, R.id.recv_gift, "field 'mRecvGiftView'", ReceiveGiftView.class);
        // mVoiceMikeGradient is a plain View, so the lookup only checks that the id exists, with
        // no type cast.
        target.mVoiceMikeGradient = Utils.findRequiredView(source, R.id.view_voice_mike_gradient, "field 'mVoiceMikeGradient'");
        target.mIvPartyPublic = Utils.findRequiredViewAsType(source, R.id.iv_voice_room_public, "field 'mIvPartyPublic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_voice_room_title_edit, "field 'mIvPartyTitleEdit' and method 'onViewClicked'");
        target.mIvPartyTitleEdit = Utils.castView(view, R.id.iv_voice_room_title_edit, "field 'mIvPartyTitleEdit'", ImageView.class);
        view2131296997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mEnterRoomAnimView = Utils.findRequiredViewAsType(source, R.id.enter_anim_view, "field 'mEnterRoomAnimView'", EnterRoomAnimView.class);
        target.llEditName = Utils.findRequiredViewAsType(source, R.id.ll_edit_name, "field 'llEditName'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // The CheckedTextView is bound as a field, but its clicks come through the separate
        // container R.id.rl_ctv bound below.
        target.ctv = Utils.findRequiredViewAsType(source, R.id.ctv, "field 'ctv'", CheckedTextView.class);
        target.llEditedName = Utils.findRequiredViewAsType(source, R.id.ll_edited_name, "field 'llEditedName'", LinearLayout.class);
        // These last four click sources have no activity field; each one is reachable afterwards
        // only through its view field here.
        view = Utils.findRequiredView(source, R.id.iv_shrink_room, "method 'onViewClicked'");
        view2131296976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_room_type, "method 'onViewClicked'");
        view2131297140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ctv, "method 'onViewClicked'");
        view2131297336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game_dice, "method 'onViewClicked'");
        view2131296841 = view;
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
        VoiceRoomActivity target = this.target;
        // A second unbind finds target already null and throws, rather than trying to detach
        // listeners from fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references first; the listener views are still held in this
        // class's own fields for the step below.
        target.mTitleBar = null;
        target.mTvAllMemberNum = null;
        target.mTvReward = null;
        target.mTvMikeGameNum = null;
        target.mRootCover = null;
        target.mRecvGiftView = null;
        target.mVoiceMikeGradient = null;
        target.mIvPartyPublic = null;
        target.mIvPartyTitleEdit = null;
        target.mLottieAnimationView = null;
        target.mEnterRoomAnimView = null;
        target.llEditName = null;
        target.etName = null;
        target.ctv = null;
        target.llEditedName = null;

        // Removing the listeners drops their captured reference to the activity, then each field
        // is nulled so this binding no longer holds the views.
        view2131297992.setOnClickListener(null);
        view2131297992 = null;
        view2131296997.setOnClickListener(null);
        view2131296997 = null;
        view2131296976.setOnClickListener(null);
        view2131296976 = null;
        view2131297140.setOnClickListener(null);
        view2131297140 = null;
        view2131297336.setOnClickListener(null);
        view2131297336 = null;
        view2131296841.setOnClickListener(null);
        view2131296841 = null;
    }
}
