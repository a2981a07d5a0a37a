/*
 * Shows the user's top-up history as a list that refreshes on swipe and pages on scroll. Each
 * refresh or load-more sets curPage and calls getFriendsData, which fetches that page through
 * AccountManager.chargeLog. The result is written into the mDataList shared with the adapter, and
 * the helper's load-more state is switched from the page size. A refresh is started every time the
 * screen resumes, so coming back after a top-up reloads the list from page 1.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.adapter.AddMoneyRecordAdapter;
import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.modle.ChargeRecordList;

public class WalletAddMoneyRecordActivity extends BaseAppActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private AddMoneyRecordAdapter adapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * The page currently being requested. It starts at 1, and each refresh resets it to 1.
     */
    protected int curPage = 1;
    /**
     * The same list is handed to the adapter, so changing it and calling notifyDataSetChanged is
     * how rows update.
     */
    protected ArrayList<ChargeRecordList> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_money_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        refresh = findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new AddMoneyRecordAdapter(mDataList, this);
        adapter.setHasStableIds(true);
        // The RecyclerView gets this wrapper, not the record adapter directly. Notifications are
        // still sent on the inner adapter.
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(recyclerAdapterWithHF);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more stays off until the first page shows whether more records exist.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("充值记录");
    }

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
    public void onResume() {
        super.onResume();
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData();
    }

    @Override
    public void loadMore() {
        // Moves to the next page only when some records are already shown. With an empty list it
        // requests the current page again.
        if(!mDataList.isEmpty()){
            curPage++;
        }
        getFriendsData();
    }


    private void getFriendsData(){
        AccountManager.newInstance().chargeLog(curPage, new IBaseRequestCallback<ChargeRecord>() {
            @Override
            public void onRequestSuccess(ChargeRecord data) {
                // An empty first page swaps the list for the empty-state text. An empty later page
                // just ends paging, and curPage stays on the page that came back empty.
                if(null == data || data.getList().size() <= 0){
                    if(curPage == 1){
                        refresh.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }else{
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }
                }else{
                    refresh.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Page 1 replaces the list, and later pages are appended after the existing
                    // rows.
                    if(curPage == 1){
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }else{
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                    mDataList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    // a full page holds 25 records; anything else means the last page
                    if(data.getList().size() != 25){
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }else{
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onRequestError(int error_code, String error_message) {
                mSwipeRefreshHelper.refreshComplete();
                // A failed later page steps curPage back, so the next load-more asks for that same
                // page again. A failed first page leaves the current rows in place.
                if(curPage == 1){
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                }else{
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(error_message);
            }
        });
    }
}
