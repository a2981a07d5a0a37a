/*
 * Lists GameList rows, and each row's game_type string chooses its layout: 20, 21 and 22 share a
 * title row, 23 uses the together-play row, 1 uses GameViewHolder2, and any other value uses
 * GameViewHolder. A tap passes the GameList at the holder's current adapter position to
 * OnItemClickListener. updateVoiceRoomViewHolder walks positionLists, finds on-screen
 * VoiceRoomViewHolders by adding the header count of a HeaderAndFooterWrapper, and refreshes one
 * sub-slot of each through VoiceRoomManager.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder2;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder3;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.HeartBreakViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.TitleViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.TopViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.VoiceRoomViewHolder;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.wrapper.HeaderAndFooterWrapper;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_TOP = 0; //顶部
    /**
     * Has the same value 1 as GAME_TYPE_SINGLE_INT and the fallback type, so single games and rows
     * with unparseable types both get GameViewHolder2.
     */
    public static final int VIEW_TYPE_GAME = 1; //游戏列表
    public static final int VIEW_TYPE_BANNER = 2;
    public static final int VIEW_TYPE_HEART_BREAK_ROOM = 3;
    public static final int VIEW_TYPE_VOICE_ROOM_MORE = 4; //更多语音房

    public static final int GAME_TYPE_SINGLE_TITLE_INT = 20;//单机游戏标题
    public static final int GAME_TYPE_SINGLE_INT = 1;//单机游戏
    public static final int GAME_TYPE_MANY_TITLE_INT = 21;//多机游戏标题
    public static final int GAME_TYPE_MANY_INT = 2;//多机游戏
    public static final int GAME_TYPE_TOGETHER_GAME_TITLE_INT = 22;//一起玩游戏标题
    public static final int GAME_TYPE_TOGETHER_GAME_INT = 23;//一起玩游戏

    public static final String GAME_TYPE_SINGLE_TITLE = "20";//单机游戏标题
    public static final String GAME_TYPE_SINGLE = "1";//单机游戏
    public static final String GAME_TYPE_MANY_TITLE = "21";//多机游戏标题
    public static final String GAME_TYPE_MANY = "2";//多机游戏
    public static final String GAME_TYPE_TOGETHER_AGME_TITLE = "22";//一起玩游戏标题
    public static final String GAME_TYPE_TOGETHER_GAME = "23";//一起玩游戏
    /**
     * Holds data indices, without header offsets, that updateVoiceRoomViewHolder checks; callers
     * fill it.
     */
    public List<Integer> positionLists = new ArrayList<>();
    private Activity mContext;
    /**
     * While heartBreakViewHolder or topViewHolder is null, startAnimation, cancelAnimation and
     * setHonorStar do nothing.
     */
    private HeartBreakViewHolder heartBreakViewHolder;
    private TopViewHolder topViewHolder;
    private List<GameList> mGameLists;
    private GameAdapter.OnItemClickListener onItemClickListener;

    public GameAdapter(Activity context, List<GameList> gameLists) {
        this.mContext = context;
        this.mGameLists = gameLists;
    }

    @Override
    public int getItemViewType(int position) {
        // If game_type is null or not a number (for example "abc"), parseInt throws, the exception
        // is logged, and the row falls back to type 1.
        int gameType = Integer.parseInt(GAME_TYPE_SINGLE);
        try {
            gameType = Integer.parseInt(mGameLists.get(position).getGame_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Example: type 2 (GAME_TYPE_MANY_INT) has no case here, so it falls to the default
        // GameViewHolder.
        switch (viewType) {
            case GAME_TYPE_SINGLE_TITLE_INT://单机游戏标题
            case GAME_TYPE_MANY_TITLE_INT://多机游戏标题
            case GAME_TYPE_TOGETHER_GAME_TITLE_INT://一起玩游戏标题
                View title = mLayoutInflater.inflate(R.layout.game_type_single_or_many_title_item, parent, false);
                viewHolder = new TitleViewHolder(title);
                break;
            case GAME_TYPE_TOGETHER_GAME_INT://一起玩游戏
                View three = mLayoutInflater.inflate(R.layout.double_list_item3, parent, false);
                viewHolder = new GameViewHolder3(three, mContext);
                break;
            case VIEW_TYPE_GAME:
                View item2 = mLayoutInflater.inflate(R.layout.double_list_item2, parent, false);
                viewHolder = new GameViewHolder2(item2);
                break;
            default:
                View item = mLayoutInflater.inflate(R.layout.double_list_item, parent, false);
                viewHolder = new GameViewHolder(item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolder get neither data nor a click listener.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    // The position is read at tap time so that it follows later inserts and
                    // removals. NO_POSITION, which covers a holder that is detached or waiting for
                    // layout, ignores the tap.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(mGameLists.get(holder.getAdapterPosition()));
                    }
                }
            });
            ((BaseViewHolder) holder).bindView(position, mGameLists.get(position));
        }
    }

    public void setHonorStar(LastWeekHonourStarBean bean) {
        if (topViewHolder != null) {
            topViewHolder.setHonourStar(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mGameLists.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(GameList game);
    }

    public void cancelAnimation() {
        if (heartBreakViewHolder != null) {
            heartBreakViewHolder.cancelAnimation();
        }
    }

    public void startAnimation() {
        if (heartBreakViewHolder != null) {
            heartBreakViewHolder.startSchedule();
        }
    }

    /**
     * If the RecyclerView's adapter is not a HeaderAndFooterWrapper, the cast fails, the error is
     * logged and the offset stays 0. Example: with 2 headers, data index 3 is looked up at adapter
     * position 5.
     */
    public void updateVoiceRoomViewHolder(RecyclerView recyclerView) {
        int headViewCount = 0;
        try {
            headViewCount = ((HeaderAndFooterWrapper) recyclerView.getAdapter()).getHeadersCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Integer index : positionLists) {
            // Rows that are off screen return null and are skipped.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index + headViewCount);
            if (viewHolder != null && viewHolder instanceof VoiceRoomViewHolder) {
                LogUtils.e("multi_mai", "更新首页语音item列表-找到对应得viewHolder=" + viewHolder);
                VoiceRoomViewHolder itemHolder = (VoiceRoomViewHolder) viewHolder;
                // A row is refreshed only when its holder's posBean has a real sub-slot (not -1)
                // and still points at this index. This skips a holder that was recycled for
                // another row.
                if (itemHolder.posBean.getSubPos() != -1 && index.intValue() == itemHolder.posBean.getPos()) {
                    getNewVoiceRoom(itemHolder);
                }
            }
        }
    }

    /**
     * Sub-slots 0, 1 and 2 map to cl1, cl2 and cl3; any other value returns null.
     */
    public ViewGroup getHolderView(int subPos, VoiceRoomViewHolder viewHolder) {
        ViewGroup viewGroup = null;
        switch (subPos) {
            case 0:
                viewGroup = viewHolder.cl1;
                break;
            case 1:
                viewGroup = viewHolder.cl2;
                break;
            case 2:
                viewGroup = viewHolder.cl3;
                break;
        }
        return viewGroup;
    }

    private void getNewVoiceRoom(VoiceRoomViewHolder itemHolder) {
        // The reply arrives later, and posBean is read again at that time, so the slot used is the
        // one the holder holds when the reply lands.
        VoiceRoomManager.newInstance().getNewVoiceRoom(itemHolder.posBean.getType(), itemHolder.posBean.ids, new IBaseRequestCallback<VoicePartyRoomBean>() {
            @Override
            public void onRequestSuccess(VoicePartyRoomBean data) {
                LogUtils.i("multi_mai", "VoicePartyRoomBean=" + data);
                itemHolder.setChildViewInfo(getHolderView(itemHolder.posBean.getSubPos(), itemHolder), data, itemHolder.posBean.getType(), itemHolder.posBean.getTitle(), itemHolder.posBean.getSubPos());
            }

            @Override
            public void onRequestError(int errno, String msg) {
                // A failed request is only logged; the slot keeps its previous content.
                LogUtils.e("multi_mai", "getNewVoiceRoom" + msg);
            }
        });
    }
}
