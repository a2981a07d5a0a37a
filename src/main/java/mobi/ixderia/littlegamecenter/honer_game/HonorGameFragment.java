/*
 * Shows honor game entries in a two-column grid with pull-to-refresh and an empty-state layout.
 * initData starts a refresh through SwipeRefreshHelper, whose listener here is onfresh, which runs
 * loadData. A successful load replaces the whole list in the adapter, chooses between the list and
 * the empty layout, and stores the share URL that the produce button later opens. Both success and
 * error end the refresh spinner.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.honer_game.adapter.HonorGameAdapter;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameEntity;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class HonorGameFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_produce)
    TextView mTvProduce;
    /**
     * Null until the first successful load, so tapping produce before that passes a null
     * "load_url".
     */
    private String mShareUrl;
    private HonorGameAdapter myAdapter;

    /**
     * Replaced by the response list on each successful load, so the adapter holds whichever list
     * came last.
     */
    private List<HonerGameEntity> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_honor_game;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binds against rootView, the layout the base fragment created, not the view argument.
        ButterKnife.bind(this, rootView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(manager);
        datas.clear();
        myAdapter = new HonorGameAdapter(getActivity(), datas);
        // Removing first keeps a single copy of the decoration if initView runs again for the same
        // RecyclerView.
        recyclerview.removeItemDecoration(itemDecoration);
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
    }

    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets 4dp on each side, so two neighbouring items are 8dp apart and items
            // at the edges are inset 4dp.
            int margin = ScreenUtils.dip2px(getActivity(), 4);
            outRect.left = margin;
            outRect.right = margin;
            outRect.top = margin;
            outRect.bottom = margin;
        }
    };


    @Override
    protected void initData(View view) {
        super.initData(view);
        // Shows the spinner and triggers the first load without any pull from the user.
        swipeRefreshHelper.autoRefresh();
    }

    private void loadData() {
        // Each refresh sends the same fixed request, and success replaces the list instead of
        // appending to it.
        HonorManager.newInstance().getHonorGameData(1, 30, new IBaseRequestCallback<HonerGameOuterEntity>() {
            @Override
            public void onRequestSuccess(HonerGameOuterEntity data) {
                dismissProgressDialog();
                mShareUrl = data.getShare_url();
                // An empty result hides both the list and the produce button and shows the empty
                // layout; any other size restores them.
                if (data.list.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    mTvProduce.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mTvProduce.setVisibility(View.VISIBLE);
                }
                datas.clear();
                LogUtils.i("honor_", "getHonorGameData=" + data.list.size());
                // Swaps in the response list rather than copying items, then hands the same list
                // to the adapter.
                datas = data.list;
                myAdapter.setDatas(datas);
                // Ends the spinner so the user can pull again.
                swipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                dismissProgressDialog();
                LogUtils.i("honor_", "getHonorGameData=onRequestError=" + errorMsg);
                // On error the previous list and visibility stay as they were; only the spinner is
                // stopped.
                swipeRefreshHelper.refreshComplete();
            }
        });
    }


    /**
     * Created in initView and used by initData and both load callbacks, so it must exist before
     * any refresh starts.
     */
    SwipeRefreshHelper swipeRefreshHelper;

    @Override
    public void onfresh() {
        loadData();
    }


    @OnClick({R.id.tv_produce, R.id.view_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_produce:
                LogUtils.i("honor_", "honorgame,tv_produce=");
                UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_produce_from_game);
                // The share URL from the last successful load goes to the web page as "load_url".
                Bundle bundle = new Bundle();
                bundle.putString("load_url", mShareUrl);
                ((BaseAppActivity) getActivity()).gotoActivity(WebViewHonorActivity.class, bundle);
                break;
            // Button shown on the empty layout; it opens a fixed web page instead of the share
            // URL.
            case R.id.view_submit:
                LogUtils.i("honor_", "空页面跳=");
                UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_award_from_game);
                WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
                break;
        }
    }
}
