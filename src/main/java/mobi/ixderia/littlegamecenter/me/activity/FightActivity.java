/*
 * Shows a paged list of battle reports with pull-to-refresh and load-more, and lets the user
 * follow or unfollow the player on a row. initView wires the RecyclerView, SwipeRefreshHelper and
 * adapter and starts an automatic refresh. onfresh and loadMore set curPage, and both go through
 * getFightData, whose callback either replaces or appends to mDataList, switches the empty-state
 * view and decides whether more pages exist. Follow taps go through addFollow, which reloads page
 * 1 on success, while a FollowStateEvent updates the matching row in place.
 */
package mobi.ixderia.littlegamecenter.me.activity;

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
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.FightAdapter;
import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新战报
 */
public class FightActivity extends BaseAppActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, View.OnClickListener {


    private RecyclerView recyclerview;
    SwipeRefreshLayout refresh;
    private SwipeRefreshHelper mSwipeRefreshHelper;


    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;

    @Override
    protected void initView() {
        super.initView();
        // Binding has to come first, because it fills tvBack, mTvTitle and mLlEmptyList, and
        // tvBack is used at the end of this method.
        ButterKnife.bind(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        // mDataList is never reassigned, only cleared and appended to, so it stays the same list
        // instance that was passed to FightAdapter.
        adapter = new FightAdapter(mDataList,this);
        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(adapterWithHF);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.autoRefresh();
        tvBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fight;
    }

    /**
     * 1-based page number sent to requestBattleList. onfresh resets it to 1, loadMore advances it,
     * and it is rolled back when a later page fails.
     */
    protected int curPage = 1;
    private FightAdapter adapter;
    protected ArrayList<BattleList> mDataList = new ArrayList<>();
    @BindView(R.id.ll_empty_list)
    LinearLayout mLlEmptyList;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBack:
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mTvTitle.setText(getString(R.string.recent_battle));
        // Uses the adapter created in initView, so initView must have run before this.
        adapter.setOnItemClickListener(new FightAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int pos, BattleList battleList) {
                UMengEventUtil.onEvent(FightActivity.this,UMengEventUtil.UMengEvent.battle_list_follow);
                addFollow(battleList);
            }
        });
    }


    @Override
    public void onfresh() {
        // Re-enables load-more, since an earlier short or empty page may have switched it off. The
        // reset to page 1 makes the response replace the list instead of being appended.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFightData();
    }


    @Override
    public void loadMore() {
        // With an empty list the page number is not advanced, so the current page is requested
        // again; for example, after page 1 failed, curPage stays 1.
        if (!mDataList.isEmpty()) {
            curPage++;
        }
        getFightData();
    }

    private void getFightData() {
        AccountManager.newInstance().requestBattleList(curPage, new IBaseRequestCallback<List<BattleList>>() {
            @Override
            public void onRequestSuccess(List<BattleList> datas) {
                if(datas != null && datas.size() > 0){
                    refresh.setVisibility(View.VISIBLE);
                    mLlEmptyList.setVisibility(View.GONE);
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    mDataList.addAll(datas);
                    adapter.notifyDataSetChanged();
                    //不是整页则没有更多数据
                    if (datas.size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }
                }else{
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(true);
                    mSwipeRefreshHelper.setNoMoreData();
                    mSwipeRefreshHelper.setLoadMoreEnable(false);

                    // Only an empty first page swaps in the empty-state view; an empty later page
                    // keeps the rows already shown.
                    if (curPage == 1) {
                        refresh.setVisibility(View.GONE);
                        mLlEmptyList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                // Page 1 stays at 1. For later pages, the decrement undoes loadMore's increment:
                // if page 3 fails, curPage goes back to 2, and the next loadMore asks for 3 again.
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    //分页加载失败，page归-1
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * 关注/取关
     *
     * @param battleList
     */
    private void addFollow(BattleList battleList) {
        // The current is_follow value chooses the request. "1" sends operate "1" with the
        // unfollow-success toast; any other value sends "3" with the follow-success toast.
        // getIs_follow() must not return null, since equals is called on it.
        String operate = battleList.getIs_follow().equals("1") ? "1" : "3";
        String text = battleList.getIs_follow().equals("1") ? "取关成功" : "关注成功，互关即成好友～";

        showProgressDialog();
        AccountManager.newInstance().removeFollows(battleList.getUid(), operate, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String response) {
                FightActivity.this.dismissProgressDialog();
                GameApplication.showToast(text);
                // Reloads from the first page so the follow state shown comes from the server.
                onfresh();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMessage) {
                FightActivity.this.dismissProgressDialog();
                GameApplication.showToast(errorMessage);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        // Compares the event's uid with each row and updates only the first match. The follow
        // value is turned into a string with +"", the form that addFollow compares against.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getUid().equals(event.getUid())) {
                mDataList.get(i).setIs_follow(event.getFollow()+"");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
