/*
 * Shows the gift records the user sent in one chosen month, as a paged list with pull-to-refresh.
 * It uses the received-gift layout and adapter, and only the request type and the empty message
 * differ. A swipe refresh, a load-more or a month chosen in the dialog each call getFriendsData,
 * which asks AccountManager for page curPage of month ym. Success stores the month as oldYm/oldDay
 * and merges the rows into mDataList. Failure puts the previous month back and undoes the page
 * step.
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
import mobi.ixderia.littlegamecenter.me.adapter.GiftGainAdapter;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsList;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

//送出的
public class GiftSendFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, View.OnClickListener, OnLoadMoreListener {

    private SwipeRefreshHelper mSwipeRefreshHelper;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout refresh;
    private GiftGainAdapter adapter;
    /**
     * The page number the next request sends, starting at 1. Refresh and a month change set it to
     * 1, loadMore adds one, and a failed later page subtracts one.
     */
    protected int curPage = 1;
    /**
     * This is the same list the adapter was given, so every change is made in place and then
     * announced with notifyDataSetChanged.
     */
    protected ArrayList<GiftRecordsList> mDataList = new ArrayList<>();
    private TextView tvEmpty;
    private TextView tvTime;
    private RelativeLayout llSelectTime;

    /**
     * Sent as the record type of each request, so this list asks for sent gifts.
     */
    private String giftType = "send"; //请求类型  收礼收 = receive  送礼 = send
    private String nowDay;//当前选择月份
    private String oldDay;//上月选择月份
    /**
     * A year and a month separated by a hyphen. onClick parses it, and every request sends it as
     * the month filter.
     */
    private String ym = ""; //当前选中的年月
    /**
     * Holds the last month that loaded. A failed request copies it back into ym.
     */
    private String oldYm = ""; //上月选择的年月


    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        // Reuses the received-gift adapter and, in getLayoutId, the same layout, so both lists
        // show rows the same way.
        adapter = new GiftGainAdapter(mDataList, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Load-more begins disabled until a refresh or a full first page enables it.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvTime = rootView.findViewById(R.id.tv_time);
        llSelectTime = rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the helper to refresh. This fragment is its refresh listener,
        // registered in initView.
        mSwipeRefreshHelper.autoRefresh();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Sets tvTime, which initView looks up, so it needs initView to have run first. Current
        // and fallback month start the same, so a failing first request leaves today in place.
        nowDay = DialogUtils.getTimeMM(new Date());//当前选择月份
        tvTime.setText(nowDay);
        ym = DialogUtils.getNewTime(new Date());//当前选中的年月
        oldYm = ym ;
        oldDay = nowDay ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_select_time://选择月份
                Calendar calendar = Calendar.getInstance();
                // ym is parsed as year-month. For instance, "2020-03" yields year 2020 and month
                // 3. Calendar months are zero-based, so the calendar is set to 1 March 2020.
                String[] split = ym.split("-");
                // Used when ym is not exactly two parts, as with the empty initial value. The
                // picker then starts at January 2019. Parts that are not numbers make parseInt
                // throw NumberFormatException.
                int year = 2019, month = 1 ;
                if(split.length == 2){
                    year = Integer.parseInt(split[0]) ;
                    month = Integer.parseInt(split[1]);
                }
                calendar.set( year , month - 1, 1);
                DialogUtils.showDayDialog(getActivity(), calendar, new DialogUtils.OnSetWalletCallback() {
                    @Override
                    public void onSetWalletday(String t, String mm) {//点击完成按钮 t:选中的年月 mm 选择月份
                        // The new month is made current at once. It becomes the fallback only
                        // after its request succeeds, so a failed load undoes the choice.
                        ym = t ;
                        nowDay = mm;
                        curPage = 1;
                        tvTime.setText(mm);
                        // Passing true shows the progress dialog, which swipe refresh and
                        // load-more skip by passing false.
                        getFriendsData(true);
                    }
                });
                break;
            default:
                break;
        }
    }


    protected int getLayoutId() {
        return R.layout.fragment_gift_gain;
    }


    @Override
    public void onfresh() {
        // Enabling load-more here lets a month that had reached its last page page again after a
        // pull.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        curPage = 1;
        getFriendsData(false);
    }

    @Override
    public void loadMore() {
        // While nothing is loaded the page stays at 1, so load-more fetches the first page again
        // rather than page 2.
        if (!mDataList.isEmpty()) curPage++;
        getFriendsData(false);
    }

    /**
     * 获取礼物记录
     */
    private void getFriendsData(final boolean flag) {
        // The flag controls only the progress dialog, which is shown here and dismissed in both
        // callbacks.
        if (flag) showProgressDialog();
        AccountManager.newInstance().giftShowLog(giftType, curPage, ym, "1",
                new IBaseRequestCallback<GiftRecordsData>(){
                    @Override
                    public void onRequestSuccess(GiftRecordsData giftRecordsData) {
                        if (flag) dismissProgressDialog();
                        // Any successful reply, even an empty one, makes the requested month the
                        // one to fall back to.
                        oldYm = ym;
                        oldDay = nowDay ;
                        if (giftRecordsData != null && giftRecordsData.getList().size() > 0) {//有数据
                            refresh.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            // Page one replaces the list, and later pages are appended. The old
                            // rows remain visible until the new first page arrives.
                            if (curPage == 1) {
                                mDataList.clear();
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                            mDataList.addAll(giftRecordsData.getList());
                            adapter.notifyDataSetChanged();
                            // A full page of 25 rows keeps load-more on. Any other count, such as
                            // 7, is treated as the last page and turns it off.
                            if (giftRecordsData.getList().size() != 25) {//没有更多数据
                                mSwipeRefreshHelper.setNoMoreData();
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                            }else{
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }
                        } else {
                            // When even the first page is empty, the list is hidden and the empty
                            // message is shown.
                            if (curPage == 1) {//没有数据
                                refresh.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText("暂时没有送出礼物");
                            } else {//最后一页数据
                                // An empty later page stops paging and keeps the rows already
                                // shown. curPage is not moved back.
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.loadMoreComplete(true);
                                mSwipeRefreshHelper.setNoMoreData();
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        if (flag) dismissProgressDialog();
                        //月份数据返回发生错误 恢复上个月份选择
                        tvTime.setText(oldDay);
                        // Restores the month and label that last loaded, so the picker agrees with
                        // the rows on screen.
                        ym = oldYm;
                        nowDay = oldDay ;
                        mSwipeRefreshHelper.refreshComplete();
                        if (curPage == 1) {
                            mSwipeRefreshHelper.refreshComplete();
                            mSwipeRefreshHelper.loadMoreComplete(false);
                        } else {
                            // Moves the page back so the next load-more asks for the same page.
                            // For example, if page 2 fails, curPage becomes 1 and loadMore
                            // requests 2 again.
                            curPage--;
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                        // Shows the error text from the callback as a toast.
                        GameApplication.showToast(errorMessage);
                    }
                });
    }
}
