/*
 * Shows a paged list of the user's fans and lets each row follow or unfollow that fan. Page 1
 * loads once when the view is built and again on each pull-to-refresh. Load-more asks for
 * following pages, all through getFriendsData with the argument "3". A row click goes to
 * addFollow, which sends the change and on success reloads from page 1, so the rows match the
 * server. curPage and mDataList are shared by all of these paths.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.FansAdapter;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

public class Fannsragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener,
        View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * 1-based page index for the next request. Refresh and a successful follow change reset it to
     * 1.
     */
    protected int curPage = 1;
    /**
     * Backing list handed to FansAdapter. It is changed in place so the adapter sees each update.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<FriendsList>();
    private FansAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        SwipeRefreshLayout refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new FansAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        // The first load starts here, once per view creation; onResume triggers no reload.
        mSwipeRefreshHelper.autoRefresh();


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        // The adapter only exists once initView has run, so the listener is attached here. Each
        // click logs a fans_list_follow event and then toggles follow for that row.
        adapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, FriendsList item) {
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.fans_list_follow);
                addFollow(item);
            }
        });
    }

    @Override
    public void onClick(View view ) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData();
    }

    @Override
    public void loadMore() {
        // With no rows loaded, the page is not advanced, so load-more repeats the current page.
        if (!mDataList.isEmpty()) {
            curPage++;
        }
        getFriendsData();

    }

    private void getFriendsData() {
        AccountManager.newInstance().requestFriendsList(curPage, "3", new IBaseRequestCallback<FriendsData>() {

            @Override
            public void onRequestSuccess(FriendsData data) {
                // A null response leaves the rows and paging state untouched.
                if (data != null) {
                    // Page 1 replaces the rows and re-enables load-more; later pages are appended.
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    mDataList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    // Exactly 25 rows keeps paging on. Any other count, for example 7, is taken as
                    // the last page.
                    if (data.getList().size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }

            }

            @Override
            public void onRequestError(int code, String msg) {
                mSwipeRefreshHelper.refreshComplete();
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    // Lowers the page after a failed later page, so the next load-more retries it.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(msg);
            }
        });
    }

    private void addFollow(final FriendsList item) {
        // An is_follow of "1" sends opt "1" with the unfollow message. Any other value sends opt
        // "3" with the follow message.
        final String opt = item.getIs_follow().equals("1") ? "1" : "3";
        final String message = item.getIs_follow().equals("1") ? "取关成功" : "关注成功，互关即成好友～";
        // The dialog covers the follow request and is dismissed on either result.
        showProgressDialog();
        AccountManager.newInstance().removeFollows(item.getFan_uid(), opt, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                // Reload so the row's follow state comes from the server. The request starts again
                // from page 1.
                curPage = 1;
                getFriendsData();
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                // On failure nothing is reloaded, so every row keeps the follow state it had.
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }
}
