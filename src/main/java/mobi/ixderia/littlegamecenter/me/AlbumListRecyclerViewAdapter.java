/*
 * Shows a list of album photos in a RecyclerView. Each row inflates album_list_item_new into an
 * AlbumItemViewHolder, which ButterKnife binds so that a tap on the image calls onClickAlbumItem.
 * Binding a row stores its item and position in the holder and loads the item's origin_url image.
 * The holder passes each tap to the listener given to the constructor, together with that item and
 * position.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class AlbumListRecyclerViewAdapter extends RecyclerView.Adapter<AlbumListRecyclerViewAdapter.AlbumItemViewHolder> {

    /**
     * The list is held by reference, not copied, so a caller that changes it must notify the
     * adapter.
     */
    private List<AlbumItem> itemList;
    private IAlbumListItemOnClickListener onItemClickListener;

    /**
     * The listener may be null; taps are then ignored.
     */
    public AlbumListRecyclerViewAdapter(List<AlbumItem> itemList, IAlbumListItemOnClickListener onItemClickListener){
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AlbumItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_list_item_new, viewGroup, false);
        // Every holder gets the same listener that was passed to the adapter.
        return new AlbumItemViewHolder(view, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemViewHolder viewHolder, int i) {
        viewHolder.itemData = this.itemList.get(i);
        // pos is the position at bind time and changes only when the holder is bound again.
        viewHolder.pos = i;

        String origin_url = itemList.get(i).getOrigin_url();
        viewHolder.ivAlbumItem.setImageWithUrl(origin_url, R.drawable.mine_info_photo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return this.itemList != null ? this.itemList.size() : 0;
    }

    public class AlbumItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivAlbumItem)
        public NetworkImageView ivAlbumItem;

        private IAlbumListItemOnClickListener onClickListener;
        public AlbumItem itemData;

        public int pos;

        public AlbumItemViewHolder(View itemView, IAlbumListItemOnClickListener onClickListener) {
            super(itemView);
            // The binding must happen before any bind call uses ivAlbumItem.
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick(R.id.ivAlbumItem)
        public void onClickAlbumItem(View view){
            // Taps with no listener, or on a holder that has not yet been bound to an item, do
            // nothing.
            if (this.onClickListener != null) {
                if (this.itemData != null) {
                    this.onClickListener.onClick(view, this.itemData, pos);
                }
            }
        }
    }
}
