/*
 * Shows a room's audience as a RecyclerView of head images, keeping its own list filled from the
 * lists it is given. Tapping an image opens a room dialog through VoiceRoomUtils with that player,
 * the room id and the owner id. setData replaces the whole list and redraws it; for a host, it may
 * also show an invite-on-mic prompt. setOwnerId should be called before taps so the dialog
 * receives an owner id.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class VoiceAudienceAdapter extends RecyclerView.Adapter<VoiceAudienceAdapter.ViewHolder> {
    private List<Common.PkPlayerInfo> mAudienceDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Stays null until setOwnerId is called and is passed to the dialog as it stands.
     */
    private String ownerId;
    private Activity context;
    private String roomId;


    public VoiceAudienceAdapter(Activity context, List<Common.PkPlayerInfo> audienceDatas, String roomId) {
        this.context = context;
        this.roomId = roomId;
        mInflater = LayoutInflater.from(context);
        mAudienceDatas.clear();
        // Copies the entries into the adapter's own list, so a null list throws here.
        mAudienceDatas.addAll(audienceDatas);
    }


    @Override
    public int getItemCount() {
        return mAudienceDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        NetworkImageView mIvAudience;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public VoiceAudienceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = mInflater.inflate(R.layout.item_voice_audience_mai, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Only the head image is looked up, and onBindViewHolder depends on it.
        viewHolder.mIvAudience = (NetworkImageView) view.findViewById(R.id.iv_item_voice_audience_head);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final VoiceAudienceAdapter.ViewHolder holder, int position) {
        LogUtils.i("multi_mai", "语音房，audience,onBindViewHolder=" + position);
        final Common.PkPlayerInfo info = mAudienceDatas.get(position);
        // A null entry passes a null URL along with the fallback drawable.
        holder.mIvAudience.setImageWithUrl(info == null ? null : info.getHeadImage(), R.drawable.head_logol);
        // The listener is set again on each bind, so a recycled holder opens the dialog for its
        // current entry.
        holder.mIvAudience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails on tap unless the adapter's activity is a BaseAppActivity.
                VoiceRoomUtils.showSetNameRoomDialog((BaseAppActivity) context, true,
                        false, info, roomId, ownerId, 3);
            }
        });
    }

    public void setData(List<Common.PkPlayerInfo> replacements) {
        mAudienceDatas.clear();
        mAudienceDatas.addAll(replacements);
        notifyDataSetChanged();
        // The prompt needs a host, at least one entry in the new list and a stored flag that is
        // false, which is also the default when the flag is missing.
        if (VoiceRoomUtils.isHost()) {
            if (replacements.size() > 0 && !SpApi.getBooleanByKey(context, "hasShowInviteOnMic", false)) {
                VoiceRoomUtils.showInviteOnMic();
            }
        }

    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
