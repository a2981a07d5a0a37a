/*
 * Adapter for the grid of one game-panel page, backed by the element list of an
 * EmoticonPageEntity. It only inflates and recycles the item_game cell and its ViewHolder; what
 * each cell shows and does is left entirely to the GameDisplayListener set through
 * setOnDisPlayListener. Set that listener before the grid first asks for views, since the listener
 * is only consulted while getView runs.
 */
package cn.jiguang.imui.chatinput.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.game.listener.GameDisplayListener;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import mobi.ixderia.littlegamecenter.R;

/** The game cells of one page of the game panel. */
public class GameAdapter extends BaseAdapter {
    private final Context mContext;
    private final EmoticonPageEntity<?> mPageEntity;
    private GameDisplayListener<Object> mDisplayListener;

    public GameAdapter(Context context, EmoticonPageEntity<?> pageEntity, EmoticonClickListener clickListener) {
        mContext = context;
        mPageEntity = pageEntity;
    }

    public void setOnDisPlayListener(GameDisplayListener<Object> listener) {
        mDisplayListener = listener;
    }

    @Override
    public int getCount() {
        // The cell count follows the page entity's list at call time, so the list must not change
        // without the grid being told.
        return mPageEntity.getEmoticonList().size();
    }

    @Override
    public Object getItem(int position) {
        return mPageEntity.getEmoticonList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell: inflate one and keep its child views
        // in a tag-attached holder; otherwise reuse the holder so findViewById is not repeated on
        // every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.iv_emoticon = convertView.findViewById(R.id.iv_emoticon);
            holder.tvGameName = convertView.findViewById(R.id.tv_game_name);
            holder.mWaveProgressView = convertView.findViewById(R.id.progress_game);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With no display listener set, a cell keeps whatever its layout shows by default and has
        // no click handling.
        if (mDisplayListener != null) {
            mDisplayListener.onBindView(position, parent, holder, getItem(position));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_emoticon;
        public TextView tvGameName;
        public CBProgressBar mWaveProgressView;
    }
}
