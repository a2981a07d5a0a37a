/*
 * Fragment that shows the overall ranking list for one game and lets the user act on a ranked
 * player's follow icon. The initial ranking, gameId and fromGo arrive as arguments. The list is
 * shown through GameRankWebAllAdapter wrapped in RecyclerAdapterWithHF, and an empty-data label is
 * swapped in when there are no entries. Tapping an item calls AccountManager with that player's
 * uid. On success the follow icon is hidden and getAllTopData fetches the ranking again from
 * GameManager. The fetch replaces the shown data only when it returns a non-empty list.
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
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebAllAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.AllTopWeb;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;

public class AllTopFragment extends BaseFragment {

    private RecyclerView recyclerview;
    /**
     * Current ranking data. It starts from the arguments and is replaced only by a refresh that
     * returns a non-empty list.
     */
    GameRankWeb mGameRankWeb;
    private GameRankWebAllAdapter adapter;
    private String fromGo;
    private String gameId;
    private TextView tvNoneData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_rank;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The arguments must include a GameRankWeb under "gameData". The list, the adapter and the
        // first visibility check all depend on it.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        tvNoneData = (TextView)rootView.findViewById(R.id.tv_none_data);
        // The adapter is built with the initial ranking here. Later refreshes push new data
        // through setWebOrAll instead of creating a new adapter.
        adapter = new GameRankWebAllAdapter(mGameRankWeb, getActivity());
        adapter.setHasStableIds(true);
        // The ranking adapter is wrapped in RecyclerAdapterWithHF, and the wrapper, not the inner
        // adapter, is set on the RecyclerView.
        RecyclerAdapterWithHF placeAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerview.setAdapter(placeAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameId = getArguments().getString("gameId");
        fromGo = getArguments().getString("fromGo");
        // Runs after both views are found, because it toggles them.
        setVisibleOrGone();
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        adapter.setOnItemClickListener(new GameRankWebAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, AllTopWeb web, ImageView ivFollow) {
                addFollow(web, position, ivFollow);
            }
        });
    }

    private void setVisibleOrGone(){
        // The list is shown only when all_top has a non-null, non-empty list; otherwise the "no
        // data" label takes its place.
        if(mGameRankWeb.getAll_top().getList() != null && mGameRankWeb.getAll_top().getList().size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            tvNoneData.setVisibility(View.GONE);

        }else{
            recyclerview.setVisibility(View.GONE);
            tvNoneData.setVisibility(View.VISIBLE);
        }
    }

    public void getAllTopData(){
        // Fetches the ranking again with the same gameId and fromGo that the arguments supplied.
        GameManager.newInstance().getGameRank(gameId,fromGo, new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb mGameRankWebrank) {
                // An empty or null list is ignored: the old data stays in place. For example, if 5
                // entries are shown and the refresh returns 0, all 5 stay visible.
                if (mGameRankWebrank.getAll_top().getList() != null && mGameRankWebrank.getAll_top().getList().size() != 0){
                    mGameRankWeb = mGameRankWebrank;
                    adapter.setWebOrAll(mGameRankWebrank);
                    adapter.notifyDataSetChanged();
                }
                // Visibility is recomputed on every successful response, using whichever data is
                // now kept.
                setVisibleOrGone();

            }

            @Override
            public void onRequestError(int code, String msg) {
                GameApplication.showToast("网络连接失败，请重试");

            }
        });
    }

    /**
     * position indexes web.getList(), so it must be a valid index into that list. ivFollow is
     * final so the callbacks can hide it.
     */
    private void addFollow(AllTopWeb web, int position, final ImageView ivFollow) {
        web.getList().get(position).getIs_follow().equals("1");
        // The call sends the uid of the player at position, together with the fixed argument "3".
        AccountManager.newInstance().removeFollows(web.getList().get(position).getUid(), "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String result) {
                GameApplication.showToast("关注成功，互关即成好友～");
                // On success the icon is hidden at once, before the reloaded ranking arrives from
                // getAllTopData.
                ivFollow.setVisibility(View.INVISIBLE);
                getAllTopData();
            }

            @Override
            public void onRequestAuthCodeFailed(String error) {
                GameApplication.showToast(error);
            }
        });
    }
}
