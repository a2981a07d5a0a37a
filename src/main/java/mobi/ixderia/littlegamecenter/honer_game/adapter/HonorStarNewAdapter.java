/*
 * Lists HonerStarEntity.ListBeanX items in a RecyclerView and adds one footer row after them.
 * getItemCount reports one more than the data size, and getItemViewType marks that last position
 * as VIEW_TYPE_TOP. onCreateViewHolder inflates item_honor_footer for that position and item_honer
 * for the rest, and onBindViewHolder binds data rows by position and the footer with null.
 * setDatas copies new items into the same list the constructor received.
 */
package mobi.ixderia.littlegamecenter.honer_game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorViewFooterHolder;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorViewHolder;

public class HonorStarNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_GAME = 1;
    /**
     * Mutated in place by setDatas, so the list given to the constructor must support clear and
     * addAll.
     */
    private List<HonerStarEntity.ListBeanX> datas;
    private Context mContext;

    public HonorStarNewAdapter(Context context, List<HonerStarEntity.ListBeanX> datas) {
        this.mContext = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {

            case VIEW_TYPE_GAME:
                view = inflater.inflate(R.layout.item_honer, parent, false);
                return new HonorViewHolder(view, mContext);
            case VIEW_TYPE_TOP:
                view = inflater.inflate(R.layout.item_honor_footer, parent, false);
                return new HonorViewFooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            if (holder instanceof HonorViewHolder) {
                HonorViewHolder honorViewHolder = (HonorViewHolder) holder;
                // Data rows occupy positions 0 to size-1, so position indexes datas directly.
                honorViewHolder.bindView(position, datas.get(position));

            } else if (holder instanceof HonorViewFooterHolder) {
                HonorViewFooterHolder topHoler = (HonorViewFooterHolder) holder;
                topHoler.bindView(position, null);
            }
        }
    }


    // one extra item for the footer
    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With three items getItemCount is 4, so positions 0 to 2 are game rows and position 3 is
        // the footer; with no items the only row, position 0, is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_TOP;
        } else {
            return VIEW_TYPE_GAME;
        }
    }


    public void setDatas(List<HonerStarEntity.ListBeanX> datas) {
        // Clears and refills the existing list instead of replacing it, so the constructor
        // caller's list changes too; a null argument makes addAll throw NullPointerException.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
}
