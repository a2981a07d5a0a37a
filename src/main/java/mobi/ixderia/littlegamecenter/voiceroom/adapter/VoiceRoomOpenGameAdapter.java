/*
 * Lists games, each described by a HashMap of fields, and reports the tapped game's "packageName"
 * value to one listener. onCreateViewHolder inflates a VoiceRoomOpenGameViewHolder for every row.
 * onBindViewHolder wires the click and then hands the row's map to BaseViewHolder.bindView. The
 * listener field is read at click time, so setOnItemClickListener can be called either before or
 * after rows are bound.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder.VoiceRoomOpenGameViewHolder;

public class VoiceRoomOpenGameAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<HashMap<String,Object>> mGameLists;

    private OnItemClickListener onItemClickListener;

    public VoiceRoomOpenGameAdapter(Context mContext, ArrayList<HashMap<String, Object>> mMoreGameLists) {
        this.mContext = mContext;
        this.mGameLists = mMoreGameLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_room_open_game_item, parent, false);
        return new VoiceRoomOpenGameViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A holder that is not a BaseViewHolder is left unbound and gets no click handler.
        if (viewHolder instanceof BaseViewHolder) {

            BaseViewHolder holder = (BaseViewHolder) viewHolder;

            holder.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    // -1 is RecyclerView.NO_POSITION, which is returned once the row is no longer
                    // in the current data. Indexing mGameLists with it would fail, so the tap is
                    // ignored.
                    if (viewHolder.getAdapterPosition() == -1) {
                        return;
                    }
                    if (null != onItemClickListener) {
                        // The value stored under "packageName" is cast to String, so a map holding
                        // another type there throws ClassCastException on tap.
                        onItemClickListener.onClick((String) mGameLists.get(viewHolder.getAdapterPosition()).get("packageName"));
                    }


                }
            });
            holder.bindView(position, mGameLists.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return mGameLists.size();


    }

    @Override
    public int getItemViewType(int position) {

        // There is a single view type, so every row uses the same layout and holder class.
        return 0;

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }



    public interface OnItemClickListener {
        void onClick(String packageName);
    }
}
