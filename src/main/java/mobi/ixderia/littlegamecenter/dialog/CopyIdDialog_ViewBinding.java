/*
 * Binds CopyIdDialog's view fields and click handlers: each required view is looked up in the
 * source view, cast into the dialog's field, and given a debouncing listener that forwards to
 * onViewClicked. unbind reverses this, clearing the fields and listeners, and it can be called
 * once only.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class CopyIdDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CopyIdDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tvCipherView;
  private View ivQqView;
  private View ivWechatView;
  private View dismissView;

  @UiThread
  public CopyIdDialog_ViewBinding(final CopyIdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description text in
    // its error message.
    view = Utils.findRequiredView(source, R.id.tv_cipher, "field 'tvCipher' and method 'onViewClicked'");
    target.tvCipher = Utils.castView(view, R.id.tv_cipher, "field 'tvCipher'", TextView.class);
    tvCipherView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after the previous one, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bg is bound as a field only and gets no click listener.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The dismiss view is not stored in the dialog; it only gets a click handler.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onViewClicked'");
    dismissView = view;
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
    CopyIdDialog target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCipher = null;
    target.ivQq = null;
    target.ivWechat = null;
    target.ivBg = null;

    // Removing the listeners stops the views from holding a reference to the dialog after unbind.
    tvCipherView.setOnClickListener(null);
    tvCipherView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
