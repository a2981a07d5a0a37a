/*
 * Shows a voice-room player's profile card in one of two modes, chosen by which show overload is
 * called. The profile-mode show takes follow and mic flags; the summary-mode show takes an elapsed
 * time. Each show overload stores its arguments in fields before the fragment is shown, and
 * onViewCreated reads those fields to choose which views are visible and to fill in the player
 * data. In profile mode it also starts an asynchronous user-detail request whose result overwrites
 * the sex icon, follow button and info line. Taps go through onViewClicked, which sends mic and
 * kick-out commands with the roomId from setRoomId, so setRoomId has to be called before those
 * buttons are used. In summary mode, closing or dismissing the card also finishes the host
 * activity.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class RoomProfieDialog extends NoMoreClickDialog {

    Unbinder unbinder;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @BindView(R.id.iv_sec)
    CheckedTextView ivSec;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_invite)
    CheckedTextView tvInvite;
    @BindView(R.id.tv_hint_close)
    TextView tvHintClose;
    @BindView(R.id.tv_kick_out)
    TextView tvKickOut;
    @BindView(R.id.tv_chat_time)
    TextView tvChatTime;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    /**
     * True only when the card was opened through the follow/mic show overload; it decides the
     * layout in onViewCreated and whether dismissing finishes the activity.
     */
    private boolean isProfile;
    /**
     * Set by both show overloads before the fragment is shown; onViewCreated and every click
     * handler read the uid from it.
     */
    Common.PkPlayerInfo info;
    boolean followState;
    /**
     * Whether the player is already on the mic; it picks the invite button's label and whether a
     * tap asks them down or invites them up.
     */
    boolean microState;
    /**
     * Elapsed time passed to the summary-mode show; it is cast to int when formatted into the
     * room_chat_time string.
     */
    private long costTime;
    private String roomId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_room_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the window to 246dp, converted to pixels, by wrap-content height. This runs on
        // every resume, after the dialog window exists, so the width is set again each time the
        // card comes back.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(getActivity(), 246), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isProfile) {
            // Exceptions from starting the request are printed and swallowed so the synchronous
            // setup below still runs.
            try {
                requestInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The invite button is selected while the player is off the mic, and unselected when a
            // tap would ask them down.
            tvInvite.setSelected(!microState);
            // The invite and kick-out buttons appear only when VoiceRoomUtils reports that the uid
            // is not self and that isHost is true.
            tvInvite.setVisibility(!VoiceRoomUtils.isSelf(info.getUid()) && VoiceRoomUtils.isHost() ? View.VISIBLE : View.GONE);
            tvKickOut.setVisibility(!VoiceRoomUtils.isSelf(info.getUid()) && VoiceRoomUtils.isHost() ? View.VISIBLE : View.GONE);
            tvInvite.setText(microState ? "请ta下麦" : "邀请上麦");
            // Report is hidden when the uid, as a string, matches the logged-in account.
            tvReport.setVisibility(AccountManager.newInstance().isCurrentLoginUser(String.valueOf(info.getUid())) ? View.GONE : View.VISIBLE);

            if (info != null) {
                ivAvatar.setImageWithUrl(info.getHeadImage());
                // Sex 0 hides the icon, 1 shows it selected, and any other non-zero value shows it
                // unselected.
                ivSec.setVisibility(info.getSex() == 0 ? View.GONE : View.VISIBLE);
                ivSec.setSelected(info.getSex() == 1);
                tvName.setText(info.getName());
                // The info line is built from location, age and constellation, joined by dots. For
                // example, location "A", age 20 and constellation "B" give "A.20岁.B"; with an
                // empty location and age 0, only ".B" is left.
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(info.getLocaltion())) {
                    stringBuffer.append(info.getLocaltion());
                    stringBuffer.append(".");
                }
                if (info.getAge() != 0) {
                    stringBuffer.append(String.valueOf(info.getAge()));
                    stringBuffer.append("岁");
                }
                if (!TextUtils.isEmpty(info.getConstellation())) {
                    stringBuffer.append(".");
                    stringBuffer.append(info.getConstellation());
                }
                tvInfo.setText(stringBuffer);
            }
        } else {
            // Summary mode hides follow, invite, info, kick-out and report, and shows the close
            // hint and the chat time instead.
            tvFollow.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            tvKickOut.setVisibility(View.GONE);
            tvHintClose.setVisibility(View.VISIBLE);
            tvChatTime.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.GONE);

            if (info != null) {
                ivAvatar.setImageWithUrl(info.getHeadImage());
                ivSec.setVisibility(info.getSex() == 0 ? View.GONE : View.VISIBLE);
                ivSec.setSelected(info.getSex() == 1);
                tvName.setText(info.getName());
                // The (int) cast truncates costTime before it is formatted into the room_chat_time
                // resource string.
                tvChatTime.setText(String.format(getActivity().getResources().getString(R.string.room_chat_time), (int) costTime));
            }
        }

    }


    /**
     * Asks AccountManager for the player's full details. On success the callback replaces the
     * fields that were first drawn from info with the server's values.
     */
    private void requestInfo() {
        AccountManager.newInstance().callUserInfoDetail(String.valueOf(info.getUid()), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                // The callback can arrive after onDestroyView, when unbind has set every bound
                // view to null. Returning here keeps it from touching views that are gone.
                if (tvFollow == null) {
                    return;
                }
                // Follow stays hidden when is_follow is "1", or when the parsed login uid equals
                // the player's uid, so the user never sees a follow button for themselves.
                tvFollow.setVisibility(TextUtils.equals(userInfo.getIs_follow(), "1") || SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()) == info.getUid() ? View.GONE : View.VISIBLE);
                ivSec.setVisibility(TextUtils.equals(userInfo.getGender(), "0") ? View.GONE : View.VISIBLE);
                ivSec.setSelected(TextUtils.equals(userInfo.getGender(), "1"));
                StringBuffer stringBuffer = new StringBuffer();
                // Unlike the local version, there is no dot after the location; the dot goes
                // before the age. So "A", "20" and "B" give "A.20岁.B", and an empty location with
                // age "20" gives ".20岁".
                if (!TextUtils.isEmpty(userInfo.getLocation())) {
                    stringBuffer.append(userInfo.getLocation());
                }
                if (!TextUtils.isEmpty(userInfo.getAgeStr())) {
                    stringBuffer.append(".");
                    stringBuffer.append(userInfo.getAgeStr());
                    stringBuffer.append("岁");
                }
                if (!TextUtils.isEmpty(userInfo.getConstellation())) {
                    stringBuffer.append(".");
                    stringBuffer.append(userInfo.getConstellation());
                }
                tvInfo.setText(stringBuffer);
            }

            // On failure nothing changes, and the views keep the values set from info in
            // onViewCreated.
            @Override
            public void getUserInfoFailed(String error) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners; the tvFollow null check in
        // requestInfo depends on this.
        unbinder.unbind();
    }

    /**
     * Opens the card in profile mode. The fields are assigned before show() so that onViewCreated
     * sees them; isFollow is only stored in followState.
     */
    public void show(Activity activity, boolean isFollow, boolean isMicro, Common.PkPlayerInfo playerInfo) {
        isProfile = true;
        followState = isFollow;
        microState = isMicro;
        info = playerInfo;
        show(activity.getFragmentManager(), "");
    }

    public void setRoomId(String rid) {
        this.roomId = rid;
    }

    /**
     * Opens the card in summary mode; costTime later feeds the chat-time text.
     */
    public void show(Activity activity, Common.PkPlayerInfo playerInfo, long time) {
        isProfile = false;
        info = playerInfo;
        costTime = time;
        show(activity.getFragmentManager(), "");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.d("multi_mai", "dialogFragment,onDismiss");
        // In summary mode the host activity closes together with the card. getActivity() is
        // checked because the fragment may already be detached.
        if (!isProfile && getActivity() != null)
            getActivity().finish();
    }

    @OnClick({R.id.tv_report, R.id.iv_close, R.id.tv_invite, R.id.tv_kick_out, R.id.tv_follow, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismisses the card, then launches ReportPersonActivity with a bundle carrying the
            // player's uid and fixed BLACK_ID, REPORT_PERSON_ROOM and ROOM_ID values.
            case R.id.tv_report:
                dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("BLACK_ID", "0");
                bundle.putString("user_id", String.valueOf(info.getUid()));
                bundle.putString("REPORT_PERSON_ROOM", "1");
                bundle.putString("ROOM_ID", "");
                ReportPersonActivity.launch(getActivity(), bundle);
                dismiss();
                break;
            case R.id.iv_close:
                if (!isProfile && getActivity() != null)
                    getActivity().finish();
                dismiss();
                break;
            case R.id.tv_invite:
                // When the player is on the mic, the host is cast to VoiceRoomActivity, which
                // requires that host type. A playing-game value of 1 shows a toast and returns
                // without dismissing; otherwise the CMD_PLF_AC_KILLED_REQ command is sent with a
                // final argument of 0.
                if (microState) {
                    VoiceRoomActivity voiceRoomActivity = (VoiceRoomActivity) getActivity();
                    int playingGame = voiceRoomActivity.getUpMaiPlayingGame(info.getUid());
                    if (playingGame == 1) {
                        ToastUtils.showToast("用户正在游戏中，暂时无法请ta下麦。");
                        return;
                    }
                    VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), roomId, info.getUid(), 0);
                } else {
                    // When the player is off the mic, an invite for the uid is sent for roomId.
                    VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(String.valueOf(info.getUid()), roomId);
                }
                dismiss();
                break;
            case R.id.tv_kick_out:
                // Sends the same command as the mic-removal branch, but with a final argument of 1
                // instead of 0.
                VoiceRoomSockectMgr.getInstance().sendSokectForceData((short) Common.PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ.getNumber(), roomId, info.getUid(), 1);
                dismiss();
                break;
            case R.id.tv_follow:
                // On success this shows the server tip, hides the follow button and shows a fixed
                // success toast; on failure it shows the error text. The card stays open in both
                // cases.
                AccountManager.newInstance().removeFollows(String.valueOf(info.getUid()), "3", new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String tip) {
                        GameApplication.showToast(tip);
                        tvFollow.setVisibility(View.GONE);
                        GameApplication.showToast("关注成功");
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String error) {
                        GameApplication.showToast(error);
                    }
                });
                break;
            case R.id.iv_avatar:
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("user_id", String.valueOf(info.getUid()));
                intent.putExtra("USER_JUMP_TYPE", "0");
                VoiceBean voiceBean = null;
                // The voice bean comes from a VoiceDoubleRoomActivity host if there is one,
                // otherwise from a VoiceRoomActivity host, and is null for any other host. The
                // intent uses FLAG_ACTIVITY_CLEAR_TOP and the card is not dismissed.
                if (getActivity() instanceof VoiceRoomActivity)
                    voiceBean = ((VoiceRoomActivity) getActivity()).mVoiceBean;
                intent.putExtra("voice_bean", getActivity() instanceof VoiceDoubleRoomActivity ? ((VoiceDoubleRoomActivity) getActivity()).mVoiceBean : voiceBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                break;
        }
    }
}
