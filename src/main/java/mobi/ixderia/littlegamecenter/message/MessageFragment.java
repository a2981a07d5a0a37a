package mobi.ixderia.littlegamecenter.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.callback.OnChatItemClickListener;
import mobi.ixderia.littlegamecenter.common.HorizontalSpaceItemDecoration;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginLoadingDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.activity.InteractiveNotificationActivity;
import mobi.ixderia.littlegamecenter.message.adapter.OnlineListRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.message.adapter.SessionAdapter;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Seconds, not milliseconds: 259200 / 86400 = 3 days.
     */
    private final static long PERMISSION_GONE_TIME = 259200;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.iv_friends_list)
    ImageView mIvFriendsList;
    @BindView(R.id.iv_add_friends)
    ImageView mIvAddFriends;
    @BindView(R.id.ll_empty_list)
    LinearLayout mLlEmptyList;
    @BindView(R.id.iv_close_push)
    ImageView ivClosePush;
    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @BindView(R.id.iv_open_close)
    ImageView ivOpenClose;
    @BindView(R.id.cl_content)
    LinearLayout clNotLogin;
    @BindView(R.id.tv_adapter_name)
    TextView tvName;
    @BindView(R.id.rl_chat_list)
    RelativeLayout rlChatList;
    @BindView(R.id.link_address_list)
    RelativeLayout linkAddressList;
    @BindView(R.id.ll_net_available)
    LinearLayout mNetAvailable;
    @BindView(R.id.on_line_name)
    TextView tvOnLineName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ivUserHeadIcon)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.tv_un_read_count)
    TextView tvUnReadCount;
    @BindView(R.id.btn_wechat_login)
    TextView btnWechatLogin;
    @BindView(R.id.tv_other_way_login)
    TextView tvOtherWayLogin;
    @BindView(R.id.rl_empty_online)
    RelativeLayout rlEmptyOnline;
    @BindView(R.id.line_empty_online)
    View lineEmptyOnline;
    // 未授权推送权限布局
    @BindView(R.id.link_address_list_new)
    RelativeLayout linkAddressListNew;
    private RecyclerView mRecyclerView;
    private SessionAdapter mAdapter;
    private OnlineListRecyclerViewAdapter onlineListRecyclerViewAdapter;
    private RecyclerView mRecyclerViewOnline;
    private ArrayList<ChatModel> mChatList = new ArrayList<>();
    private ArrayList<ChatModel> mChatNotice = new ArrayList<>();
    private ArrayList<ChatModelWrapper> mUnReadChatList = new ArrayList<>();
    protected ArrayList<FriendsList> mDataList = new ArrayList<>();
    protected int curPage = 1;
    private LoginLoadingDialog loginLoadingDialog;
    private String loginUserId;
    private int mChatUnReadCount = 0;
    private boolean flag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Translucent black status bar: alpha 0x33 is about 20%.
        StatusUtil.setUseStatusBarColor(getActivity(), 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        ButterKnife.bind(this, rootView);
        mRecyclerView = rootView.findViewById(R.id.msg_list);
        mRecyclerViewOnline = rootView.findViewById(R.id.cl_online);
        mIvFriendsList.setOnClickListener(this);
        mIvAddFriends.setOnClickListener(this);
        ivOpenClose.setOnClickListener(this);
        // 监听网络变化
        registerNetReceiver();
    }

    private void registerNetReceiver() {
        // 监听网络变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in initView and unregistered in onDestroy. These two must stay paired, or
        // unregisterReceiver throws for a receiver that was never registered.
        getActivity().registerReceiver(netReceiver, filter);
    }

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // 当前的网络状态时间改变，会走这块代码
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                setNetAvailableState();
            }
        }
    };

    public void setNetAvailableState() {
        NetworkInfo info =
                ((ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();

        // No active network counts as disconnected. An active network that is neither Wi-Fi nor
        // mobile leaves the title unchanged.
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() ==
                    ConnectivityManager.TYPE_MOBILE) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    mTvMsgTitle.setText("消息");
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                    mTvMsgTitle.setText("消息（未连接）");
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_not_available);
            mTvMsgTitle.setText("消息（未连接）");
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        if (NotificationsUtils.isNotificationEnabled(getActivity())) {
            linkAddressListNew.setVisibility(View.GONE);
        } else {
            // The close time is stored in milliseconds, so the difference is divided by 1000
            // before comparing with PERMISSION_GONE_TIME in seconds. After the user closes the
            // banner it stays hidden for more than 259200 s (3 days), and it reappears only for a
            // logged-in user.
            if (((System.currentTimeMillis() - SpApi.getSendPermissionCloseTime()) / 1000) >
                    PERMISSION_GONE_TIME) {
                if (AccountManager.newInstance().isLogin()) {
                    linkAddressListNew.setVisibility(View.VISIBLE);
                }
            } else {
                linkAddressListNew.setVisibility(View.GONE);
            }
        }

        linkAddressListNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(0);
            }
        });

        ivClosePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkAddressListNew.setVisibility(View.GONE);
                // The close time recorded here is what the 3-day check in initData reads.
                SpApi.setSendPermissionCloseTime(System.currentTimeMillis());
            }
        });

        // 设置互动通知数据
        setNoticeData();
        // 初始化在线好友
        initOnlineUser();
        // 初始化会话列表
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setNetAvailableState();
        // 粉丝数量
        int count = SpApi.getFansUser();
        if (count == 0) {
            mTvFansNum.setVisibility(View.GONE);
        } else {
            // Fan count above 99 is shown as "99". Zero hides the badge.
            int num = count > 99 ? 99 : count;
            mTvFansNum.setVisibility(View.VISIBLE);
            mTvFansNum.setText(String.valueOf(num));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUserId = AccountManager.newInstance().getLoginUid();
        if (!TextUtils.isEmpty(loginUserId)) {
            // The loader is started only when a user id exists, because onCreateLoader passes
            // loginUserId as the only query argument. Without a login, the list is filled only
            // after loginStateChanged restarts loader 0.
            getActivity().getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    private void initRecyclerView() {
        if (mAdapter == null) {
            // The adapter is built once and keeps references to mChatList and mUnReadChatList.
            // Those lists must be changed in place (clear/add), never reassigned, or the adapter
            // would keep showing the old objects.
            mAdapter = new SessionAdapter(getActivity(), mChatList, mUnReadChatList,
                    new OnChatItemClickListener() {
                @Override
                public void onItemLongClick(ChatModel chatModel) {
                    showLongClickDialog(chatModel);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        setEmptyView();
    }

    private void setEmptyView() {
        // refresh and the login callbacks can run before initView has looked up the views, so
        // nothing is touched until the list exists.
        if (mRecyclerView == null) {
            return;
        }
        // A logged-in user sees the chat area with the list hidden only when there are no
        // sessions. A logged-out user sees just the login panel, and its buttons are wired here.
        if (AccountManager.newInstance().isLogin()) {
            if (mChatList == null || mChatList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mLlEmptyList.setVisibility(View.GONE);
            clNotLogin.setVisibility(View.GONE);
            rlChatList.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyList.setVisibility(View.GONE);
            clNotLogin.setVisibility(View.VISIBLE);
            mRecyclerViewOnline.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            rlChatList.setVisibility(View.GONE);
            btnWechatLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wechatLogin();
                }
            });
            tvOtherWayLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        gainLoginDialog();
                    }
                }
            });
        }
    }

    private void wechatLogin() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        //判断是否安装微信客户端
        if (!platform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }

        loginLoadingDialog = new LoginLoadingDialog();
        if (getActivity() != null) {
            loginLoadingDialog.show(getActivity().getFragmentManager(), "");
        }

        //使用SSO授权，通过客户单授权
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // showUser(null) below drives this callback. Only the user-info action carries the
                // unionid, openid and token read here, so other actions are ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platformDb = platform.getDb();
                    String unionId = platformDb.get("unionid");
                    String token = platformDb.getToken();
                    String userIcon = platformDb.getUserIcon();
                    String userGender = platformDb.getUserGender();
                    String userName = platformDb.getUserName();
                    String openid = platformDb.get("openid");
                    String authType = "2";// 微信 2
                    AccountManager.newInstance().login(unionId, token, authType, userName, openid,
                            new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            UMengEventUtil.onEvent(getActivity(), UMengEventUtil
                                    .UMengEvent.loging_new_wechat);
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken()
                                    .getAccess_token());

                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }

                            SpApi.setLoginType("weixin");
                            // A first-time WeChat account goes through setUserData to upload the
                            // WeChat name, icon and gender, and that path dismisses the dialog
                            // itself. Returning accounts dismiss here, bind IM and refresh
                            // directly.
                            if (data.getIsFirst().equals("1")) {
                                setUserData(userName, userIcon, userGender);
                            } else {
                                if (loginLoadingDialog != null && loginLoadingDialog.getDialog() !=
                                        null && loginLoadingDialog.getDialog().isShowing()) {
                                    loginLoadingDialog.delayDismiss(R.string.login_success);
                                }
                                mAdapter.notifyDataSetChanged();
                                // 登录成功，通知绑定IM服务
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                // 登录成功刷新
                                refresh();
                            }
                        }

                        @Override
                        public void onLoginFailed(String message) {
                            GameApplication.showToast(message);
                            if (loginLoadingDialog != null && loginLoadingDialog.getDialog()
                                    .isShowing()) {
                                loginLoadingDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }
        });
        //获取用户资料
        platform.showUser(null);
    }

    private void setUserData(String userName, String userIcon, String userSex) {
        // Anything other than "m", including null, is sent as "2". equals is called on the literal
        // so a null gender cannot throw.
        String userGender = "m".equals(userSex) ? "1" : "2";
        AccountManager.newInstance().setUserData(userName, userIcon, userGender, "", "", "",
                new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
                refresh();
            }

            @Override
            public void onUserDataFailed(String message) {
                GameApplication.showToast(message);
                if (loginLoadingDialog != null && loginLoadingDialog.getDialog().isShowing()) {
                    loginLoadingDialog.dismiss();
                }
            }
        });
    }

    private void initOnlineUser() {
        onlineListRecyclerViewAdapter = new OnlineListRecyclerViewAdapter(mDataList, new
                IOnlineUserItemOnClickListener() {
            @Override
            public void onClick(View view, FriendsList friendsList, int pos) {
                ChatListNewActivity.startChatActivity(getActivity(), friendsList.getFriend_uid(),
                        friendsList.getFriend_name(), friendsList.getImg_url(), "4", "");
            }
        });
        mRecyclerViewOnline.addItemDecoration(new HorizontalSpaceItemDecoration(55));
        mRecyclerViewOnline.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewOnline.setAdapter(onlineListRecyclerViewAdapter);
        // 获取好友数据
        getFriendsData();
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        setEmptyView();
        getFriendsData();
    }

    /**
     * 获取联系人列表
     */
    public void getFriendsData() {
        if (AccountManager.newInstance().isLogin()) {
            AccountManager.newInstance().requestFriendsList(curPage, "0", new
                    IBaseRequestCallback<FriendsData>() {
                @Override
                public void onRequestSuccess(FriendsData data) {
                    // An empty friend list hides the whole online row, and mDataList keeps its
                    // previous contents. On error only a toast is shown and visibility is left as
                    // it was.
                    if (data.getList() == null || data.getList().size() == 0) {
                        mRecyclerViewOnline.setVisibility(View.GONE);
                        rlEmptyOnline.setVisibility(View.GONE);
                        lineEmptyOnline.setVisibility(View.GONE);
                        return;
                    }
                    mRecyclerViewOnline.setVisibility(View.VISIBLE);
                    rlEmptyOnline.setVisibility(View.VISIBLE);
                    lineEmptyOnline.setVisibility(View.VISIBLE);
                    // mDataList is the adapter's own list, so it is refilled in place before
                    // notifying.
                    mDataList.clear();
                    mDataList.addAll(data.getList());
                    onlineListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onRequestError(int code, String message) {
                    GameApplication.showToast(message);
                }
            });
        } else {
            if (mRecyclerViewOnline != null) {
                mRecyclerViewOnline.setVisibility(View.GONE);
                rlEmptyOnline.setVisibility(View.GONE);
                lineEmptyOnline.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_friends_list:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent
                            .message_friend_list);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SELECT_ID", 0);
                    gotoActivity(FollowfriendAndFansActivity.class, bundle);
                } else {
                    if (getActivity() != null) {
                        gainLoginDialog();
                    }
                }
                break;
            case R.id.iv_add_friends:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.message_add_friend);
                gotoActivity(InviteFriendsActivity.class);
                break;
            case R.id.iv_open_close:
                if (mRecyclerViewOnline.getVisibility() == View.VISIBLE) {
                    ivOpenClose.setImageResource(R.drawable.online_close_bg);
                    mRecyclerViewOnline.setVisibility(View.GONE);
                } else {
                    ivOpenClose.setImageResource(R.drawable.online_open_bg);
                    mRecyclerViewOnline.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only sessions belonging to the current login user are loaded. The sort order is applied
        // in onLoadFinished, not in the query.
        String where = "login_user_id = ? ";
        String[] params = new String[]{loginUserId};
        return new CursorLoader(getContext(), HGDBConfig.SessionTable.CHAT_URI, null, where,
                params, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The unread total is rebuilt on every load. It sums every row, the "10001" session
        // included, and sendUnreadCount then posts it.
        mChatUnReadCount = 0;
        ChatUser user = getLoginChatUser();
        // An empty cursor has no rows to trigger the wipe below, so the list is cleared here. A
        // null cursor leaves the previous list untouched.
        if (cursor != null && cursor.getCount() == 0) {
            mChatList.clear();
        }
        while (cursor != null && cursor.moveToNext()) {
            // flag makes the first row of each delivered cursor wipe mChatList, so the list is
            // rebuilt from the cursor instead of appended to. It is set back to true after the
            // loop so the next load wipes again.
            if (flag) {
                mChatList.clear();
                flag = false;
            }
            ChatModel model = new ChatModel();
            model.setLoginUser(user);
            model.setSessionContent(cursor.getString(cursor.getColumnIndex("message_content")));
            model.setMessageTimestamp(cursor.getLong(cursor.getColumnIndex("message_timestamp")));
            model.setSessionType(cursor.getInt(cursor.getColumnIndex("session_type")));
            int unReadCount = cursor.getInt(cursor.getColumnIndex("un_read_count"));
            mChatUnReadCount += unReadCount;
            model.setUnReadCount(unReadCount);

            ChatUser chatUser = new ChatUser();
            chatUser.setHeadImg(cursor.getString(cursor.getColumnIndex("chat_user_avatar")));
            chatUser.setNickName(cursor.getString(cursor.getColumnIndex("chat_user_name")));
            chatUser.setUserId(cursor.getString(cursor.getColumnIndex("chat_user_id")));
            model.setChatUser(chatUser);
            mChatList.add(model);
            // The session with user id "10001" is also shown in the fixed notice row. mChatNotice
            // only ever holds that one model, and it is replaced only when such a row is present,
            // so otherwise the previous entry stays.
            if ("10001".equals(chatUser.getUserId())) {
                mChatNotice.clear();
                mChatNotice.add(model);
            }
        }
        // The order comes from ChatModel.ComparatorChatModelWrapper. Rows arrive from the cursor
        // unsorted.
        Collections.sort(mChatList, new ChatModel.ComparatorChatModelWrapper());
        // The adapter may not exist yet if the first load finishes before initData. The rows are
        // still kept in mChatList, and initRecyclerView later hands that same list to the adapter.
        if (mAdapter != null) {
            setNoticeData();
            setEmptyView();
            mAdapter.notifyDataSetChanged();
        }
        flag = true;
        // 更新头部消息未读数量
        sendUnreadCount();
    }

    private void setNoticeData() {
        if (mChatNotice == null || mChatNotice.size() <= 0) {
            ivUserHeadIcon.setBackgroundResource(R.drawable.notice_bg);
            ivOfficial.setVisibility(View.GONE);
            tvName.setTextColor(0xFF343434);
            tvName.setText("互动通知");
            tvOnLineName.setText("官方互动通知");
            tvTime.setVisibility(View.GONE);
            tvUnReadCount.setVisibility(View.GONE);
        } else {
            ChatModel model = mChatNotice.get(0);
            ChatUser chatUser = model.getChatUser();
            if (!TextUtils.isEmpty(chatUser.getHeadImg())) {
                ivUserHeadIcon.setImageWithUrl(chatUser.getHeadImg(), R.drawable.mine_head_bg);
            } else {
                ivUserHeadIcon.setBackgroundResource(R.drawable.notice_bg);
            }
            ivOfficial.setVisibility(View.GONE);
            tvName.setTextColor(0xFF343434);
            if (!TextUtils.isEmpty(chatUser.getNickName())) {
                tvName.setText(chatUser.getNickName());
            } else {
                tvName.setText("互动通知");
            }
            if (!TextUtils.isEmpty(model.getSessionContent())) {
                tvOnLineName.setText(model.getSessionContent());
            } else {
                tvOnLineName.setText("官方互动通知");
            }
            tvTime.setVisibility(View.VISIBLE);
            // The stored timestamp is in seconds. The long multiply by 1000L converts it to
            // milliseconds for Date, e.g. 1600000000 s becomes 1600000000000 ms.
            tvTime.setText(ChatDateUtil.getTimestampString(new Date(model
                    .getMessageTimestamp() * 1000L)));
            if (model.getUnReadCount() > 0) {
                tvUnReadCount.setVisibility(View.VISIBLE);
                // The badge is capped at two digits, e.g. an unread count of 150 shows "99".
                int num = model.getUnReadCount() > 99 ? 99 : model.getUnReadCount();
                tvUnReadCount.setText(String.valueOf(num));
            } else {
                tvUnReadCount.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every call and replaces the previous one. Clicking first
        // zeroes the unread count of the "10001" session type 104 in the database, then opens the
        // notification screen.
        rlChatList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清除未读消息
                SessionDBService.getInstance().updateUnReadCount(AccountManager.newInstance()
                        .getLoginUid(), 104, "10001", 0);
                Bundle bundle = new Bundle();
                bundle.putString("CHAT_USER_ID", "10001");
                bundle.putString("LOGIN_USER_ID", AccountManager.newInstance().getLoginUid());
                bundle.putInt("SESSION_TYPE", 104);
                Intent intent = new Intent(getActivity(), InteractiveNotificationActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.notifyDataSetChanged();

    }

    private ChatUser getLoginChatUser() {
        ChatUser user = new ChatUser();
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        // Without a logged-in user this returns null, and every ChatModel built in onLoadFinished
        // then carries a null login user.
        if (loginUser == null) {
            return null;
        }
        user.setUserId(loginUser.getUid());
        user.setNickName(loginUser.getNickname());
        // The large avatar is preferred, with the profile image URL as fallback when it is empty.
        user.setHeadImg((!TextUtils.isEmpty(loginUser.getAvatarLarge()) ? loginUser
                .getAvatarLarge() : loginUser.getProfileImageUrl()));
        return user;
    }

    private void showLongClickDialog(final ChatModel chatModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
        builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the database row is deleted. mChatList is not touched, so the row
                // disappears only when the loader delivers a new cursor.
                String chatUserId = chatModel.getChatUser().getUserId();
                SessionDBService.getInstance().deleteSession(chatModel.getLoginUser().getUserId(),
                        chatModel.getSessionType(), chatUserId);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(netReceiver);
    }

    /**
     * eventBus 接受数据
     *
     * @param event 粉丝数量刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(ResetRedDotEvent event) {
        // Only type 2 (fans) is handled here. Type 1 is the unread-message event this fragment
        // itself posts in sendUnreadCount.
        if (event.getRedDotType() == 2) {
            int mCount = event.getUnReadCount();
            if (mCount == 0) {
                SpApi.setFansUser(mCount);
                mTvFansNum.setVisibility(View.GONE);
            } else {
                // The capped value is what gets saved, so SpApi.getFansUser never returns more
                // than 99 from this path. onResume caps it again anyway.
                int num = mCount > 99 ? 99 : mCount;
                mTvFansNum.setVisibility(View.VISIBLE);
                mTvFansNum.setText(String.valueOf(num));
                SpApi.setFansUser(num);
            }
        }
    }

    /**
     * 更新未读消息数量
     */
    private void sendUnreadCount() {
        int mCount = mChatUnReadCount;
        ResetRedDotEvent resetRedDotEvent = new ResetRedDotEvent(1);
        resetRedDotEvent.setUnReadCount(mCount);
        EventBus.getDefault().post(resetRedDotEvent);
    }

    protected void requestPermission(int code) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Gingerbread on, this opens the system app-details page for this package, where
        // notifications can be enabled. FLAG_ACTIVITY_NEW_TASK is added before either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getActivity()
                    .getPackageName());
        }
        startActivity(intent);
    }

    private void gainLoginDialog() {
        final LoginDialog dialog = new LoginDialog();
        dialog.show(getActivity().getFragmentManager(), "");
        // After a login through the dialog, only the panels and the friend list are refreshed
        // here. The session loader follows only if a BindIMServiceEvent with state 0 arrives.
        dialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
                refresh();
            }
        });
    }

    /**
     * A bind state of 0 is posted after a successful WeChat login in this class. The loader is
     * restarted, not just initialised, because onCreateLoader captures loginUserId as its
     * selection argument, so a new user id needs a new loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChanged(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            loginUserId = AccountManager.newInstance().getLoginUid();
            if (!TextUtils.isEmpty(loginUserId)) {
                getActivity().getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }
}
