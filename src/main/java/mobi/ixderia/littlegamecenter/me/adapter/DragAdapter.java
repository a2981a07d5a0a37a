/*
 * Shows up to eight album photos in a RecyclerView, plus a trailing add slot while there are fewer
 * than eight. Each tap goes to the RecycleCallBack with the adapter position and the same list
 * object the adapter holds, so the callback can recognise the add slot by a position equal to the
 * list size.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.RecycleCallBack;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragHolder> {

    private RecycleCallBack mRecycleClick;
    private List<AlbumItem> itemList;

    public DragAdapter(RecycleCallBack itemOnClick, List<AlbumItem> albumInfoId) {
        this.mRecycleClick = itemOnClick;
        this.itemList = albumInfoId;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_album_post_image, parent, false);
        // Each holder keeps the callback and list references passed here, so later changes to that
        // list are seen by taps.
        return new DragHolder(view, mRecycleClick, itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull DragHolder holder, int position) {

        String origin_url;
        //列表末尾的额外一项展示添加图标

        if(position == itemList.size()){

            // A blank url with the add-photo drawable; this position exists only when getItemCount
            // added the extra row.
            holder.ivPostImage.setImageWithUrl("", R.drawable.mine_add_photo);

        }else{

            origin_url = itemList.get(position).getOrigin_url();

            holder.ivPostImage.setImageWithUrl(origin_url, R.drawable.mine_head_bg);

        }

    }

    @Override
    public int getItemCount() {
        // For 3 photos this gives 4 rows with the add icon at position 3; at 8 or more the count
        // equals the list size and no add slot shows.
        if (itemList.size() < 8) {
            return itemList.size()+1;
        } else {
            return itemList.size();
        }
    }

    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RecycleCallBack itemOnClick;
        public List<AlbumItem> mItemList;
        public NetworkImageView ivPostImage;



        public DragHolder(View view, RecycleCallBack itemOnClick, List<AlbumItem> mItemList) {
            super(view);
            this.itemOnClick = itemOnClick;
            this.mItemList = mItemList;

            ivPostImage =  view.findViewById(R.id.iv_post_image);
            ivPostImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no callback set, taps do nothing.
            if (itemOnClick != null)
                itemOnClick.itemOnClick(getAdapterPosition(), v, mItemList);
        }
    }
}
