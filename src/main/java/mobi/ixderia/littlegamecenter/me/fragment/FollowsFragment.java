/*
 * Shows a paged list of the accounts the user follows, loaded through getFriendsData with the
 * argument "2". Page 1 loads once when the view is built and on each pull-to-refresh, and
 * load-more asks for the next page. Each response replaces the rows when it is page 1 and appends
 * them otherwise. Its row count decides whether paging continues. curPage and mDataList carry this
 * state between requests.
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
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.FollowsAdapter;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;

public class FollowsFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener,
        View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * 1-based page index for the next request; refresh sets it back to 1.
     */
    protected int curPage = 1;
    /**
     * Backing list handed to FollowsAdapter, changed in place so the adapter sees updates.
     */
    protected ArrayList<FriendsList> mDataList = new ArrayList<FriendsList>();
    private FollowsAdapter adapter;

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
        adapter = new FollowsAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        // The first load starts here, once per view creation; onResume does not reload.
        mSwipeRefreshHelper.autoRefresh();


    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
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
        AccountManager.newInstance().requestFriendsList(curPage, "2", new IBaseRequestCallback<FriendsData>() {

            @Override
            public void onRequestSuccess(FriendsData data) {

                // A null response changes neither the rows nor the paging state.
                if (data != null) {
                    // Page 1 clears the old rows first; later pages keep them and append.
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    mDataList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    // A full page of 25 rows keeps load-more on. A shorter or longer page, say 10,
                    // ends paging.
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
                // The indicator is stopped for every failure, whether a refresh or a load-more was
                // running.
                mSwipeRefreshHelper.refreshComplete();
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    // A failed later page lowers curPage, so the next load-more asks for it again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(msg);
            }
        });
    }


}
