/*
 * Shows a two-column, paged grid of voice rooms for one category and lets a logged-in user create
 * a room in that category. initView builds the grid, its spacing and the refresh helper, and
 * initData then reads the intent extras and starts the first refresh. Each refresh or load-more
 * calls getData, which requests one page of rooms and the follow list at the same time;
 * mCurrentPage decides whether a page replaces or extends the list. Room creation runs from the
 * create button through a login check, a check of the user's current room and an IM socket
 * message, and the reply arrives later as an EventBus event handled by createRoomRsp.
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
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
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

/**
 * Desc 语音房分类列表
 */
public class VoiceRoomDetailActivity extends BaseAppActivity implements SwipeRefreshHelper.OnSwipeRefreshListener,
        OnLoadMoreListener {
    /**
     * Intent extra keys: initData reads ROOM_ID as the category id used for every request and for
     * room creation, and ROOM_NAME as the title text.
     */
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_NAME = "room_name";
    public static final String GAME_ID = "game_id";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    @BindView(R.id.iv_match)
    ImageView ivMatch;
    @BindView(R.id.iv_create)
    ImageView ivCreate;

    GangUpAdapter mGangUpAdapter;
    SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Next page to request: reset to 1 by a refresh and increased only after a page with rooms
     * arrives, so an empty or failed load asks for the same page again.
     */
    int mCurrentPage = 1;
    GridLayoutManager gridLayoutManager;

    /**
     * Kept as the raw extra string and parsed with SafeParseUtils wherever an int is needed.
     */
    private String mCategoryId;//语音房id

    /**
     * Latest follow list; when it is non-empty, adapter position 0 is a full-width header, which
     * both the item decoration and the span lookup check.
     */
    List<VoiceRoomFollowBean> voiceRoomFollowBeanList;

    /**
     * Uses mGangUpAdapter and swipeRefreshHelper, so initView must have run before this method.
     */
    @Override
    protected void initData() {
        super.initData();
        mCategoryId = getIntent().getStringExtra(ROOM_ID);
        String roomName = getIntent().getStringExtra(ROOM_NAME);
        tvTitle.setText(roomName);
        mGangUpAdapter.setRoomType(SafeParseUtils.parseInt(mCategoryId));
        // Starts the first load through the refresh helper, which has this activity as its refresh
        // listener.
        swipeRefreshHelper.autoRefresh();
        // Runs after the refresh has started, so for category 390 paging is switched off while the
        // first page is still loading.
        setHeartInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Two columns; the follow header and the trailing slot are made full width by the span
        // lookup set in getData.
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvRoom.setLayoutManager(gridLayoutManager);
        mGangUpAdapter = new GangUpAdapter();
        rvRoom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets an 8dp gap above it.
                outRect.top = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 8);
                int position = parent.getChildAdapterPosition(view);
                // With a follow header, position 0 is the header with 15dp on both sides, and room
                // positions are shifted down by one so that column parity counts from the first
                // room. Example: position 3 becomes 2, which is even, so it is a left-column item
                // with 15dp left and 4dp right.
                if (voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) {
                    if (position == 0) {
                        //头部
                        outRect.left = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                        outRect.right = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                    } else {
                        //内容
                        position--;
                        if (position % 2 == 0) {
                            outRect.left = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                            outRect.right = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 4);
                        } else {
                            outRect.left = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 4);
                            outRect.right = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                        }
                    }
                } else {
                    // Without a header, even positions are the left column (15dp outside, 4dp
                    // inside) and odd positions the right column.
                    if (position % 2 == 0) {
                        outRect.left = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                        outRect.right = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 4);
                    } else {
                        outRect.left = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 4);
                        outRect.right = ScreenUtils.dip2px(VoiceRoomDetailActivity.this, 15);
                    }
                }
            }
        });

        // The adapter is wrapped in RecyclerAdapterWithHF, which can add header and footer slots
        // around the room items.
        rvRoom.setAdapter(new RecyclerAdapterWithHF(mGangUpAdapter));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more starts enabled for every category; setHeartInfo turns it off for one category.
        swipeRefreshHelper.setAutoLoadMoreEnable(true);
        swipeRefreshHelper.setLoadMoreEnable(true);
    }

    /**
     * Category 390 hides the create button and turns off load-more, so only the first page of that
     * category is ever requested.
     */
    private void setHeartInfo(){
        int categoryId = SafeParseUtils.parseInt(mCategoryId);
        if (categoryId == 390){
            findViewById(R.id.iv_create).setVisibility(View.GONE);
            swipeRefreshHelper.setAutoLoadMoreEnable(false);
            swipeRefreshHelper.setLoadMoreEnable(false);
        }
    }

    /**
     * Sends two independent requests: one page of rooms for mCategoryId and the category's follow
     * list. Either reply may come back first.
     */
    private void getData() {
        VoiceRoomManager.newInstance().getVoiceRoomDetail(mCategoryId, mCurrentPage, new IBaseRequestCallback<VoiceRoomPageCategoryBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomPageCategoryBean voiceRoomPageCategoryBean) {
                // On page 1 an empty reply shows the empty text and hides the grid without
                // advancing the page; a non-empty reply replaces the adapter data (second argument
                // true) and moves on to page 2. The refresh indicator is stopped in both cases.
                if (mCurrentPage == 1) {
                    if (voiceRoomPageCategoryBean == null || voiceRoomPageCategoryBean.getSub() == null || voiceRoomPageCategoryBean.getSub().size() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        rvRoom.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        rvRoom.setVisibility(View.VISIBLE);
                        mGangUpAdapter.setMaxRoomNum(voiceRoomPageCategoryBean.getMax_players_num());
                        mGangUpAdapter.setData(voiceRoomPageCategoryBean.getSub(), true);
                        mCurrentPage++;
                    }
                    swipeRefreshHelper.refreshComplete();
                } else {
                    // For later pages, an empty reply marks the end of the data and leaves
                    // mCurrentPage unchanged; rooms are otherwise appended (second argument
                    // false).
                    if (voiceRoomPageCategoryBean == null || voiceRoomPageCategoryBean.getSub() == null || voiceRoomPageCategoryBean.getSub().size() == 0) {
                        swipeRefreshHelper.setNoMoreData();
                    } else {
                        mGangUpAdapter.setData(voiceRoomPageCategoryBean.getSub(), false);
                        swipeRefreshHelper.loadMoreComplete(true);
                        mCurrentPage++;
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                // An error only stops the matching indicator; the page number stays the same, so
                // the next attempt asks for the same page.
                if (mCurrentPage == 1) {
                    swipeRefreshHelper.refreshComplete();
                } else {
                    swipeRefreshHelper.loadMoreComplete(true);
                }
            }
        });
        // Requested on every getData call, including load-more, and each reply replaces the stored
        // list and installs a new span lookup.
        VoiceRoomManager.newInstance().getVoiceRoomFollowList(mCategoryId, new IBaseRequestCallback<List<VoiceRoomFollowBean>>() {
            @Override
            public void onRequestSuccess(List<VoiceRoomFollowBean> voiceRoomFollowBeans) {
                voiceRoomFollowBeanList = voiceRoomFollowBeans;
                mGangUpAdapter.setFavoriteList(voiceRoomFollowBeanList);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The header spans both columns only while the follow list is non-empty.
                        // The position equal to mGangUpAdapter.getItemCount(), the slot just after
                        // the adapter's own items, also spans both columns; any other position
                        // takes one column.
                        if (position == 0 && voiceRoomFollowBeanList != null && voiceRoomFollowBeanList.size() > 0) {
                            return 2;
                        }
                        if (position == mGangUpAdapter.getItemCount()) {
                            return 2;
                        }
                        return 1;
                    }
                });
            }

            // Errors are ignored, so the previous follow list and span lookup stay in place.
            @Override
            public void onRequestError(int code, String errorMsg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room_gang_up;
    }

    @Override
    public void onfresh() {
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void loadMore() {
        getData();
    }

    /**
     * rv_room is bound to this method but falls through to default, so only back and create do
     * anything.
     */
    @OnClick({R.id.iv_create, R.id.rv_room, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_create:
                // When the user is not logged in, checkIsLogin has already shown the login dialog
                // and nothing else happens.
                boolean check = checkIsLogin(this);
                if (check) checkUserIsInRoom();
                break;
            default:
                break;
        }
    }

    /**
     * 登录判断
     */
    private boolean checkIsLogin(Context context) {
        if (AccountManager.newInstance().isLogin()) {
            return true;
        } else {
            LoginDialog dialog = new LoginDialog();
            dialog.show(((Activity) context).getFragmentManager(), "");
        }
        return false;
    }

    /**
     * 创建语音房
     */
    private void createRoom() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // The parsed category id is sent as both the room type and the game id.
            int kinds = SafeParseUtils.parseInt(mCategoryId);
            SocketCreateVoiceRoomMsg createRoomMsg = new SocketCreateVoiceRoomMsg();
            createRoomMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            createRoomMsg.setType(kinds);//创建房间的类型
            createRoomMsg.setGameId(kinds);
            createRoomMsg.setName(AccountManager.newInstance().getLoginUser().getNickname());//房间的名字
            createRoomMsg.setBackgroundUrl("");//房间配图
            createRoomMsg.setIsPrivate(0);//是否私密房间
            createRoomMsg.setIsNotify(0);//是否广播
            createRoomMsg.setCreater(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            // No reply is returned here; createRoomRsp handles CreateVoiceRoomEvent and closes the
            // progress dialog there.
            IMService.sendManage().send(createRoomMsg);
        } else {
            dismissProgressDialog();
            ToastUtils.showToast("创建失败，请重试");
        }
    }

    /**
     * 创建房间前检查自己的房间状态
     */
    private void checkUserIsInRoom() {
        showProgressDialog();
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean myVoiceBean) {
                dismissProgressDialog();
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + myVoiceBean);
                // in_room == 1 with an owner equal to the login uid means the user already owns an
                // open room, so it opens that room instead of creating another.
                if (myVoiceBean != null && myVoiceBean.getIn_room() == 1) {
                    if (AccountManager.newInstance().getLoginUid().equals(myVoiceBean.getOwner())) {
                        //是自己的房间直接进入
                        VoiceRoomActivity.startRoomActivity(VoiceRoomDetailActivity.this, myVoiceBean.getRoom_id(),
                                0, true, false);
                    } else {
                        new DialogCommon.Builder(VoiceRoomDetailActivity.this)
                                .setMessage("退出当前房间才能创建房间，确定退出吗？")
                                .setPositiveButton("退出并创建", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //退出房间，然后创建自己的房间
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(myVoiceBean.getRoom_id(), myVoiceBean.getType());
                                        showProgressDialog();
                                        dialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //创建语音房
                                                createRoom();
                                            }
                                        }, 1500L);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                } else {
                    //创建语音房
                    createRoom();
                }
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                // A failed lookup closes the dialog and shows a toast; no room is created.
                dismissProgressDialog();
                ToastUtils.showToast("创建失败，请重试");
            }
        });

    }

    /**
     * Parses the event's chat data as an enter-room reply and reloads from page 1 only when the
     * status number is 457. A parse failure is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            Platform.MsgPlfAcEnterRep msgPlfAcEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            if (msgPlfAcEnterRep.getStatus().getNumber() == 457) {
                mCurrentPage = 1;
                getData();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createRoomRsp(CreateVoiceRoomEvent rspEvent) {
        LogUtils.i("multi_mai", "voiceRoomFragment,createRoomRsp-" + rspEvent);
        dismissProgressDialog();
        if (rspEvent.isSuccess()) {
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceRoomActivity.startRoomActivity(VoiceRoomDetailActivity.this, String.valueOf(rspEvent.getRoom_id()), 0, false,true);
        } else {
            String msg = rspEvent.getMsg();
            if (msg.contains("魔力币不足") || rspEvent.getRspStatus() == 468) {
                Intent intent = new Intent(this, WalletAddMoneyActivity.class);
                intent.putExtra("magic_coin", MagicCoinMgr.getInstance().getMagicCoin());
                intent.putExtra("is_auto_finish", true);
                startActivityForResult(intent, 568);
            } else {
                ToastUtils.showLongToast(rspEvent.getMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK top-up result for request 568 refreshes the list; the room is not
        // created again automatically.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 568:
                //充值魔力币成功后自动刷新
                swipeRefreshHelper.autoRefresh();
                break;
            default:
                break;
        }
    }
}
