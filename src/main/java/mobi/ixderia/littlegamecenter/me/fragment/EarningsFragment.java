/*
 * Shows a paged list of received gift records for one chosen month, along with that month's total.
 * Each resume starts a refresh that reloads page 1 for the current month. Scrolling to the end
 * asks for the next page, and tapping the time row opens a picker whose choice reloads page 1 for
 * the new month. Every request goes through getFriendsData. Its callback either fills mDataList
 * and the total, or on error rolls the month fields back to the last successful load. curPage, ym,
 * nowDay and their old copies are shared by all of these paths, so the order of their updates
 * matters.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

public class EarningsFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener,
        View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * 1-based page index sent with each request. Refresh and a month pick reset it to 1, loadMore
     * raises it, and a failed later page lowers it again.
     */
    protected int curPage = 1;
    /**
     * The adapter is built on this same list object, so rows must be cleared and appended in
     * place. If the field were reassigned, the adapter would keep showing the old list.
     */
    protected ArrayList<GiftRecordsList> mDataList = new ArrayList<GiftRecordsList>();
    private EarningsAdapter adapter;
    private SwipeRefreshLayout refresh;
    /**
     * Record type sent as the first request argument; this screen only ever asks for received
     * records.
     */
    private String giftType = "receive";
    private RelativeLayout llSelectTime;
    private TextView tvEmpty;
    private TextView tvTime;
    private TextView tvMonthMoney;
    /**
     * Month key sent with each request. onClick expects it to split on "-" into a year part and a
     * month part.
     */
    private String ym = "";
    /**
     * oldYm and oldDay hold the key and label of the last successful load, so onRequestError can
     * undo a picker choice whose request failed.
     */
    private String oldYm = "";
    /**
     * Label shown in tvTime for the month currently being requested.
     */
    private String nowDay;
    private String oldDay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_gain;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        refresh = rootView.findViewById(R.id.refresh);
        tvMonthMoney = rootView.findViewById(R.id.tv_total_money);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        adapter = new EarningsAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more starts off and is only turned on by a refresh, so no later page can be
        // requested before page 1.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvTime = rootView.findViewById(R.id.tv_time);
        llSelectTime = rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on every resume, so coming back to this screen reloads page 1 of the
        // selected month.
        mSwipeRefreshHelper.autoRefresh();
    }


    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        // The label and the month key both start from the current date. oldYm is seeded too, so a
        // failure restores this month.
        nowDay = DialogUtils.getTimeMM(new Date());
        tvTime.setText(nowDay);
        ym = DialogUtils.getNewTime(new Date());
        oldYm = ym;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择日期
            case R.id.ll_select_time:
                Calendar calendar1 = Calendar.getInstance();
                // If ym does not split into exactly two parts, the picker falls back to the first
                // month of 2019.
                String[] split = ym.split("-");
                int year = 2019;
                int month = 1;
                if (split.length == 2) {
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]);
                }

                // Calendar months count from 0, so a month part of 3 is set as 2. The day is
                // pinned to 1.
                calendar1.set(year, month - 1, 1);
                DialogUtils.showDayDialog(getActivity(), calendar1, new DialogUtils.OnSetWalletCallback() {
                    @Override
                    public void onSetWalletday(String day, String hms) {
                        // The new month is applied before the request is sent. A failure puts back
                        // the last loaded month and label. Passing true shows a progress dialog,
                        // which pull refresh and load-more do not.
                        EarningsFragment.this.ym = day;
                        curPage = 1;
                        nowDay = hms;
                        tvTime.setText(hms);
                        getFriendsData(true);
                    }
                });
                break;
        }
    }


    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        // The swipe indicator already shows progress here, so no dialog is requested.
        curPage = 1;
        getFriendsData(false);
    }

    @Override
    public void loadMore() {
        // With no rows loaded, the page stays as it is, so load-more repeats the current page
        // instead of skipping one.
        if (!mDataList.isEmpty()) {
            curPage++;
        }
        getFriendsData(false);

    }

    private void getFriendsData(final boolean flag) {
        if (flag) {
            showProgressDialog();
        }
        AccountManager.newInstance().giftShowLog(giftType, curPage, ym,"2",new IBaseRequestCallback<GiftRecordsData>() {

            @Override
            public void onRequestSuccess(GiftRecordsData data) {
                if (flag) {
                    dismissProgressDialog();
                }
                // Marks the month and label just loaded as the rollback point for later failures.
                oldYm = ym;
                oldDay = nowDay;
                // An empty page 1 means the month has no records, so the list and total are hidden
                // and the empty text is shown. An empty later page only ends paging.
                if (data == null || data.getList().size() <= 0) {
                    if (curPage == 1) {
                        refresh.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvMonthMoney.setVisibility(View.GONE);
                        tvEmpty.setText("暂时没有收入记录");
                    } else {
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }
                    return;
                }else {
                    refresh.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    tvMonthMoney.setVisibility(View.VISIBLE);
                    // The total is taken from the response's month_sum, not added up from the
                    // loaded rows, so it covers the whole month even when only one page is shown.
                    tvMonthMoney.setText(String.format(Locale.getDefault(),"本月合计：%s元",data.getMonth_sum()));
                }

                // Page 1 replaces the rows; any later page is appended after them.
                if (curPage == 1) {
                    mDataList.clear();
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                } else {
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                mDataList.addAll(data.getList());
                adapter.notifyDataSetChanged();
                // A full page of 25 rows means more may follow. Any other count, such as 12, marks
                // the end and switches load-more off.
                if (data.getList().size() != 25) {
                    mSwipeRefreshHelper.setNoMoreData();
                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                } else {
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                }


            }

            @Override
            public void onRequestError(int code, String msg) {
                if (flag) {
                    dismissProgressDialog();
                }
                // Restores the month key and label of the last successful load, so the header
                // matches the rows still on screen.
                tvTime.setText(oldDay);
                ym = oldYm;
                nowDay = oldDay;
                mSwipeRefreshHelper.refreshComplete();
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    // A failed later page lowers curPage, so the next load-more asks for that same
                    // page again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(msg);
            }
        });
    }

}
