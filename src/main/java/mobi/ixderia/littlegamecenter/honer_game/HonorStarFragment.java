/*
 * Shows a scrollable list filled from HonorManager, with a profile card above it that holds the
 * user's avatar, two counters and an editable text line. The swipe helper's refresh, started by
 * autoRefresh in initData or by a pull gesture, calls onfresh and then loadData. A successful
 * response refills the shared datas list and the adapter, switches between the list and the empty
 * placeholder, and redraws the card through refreshPrimaryUi. The host activity also drives the
 * card: select replays its entry animation and result triggers a reload. initView must run before
 * initData, because initData uses the swipeRefreshHelper that initView creates.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.honer_game.adapter.HonorStarNewAdapter;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.honer_game.listener.IPageSelectListener;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.EditTextActivity;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

/**
 * (荣耀：明星)
 */
public class HonorStarFragment extends BaseFragment implements IPageSelectListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    /**
     * Passed as the request code when the edit screen is launched from the ll_edit click.
     */
    public static final int REQUEST_CODE_EDIT = 5;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_card)
    RelativeLayout mRlCardLayout;
    @BindView(R.id.view_red_bg)
    View mRedBg;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_card_renqi)
    TextView mTvCardRenqi;
    @BindView(R.id.tv_card_times)
    TextView mTvCardTimes;
    @BindView(R.id.tv_renqi)
    TextView mTvRenqi;
    @BindView(R.id.iv_head)
    NetworkImageView mIvHead;
    @BindView(R.id.tv_produce)
    TextView mTvProduce;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    RelativeLayout mEmpty;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Created in initView; its autoRefresh starts the loading indicator and each loadData callback
     * ends it with refreshComplete.
     */
    SwipeRefreshHelper swipeRefreshHelper;
    private HonorStarNewAdapter myAdapter;
    /**
     * Handed to the adapter at construction; loadData clears and refills this same instance on
     * every non-empty result.
     */
    List<HonerStarEntity.ListBeanX> datas = new ArrayList<>();
    /**
     * Last successful response; it is null until the first load succeeds, which is why the edit
     * click checks it before reading props.
     */
    private HonerStarEntity entity;
    /**
     * Taken from the last successful response and sent as "load_url" to the web screen; it is
     * still null if no load has succeeded.
     */
    private String mShareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_honor;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must run before the lines below, which read recyclerview and swipeRefreshLayout; those
        // fields are null until binding fills them.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myAdapter = new HonorStarNewAdapter(getActivity(),datas);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Both pull gestures and autoRefresh report to this fragment's onfresh.
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        recyclerview.setAdapter(myAdapter);
        ((HonorGameActivity) getActivity()).setPageSelectListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Starts the first load through the helper rather than calling loadData directly, so the
        // refresh indicator shows while the request runs.
        swipeRefreshHelper.autoRefresh();
    }

    // 做各种动画
    private void excuteCardAnimation() {
        // The card starts 25dp (converted to pixels) below its place and moves back to 0 while
        // alpha goes from 0 to 1, both over 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlCardLayout, "translationY", new float[]{DensityUtil.dp2px(25), 0});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRlCardLayout, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    @OnClick({R.id.ll_edit, R.id.tv_produce, R.id.tv_renqi, R.id.view_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit:
                LogUtils.i("honor_", "tv_edit=");
                // The editor is prefilled with the current text flag, or with an empty string when
                // no response or props exist yet.
                EditTextActivity.startActivity(getActivity(), "挑战宣言", entity != null && entity.getProps() != null ? entity.getProps().getText_flag() : "", 30, REQUEST_CODE_EDIT);
                break;
            case R.id.tv_produce:
                LogUtils.i("honor_", "tv_produce=");
                UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_produce_from_star);
                Bundle bundle = new Bundle();
                bundle.putString("load_url", mShareUrl);
                ((BaseAppActivity) getActivity()).gotoActivity(WebViewHonorActivity.class, bundle);//打开荣誉产地
                break;
            case R.id.tv_renqi:
                new HowtoPlayDialog(1).show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.view_submit:
                LogUtils.i("honor_", "空页面跳=");
                UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_award_from_star);
                WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
                break;
        }
    }

    /**
     * 获取数据，根据数据结果，判断显示列表或空壳子页面
     */
    private void loadData() {
        // The callback runs later, so the card animation at the end of this method starts as soon
        // as the request is sent, not when data arrives.
        HonorManager.newInstance().getHonorData(1, 30, new IBaseRequestCallback<HonerStarEntity>() {
            @Override
            public void onRequestSuccess(final HonerStarEntity entity) {
                // The response can arrive after the fragment is detached; views and resources used
                // below would not be usable then, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                HonorStarFragment.this.entity = entity;
                dismissProgressDialog();
                mShareUrl = entity.getShare_url();
                // For an empty list the placeholder replaces the list and the tv_produce link is
                // hidden, but the card is still redrawn below.
                if (entity.getList().size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    mTvProduce.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mTvProduce.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(entity.getList());
                    LogUtils.i("honor_", "getHonorData,荣耀星=>" + entity.getList().size());
                    // The adapter also receives the response's own list here, beside the datas
                    // list refilled above.
                    myAdapter.setDatas(entity.getList());
                }
                refreshPrimaryUi(entity);
                // Ends the refresh indicator after either branch; the error path does the same so
                // the indicator never stays on.
                swipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onRequestError(int error, String message) {
                // On failure the list and card keep showing the previous data; only the progress
                // dialog and the indicator stop.
                dismissProgressDialog();
                LogUtils.i("honor_", "getHonorData,荣耀星=onRequestError=" + message);
                swipeRefreshHelper.refreshComplete();
            }
        });
        excuteCardAnimation();
    }

    private void refreshPrimaryUi(HonerStarEntity entity) {
        // TextUtils.isEmpty treats null and "" alike, so both show honor_card_edit_default in
        // color_FFA296; any other text is shown in color_ffffff.
        if (TextUtils.isEmpty(entity.getProps().getText_flag())) {
            SpanUtils.with(mTvEdit).append(getResources().getString(R.string.honor_card_edit_default)).setForegroundColor(getResources().getColor(R.color.color_FFA296)).create();
        } else {
            SpanUtils.with(mTvEdit).append(entity.getProps().getText_flag()).setForegroundColor(getResources().getColor(R.color.color_ffffff)).create();
        }
        // Each counter is a two-part span: the number in bold color_F84033, then a label in
        // color_5d5d5d, both at font size 10.
        SpanUtils.with(mTvCardRenqi)
                .append(String.valueOf(entity.getCharm_val())).setFontSize(10, true).setForegroundColor(GameApplication.getsInstance().getResources().getColor(R.color.color_F84033)).setBold()
                .append(" 人气值").setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_5d5d5d))
                .create();
        SpanUtils.with(mTvCardTimes)
                .append(String.valueOf(entity.getBe_star_cnt())).setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_F84033)).setBold()
                .append("  次").setFontSize(10, true).setForegroundColor(getActivity().getResources().getColor(R.color.color_5d5d5d))
                .create();
        // The avatar comes from the logged-in user, with ic_visitor_head as the fallback image.
        mIvHead.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl(), R.drawable.ic_visitor_head);
        // A value of 0 hides the line; a value of 12, for example, shows honor_renqi formatted
        // with 12.
        if (entity.getWorship_charm_val() == 0) {
            mTvRenqi.setVisibility(View.GONE);
        } else {
            mTvRenqi.setVisibility(View.VISIBLE);
            mTvRenqi.setText(getActivity().getResources().getString(R.string.honor_renqi, entity.getWorship_charm_val()));
        }
    }

    @Override
    public void select(int pos) {
        excuteCardAnimation();
    }

    @Override
    public void result(String result) {
        LogUtils.i("honor_", "HonorFragment 开始发布宣言=" + result);
        onfresh();
    }

    @Override
    public void onfresh() {
        loadData();
    }

}
