/*
 * Displays HonerStarEntity.ListBeanX items kept in the inherited dataSet, one HonorViewHolder per
 * item, inflated from item_honer. Rows arrive through the base class's updateData or appendData,
 * and getItemCount comes from the base. Every position reports the game view type.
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
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorViewHolder;

public class HonorStarAdapter extends HonorBaseAdapter<HonerStarEntity.ListBeanX> {

    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_GAME = 1;
    /**
     * Passed to each HonorViewHolder created, separate from the parent's context used for
     * inflating.
     */
    private Context mContext;


    public HonorStarAdapter(Context context, List<HonerStarEntity.ListBeanX> datas) {
        this.mContext = context;
    }

    /**
     * Rows start empty; fill them with updateData or appendData.
     */
    public HonorStarAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {

            // Only VIEW_TYPE_GAME has a case here; any other type gives a null holder.
            case VIEW_TYPE_GAME:
                view = inflater.inflate(R.layout.item_honer, parent, false);
                return new HonorViewHolder(view, mContext);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            if (holder instanceof HonorViewHolder) {
                HonorViewHolder honorViewHolder = (HonorViewHolder) holder;
                // Reads from the base class list, so binding sees whatever updateData or
                // appendData last put there.
                honorViewHolder.bindView(position, getDataSet().get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_GAME;

    }


}
