/*
 * Shows a pull-to-refresh list of voice-room categories and lets the user start a new room for a
 * chosen game. The page data is requested in initData and again on each refresh, then handed to
 * the adapter; the untitled subclass drops two category types first. A create tap from the adapter
 * first asks the server whether the user is already in a room. If so, the user leaves that room,
 * and the socket create message is sent 1500 ms later.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.chat.SocketCreateVoiceRoomMsg;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceListNewAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;

/**
 * @Description: 语音房页面
 */
public class VoiceRoomFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener{

    private static final int mPageNum = 20;

    /**
     * Set in initView and shown through a RecyclerAdapterWithHF wrapper, so later setData and
     * notifyDataSetChanged calls go to this inner adapter.
     */
    public VoiceListNewAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Its refreshComplete is called from both the success and error callbacks of getData, so the
     * spinner stops either way.
     */
    SwipeRefreshHelper swipeRefreshHelper;
    private String mMyRoomId;

    @BindView(R.id.cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.ry_root)
    RelativeLayout mRyRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_room;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Binds the @BindView fields from the inflated root. The list, refresh layout and title
        // views stay null until this runs.
        ButterKnife.bind(this, this.rootView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new VoiceListNewAdapter();

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Adds 14 dp on the left and right of every row, and 9 dp above every row except position
        // 0. For example, items 0, 1 and 2 get top gaps of 0, 9 and 9 dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = ScreenUtils.dip2px(getActivity(), 9);
                }
                outRect.left = ScreenUtils.dip2px(getActivity(), 14);
                outRect.right = ScreenUtils.dip2px(getActivity(), 14);
            }
        });

        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // This fragment is the listener, so a pull-to-refresh calls onfresh.
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setLoadMoreEnable(true);
        swipeRefreshHelper.autoRefresh();
        swipeRefreshHelper.setLoadMoreEnable(false);

        // The adapter reports the game id of a create tap, and this starts the room-status check
        // before any create message is sent.
        adapter.setOnCreateListener(new VoiceListNewAdapter.OnCreateListener() {
            @Override
            public void onCreate(String gameId) {
                checkUserIsInRoom(gameId);
            }
        });
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);

        // Loads the page once when the fragment's data is set up, apart from any refresh the user
        // pulls.
        getData();
    }

    private void getData() {
        // The result replaces the adapter's whole data set instead of adding to it.
        VoiceRoomManager.newInstance().getVoiceRoomPageData(new IBaseRequestCallback<VoiceRoomPageBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomPageBean bean) {
                swipeRefreshHelper.refreshComplete();
                // Filtering runs only when this instance is the untitled subclass and the bean has
                // at least one category. A null or empty bean goes to the adapter unchanged.
                if(VoiceRoomFragment.this instanceof VoiceRoomByNotTitleFragment && bean != null && bean.getCategory() != null && bean.getCategory().size() > 0) {
                    // categories of type 270 and 390 are left out on the variant without title
                    VoiceRoomPageBean remove = new VoiceRoomPageBean();
                    remove.setCategory(new ArrayList<>());
                    for (VoiceRoomPageCategoryBean item:bean.getCategory()) {
                        if(!(item.getType() == 270 || item.getType() == 390)) {
                            remove.getCategory().add(item);
                        }
                    }
                    adapter.setData(remove);
                } else {
                    adapter.setData(bean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String str) {
                swipeRefreshHelper.refreshComplete();
            }
        });
    }

    @Override
    public void onfresh() {
        // Plays the refresh sound, then reloads with the same request used at start-up.
        SoundPlayManager.get().play(getActivity(),R.raw.refresh);
        getData();
    }

    private void checkUserIsInRoom(String gameId) {
        // The progress dialog stays up while the room-status request runs, and both callbacks
        // dismiss it.
        showProgressDialog();
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                dismissProgressDialog();
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + voiceBean);
                // A null bean, or an in_room value other than 1, means the user is in no room, so
                // creation starts at once.
                if(voiceBean != null && voiceBean.getIn_room() == 1) {
                    // When the login uid equals the room owner, the user must confirm leaving in a
                    // dialog. A non-owner leaves without being asked.
                    if(AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) { //房主
                        new DialogCommon.Builder(getActivity())
                                .setMessage("退出当前房间才能创建房间，确定退出吗？")
                                .setPositiveButton("退出并创建", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the exit request for the current room, then shows
                                        // the progress dialog again and waits 1500 ms. Only then
                                        // is the create message sent.
                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(),voiceBean.getType());
                                        showProgressDialog();
                                        dialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                createRoom(gameId);
                                            }
                                        },1500);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        // Same exit-then-create sequence as the owner path, with the same 1500 ms
                        // delay but no confirmation dialog.
                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(),voiceBean.getType());
                        showProgressDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createRoom(gameId);
                            }
                        },1500);
                    }
                } else { //自己不在房间里
                    createRoom(gameId);
                }
            }

            @Override
            public void onRequestError(int code, String str) {
                dismissProgressDialog();
                ToastUtils.showToast("创建失败，请重试");
            }
        });
    }

    private void createRoom(String gameId){
        // Sends only when a socket send manager exists and the socket is logged in. Otherwise it
        // dismisses the progress dialog and shows a failure toast.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // The parsed game id is used as both the room type and the game id of the message.
            int createGameId = SafeParseUtils.parseInt(gameId);
            SocketCreateVoiceRoomMsg socketSendCreateMultiSendMsg = new SocketCreateVoiceRoomMsg();
            socketSendCreateMultiSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendCreateMultiSendMsg.setType(createGameId);
            socketSendCreateMultiSendMsg.setGameId(createGameId);
            // The new room is named after the user's nickname, with an empty background URL and
            // the private and notify flags set to 0.
            socketSendCreateMultiSendMsg.setName(AccountManager.newInstance().getLoginUser().getNickname());
            socketSendCreateMultiSendMsg.setBackgroundUrl("");
            socketSendCreateMultiSendMsg.setIsPrivate(0);
            socketSendCreateMultiSendMsg.setIsNotify(0);
            socketSendCreateMultiSendMsg.setCreater(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(socketSendCreateMultiSendMsg);
        } else {
            dismissProgressDialog();
            ToastUtils.showToast("创建失败，请重试");
        }
    }
}
