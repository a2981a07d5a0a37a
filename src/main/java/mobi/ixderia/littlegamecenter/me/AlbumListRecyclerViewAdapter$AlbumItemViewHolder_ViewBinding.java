/*
 * Connects an album item holder to its layout. The constructor finds the ivAlbumItem view, stores
 * it in the holder as a NetworkImageView and routes its clicks to onClickAlbumItem; unbind undoes
 * both steps. Each binding can be unbound only once.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class AlbumListRecyclerViewAdapter$AlbumItemViewHolder_ViewBinding implements Unbinder {
  private AlbumListRecyclerViewAdapter.AlbumItemViewHolder target;

  private View ivAlbumItemView;

  @UiThread
  public AlbumListRecyclerViewAdapter$AlbumItemViewHolder_ViewBinding(final AlbumListRecyclerViewAdapter.AlbumItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.ivAlbumItem, "field 'ivAlbumItem' and method 'onClickAlbumItem'");
    target.ivAlbumItem = Utils.castView(view, R.id.ivAlbumItem, "field 'ivAlbumItem'", NetworkImageView.class);
    ivAlbumItemView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListRecyclerViewAdapter.AlbumItemViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder field and the listener drops the references to the view and the holder.
    target.ivAlbumItem = null;

    ivAlbumItemView.setOnClickListener(null);
    ivAlbumItemView = null;
  }
}
