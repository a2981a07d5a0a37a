/*
 * Shows one game's weekly-top ranking, first from the serialized GameRankWeb passed in the
 * "gameData" argument and later from GameManager.getGameRank using the "gameId" and "fromGo"
 * arguments. setVisibleOrGone switches between the list and the empty-text view from whatever
 * mGameRankWeb holds. A row tap sends that row's uid to AccountManager, and on success the icon is
 * hidden and the ranking is fetched again. initData uses the adapter that initView creates, so
 * initView must run first.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.WeekTopList;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;

public class WeekTopFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private TextView tvNoneData;
    private GameRankWebAdapter adapter;
    GameRankWeb mGameRankWeb;
    private String gameId;
    private String fromGo;
    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The "gameData" entry must be present, because setVisibleOrGone calls getWeek_top() on it
        // right after the views are set up.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tvNoneData = rootView.findViewById(R.id.tv_none_data);
        adapter = new GameRankWebAdapter(mGameRankWeb,getActivity());
        adapter.setHasStableIds(true);
        // The adapter is wrapped in RecyclerAdapterWithHF, so the RecyclerView sees the wrapper
        // and not GameRankWebAdapter directly.
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameId = getArguments().getString("gameId");
        fromGo = getArguments().getString("fromGo");
        // This runs last because it sets the visibility of the two views found above.
        setVisibleOrGone();
    }

    @Override
    protected void initData(View contentView) {
        super.initData(contentView);
        adapter.setOnItemClickListener(new GameRankWebAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int pos, WeekTopWeb weekTopWeb, ImageView ivFollow) {
                addFollow(weekTopWeb,pos,ivFollow);
            }
        });
    }

    private void setVisibleOrGone(){
        // A non-null list with at least one entry shows the list; a null or empty list shows the
        // empty-text view.
        if (mGameRankWeb.getWeek_top().getList() != null&&mGameRankWeb.getWeek_top().getList().size()>0) {
            recyclerview.setVisibility(View.VISIBLE);
            tvNoneData.setVisibility(View.GONE);
        } else {
            recyclerview.setVisibility(View.GONE);
            tvNoneData.setVisibility(View.VISIBLE);
        }
    }
    public void getWeekTopData() {
        GameManager.newInstance().getGameRank(gameId,fromGo,new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb data) {
                // Only a reply with a non-empty week list replaces mGameRankWeb and the adapter
                // data. An empty or null reply keeps the old data, and the check below then shows
                // whatever was there before.
                if (data.getWeek_top().getList() != null&&data.getWeek_top().getList().size()!=0) {
                    mGameRankWeb = data;
                    adapter.setWebOrAll(data);
                    adapter.notifyDataSetChanged();
                }
                setVisibleOrGone();
            }

            @Override
            public void onRequestError(int errno, String msg) {
                // A failed request only shows a toast; the list and its visibility stay as they
                // were.
                GameApplication.showToast("网络连接失败，请重试");
            }
        });
    }

    private void addFollow(WeekTopWeb weekTopWeb,int pos,ImageView ivFollow) {
        ((WeekTopList) weekTopWeb.getList().get(pos)).getIs_follow().equals("1");
        // The item at pos is cast to WeekTopList, and its uid is sent together with the literal
        // "3". On success the icon is hidden and getWeekTopData reloads the whole ranking.
        AccountManager.newInstance().removeFollows(((WeekTopList) weekTopWeb.getList().get(pos)).getUid(), "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {
                GameApplication.showToast("关注成功，互关即成好友～");
                ivFollow.setVisibility(View.INVISIBLE);
                getWeekTopData();
            }

            @Override
            public void onRequestAuthCodeFailed(String errstr) {
                GameApplication.showToast(errstr);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerview and tv_none_data ids that initView looks up.
        return R.layout.fragment_web_game_rank;
    }
}
