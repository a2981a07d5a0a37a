/*
 * Shows a paged list of the user's gift records for one chosen month, with pull-to-refresh and
 * load-more handled by SwipeRefreshHelper. initView wires the list, the swipe helper and the month
 * selector, and initData seeds the shown day and the queried month. onResume starts an automatic
 * refresh. Refresh, load-more and a month picked in the dialog all go through getFriendsData,
 * which fetches one page for giftType, curPage and ym. That page then either replaces or extends
 * mDataList. A success saves the current month and day as the fallback, and an error restores them
 * and rolls back the page counter.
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

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

public class WithdrawFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {


    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * The page number starts at 1. Refresh and a month pick set it back to 1, loadMore raises it,
     * and a failed later page lowers it again.
     */
    protected int curPage = 1;

    /**
     * The adapter reads this same list, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    protected ArrayList<GiftRecordsList> mDataList = new ArrayList<>();

    private EarningsAdapter adapter;
    private String giftType = "receive";
    private TextView tvEmpty;
    private TextView tvTime;
    private RelativeLayout llSelectTime;
    /**
     * ym is the month value sent with each request, and onClick splits it on "-". oldYm and oldDay
     * hold the last month and day that loaded, and an error puts them back.
     */
    private String ym = "";
    private String nowDay;
    private String oldDay;
    private String oldYm = "";


    @Override
    protected void initView(View mView) {
        super.initView(mView);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(this.getResources().getColor(R.color.color_FF0000));

        adapter = new EarningsAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        // The adapter is wrapped in the library's header/footer adapter, so the swipe helper can
        // show its load-more footer under the rows.
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more stays off until onfresh runs or a page comes back full.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvTime = rootView.findViewById(R.id.tv_time);
        llSelectTime = rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes, which calls onfresh and reloads page 1.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    protected void initData(View mView) {
        super.initData(mView);
        nowDay = DialogUtils.getTimeMM(new Date());
        tvTime.setText(nowDay);
        ym = DialogUtils.getNewTime(new Date());
        // oldYm starts equal to ym, so an error before the first success keeps the current month.
        oldYm = ym;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_time:
                Calendar instance = Calendar.getInstance();
                // These defaults apply only when ym does not split into exactly two parts. For
                // example, a ym ending in "-3" gives month 3.
                int year = 2019;
                int month = 1;
                String[] strings = ym.split("-");
                if (strings.length == 2) {
                    year = Integer.parseInt(strings[0]);
                    month = Integer.parseInt(strings[1]);
                }
                // Calendar months count from zero, so month 3 becomes index 2. The dialog opens on
                // day 1 of that month.
                instance.set(year, month - 1, 1);
                DialogUtils.showDayDialog(getActivity(), instance, new DialogUtils.OnSetWalletCallback() {
                    @Override
                    public void onSetWalletday(String nian, String day) {
                        // The picked values are applied before the request runs. If it fails,
                        // onRequestError swaps them back.
                        ym = nian;
                        nowDay = day;
                        tvTime.setText(day);
                        // Passing true wraps the request in a progress dialog. A new month starts
                        // again at page 1.
                        curPage = 1;
                        getFriendsData(true);
                    }
                });
                break;

        }
    }

    @Override
    public void onfresh() {
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData(false);
    }

    @Override
    public void loadMore() {
        // With nothing loaded the page is not advanced, so this request asks for the current page
        // again instead of skipping one.
        if (!mDataList.isEmpty()) {
            curPage+=1;
        }
        getFriendsData(false);
    }

    private void getFriendsData(boolean flag) {
        if (flag) {
            showProgressDialog();
        }
        // The request reads giftType, curPage and ym as they are when it is sent.
        AccountManager.newInstance().giftShowLog(giftType, curPage, ym, "3", new IBaseRequestCallback<GiftRecordsData>() {
            @Override
            public void onRequestSuccess(GiftRecordsData _data) {
                if (flag) {
                    dismissProgressDialog();
                }
                oldYm = ym;
                oldDay=nowDay;

                // An empty or missing result on page 1 hides the list and shows the empty text. On
                // a later page it only ends paging, and curPage keeps its raised value.
                if (_data == null || _data.getList().size() <= 0) {
                    if (curPage == 1) {
                        refresh.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("暂时没有提现记录");
                    } else {
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }

                } else {
                    refresh.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Page 1 clears the old rows before the new ones are appended. Later pages
                    // only append.
                    if (curPage == 1) {
                        mDataList.clear();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    mDataList.addAll(_data.getList());
                    adapter.notifyDataSetChanged();
                    // Only a page of exactly 25 rows counts as possibly followed by more. A page
                    // of 12, for example, ends paging.
                    if (_data.getList().size() != 25) {
                        mSwipeRefreshHelper.setNoMoreData();
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onRequestError(int error, String message) {
                if (flag) {
                    dismissProgressDialog();
                }
                // Puts back the day and month that were shown before the failed request.
                tvTime.setText(oldDay);
                ym=oldYm;
                nowDay=oldDay;
                mSwipeRefreshHelper.refreshComplete();
                if (curPage == 1) {
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.loadMoreComplete(false);
                } else {
                    // Undoes the raise from loadMore, so the next load-more asks for the same page
                    // again.
                    curPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
                GameApplication.showToast(message);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_gain;
    }

}
