/*
 * Shows one ranking list in a RecyclerView and lets a logged-in user follow people in it, or open
 * a chat with people already followed. Data arrives through refreshData, which may come before or
 * after the view exists. rankList keeps the entries and viewCreated records whether the views are
 * ready, so whichever of onViewCreated or initData runs later builds the adapter and sets the
 * empty-state labels. Follow changes update the shared rankList entries and refresh the adapter,
 * both after the local follow request and when FollowStateEvent messages arrive. The host can
 * toggle the scroll-to-top button and listen for its clicks.
 */
package mobi.ixderia.littlegamecenter.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.FollowStateEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingOthersRankAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.RankDataBean;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRankingFragment extends BaseFragment {

    private static final String TAG = "GameRankingFragment";

    @BindView(R.id.rv_rank)
    RecyclerView rvRank;

    @BindView(R.id.tv_empty)
    TextView tvEmpty1;
    @BindView(R.id.tv_empty2)
    TextView tvEmpty2;

    @BindView(R.id.iv_scroll_top)
    ImageView ivScrollTop;

    private static final String DATA = "data";

    private String mTitle;
    /**
     * Set when onViewCreated runs. It tells initData whether it can touch the bound views or must
     * leave that work to onViewCreated.
     */
    private boolean viewCreated;

    /**
     * The last data accepted by refreshData. It stays null until then, which is how onViewCreated
     * tells whether anything is waiting to be shown.
     */
    RankDataBean.BaseBean mBaseBean;
    private int mMatchType;

    private GameRankingOthersRankAdapter gameRankingOthersRankAdapter;

    /**
     * Owned by this fragment and handed to every adapter it creates. Edits here, followed by
     * notifyDataSetChanged, are what the list shows.
     */
    private List<RankDataBean.BaseBean.ListBean> rankList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_ranking;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binds against rootView from BaseFragment rather than the view parameter. The @BindView
        // fields stay null until this runs.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;
        // Passes false, so nothing is loaded here. Data stored by an earlier refreshData call
        // with true is shown now; otherwise the list appears once a caller invokes it.
        refreshData(null, 0, false);
        if (mBaseBean != null) {
            initOthers();
            initEmptyView();
        }
    }

    /**
     * Applies data only when isCanReFresh is true; otherwise it does nothing. In that case
     * baseBean and its list must be non-null, because initData reads them directly. matchType is
     * kept for the adapter.
     */
    public void refreshData(RankDataBean.BaseBean baseBean, int matchType, boolean isCanReFresh) {
        if (isCanReFresh) {
            this.mBaseBean = baseBean;
            this.mMatchType = matchType;
            initData(mBaseBean);
        }
    }

    /**
     * Replaces the contents of rankList rather than the list object, so an adapter already holding
     * rankList sees the new rows. Before the view exists only the copy happens, and onViewCreated
     * draws the list later.
     */
    private void initData(RankDataBean.BaseBean baseBean) {
        rankList.clear();
        rankList.addAll(baseBean.getList());
        if (viewCreated) {
            initOthers();
            initEmptyView();
        }
    }

    /**
     * Builds a fresh adapter and layout manager on every call, so each refresh replaces the
     * previous adapter and its follow listener.
     */
    private void initOthers() {
        gameRankingOthersRankAdapter = new GameRankingOthersRankAdapter(rankList, mMatchType);
        rvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRank.setAdapter(gameRankingOthersRankAdapter);
        gameRankingOthersRankAdapter.setOnFollowBtnClickListener(new GameRankingOthersRankAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(int position) {
                if (AccountManager.newInstance().isLogin()) {
                    if (rankList.get(position) != null) {
                        // When is_follow is "1", the tap opens ChatListNewActivity with that
                        // user's uid, nickname and avatar URL. Any other value sends a follow
                        // request.
                        if (rankList.get(position).getIs_follow().equals("1")) {
                            ChatListNewActivity.startChatActivity(getActivity(), rankList.get(position).getUid(), rankList.get(position).getNickname(), rankList.get(position).getProfileImageUrl(), "2", "");
                        } else {
                            addOthersListFollow(rankList.get(position), gameRankingOthersRankAdapter);
                        }
                    }
                } else {
                    // When the user is not logged in, a LoginDialog is shown instead, but only
                    // while the fragment is attached to an activity.
                    if (getActivity() != null)
                        new LoginDialog().show(getActivity().getFragmentManager(), "");


                }
            }
        });
    }

    /**
     * Picks the empty-state labels from the size of rankList. With 0 entries tvEmpty1 shows;
     * otherwise both labels are hidden.
     */
    private void initEmptyView() {
        if (rankList.size() == 0) {
            tvEmpty1.setVisibility(View.VISIBLE);
            tvEmpty2.setVisibility(View.GONE);
        } else if (rankList.size() > 0) {
            tvEmpty1.setVisibility(View.GONE);
            tvEmpty2.setVisibility(View.GONE);

        } else {
            tvEmpty1.setVisibility(View.GONE);
            tvEmpty2.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sends a follow code for the user's uid. On success it flips the local is_follow between "1"
     * and "0" and redraws the list. On failure it shows the callback's string as a toast and
     * changes nothing. The progress dialog opens before the request and closes in both callbacks.
     */
    private void addOthersListFollow(final RankDataBean.BaseBean.ListBean dataBean, final GameRankingOthersRankAdapter adapter) {
        UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.rank_click_follow);
        String follow;
        String message;
        // Example: for an entry with is_follow "0", the request carries "3", and success sets the
        // entry to "1".
        if (dataBean.getIs_follow().equals("1")) {
            follow = "1";
            message = "取关成功";
        } else {
            follow = "3";
            message = "关注成功，互关即成好友～";
        }

        showProgressDialog();
        AccountManager.newInstance().removeFollows(dataBean.getUid(), follow, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                if ("1".equals(dataBean.getIs_follow())) {
                    dataBean.setIs_follow("0");
                } else {
                    dataBean.setIs_follow("1");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestAuthCodeFailed(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(authCode);
            }
        });

    }

    /**
     * Receives follow changes on the main thread and finds the first entry whose uid matches the
     * event. It stores getFollow() there as a string, so a follow value of 1 becomes "1", and
     * redraws the list. Entries without a matching uid are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChanged(FollowStateEvent event) {
        boolean isSame = false;
        for (int i = 0; i < rankList.size(); i++) {
            if (rankList.get(i).getUid().equals(event.getUid())) {
                isSame = true;
                rankList.get(i).setIs_follow(event.getFollow() + "");
                gameRankingOthersRankAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (!isSame) {
            for (int i = 0; i < rankList.size(); i++) {
                if (rankList.get(i).getUid().equals(event.getUid())) {
                    rankList.get(i).setIs_follow(event.getFollow() + "");
                    gameRankingOthersRankAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @OnClick({R.id.iv_scroll_top})
    public void onClick(View view) {
        // Scrolls the list back to the first row, then notifies the host through
        // onScrollTopListener if one is set.
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                rvRank.smoothScrollToPosition(0);
                if (onScrollTopListener != null) {
                    onScrollTopListener.onScroll();
                }
                break;
        }
    }

    /**
     * state is a View visibility value such as View.VISIBLE or View.GONE. Before binding or after
     * unbind ivScrollTop is null, so such calls are ignored.
     */
    public void setScorllViewState(int state) {
        if (ivScrollTop != null)
            ivScrollTop.setVisibility(state);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public interface OnScrollTopListener {
        void onScroll();
    }

    /**
     * Optional host callback. When it is null, scroll-to-top clicks only move the list.
     */
    OnScrollTopListener onScrollTopListener;

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }
}
