/*
 * Shows a full-screen panel listing the players passed in as arguments, with a title giving their
 * count and an empty-state text when there are none. Each row shows the avatar, name, sex and a
 * line built from age, constellation and location. For the room host, a row button either accepts
 * that user's pending mic request or invites them to the mic, sent over the room socket. Tapping
 * an avatar opens the user dialog from VoiceRoomUtils, and tapping the blank area records
 * dismissTime and closes the panel.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.NoMoreClickDialog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class OnLineDialog extends NoMoreClickDialog {


    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.tv_none_data)
    TextView tvNoneData;
    private MyAdapter myAdapter;
    /**
     * Player list taken from the DATA_KEY argument; it stays an empty list when no argument is
     * given.
     */
    private List<Common.PkPlayerInfo> mAudienceDatas = new ArrayList<>();
    private static final String DATA_KEY = "data_key";
    /**
     * Set to System.currentTimeMillis() in onCreate and again when the blank area closes the
     * dialog.
     */
    public long dismissTime;


    public OnLineDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_online, container, false);
        unbinder = ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Still takes effect here because the dialog itself is built in onCreateDialog, which runs
        // after onCreate.
        setStyle(STYLE_NORMAL, R.style.fullscreenDialog);


        dismissTime = System.currentTimeMillis();

        // The list is read back as a Serializable and cast; a missing key keeps the default empty
        // list.
        Bundle args = getArguments();
        if (args != null && args.getSerializable(DATA_KEY) != null) {
            mAudienceDatas = (List<Common.PkPlayerInfo>) args.getSerializable(DATA_KEY);
        }

    }

    /**
     * Host activity, read by the adapter for mic-request state and room id.
     */
    private VoiceRoomActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be VoiceRoomActivity. The adapter uses this field during binding, so it is
        // assigned before the adapter is created.
        activity = (VoiceRoomActivity) getActivity();

        myAdapter = new MyAdapter(getActivity(), R.layout.item_room_online, mAudienceDatas);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(myAdapter);
        // The title is a larger label followed by the count in parentheses at a smaller size; 3
        // players give "(3)" after the label.
        SpannableStringBuilder ssb = new SpanUtils().append("旁观人数").setFontSize(20, true).append("(" + mAudienceDatas.size() + ")").setFontSize(15, true).create();
        tvNum.setText(ssb);

        // An empty list hides the recycler view and shows the empty-state text instead.
        if (mAudienceDatas == null || mAudienceDatas.size() == 0) {
            tvNoneData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            tvNoneData.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.view_blank)
    public void onViewClicked() {
        dismissTime = System.currentTimeMillis();
        dismiss();
    }

    class MyAdapter extends CommonAdapter<Common.PkPlayerInfo> {


        public MyAdapter(Context context, int layoutId, List<Common.PkPlayerInfo> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, Common.PkPlayerInfo item, int position) {

            // The info line is the age plus a suffix, followed by the constellation and the
            // location, each prefixed with '.' only when non-empty. For example, age 20 with an
            // empty constellation and location X gives "20岁.X".
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(item.getAge()));
            sb.append("岁");
            if (!TextUtils.isEmpty(item.getConstellation())) {
                sb.append(".");
                sb.append(item.getConstellation());
            }
            if (!TextUtils.isEmpty(item.getLocaltion())) {
                sb.append(".");
                sb.append(item.getLocaltion());
            }
            holder.setText(R.id.tv_info, sb.toString());
            // This text on checkedTextView is replaced below by the accept or invite label.
            holder.setText(R.id.checkedTextView, sb.toString());
            NetworkImageView imageView = holder.getView(R.id.imageView);
            imageView.setImageWithUrl(item.getHeadImage());
            CheckedTextView ctvSex = holder.getView(R.id.ctv_sex);
            // A sex value of 1 shows the icon selected; any other value shows it unselected.
            ctvSex.setSelected(item.getSex() == 1);
            CheckedTextView checkedTextView = holder.getView(R.id.checkedTextView);
            holder.setText(R.id.tv_name, item.getName());

            // If the uid is in the activity's pending mic-request records, the button offers
            // accept; otherwise it offers invite.
            if (activity.isExsistForRequestMai(String.valueOf(item.getUid()))) {
                checkedTextView.setSelected(true);
                checkedTextView.setText(mContext.getString(R.string.voice_room_auto_accept_mai));
            } else {
                checkedTextView.setSelected(false);
                checkedTextView.setText(mContext.getString(R.string.voice_room_auto_invite_mai));
            }

            // Only the room host sees the mic button.
            if (!VoiceRoomUtils.isHost()) {
                checkedTextView.setVisibility(View.GONE);
            } else {
                checkedTextView.setVisibility(View.VISIBLE);
            }

            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check is repeated at tap time, so the action sent matches the request
                    // state then rather than when the row was bound.
                    if (activity.isExsistForRequestMai(String.valueOf(item.getUid()))) {


                        VoiceRoomSockectMgr.getInstance().sendSokectAcceptMaiData(String.valueOf(item.getUid()), 0, activity.getmRoomId());

                    } else {

                        VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(String.valueOf(item.getUid()), activity.getmRoomId());

                    }

                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user dialog for this player with the room id; the flags, empty
                    // string and 3 are passed through unchanged.
                    VoiceRoomUtils.showSetNameRoomDialog(activity, false, false, item, activity.mRoomId, "", 3);
                }
            });
        }


    }
}
