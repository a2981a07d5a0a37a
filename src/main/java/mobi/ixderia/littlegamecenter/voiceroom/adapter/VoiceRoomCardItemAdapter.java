/*
 * Shows followed voice rooms as cards, one per VoiceRoomFollowBean, each with an avatar, a name
 * and a room name, and opens that room when a card is tapped. onCreateViewHolder inflates a card,
 * and the holder's constructor binds its views; onBindViewHolder then fills them from the list
 * entry at that position. The adapter keeps the caller's list reference, so changes to that list
 * appear once the caller notifies the adapter.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.manager.JumpRoomUtil;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;

public class VoiceRoomCardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<VoiceRoomFollowBean> voiceRoomFollowBeanList;

    public VoiceRoomCardItemAdapter(List<VoiceRoomFollowBean> voiceRoomFollowBeanList) {
        this.voiceRoomFollowBeanList = voiceRoomFollowBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite_card_more, parent, false);
        return new CardItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewClickScaleHelper.setView(holder.itemView);

        CardItemViewHolder vh = (CardItemViewHolder) holder;
        // mine_head_bg is the drawable passed to setImageWithUrl together with the avatar URL.
        vh.ivHead.setImageWithUrl( voiceRoomFollowBeanList.get(position).getAvatar(),R.drawable . mine_head_bg);
        vh.tvName.setText(voiceRoomFollowBeanList.get(position).getName());
        vh.tvRoomName.setText(voiceRoomFollowBeanList.get(position).getRoom_name());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at tap time with getAdapterPosition, not taken from the
                // bind, so the room id matches the card even after items shift. The numeric room
                // id becomes a String by concatenation, and the item view's context must be an
                // Activity for the cast.
                JumpRoomUtil.jumpToRoom(false, (Activity)vh.itemView.getContext(),voiceRoomFollowBeanList.get(vh.getAdapterPosition()).getRoom_id()+"","");

            }
        });

    }

    @Override
    public int getItemCount() {
        return voiceRoomFollowBeanList.size();
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind in its constructor.
     */
    class CardItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;

        public CardItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
