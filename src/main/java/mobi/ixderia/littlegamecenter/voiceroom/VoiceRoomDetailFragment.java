/*
 * Shows a paged two-column grid of voice rooms for one fixed category, with an optional full-width
 * row of followed rooms at the top, and lets a logged-in user create a room. Swipe refresh and
 * load-more both go through getData, which fetches the page numbered by mCurrentPage and,
 * separately, the followed list that decides the first row's span and margins. Room creation runs
 * a login check, then a server check of the user's current room, then a socket message. The
 * outcome returns as an EventBus event handled in createRoomRsp, which opens the new room or a
 * top-up screen whose OK result triggers a refresh.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.chat.SocketCreateVoiceRoomMsg;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.WalletAddMoneyActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GangUpAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomFollowBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomDetailFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    public final static String GAME_ID = "game_id";
    public final static String ROOM_NAME = "room_name";
    public final static String ROOM_ID = "room_id";

    public final static String ROOM_ID_FLAG = "270";

    @BindView(R.id.iv_match)
    ImageView ivMatch;
    @BindView(R.id.iv_create)
    ImageView ivCreate;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Category id sent with every list, follow and create request; it is parsed to int for the
     * adapter's room type and for the create message.
     */
    private String mCategoryId;
    GridLayoutManager gridLayoutManager;
    GangUpAdapter mGangUpAdapter;
    SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Followed rooms from the last successful follow request, null until then. Both the item
     * decoration and the span lookup read it on each layout to decide whether position 0 is a
     * full-width row.
     */
    List<VoiceRoomFollowBean> voiceRoomFollowBeanList;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a page comes back
     * non-empty.
     */
    int mCurrentPage = 1;

    /**
     * Needs initView to have run first, since it uses mGangUpAdapter and swipeRefreshHelper
     * created there. autoRefresh starts the first page load through the swipe-refresh helper.
     */
    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        mCategoryId = "270";

        String title = getContext().getResources().getString(R.string.voice_room_text_type_yuyin);
        tvTitle.setText(title);

        mGangUpAdapter.setRoomType(SafeParseUtils.parseInt(mCategoryId));
        swipeRefreshHelper.autoRefresh();
        setHeartInfo();

    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        // Two columns; the span lookup installed in getData lets some rows take both.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvRoom.setLayoutManager(gridLayoutManager);

        mGangUpAdapter = new GangUpAdapter();
        // Gives every cell 8dp top spacing and 15dp outer / 4dp inner side margins by column. When
        // followed rooms exist, position 0 is the full-width followed row (15dp both sides) and
        // the rest shift by one. For example, position 3 becomes 2, which is even, so it is the
        // left column with left 15dp and right 4dp. Without followed rooms, position 3 is odd, so
        // it is the right column with left 4dp and right 15dp.
        rvRoom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenUtils.dip2px(getContext(), 8);
                int index = parent.getChildAdapterPosition(view);
                if (voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) {
                    if (index == 0) {
                        outRect.left = ScreenUtils.dip2px(getContext(), 15);
                        outRect.right = ScreenUtils.dip2px(getContext(), 15);
                    } else {
                        int newIndex = index - 1;
                        if (newIndex % 2 == 0) {
                            outRect.left = ScreenUtils.dip2px(getContext(), 15);
                            outRect.right = ScreenUtils.dip2px(getContext(), 4);
                        } else {
                            outRect.left = ScreenUtils.dip2px(getContext(), 4);
                            outRect.right = ScreenUtils.dip2px(getContext(), 15);
                        }
                    }
                } else {
                    if (index % 2 == 0) {
                        outRect.left = ScreenUtils.dip2px(getContext(), 15);
                        outRect.right = ScreenUtils.dip2px(getContext(), 4);
                    } else {
                        outRect.left = ScreenUtils.dip2px(getContext(), 4);
                        outRect.right = ScreenUtils.dip2px(getContext(), 15);
                    }
                }
            }
        });

        rvRoom.setAdapter(new RecyclerAdapterWithHF(mGangUpAdapter));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setOnLoadMoreListener(this);
        // Enables scroll-triggered loadMore; setHeartInfo can turn both switches off again right
        // after.
        swipeRefreshHelper.setAutoLoadMoreEnable(true);
        swipeRefreshHelper.setLoadMoreEnable(true);
        mIvBack.setVisibility(View.GONE);

    }

    /**
     * For category id 390 only, hides the create button, found through the host activity's view
     * tree, and disables load-more so only page 1 is ever loaded.
     */
    private void setHeartInfo() {

        if (SafeParseUtils.parseInt(mCategoryId) == 390) {  // 心灵
            getActivity().findViewById(R.id.iv_create).setVisibility(View.GONE);
            swipeRefreshHelper.setAutoLoadMoreEnable(false);
            swipeRefreshHelper.setLoadMoreEnable(false);
        }
    }

    /**
     * Issues two independent requests whose callbacks can arrive in either order: the room page
     * for mCurrentPage, and the followed list. Page 1 replaces the adapter data and switches
     * between the list and the empty text, while later pages append. The page number advances only
     * on a non-empty result. Example: refresh sets page 1, a non-empty reply makes it 2, loadMore
     * asks for 2, and an empty reply calls setNoMoreData and leaves it at 2.
     */
    private void getData() {
        VoiceRoomManager.newInstance().getVoiceRoomDetail(mCategoryId, mCurrentPage, new IBaseRequestCallback<VoiceRoomPageCategoryBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomPageCategoryBean response) {
                // Page 1 is the refresh case; the max player count is taken only from this
                // response.
                if (mCurrentPage == 1) {
                    if (response != null && response.getSub() != null && response.getSub().size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        rvRoom.setVisibility(View.VISIBLE);
                        mGangUpAdapter.setMaxRoomNum(response.getMax_players_num());
                        mGangUpAdapter.setData(response.getSub(), true);
                        mCurrentPage++;
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        rvRoom.setVisibility(View.GONE);
                    }
                    // Ends the refresh spinner for both the filled and the empty case.
                    swipeRefreshHelper.refreshComplete();
                } else {
                    if (response != null && response.getSub() != null && response.getSub().size() != 0) {
                        mGangUpAdapter.setData(response.getSub(), false);
                        swipeRefreshHelper.loadMoreComplete(true);
                        mCurrentPage++;
                    } else {
                        // A null or empty later page stops further load-more.
                        swipeRefreshHelper.setNoMoreData();
                    }
                }
            }

            @Override
            public void onRequestError(int msgCode, String msgStr) {
                // Errors only end the running refresh or load-more. The page number is kept, so
                // the next loadMore asks for the same page again.
                if (mCurrentPage == 1) {
                    swipeRefreshHelper.refreshComplete();
                } else {
                    swipeRefreshHelper.loadMoreComplete(true);
                }
            }
        });
        VoiceRoomManager.newInstance().getVoiceRoomFollowList(mCategoryId, new IBaseRequestCallback<List<VoiceRoomFollowBean>>() {
            @Override
            public void onRequestSuccess(List<VoiceRoomFollowBean> response) {
                voiceRoomFollowBeanList = response;
                mGangUpAdapter.setFavoriteList(voiceRoomFollowBeanList);
                // The lookup is reinstalled on each follow reply and reads the field live. A later
                // null or empty list therefore makes position 0 an ordinary one-column cell again.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 && voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) {
                            return 2;
                        } else if (position == mGangUpAdapter.getItemCount()) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });

            }

            // A failed follow request leaves the previous list and span lookup in place.
            @Override
            public void onRequestError(int msgCode, String msgStr) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room_gang_up2;
    }


    /**
     * Only iv_create acts; clicks on the back button and the list reach here and are ignored.
     */
    @OnClick({R.id.iv_back, R.id.iv_create, R.id.rv_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.iv_create:
                createMyRoom();
                break;
            case R.id.rv_room:
                break;
        }
    }


    /**
     * Returns true at once when logged in; otherwise it shows the login dialog and returns false,
     * so the caller stops. The context must be an Activity, because it is cast to reach its
     * fragment manager.
     */
    private boolean checkIsLogin(Context context) {
        if (AccountManager.newInstance().isLogin()) {
            return true;
        }
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(((Activity) context).getFragmentManager(), "");
        return false;
    }


    /**
     * Sends the create request over the IM socket only when a sender exists and the socket is
     * logged in. Otherwise it drops the progress dialog and shows a retry toast. After a send, the
     * progress dialog stays up until createRoomRsp handles the reply.
     */
    private void createRoom() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            int roomName = SafeParseUtils.parseInt(mCategoryId);
            SocketCreateVoiceRoomMsg createRoomMsg = new SocketCreateVoiceRoomMsg();

            // The login uid is parsed twice, as a long here and as an int for setCreater. It must
            // be numeric, and within int range for the second parse, or a NumberFormatException is
            // thrown.
            createRoomMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            // The parsed category id serves as both room type and game id; the room is named after
            // the user's nickname.
            createRoomMsg.setType(roomName);
            createRoomMsg.setGameId(roomName);
            createRoomMsg.setName(AccountManager.newInstance().getLoginUser().getNickname());
            createRoomMsg.setBackgroundUrl("");
            createRoomMsg.setIsPrivate(0);
            createRoomMsg.setIsNotify(0);
            createRoomMsg.setCreater(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(createRoomMsg);
        } else {
            dismissProgressDialog();
            ToastUtils.showToast("创建失败，请重试");
        }
    }

    /**
     * Asks the server for the user's current room before creating one. If the user is in no room,
     * it creates directly. If the user is in a room they own, it opens that room instead of
     * creating. If the user is in someone else's room, it asks for confirmation, sends the exit,
     * and calls createRoom 1500 ms later, with the progress dialog shown again across the wait.
     */
    private void checkUserIsInRoom() {
        showProgressDialog();
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean response) {
                dismissProgressDialog();
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + response);
                if (response != null && response.getIn_room() == 1) { //在房间里
                    if (AccountManager.newInstance().getLoginUid().equals(response.getOwner())) {   //已经有自己的房间，进入自己的房间
                        VoiceRoomActivity.startRoomActivity(getActivity(), response.getRoom_id(), 0, true, false);
                    } else {
                        DialogCommon.Builder builder = new DialogCommon.Builder(getContext());
                        builder.setMessage("退出当前房间才能创建房间，确定退出吗？")
                                .setPositiveButton("退出并创建", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(response.getRoom_id(), response.getType());
                                        showProgressDialog();
                                        dialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                createRoom();
                                            }
                                        }, 1500);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                } else {
                    createRoom();
                }

            }

            @Override
            public void onRequestError(int msgCode, String msgStr) {
                dismissProgressDialog();
                ToastUtils.showToast("创建失败，请重试");
            }
        });

    }

    /**
     * Refresh always restarts at page 1.
     */
    @Override
    public void onfresh() {
        mCurrentPage = 1;
        getData();
    }

    /**
     * Load-more reuses mCurrentPage as left by the last non-empty page.
     */
    @Override
    public void loadMore() {
        getData();
    }

    /**
     * Decodes the enter-room reply from its protobuf bytes; only status number 457 reloads the
     * list from page 1. A payload that fails to parse is printed and otherwise ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            Platform.MsgPlfAcEnterRep msgPlfAcEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            Platform.ActionStatus status = msgPlfAcEnterRep.getStatus();
            if (status.getNumber() == 457) {
                mCurrentPage = 1;
                getData();

            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the result of the socket create request sent in createRoom. On success it leaves the
     * current mic via simpleLeaveMai and opens the new room. A failure whose message contains the
     * given phrase, or whose status is 468, opens the top-up screen with the current coin balance
     * under request code 568. Any other failure shows its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createRoomRsp(final CreateVoiceRoomEvent createVoiceRoomEvent) {
        LogUtils.i("multi_mai", "voiceRoomFragment,createRoomRsp-" + createVoiceRoomEvent);
        dismissProgressDialog();
        if (createVoiceRoomEvent.isSuccess()) {
            VoiceMgr.getInstance().simpleLeaveMai();
            //走到创建成功的流程，进入创建成功的房间
            VoiceRoomActivity.startRoomActivity(getActivity(), String.valueOf(createVoiceRoomEvent.getRoom_id()), 0, false, true);
        } else {
            if (createVoiceRoomEvent.getMsg().contains("魔力币不足") || createVoiceRoomEvent.getRspStatus() == 468) {
                //跳转到充值页面
                Intent intent = new Intent(getContext(), WalletAddMoneyActivity.class);
                intent.putExtra("magic_coin", MagicCoinMgr.getInstance().getMagicCoin());
                intent.putExtra("is_auto_finish", true);
                startActivityForResult(intent, 568);
            } else {
                ToastUtils.showLongToast(createVoiceRoomEvent.getMsg());
            }
        }
    }

    /**
     * Only an OK result for request 568, the top-up screen, refreshes the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 568) {
            swipeRefreshHelper.autoRefresh();
        }
    }

    /**
     * Entry point for creating a room: the login check first, then checkUserIsInRoom.
     */
    public void createMyRoom() {
        if (checkIsLogin(getContext())) {
            checkUserIsInRoom();
        }
    }

}
