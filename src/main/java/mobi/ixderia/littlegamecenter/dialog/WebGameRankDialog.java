/*
 * Shows a full-screen, transparent-backed ranking dialog with a player header above two child
 * fragments, weekly and all-time, paged by a ViewPager. The ranking model, game id and fromGo
 * value from the arguments are passed unchanged to both fragments through one Bundle. Tab taps
 * only move the pager. Each page selection highlights the matching tab and asks that fragment to
 * reload its board. onDestroy reports to the listener when one is set.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.AllTopFragment;
import mobi.ixderia.littlegamecenter.game.WeekTopFragment;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.UnderLineTextView;

public class WebGameRankDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Kept as fields so onPageSelected can ask the selected page to reload. Position 0 is
     * weekTopFragment and position 1 is allTopFragment, following the order in which
     * initFragmentList adds them.
     */
    AllTopFragment allTopFragment;
    WeekTopFragment weekTopFragment;

    private ViewPager mViewPager;
    private UnderLineTextView mLayoutWeek;
    private UnderLineTextView mLayoutAll;
    private MyPageAdapter mAdapter;

    private NetworkImageView ivHead;
    private TextView tvRankName;
    private TextView tvRankScore;
    private TextView tvRankNum;

    private LoadingStateChangeListener mLoadingStateChangeListener;


    private String gameId;
    private String fromGo;
    GameRankWeb mGameRankWeb;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so the title is
        // removed here.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // bindView reads the weekly and all-time parts of this model without null checks, so
        // "gameData" must be supplied.
        mGameRankWeb = (GameRankWeb) getArguments().getSerializable("gameData");
        gameId = getArguments().getString("gameId");
        fromGo = getArguments().getString("fromGo");
        return inflater.inflate(R.layout.dialog_web_game_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener may be unset when the system recreates this dialog, so it is checked first.
        if (mLoadingStateChangeListener != null) {
            mLoadingStateChangeListener.onSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs only change the pager's page; tab highlighting and the data reload follow from
        // onPageSelected.
        switch (v.getId()) {
            case R.id.layout_all:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.layout_week:
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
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

        mViewPager = view.findViewById(R.id.viewpager_rank);
        mLayoutWeek.setOnClickListener(this);
        mLayoutAll.setOnClickListener(this);

        // Builds mAdapter and both fragments, so it must run before setAdapter below.
        initFragmentList();
        mLayoutWeek.setTextContent("周榜");
        mLayoutAll.setTextContent("总榜");
        mLayoutWeek.setTextSize(13);
        mLayoutAll.setTextSize(13);
        // The weekly tab is highlighted directly here, because highlighting otherwise happens only
        // in onPageSelected.
        setSelectLayout(0);

        // ViewPager does not accept a limit below 1 and falls back to its default of 1, so with
        // two pages both fragments stay alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);

        //bind data
        ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(mGameRankWeb.getWeek_top().getMy_profile_image_url()), R.drawable.mine_head_bg);
        tvRankName.setText(mGameRankWeb.getWeek_top().getNickname());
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
            tvRankNum.setTextColor(0xff008eff);
            // For example, an all-time state of "0" and a weekly state of "1" with rank "5"
            // reaches the else branch and shows the weekly rank 5 with the weekly score.
            if (!"0".equals(mGameRankWeb.getAll_top().getState())) {
                tvRankNum.setText(String.format(Locale.getDefault(), "总榜第%s名", mGameRankWeb.getAll_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getAll_top().getMy_score() + "分");
            } else {
                tvRankNum.setText(String.format(Locale.getDefault(), "周榜第%s名", mGameRankWeb.getWeek_top().getMy_rank()));
                tvRankScore.setText(mGameRankWeb.getWeek_top().getMy_score() + "分");
            }
        }
    }

    private void setSelectLayout(int index) {
        mLayoutWeek.setSelected(index == 0);
        mLayoutAll.setSelected(index == 1);
    }


    private void initFragmentList() {

        List<Fragment> list = new ArrayList<>();

        // One Bundle instance is shared by both fragments, so both see the same model, game id and
        // fromGo. The two ids are stored as Serializable Strings.
        Bundle extras = new Bundle();
        extras.putSerializable("gameData", mGameRankWeb);
        extras.putSerializable("gameId", gameId);
        extras.putSerializable("fromGo", fromGo);

        // The order of the adds fixes the page positions: weekly at 0, all-time at 1.
        weekTopFragment = new WeekTopFragment();
        weekTopFragment.setArguments(extras);
        list.add(weekTopFragment);

        allTopFragment = new AllTopFragment();
        allTopFragment.setArguments(extras);
        list.add(allTopFragment);
        mAdapter = new MyPageAdapter(getChildFragmentManager(), list);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both tab taps and swipes. Each selection triggers a fresh fetch on the selected
        // fragment, so returning to a page reloads it.
        setSelectLayout(position);
        if (position == 0) {
            weekTopFragment.getWeekTopData();
        } else {
            allTopFragment.getAllTopData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt fragment instances in list order. FragmentStatePagerAdapter still
     * decides when their views and saved state are kept or dropped.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.dataList = data;
        }

        @Override
        public Fragment getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }

    /**
     * Optional; onDestroy skips the callback when no listener is set.
     */
    public void setLoadingStateChangeListener(LoadingStateChangeListener listener) {
        mLoadingStateChangeListener = listener;
    }

    public interface LoadingStateChangeListener {
        void onSuccess();
    }

}
