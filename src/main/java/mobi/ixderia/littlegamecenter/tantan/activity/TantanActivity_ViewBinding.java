/*
 * Connects TantanActivity's view fields and its onViewClicked handler to the inflated layout, and
 * undoes that connection in unbind. The constructor looks up each view by id and casts it to its
 * field's type. For the five clickable views it also keeps a reference and installs a listener
 * that forwards to onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package mobi.ixderia.littlegamecenter.tantan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class TantanActivity_ViewBinding implements Unbinder {
  private TantanActivity target;

  /**
   * Kept only so unbind can detach the listeners installed here; rv has no click handler and is
   * not stored.
   */
  private View backClick;
  private View avatarClick;
  private View dontLikeClick;
  private View recallClick;
  private View likeClick;

  @UiThread
  public TantanActivity_ViewBinding(TantanActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TantanActivity_ViewBinding(final TantanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClick = view;
    // The debouncing listener filters rapid repeat taps before handing the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", NetworkImageView.class);
    avatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dont_like, "field 'ivDontLike' and method 'onViewClicked'");
    target.ivDontLike = Utils.castView(view, R.id.iv_dont_like, "field 'ivDontLike'", ImageView.class);
    dontLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recall, "field 'ivRecall' and method 'onViewClicked'");
    target.ivRecall = Utils.castView(view, R.id.iv_recall, "field 'ivRecall'", ImageView.class);
    recallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    likeClick = view;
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
    TantanActivity target = this.target;
    // A second unbind fails fast here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, which the null check above relies on.
    this.target = null;

    target.ivBack = null;
    target.avatar = null;
    target.rv = null;
    target.ivDontLike = null;
    target.ivRecall = null;
    target.ivLike = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backClick.setOnClickListener(null);
    backClick = null;
    avatarClick.setOnClickListener(null);
    avatarClick = null;
    dontLikeClick.setOnClickListener(null);
    dontLikeClick = null;
    recallClick.setOnClickListener(null);
    recallClick = null;
    likeClick.setOnClickListener(null);
    likeClick = null;
  }
}
