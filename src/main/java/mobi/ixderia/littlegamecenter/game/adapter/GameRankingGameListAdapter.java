/*
 * Shows one row per game in the ranking game list, taking each game's name and image URL from the
 * supplied beans. Rows are inflated once and then bound by position. Each row is styled by its
 * bean's selected flag: the selected game gets its own text color, and its icon and name swap top
 * margins. Clicks are passed on as adapter positions to an optional listener, which has to be set
 * before rows are bound to take effect.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingGameListAdapter extends RecyclerView.Adapter<GameRankingGameListAdapter.ViewHolder> {
    
    /**
     * Held by reference, not copied; a null list yields zero rows.
     */
    private List<GameRankingData.GameListBean> gameListBeanList;
    private OnItemClickListener onItemClickListener;
    
    public GameRankingGameListAdapter(List<GameRankingData.GameListBean> gameListBeanList) {
        this.gameListBeanList = gameListBeanList;
    }
    
    @NonNull
    @Override
    public GameRankingGameListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking_game_list, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull GameRankingGameListAdapter.ViewHolder holder, int position) {
        GameRankingData.GameListBean gameListBean = gameListBeanList.get(position);
        holder.ivGameImg.setImageWithUrl(gameListBean.getImg_url(), R.drawable.mine_head_bg);
        holder.tvGameName.setText(gameListBean.getGamename());
        // The click handler is attached only when a listener exists at bind time, so rows bound
        // earlier keep no handler.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time because the row may have moved
                    // since binding; -1 means it is no longer in the adapter, so the click is
                    // dropped.
                    if (-1 != holder.getAdapterPosition()) {
                        onItemClickListener.onClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        
        // These casts assume each of the three views sits directly in a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.ivGameImg.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.tvGameName.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) holder.ivGameSelect.getLayoutParams();
        // Selected rows put the icon at top 10 and the name at top 21, and unselected rows swap
        // these to 21 and 10. Because holders are reused, both branches must set the icon margin,
        // the name margin and the name color.
        if (gameListBean.isSelected()) {
            
            params3.setMargins(8, 20, 0, 0);
            params1.setMargins(0, 10, 0, 0);
            params2.setMargins(0, 21, 0, 0);//4个参数按顺序分别是左上右下
            holder.tvGameName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_343434));
            
        } else {
            params1.setMargins(0, 21, 0, 0);
            params2.setMargins(0, 10, 0, 0);//4个参数按顺序分别是左上右下
            holder.tvGameName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_FFAAAAAA));
        }
    }
    
    @Override
    public int getItemCount() {
        return gameListBeanList == null ? 0 : gameListBeanList.size();
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    static
	class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_img)
        NetworkImageView ivGameImg;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.iv_game_select)
        ImageView ivGameSelect;
        
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
