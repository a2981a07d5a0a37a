/*
 * Shows HonerGameEntity rows in a RecyclerView. getItemViewType picks a view type for each
 * position, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands
 * the entity at that position to the holder. The list is held by reference and swapped as a whole
 * by setDatas, which then refreshes every row.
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
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorGameHolder;
import mobi.ixderia.littlegamecenter.honer_game.holder.HonorViewFooterHolder;

public class HonorGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value yields a null holder.
     */
    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_GAME = 1;
    private List<HonerGameEntity> datas;
    private Context mContext;

    public HonorGameAdapter(Context context, List<HonerGameEntity> datas) {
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
                view = inflater.inflate(R.layout.item_honer_game, parent, false);
                return new HonorGameHolder(view, mContext);
            case VIEW_TYPE_TOP:
                view = inflater.inflate(R.layout.item_honor_footer, parent, false);
                return new HonorViewFooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            if (holder instanceof HonorGameHolder) {
                HonorGameHolder gameHolder = (HonorGameHolder) holder;
                // Position indexes straight into datas, since getItemCount equals its size and no
                // extra rows are added.
                gameHolder.bindView(position, datas.get(position));

            } else if (holder instanceof HonorViewFooterHolder) {
                HonorViewFooterHolder topHoler = (HonorViewFooterHolder) holder;
                // This holder takes no entity, so null is passed.
                topHoler.bindView(position, null);
            }
        }
    }


    @Override
    public int getItemCount() {

        return datas.size();
    }

    public void setDatas(List<HonerGameEntity> datas) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // after the next refresh.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports VIEW_TYPE_GAME, so each row is built from item_honer_game with a
        // HonorGameHolder.
        return VIEW_TYPE_GAME;
    }
}
