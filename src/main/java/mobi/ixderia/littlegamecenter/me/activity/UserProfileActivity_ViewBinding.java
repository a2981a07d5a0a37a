/*
 * ButterKnife binding for UserProfileActivity. The constructor finds each view by id under source,
 * checks it against the field's declared type and stores it on the activity. For fourteen
 * clickable views it also keeps the view in a private field and attaches a debouncing listener.
 * unbind reverses this in two passes: it nulls every activity field, then detaches each listener
 * and drops the kept view. A second unbind call is refused.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;

/**
 * Binds UserProfileActivity's views and sends the clicks of its buttons to onViewClicked.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here means the binding was already
   * released.
   */
  private UserProfileActivity target;

  /**
   * These fourteen fields keep each clickable view so unbind can detach its listener even after
   * the activity's own field is nulled. Five of them (iv_popular, ll_popular, ll_power, iv_power,
   * ll_like) have no activity field at all, so these are their only references.
   */
  private View ivPlaceholderView;
  private View btnSayHiView;
  private View llRoomView;
  private View btnSendMessageView;
  private View tvSignView;
  private View btnBackView;
  private View networkImageViewView;
  private View btnEditView;
  private View btnUserFollowView;
  private View ivPopularView;
  private View llPopularView;
  private View llPowerView;
  private View ivPowerView;
  private View llLikeView;

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup: the raw view is found into it, then cast into the
    // activity field, then saved in a private field before its listener is attached.
    View view;
    // Field-only bindings like this get no listener and no private copy; unbind simply nulls them.
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.tvTextLike = Utils.findRequiredViewAsType(source, R.id.tv_text_like, "field 'tvTextLike'", TextView.class);
    // The description names both the field and the method, so the error for a missing id says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_placeholder, "field 'ivPlaceholder' and method 'onViewClicked'");
    // castView checks the found view against the declared type, ImageView here, and raises a
    // descriptive error instead of a bare ClassCastException when it does not match.
    target.ivPlaceholder = Utils.castView(view, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    ivPlaceholderView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call this same method with the tapped view, so onViewClicked has
        // to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Both rows are bound as LinearLayout, so the layout's ll_sex and ll_birthday must be
    // LinearLayouts or subclasses.
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_say_hi, "field 'btnSayHi' and method 'onViewClicked'");
    target.btnSayHi = Utils.castView(view, R.id.btn_say_hi, "field 'btnSayHi'", TextView.class);
    btnSayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // Bound from id lottie_view_room, whose name differs from the field; a renamed id in the
    // layout must be changed here too.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view_room, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The field llIndicator is bound from the id indicator.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'llIndicator'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_room, "field 'mLlRoom' and method 'onViewClicked'");
    // The same pattern as above: a field and a click listener on one view, kept as llRoomView for
    // unbind.
    target.mLlRoom = Utils.castView(view, R.id.ll_room, "field 'mLlRoom'", LinearLayout.class);
    llRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopularNum = Utils.findRequiredViewAsType(source, R.id.tv_popular_num, "field 'tvPopularNum'", TextView.class);
    target.tvPowerNum = Utils.findRequiredViewAsType(source, R.id.tv_power_num, "field 'tvPowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage' and method 'onViewClicked'");
    target.btnSendMessage = Utils.castView(view, R.id.btn_send_message, "field 'btnSendMessage'", TextView.class);
    btnSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Declared as TextView, so the view with id iv_camera must be a TextView or a subclass, or the
    // type check fails.
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", TextView.class);
    target.ivLikeStatus = Utils.findRequiredViewAsType(source, R.id.iv_like_status, "field 'ivLikeStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabelSex = Utils.findRequiredViewAsType(source, R.id.tv_label_sex, "field 'tvLabelSex'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvLabelAge = Utils.findRequiredViewAsType(source, R.id.tv_label_age, "field 'tvLabelAge'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clLabel = Utils.findRequiredViewAsType(source, R.id.cl_label, "field 'clLabel'", LinearLayout.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    // Declared as plain View, so any widget type with this id binds.
    target.tvRankView = Utils.findRequiredViewAsType(source, R.id.tv_rank_view, "field 'tvRankView'", View.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.tvEmptyRecent = Utils.findRequiredViewAsType(source, R.id.tv_empty_recent, "field 'tvEmptyRecent'", TextView.class);
    // Both the field and the id are networkImageView; the kept copy follows the field-plus-View
    // naming, giving networkImageViewView.
    view = Utils.findRequiredView(source, R.id.networkImageView, "field 'networkImageView' and method 'onViewClicked'");
    target.networkImageView = Utils.castView(view, R.id.networkImageView, "field 'networkImageView'", NetworkImageView.class);
    networkImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CakeView, NetworkImageView and PeriscopeLayout come from the app's own view package; the
    // views with these ids must be exactly those classes or their subclasses.
    target.cakeView = Utils.findRequiredViewAsType(source, R.id.cakeView, "field 'cakeView'", CakeView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomLayout2 = Utils.findRequiredViewAsType(source, R.id.bottom_layout2, "field 'bottomLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_user_follow, "field 'btnUserFollow' and method 'onViewClicked'");
    target.btnUserFollow = Utils.castView(view, R.id.btn_user_follow, "field 'btnUserFollow'", TextView.class);
    btnUserFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
    // Like tvRankView, declared as plain View, so the widget type behind the id does not matter.
    target.tvRankListIcon = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_icon, "field 'tvRankListIcon'", View.class);
    target.tvRankLine = Utils.findRequiredViewAsType(source, R.id.tv_rank_line, "field 'tvRankLine'", View.class);
    target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
    target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layoutPraise'", PeriscopeLayout.class);
    // A method-only binding: the description names no field, and the view is kept only in
    // ivPopularView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_popular, "method 'onViewClicked'");
    ivPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining method-only bindings follow the same pattern: a listener plus a private copy,
    // with nothing stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_popular, "method 'onViewClicked'");
    llPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_power, "method 'onViewClicked'");
    llPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_power, "method 'onViewClicked'");
    ivPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last method-only binding; unbind also detaches it last.
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling it before any clearing makes a second call see null
    // and throw.
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this pass, activity code that still runs sees null for every bound field, so it must
    // not touch them once unbind has been called.
    target.tvUid = null;
    target.tvTextLike = null;
    target.ivPlaceholder = null;
    target.llSex = null;
    target.llBirthday = null;
    target.btnSayHi = null;
    target.tv_edit = null;
    target.mLottieAnimationView = null;
    target.ivState = null;
    target.viewpager = null;
    target.llIndicator = null;
    target.nestedScrollView = null;
    target.mLlRoom = null;
    target.tvPopularNum = null;
    target.tvPowerNum = null;
    target.btnSendMessage = null;
    target.ivCamera = null;
    target.ivLikeStatus = null;
    target.tvName = null;
    target.tvRoom = null;
    target.tvSign = null;
    target.tvLabelSex = null;
    target.tvStar = null;
    target.tvLabelAge = null;
    target.ivSex = null;
    target.tvLocation = null;
    target.btnBack = null;
    target.clLabel = null;
    target.tvRank = null;
    target.tvRankView = null;
    target.rvRecent = null;
    target.tvEmptyRecent = null;
    target.networkImageView = null;
    target.btnEdit = null;
    target.cakeView = null;
    target.bottomLayout = null;
    target.bottomLayout2 = null;
    target.btnUserFollow = null;
    target.tvRecordTitle = null;
    target.tvRankListIcon = null;
    target.tvRankLine = null;
    target.ivOfficial = null;
    target.layoutPraise = null;

    // Detaching the listeners releases the activity captured in each one and stops a late click
    // from reaching onViewClicked after unbind. This relies on the constructor having set all
    // fourteen kept views.
    ivPlaceholderView.setOnClickListener(null);
    ivPlaceholderView = null;
    btnSayHiView.setOnClickListener(null);
    btnSayHiView = null;
    llRoomView.setOnClickListener(null);
    llRoomView = null;
    btnSendMessageView.setOnClickListener(null);
    btnSendMessageView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    networkImageViewView.setOnClickListener(null);
    networkImageViewView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnUserFollowView.setOnClickListener(null);
    btnUserFollowView = null;
    ivPopularView.setOnClickListener(null);
    ivPopularView = null;
    llPopularView.setOnClickListener(null);
    llPopularView = null;
    llPowerView.setOnClickListener(null);
    llPowerView = null;
    ivPowerView.setOnClickListener(null);
    ivPowerView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
  }
}
