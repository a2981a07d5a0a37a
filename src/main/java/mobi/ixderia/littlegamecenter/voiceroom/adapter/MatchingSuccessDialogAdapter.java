/*
 * Shows the players from a matching result as a list of avatar and sex-icon rows. The adapter
 * keeps the list it is given and reads it on every count and bind. onCreateViewHolder inflates a
 * row, and the holder's constructor has ButterKnife fill ivHead and ivSex. onBindViewHolder then
 * loads the head image URL and picks the sex icon for that position.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class MatchingSuccessDialogAdapter extends RecyclerView.Adapter<MatchingSuccessDialogAdapter.MatchingSuccessViewHolder> {

    List<Common.PkPlayerInfo> pkPlayerInfoList;

    public MatchingSuccessDialogAdapter(List<Common.PkPlayerInfo> pkPlayerInfoList) {
        this.pkPlayerInfoList = pkPlayerInfoList;
    }

    @NonNull
    @Override
    public MatchingSuccessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView. The parent is
        // still used for the row's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_room_matching_success, parent, false);
        return new MatchingSuccessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchingSuccessViewHolder holder, int position) {
        // position is always below getItemCount(), so get() stays in range as long as the list has
        // not changed since the last notify.
        Common.PkPlayerInfo pkPlayerInfo = pkPlayerInfoList.get(position);
        holder.ivHead.setImageWithUrl(pkPlayerInfo.getHeadImage());
        // Only a sex value of 1 selects the man icon. Any other value, such as 0 or 2, shows the
        // woman icon.
        holder.ivSex.setImageResource(pkPlayerInfo.getSex() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so items added by the caller show up
        // after the adapter is notified.
        return pkPlayerInfoList.size();
    }

    class MatchingSuccessViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        NetworkImageView ivHead;
        @BindView(R.id.iv_sex)
        ImageView ivSex;

        public MatchingSuccessViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
