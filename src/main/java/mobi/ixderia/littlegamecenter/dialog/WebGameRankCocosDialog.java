/*
 * Shows a full-screen, transparent-backed ranking dialog for one game: a player header and one
 * RecyclerView whose rows switch between the weekly and all-time boards. The ranking model and
 * game id come from the fragment arguments. bindView fills the header once, and initFragmentList
 * shows the weekly list first. Tapping a tab records the board in index, highlights it and fetches
 * rankings again. A successful follow from a row reloads whichever board index names. A reply
 * replaces mGameRankWeb only when the chosen list has entries, so an empty reply leaves the
 * earlier rows in the adapter.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankWebCocosAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.UnderLineTextView;

public class WebGameRankCocosDialog extends DialogFragment implements View.OnClickListener {

    private FragmentTabHost mTabHost;
    private UnderLineTextView mLayoutWeek;
    private UnderLineTextView mLayoutAll;
    private RecyclerView recyclerview;

    private NetworkImageView ivHead;
    private TextView tvRankName;
    private TextView tvRankScore;
    private TextView tvRankNum;
    private TextView tvNoneData;

    private GameRankWebCocosAdapter adapter;

    /**
     * onDestroy invokes this listener without a null check, so setLoadingStateChangeListener must
     * be called before the dialog is destroyed.
     */
    private LoadingStateChangeListener mLoadingStateChangeListener;

    private String gameId;
    /**
     * Holds the board currently shown: "1" for weekly and "2" for all-time. addFollow reloads this
     * board. It is a String, unlike the int 0/1 that setSelectLayout takes.
     */
    private String index = "1";
    /**
     * Holds the latest ranking model. setVisibleOrGone reads its lists to choose between the
     * RecyclerView and the empty-data text.
     */
    GameRankWeb mGameRankWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so the title is
        // removed here and not in onViewCreated.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Both arguments must be supplied: bindView dereferences mGameRankWeb and its weekly and
        // all-time parts without null checks.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        gameId = getArguments().getString("gameId");
        return inflater.inflate(R.layout.dialog_web_game_ranking_cocos, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoadingStateChangeListener.onSuccess();
    }

    @Override
    public void onClick(View v) {
        // Each tab stores its board code in index before fetching, so a later follow refresh
        // reloads the same board. Codes "1" and "2" map to selection positions 0 and 1.
        switch (v.getId()) {
            case R.id.layout_all:
                index = "2";
                setSelectLayout(1);
                getWeekTopData("2");
                break;
            case R.id.layout_week:
                index = "1";
                setSelectLayout(0);
                getWeekTopData("1");
                break;
            default:
                break;
        }
    }

    private void bindView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvRankName = view.findViewById(R.id.tv_rank_name);
        tvRankScore = view.findViewById(R.id.tv_rank_score);
        tvRankNum = view.findViewById(R.id.tv_rank_num);
        mLayoutWeek = view.findViewById(R.id.layout_week);
        mLayoutAll = view.findViewById(R.id.layout_all);
        recyclerview = view.findViewById(R.id.recyclerview);
        tvNoneData = view.findViewById(R.id.tv_none_data);

        mLayoutWeek.setOnClickListener(this);
        mLayoutAll.setOnClickListener(this);
        mLayoutWeek.setTextContent("周榜");
        mLayoutAll.setTextContent("总榜");
        mLayoutWeek.setTextSize(13);
        mLayoutAll.setTextSize(13);
        // The weekly tab starts highlighted to match initFragmentList, which shows the weekly list
        // first.
        setSelectLayout(0);

        // Must run after recyclerview is looked up, because it attaches the adapter to it and
        // toggles its visibility.
        initFragmentList();

        //bind data
        ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(mGameRankWeb.getWeek_top().getMy_profile_image_url()), R.drawable.mine_head_bg);
        tvRankName.setText(mGameRankWeb.getWeek_top().getNickname());
        // Both boards report state "0": the unranked label is shown in a dark color. The score
        // falls back from all-time to weekly to 0; for example, an empty all-time score and a
        // weekly score of "120" shows "120分".
        if ("0".equals(mGameRankWeb.getAll_top().getState()) && "0".equals(mGameRankWeb.getWeek_top().getState())) {
            tvRankNum.setText("未上榜");
            tvRankNum.setTextColor(getResources().getColor(R.color.color_343434));
            if (!TextUtils.isEmpty(mGameRankWeb.getAll_top().getMy_score()))
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + "分");
            else if (!TextUtils.isEmpty(mGameRankWeb.getWeek_top().getMy_score()))
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + "分");
            else
                tvRankScore.setText("0分");
        } else {
            // At least one board has a state other than "0". The all-time rank wins whenever its
            // state is not "0"; for example, an all-time state of "1" with rank "3" shows the
            // all-time rank 3 and the all-time score.
            tvRankNum.setTextColor(0xff008eff);
            if (!"0".equals(mGameRankWeb.getAll_top().getState())) {
                tvRankNum.setText(String.format(Locale.getDefault(), "总榜第%s名", mGameRankWeb.getAll_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + "分");
            } else {
                tvRankNum.setText(String.format(Locale.getDefault(), "周榜第%s名", mGameRankWeb.getWeek_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + "分");
            }
        }
    }

    /**
     * The parameter shadows the String field index. A value of 0 highlights the weekly tab, 1
     * highlights the all-time tab, and any other value clears both.
     */
    private void setSelectLayout(int index) {
        mLayoutWeek.setSelected(index == 0);
        mLayoutAll.setSelected(index == 1);
    }

    private void initFragmentList() {
        // The adapter gets the same model object held in mGameRankWeb and is wrapped in
        // RecyclerAdapterWithHF before it is attached. The inner reference is kept so data
        // updates, notifyDataSetChanged and click wiring go to it.
        adapter = new GameRankWebCocosAdapter(mGameRankWeb, getActivity());
        adapter.setHasStableIds(true);
        recyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Initial content is the weekly board, matching the default index of "1".
        adapter.setWebOrAll("1", mGameRankWeb);
        setVisibleOrGone("1");

        // A row's follow action passes that row's user id and its follow icon on to addFollow.
        adapter.setOnItemClickListener(new GameRankWebCocosAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, String id, ImageView followView) {
                addFollow(id, position, followView);
            }
        });
    }

    /**
     * A fromgo of "1" checks the weekly list, and any other value checks the all-time list. A null
     * or empty list hides the RecyclerView and shows tvNoneData instead. The check reads
     * mGameRankWeb as it stands at call time.
     */
    private void setVisibleOrGone(String fromgo) {
        if ("1".equals(fromgo)) {
            if (mGameRankWeb.getWeek_top().getList() != null && mGameRankWeb.getWeek_top().getList().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                tvNoneData.setVisibility(View.GONE);
            } else {
                recyclerview.setVisibility(View.GONE);
                tvNoneData.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGameRankWeb.getAll_top().getList() != null && mGameRankWeb.getAll_top().getList().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                tvNoneData.setVisibility(View.GONE);
            } else {
                recyclerview.setVisibility(View.GONE);
                tvNoneData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addFollow(final String userId, final int position, final ImageView ivFollow) {
        // Sends the request through AccountManager.removeFollows with the row's user id and the
        // code "3". On success it hides that row's follow icon and fetches the board in index
        // again.
        AccountManager.newInstance().removeFollows(userId, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String s) {
                GameApplication.showToast("关注成功，互关即成好友～");
                ivFollow.setVisibility(View.INVISIBLE);
                getWeekTopData(index);
            }

            @Override
            public void onRequestAuthCodeFailed(String s) {
                GameApplication.showToast(s);
            }
        });
    }

    public void getWeekTopData(String fromgo) {
        // The request always passes "1" to getGameRank; fromgo only chooses which list of the
        // reply is used. fromgo is read inside the callback, so it must stay effectively final.
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb mGameRankWebTEMP) {
                // A reply whose chosen list is null or empty is not applied: the adapter and
                // mGameRankWeb keep their earlier content, and only the visibility is recomputed
                // from the kept model.
                if ("1".equals(fromgo)) {
                    if (mGameRankWebTEMP.getWeek_top().getList() != null && mGameRankWebTEMP.getWeek_top().getList().size() != 0) {
                        adapter.setWebOrAll("1", mGameRankWebTEMP);
                        mGameRankWeb = null;
                        mGameRankWeb = mGameRankWebTEMP;
                        adapter.notifyDataSetChanged();
                    }
                    setVisibleOrGone("1");
                } else {
                    if (mGameRankWebTEMP.getAll_top().getList() != null && mGameRankWebTEMP.getAll_top().getList().size() != 0) {
                        adapter.setWebOrAll("2", mGameRankWebTEMP);
                        mGameRankWeb = null;
                        mGameRankWeb = mGameRankWebTEMP;
                        adapter.notifyDataSetChanged();
                    }
                    setVisibleOrGone("2");
                }
            }

            @Override
            public void onRequestError(int i, String s) {
                // Any request error only shows a toast; the current rows and index stay as they
                // were.
                GameApplication.showToast("网络连接失败，请重试");
            }
        });

    }

    public void setLoadingStateChangeListener(LoadingStateChangeListener listener) {
        mLoadingStateChangeListener = listener;
    }

    /**
     * Single callback, invoked from onDestroy when the dialog goes away.
     */
    public interface LoadingStateChangeListener {
        void onSuccess();
    }
}
