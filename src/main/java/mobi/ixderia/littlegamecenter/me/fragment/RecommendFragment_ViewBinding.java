/*
 * Puts the RecyclerView found under recyclerview in the given root into RecommendFragment's field,
 * and unbind sets that field back to null.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binds RecommendFragment's list.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    // Throws, naming the field in its message, if the id is missing or the view is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerview = null;
  }
}
