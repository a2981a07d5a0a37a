/*
 * Feeds a RecyclerView with album photos followed by one add-photo cell, capped at eight cells in
 * total. getItemCount and getItemViewType agree on the layout: positions below the list size show
 * photos, and the position equal to the size shows the add cell while fewer than eight photos
 * exist. Taps on either kind of cell are reported to the OnItemClickListener given through
 * setOnItemClickListener, which must be set before the user can tap.
 */
package mobi.ixderia.littlegamecenter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.holder.PhotoGroupImageHolder;
import mobi.ixderia.littlegamecenter.me.holder.PhotoGroupSelectHolder;

public class PhotoListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AlbumItem> itemList;
    private IStartDragListener dragListener;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final static int TYPE_PHOTO = 4;
    public final static int TYPE_PHOTO_SELECT = 3;
    /**
     * Starts true and is not changed in this class. When false, the add cell is dropped and photos
     * get no image or touch handler.
     */
    private boolean mIsNeedShowPostImage = true;
    private Context mContext;
    private OnItemClickListener listener;

    /**
     * Set by the touch handler to tell a press held over 300 ms (true) from a short one (false).
     */
    private boolean isclick = true;


    public PhotoListRecyclerViewAdapter(List<AlbumItem> itemList, IStartDragListener dragListener, Context mContext) {
        this.itemList = itemList;
        this.dragListener = dragListener;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO_SELECT) {
            return new PhotoGroupSelectHolder(LayoutInflater.from(mContext).inflate(R.layout.edit_person_photo_item, parent, false));

        } else
            return new PhotoGroupImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_album_post_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PHOTO_SELECT:
                setSelectImage((PhotoGroupSelectHolder) holder);
                break;

            case TYPE_PHOTO:
                setContentImage((PhotoGroupImageHolder) holder, position);
                break;

            default:
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, position 3 is the add cell. With 8 photos, position 8 is never asked for,
        // because the count stops at 8.
        return position == itemList.size() && mIsNeedShowPostImage && itemList.size() < 8 ? TYPE_PHOTO_SELECT : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // With 0 photos this gives 1 (add cell only), 5 gives 6, and 8 or more gives 8, so photos
        // past the eighth are not shown.
        return itemList.size() < 8 ?
                (mIsNeedShowPostImage ? itemList.size() + 1 : itemList.size()) : 8;

    }


    private void setSelectImage(PhotoGroupSelectHolder holder) {
        if (mIsNeedShowPostImage) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is used without a null check, so a tap before
                    // setOnItemClickListener throws NullPointerException.
                    listener.onSelectImageItemClick();
                }
            });
        }
    }

    /**
     * position and itemData are captured at bind time, and the handler reports those values until
     * the holder is bound again.
     */
    private void setContentImage(PhotoGroupImageHolder holder, final int position) {
        final AlbumItem itemData = itemList.get(position);
        if (mIsNeedShowPostImage) {
            String origin_url = itemList.get(position).getOrigin_url();
            holder.ivPostImage.setImageWithUrl(origin_url, R.drawable.mine_head_bg);

            holder.ivPostImage.setOnTouchListener(new View.OnTouchListener() {
                private long startTime = 0;
                private long endTime = 0;


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    switch (event.getAction()) {
                        // 按下去事件
                        case MotionEvent.ACTION_DOWN:
                            isclick = true;
                            Log.d("-isclick--", isclick + "----0-");
                            // 调用获取当前按下的系统时间，以毫秒为单位
                            startTime = System.currentTimeMillis();
                            break;
                        // 抬起事件
                        case MotionEvent.ACTION_UP:
                            endTime = System.currentTimeMillis();
                            // Press duration is measured from ACTION_DOWN to ACTION_UP, and
                            // exactly 300 ms still counts as short.
                            if ((endTime - startTime) > 300) {
                                //超过300毫秒为长按
                                isclick = true;
                            } else {
                                //没到300毫秒
                                isclick = false;
                            }

                            // The click callback fires on every ACTION_UP, long or short.
                            listener.onImageItemClick(position, itemData);
                            Log.d("-isclick--", isclick + "----2-");

                            break;
                    }

                    // Returning false leaves the event unconsumed, so other listeners on the view
                    // still receive it.
                    return false;
                }
            });

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {

        void onImageItemClick(int pos, AlbumItem itemData);

        void onSelectImageItemClick();

        void onImageItemLongClick(int pos, AlbumItem itemData);
    }

}
