/*
 * Shows interactive notifications, fetched page by page through AccountManager, in a list with
 * pull-to-refresh and load-more. From an item the user can delete one notification or toggle a
 * follow on its sender, and the title bar can clear all notifications. Every page request goes
 * through getNotifiData, which reads the shared curPage counter. Refresh sets that counter to 1,
 * load-more advances it, and a failed or empty later page moves it back. Each successful delete,
 * clear or follow change resets curPage to 1 and reloads, so the list is replaced rather than
 * patched in place.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.message.adapter.InteractiveNotificationAdapter;
import mobi.ixderia.littlegamecenter.modle.InteractiveData;
import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.util.ChatToFromUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * 互动通知
 */
public class InteractiveNotificationActivity extends BaseAppActivity implements View.OnClickListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tvBack)
    TextView tvBack;//返回按钮
    @BindView(R.id.tvTitle)
    TextView tvTitle;//标题文字
    @BindView(R.id.tvRight)
    TextView tvRight;//右侧清除按钮
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private InteractiveNotificationAdapter adapter;

    @BindView(R.id.ll_empty_list)
    LinearLayout mLlEmptyList;

    /**
     * Intent extra keys that name the local session removed in interactClear. A missing
     * SESSION_TYPE reads as 0, and missing ids read as null.
     */
    public static final String LOGIN_USER_ID = "LOGIN_USER_ID";
    public static final String CHAT_USER_ID = "CHAT_USER_ID";
    public static final String SESSION_TYPE = "SESSION_TYPE";
    private String loginUserId;
    private String chatUserId;
    private int sessionType;
    /**
     * One-based number of the page last requested. It is shared by refresh, load-more and each
     * reload after a change.
     */
    protected int curPage = 1;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    protected ArrayList<InteractiveData> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactive_notifi;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        loginUserId = getIntent().getStringExtra(LOGIN_USER_ID);
        chatUserId = getIntent().getStringExtra(CHAT_USER_ID);
        sessionType = getIntent().getIntExtra(SESSION_TYPE, 0);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new InteractiveNotificationAdapter(mDataList, this);
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged, which requires
        // the adapter's item ids to stay unique per item.
        adapter.setHasStableIds(true);
        // Wrapped so that the load-more footer handled by SwipeRefreshHelper can appear below the
        // rows.
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more stays off until the first page arrives, so an empty screen cannot request page
        // 2. autoRefresh then starts the first load through onfresh.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        mSwipeRefreshHelper.autoRefresh();
        tvRight.setText(R.string.delete_notifi);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#000000"));
        tvRight.setOnClickListener(this);
        tvTitle.setText("互动通知");
        tvBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new InteractiveNotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(InteractiveData userInfo, String state) {
                // State "1" from the adapter means delete, and it is confirmed through a dialog
                // first. Any other state toggles the follow on that item's sender.
                if ("1".equals(state)) {
                    DialogCommon.Builder builder = new DialogCommon.Builder(InteractiveNotificationActivity.this);
                    builder.setMessage("          " + "确定删除该条通知吗？" + "          ");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Runs only after the user confirms. The row stays on screen until the
                            // reload in interactDelete replaces the list.
                            interactDelete(userInfo.getMsg_id());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    addFollow(userInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // Clearing everything also asks for confirmation, and only the positive button
                // reaches interactClear.
                DialogCommon.Builder builder = new DialogCommon.Builder(this);
                builder.setMessage("          " + "确定清除全部通知吗？" + "          ");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        interactClear();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }

    /**
     * Entry point for pull-to-refresh and for autoRefresh.
     */
    @Override
    public void onfresh() {
        // Re-enables load-more in case an earlier short or empty page turned it off. The response
        // may turn it off again.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getNotifiData();
    }

    @Override
    public void loadMore() {
        // Advances only when rows are shown. With an empty list the same page is requested again,
        // so curPage 1 stays 1.
        if (!mDataList.isEmpty()) {
            curPage++;
        }
        getNotifiData();
    }

    private void getNotifiData() {
        AccountManager.newInstance().requestInteractiveList(curPage, new IBaseRequestCallback<InteractiveList>() {
            @Override
            public void onRequestSuccess(InteractiveList result) {
                // A null or empty first page shows the empty view and hides both the list and the
                // clear button. An empty later page only ends paging.
                if (result != null && result.getList().size() > 0) {
                    mLlEmptyList.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list, so a refresh after a delete drops stale rows.
                    // Later pages are appended.
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    mDataList.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    // 25 is treated as a full page. Exactly 25 rows keep load-more on, while 12
                    // rows, for example, mark the end and stop further requests.
                    if (result.getList().size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                } else if (curPage > 1) {
                    // Rolls back the increment made in loadMore. If page 3 came back empty,
                    // curPage returns to 2 and the next load-more asks for page 3 again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(false);
                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                } else {
                    mLlEmptyList.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // A first-page failure keeps the current rows. A later-page failure rolls the
                // counter back but completes load-more with true, so another attempt stays
                // possible.
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(message);
            }
        });
    }

    private void interactClear() {
        AccountManager.newInstance().requestInteractiveClear(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // Reloads page 1, which replaces the list with whatever the server now returns.
                curPage = 1;
                getNotifiData();
                GameApplication.showToast("成功清除");
                // Removes the local conversation named by the intent extras. It then posts a local
                // notice saying there are no interactive notifications yet, with a timestamp in
                // seconds.
                SessionDBService.getInstance().deleteSession(loginUserId, sessionType, chatUserId);
                long timesnamp = System.currentTimeMillis() / 1000;
                ChatToFromUtils.sendNotifiMessage("暂无互动通知", UniqueMsgIdUtil.getUniqueStringMsgId(), timesnamp);
                // Sets the unread count to 0 for the session whose peer id comes from the
                // INTERACT-UID preference, or "10001" when that preference is unset.
                SessionDBService.getInstance().updateUnReadCount(AccountManager.newInstance().getLoginUid(), sessionType, SpApi.getStringByKey(GameApplication.getsInstance(), "INTERACT-UID", "10001"), 0);
            }

            @Override
            public void onRequestError(int code, String message) {
                GameApplication.showToast(message);
            }
        });
    }

    private void interactDelete(String id) {
        AccountManager.newInstance().requestInteractiveDelect(id, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // The reload starts again from page 1, discarding any later pages that were
                // loaded.
                curPage = 1;
                getNotifiData();
                GameApplication.showToast("成功删除");
            }

            @Override
            public void onRequestError(int code, String message) {
                GameApplication.showToast(message);

            }
        });
    }

    private void addFollow(InteractiveData data) {
        // The follow request targets the sender of the notification.
        String to_uid = data.getFrom_uid();
        // is_follow "1" selects action "1" with the unfollow toast. Any other value selects action
        // "3" with the follow toast, which says that mutual follows become friends.
        String action = data.getIs_follow().equals("1") ? "1" : "3";
        final String message = data.getIs_follow().equals("1") ? "取关成功" : "关注成功，互关即成好友～";
        // Both callbacks dismiss the progress dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        AccountManager.newInstance().removeFollows(to_uid, action, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                // Reloads page 1 so that the rows pick up the changed follow state from the
                // server.
                curPage = 1;
                getNotifiData();
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }
}
