/*
 * Supplies a RecyclerView with game cards that repeat without end. Each card shows a rounded cover
 * image and a game name. A fixed list of games is shown as a very long count of positions, and
 * every position wraps back onto the list. Clicks report the raw adapter position, not the list
 * index.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameList;

public class GameCarViewListAdapter extends RecyclerView.Adapter<GameCarViewListAdapter.ViewHolder> {
    private List<GameList> gameListBeanList;
    private Context mContext;
    private RequestOptions requestOptions;
    private OnItemClickListener onItemClickListener;

    public GameCarViewListAdapter(List<GameList> gameListBeanList, Context mContext) {
        this.gameListBeanList = gameListBeanList;
        this.mContext = mContext;
        // The corner radius and the disk caching rule are built into one options object in the
        // constructor, and every image load reuses it.
        RoundedCorners roundedCorners = new RoundedCorners(15);
        requestOptions = new RequestOptions().transforms(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_carview_game_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameCarViewListAdapter.ViewHolder holder, int position) {
        // The list repeats endlessly, so map the position back into the data range
        int p = position % gameListBeanList.size();
        // With 4 games, adapter position 10 gives index 2, so the cards repeat in the order 0, 1,
        // 2, 3, 0, 1 and so on.
        GameList gameListBean = gameListBeanList.get(p);
        try {
            // An exception thrown while the load is being set up is only logged. Binding then
            // carries on, so the game name is still set.
            Glide.with(mContext).load(gameListBean.getCover_url()).apply(requestOptions.placeholder(R.drawable.default_small_icon)).into(holder.ivGame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvGameName.setText(gameListBean.getGame_name());
        // A listener registered after a holder was bound only takes effect once that holder is
        // bound again.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read when the click happens, because it may have
                    // changed since binding. It is -1 while the item has no current position, and
                    // such clicks are skipped.
                    if (-1 != holder.getAdapterPosition()) {
                        onItemClickListener.onClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null or empty list keeps onBindViewHolder from being called, where the
        // modulo would otherwise divide by zero.
        if (gameListBeanList == null || gameListBeanList.isEmpty()) {
            return 0;
        }
        // The count is a very large number instead of the list size, so scrolling never reaches an
        // end.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both ids must exist in item_game_carview_game_list, or binding throws when the holder is
         * created.
         */
        @BindView(R.id.tv_game_name_bottom)
        TextView tvGameName;
        @BindView(R.id.iv_game_home)
        ImageView ivGame;

        ViewHolder(View view) {
            super(view);
            // Binding sets both annotated fields from the item view before the adapter uses them.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
