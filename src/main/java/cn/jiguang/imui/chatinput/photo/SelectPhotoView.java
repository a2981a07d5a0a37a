/*
 * Horizontal RecyclerView showing up to 100 of the device's newest pictures as 100 dp squares.
 * updateData fills mPaths from MediaStore and clears the selection, the inner adapter draws each
 * path and toggles it in mSelected on tap, and getSelectFiles turns the selection into FileItems.
 * Both lists are owned by the view and only change on the UI thread through these paths.
 */
package cn.jiguang.imui.chatinput.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.utils.DisplayUtil;

/** A row of the newest pictures on the device; a tap selects or unselects one. */
public class SelectPhotoView extends RecyclerView {
    /**
     * Paths in the order the query returns them, newest first; the adapter's positions index this
     * list.
     */
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Selected paths in the order they were tapped; getSelectFiles keeps this order.
     */
    private final List<String> mSelected = new ArrayList<>();

    public SelectPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                // 100 dp becomes pixels here, so the cell size scales with screen density; the 4
                // margins on the next lines are raw pixels.
                int size = DisplayUtil.dp2px(parent.getContext(), 100);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
                lp.setMargins(4, 4, 4, 4);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                final String path = mPaths.get(position);
                ImageView iv = (ImageView) holder.itemView;
                Glide.with(iv).load(path).into(iv);
                // The alpha is set on every bind because recycled views keep the last alpha; a
                // selected picture is dimmed to half.
                iv.setAlpha(mSelected.contains(path) ? 0.5f : 1f);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove returns false when the path was not selected, so one call both
                        // unselects and detects the case that needs an add. Tapping A, then C,
                        // then A again leaves the selection as [C].
                        if (!mSelected.remove(path)) {
                            mSelected.add(path);
                        }
                        // The holder's current position is used rather than the bound one, since
                        // the captured position can be stale after inserts or removals.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mPaths.size();
            }
        });
    }

    /** Reloads the newest 100 pictures and clears the selection. */
    public void updateData() {
        // Both lists are cleared first, so a failed or empty query leaves an empty row with
        // nothing selected.
        mPaths.clear();
        mSelected.clear();
        try (Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The loop stops at 100 paths even when more rows exist, and a null cursor simply adds
            // nothing.
            while (c != null && c.moveToNext() && mPaths.size() < 100) {
                mPaths.add(c.getString(0));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Refreshes every cell at once, since both the paths and the selection may have changed.
        getAdapter().notifyDataSetChanged();
    }

    public List<FileItem> getSelectFiles() {
        List<FileItem> files = new ArrayList<>();
        // Every selection is reported as an image, since only the images table is queried.
        for (String path : mSelected) {
            files.add(new FileItem(path, FileItem.Type.Image));
        }
        return files;
    }
}
