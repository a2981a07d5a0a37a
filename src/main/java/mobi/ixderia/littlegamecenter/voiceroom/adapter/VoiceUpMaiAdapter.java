/*
 * Renders eight mic seats from VoiceRoomBean entries and turns a tap on a seat into a profile
 * dialog, a friend invite or a mic request. The constructor and setData copy the beans into the
 * adapter's own list, and getView reads the bean at each position. A seat with a head image opens
 * the occupant's profile. For an empty seat, the owner set through setOwner invites a friend, and
 * any other user sends a mic request unless already on mic. The Activity passed in must be both a
 * VoiceRoomActivity and a BaseAppActivity for the casts.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class VoiceUpMaiAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Filled by copying, so later changes to the caller's list reach the adapter only through
     * setData.
     */
    private List<VoiceRoomBean> mMikeVoiceRoomList = new ArrayList<>();
    private String mRoomId;
    /**
     * Stays null until setOwner is called. The click handler compares the login uid with this
     * value to choose the owner branch.
     */
    private String ownerId;

    public VoiceUpMaiAdapter(Activity mContext, List<VoiceRoomBean> mMikeVoiceRoomList, String mRoomId) {
        this.mContext = mContext;
        this.mRoomId = mRoomId;
        this.mMikeVoiceRoomList.clear();
        this.mMikeVoiceRoomList.addAll(mMikeVoiceRoomList);
    }

    @Override
    public int getCount() {
        // The count is fixed at eight seats whatever the list size. getView reads the list at
        // every position from 0 to 7, so the list needs at least eight beans.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }


    @SuppressLint("CheckResult")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final VoiceRoomBean info=mMikeVoiceRoomList.get(position);

        ViewHolder viewHolder;
        // A new row inflates the layout and caches its four views in a ViewHolder stored as the
        // tag. A recycled row takes them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voice_up_mai, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemMikeHeadImg = convertView.findViewById(R.id.iv_room_up_head);
            viewHolder.itemMikeIv = convertView.findViewById(R.id.iv_room_up_mike);
            viewHolder.itemReadyGameIv = convertView.findViewById(R.id.iv_ready_game);
            viewHolder.itemPlayGameIv = convertView.findViewById(R.id.iv_play_game);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The fallback drawable depends on the seat: uid 0 shows the empty-mic image, and any
        // other uid shows the default head logo.
        viewHolder.itemMikeHeadImg.setImageWithUrl( info.getHead_image(),(info.getUid() == 0 ? R.drawable.empty_micro: R.drawable.head_logol));
        viewHolder.itemMikeHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty head image counts as an occupied seat. A PkPlayerInfo is built from
                // the bean's head image, sex, uid and name, and is passed to the profile dialog
                // with the room id and owner id.
                if(!TextUtils.isEmpty(info.getHead_image())){

                    Common.PkPlayerInfo tempInfo= Common.PkPlayerInfo.newBuilder().setHeadImage(info.getHead_image()).setSex(info.getSex()).setUid(info.getUid())
                            .setName(info.getName()).build();
                    VoiceRoomUtils.showSetNameRoomDialog( ((BaseAppActivity)mContext),true,true, tempInfo, mRoomId,  ownerId, 3);

                    return ;

                }else {

                    // Empty seat: if the logged-in uid equals ownerId, a friend is invited to the
                    // seat. While ownerId is still null, this comparison is false, so the owner is
                    // handled like any other user.
                    if((AccountManager.newInstance().getLoginUid()).equals(ownerId)){

                        ((VoiceRoomActivity)mContext).inviteFriend();

                    }else{


                        //如果已经上麦，则不要重复点击上麦
                        if(((VoiceRoomActivity)mContext).isOnMic(AccountManager.newInstance().getLoginUid())){

                            ToastUtils.showToast("你已经上麦");

                            return ;
                        }
                        // Asks for the mic on this seat, passing position as the seat index along
                        // with the room id.
                        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber(),0, 0,mRoomId,position);
                    }





                }


            }
        });

        // State 0 picks the open-mic icon and state 1 the closed-mic icon, each in the male
        // variant when sex is 1 and the female variant otherwise. Any other state hides the icon.
        if(info.getState() == 0){

            viewHolder.itemMikeIv.setVisibility(View.VISIBLE);

            viewHolder.itemMikeIv.setImageDrawable(info.getSex() == 1 ? mContext.getResources().getDrawable(R.drawable.voice_room_male_open_mai) : mContext.getResources().getDrawable(R.drawable.voice_room_female_open_mai));
        }else if(info.getState() == 1){

            viewHolder.itemMikeIv.setVisibility(View.VISIBLE);

            viewHolder.itemMikeIv.setImageDrawable(info.getSex() == 1 ? mContext.getResources().getDrawable(R.drawable.voice_room_male_close_mai) : mContext.getResources().getDrawable(R.drawable.voice_room_female_close_mai));

        }else{

            viewHolder.itemMikeIv.setVisibility(View.GONE);
        }

        // The ready and playing badges are set on every bind, shown only for the value 1 and
        // hidden otherwise, so a recycled row never keeps a badge from an earlier seat.
        if(info.getReadyGame() == 1 ) {

            viewHolder.itemReadyGameIv.setVisibility(View.VISIBLE);

        }else{
            viewHolder.itemReadyGameIv.setVisibility(View.GONE);

        }


        if(info.getPlayGameStatus() == 1 ) {

            viewHolder.itemPlayGameIv.setVisibility(View.VISIBLE);

        }else{
            viewHolder.itemPlayGameIv.setVisibility(View.GONE);

        }





        return convertView;
    }

    public void setData(List<VoiceRoomBean> dataList) {

        // Replaces the list's contents rather than the list object, then redraws all seats.
        this.mMikeVoiceRoomList.clear();
        this.mMikeVoiceRoomList.addAll(dataList);
        notifyDataSetChanged();

    }

    class ViewHolder {
        NetworkImageView itemMikeHeadImg;
        ImageView itemMikeIv;
        ImageView itemReadyGameIv;
        ImageView itemPlayGameIv;
    }

    /**
     * The click handler reads ownerId at tap time, so a later call takes effect on the next tap
     * without a rebind.
     */
    public void setOwner(String ownerId) {

        this.ownerId = ownerId;

    }
}
