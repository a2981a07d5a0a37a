/*
 * Shows a game's weekly honour ranking: last week's top three stars, national and province rank
 * pages, the logged-in user's own standing, reward cards and a gift badge. initView binds the
 * views and fills the game drawer from Realm. initData then schedules refreshRankList, which
 * fetches a HonourTopBean through GameManager and passes it to refreshTopStar,
 * refreshFragmentData, refreshBottom, refreshCard and refreshGift, in that order. Picking a game
 * in the drawer, or a bind event from EventBus, runs the same refresh. mRankNumMap carries the
 * user's ranks from filterBottomRankNum to setBottomRankNum, and every HonorGameActivity launch
 * uses request code 1 so onActivityResult can copy an edited declaration back into the top-three
 * labels.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.yxf.clippathlayout.PathInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.HowtoPlayDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingGameListAdapter;
import mobi.ixderia.littlegamecenter.game.adapter.GameRankingPageAdapter;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.modle.HonourCardBean;
import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.modle.LastWeekStar;
import mobi.ixderia.littlegamecenter.modle.RankDataBean;
import mobi.ixderia.littlegamecenter.modle.WorshipBean;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.GameRankingHeadPath;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the permission results forwarded in
 * onRequestPermissionsResult are reported back to this activity.
 */
public class GameRankingActivity extends BaseAppActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_head_first)
    NetworkImageView ivHead1;
    @BindView(R.id.iv_head_second)
    NetworkImageView ivHead2;
    @BindView(R.id.iv_head_third)
    NetworkImageView ivHead3;
    @BindView(R.id.tv_first_title)
    TextView tvSign1;
    @BindView(R.id.tv_second_title)
    TextView tvSign2;
    @BindView(R.id.tv_third_title)
    TextView tvSign3;
    @BindView(R.id.include_game_ranking_my_not_login)
    ConstraintLayout bottomNotLogin;
    @BindView(R.id.include_game_ranking_my)
    ConstraintLayout bottomLogin;
    @BindView(R.id.iv_bottom_my)
    NetworkImageView ivBottomMy;
    @BindView(R.id.tv_bottom_name)
    TextView tvBottomName;
    @BindView(R.id.tv_bottom_score)
    TextView tvBottomScore;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyRankNum;
    @BindView(R.id.tv_time)
    TextView tvLastWeekStarTitle;
    @BindView(R.id.tv_first_name)
    TextView tvName1;
    @BindView(R.id.tv_second_name)
    TextView tvName2;
    @BindView(R.id.tv_third_name)
    TextView tvName3;
    @BindView(R.id.tv_first_score)
    TextView tvScore1;
    @BindView(R.id.tv_second_score)
    TextView tvScore2;
    @BindView(R.id.tv_third_score)
    TextView tvScore3;
    @BindView(R.id.iv_reward1)
    NetworkImageView ivReward1;
    @BindView(R.id.iv_reward2)
    NetworkImageView ivReward2;
    @BindView(R.id.iv_reward3)
    NetworkImageView ivReward3;
    @BindView(R.id.tv_reward1)
    TextView tvReward1;
    @BindView(R.id.tv_reward2)
    TextView tvReward2;
    @BindView(R.id.tv_reward3)
    TextView tvReward3;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_gift_desc)
    TextView tvGiftDesc;
    @BindView(R.id.tv_reward_time)
    TextView tvRewardTime;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.tv_first_like)
    TextView tvLike1;
    @BindView(R.id.tv_second_like)
    TextView tvLike2;
    @BindView(R.id.tv_third_like)
    TextView tvLike3;
    @BindView(R.id.lottie_view1)
    LottieAnimationView lottieAnimationViewFirst1;
    @BindView(R.id.lottie_view2)
    LottieAnimationView lottieAnimationViewFirst2;
    @BindView(R.id.lottie_view3)
    LottieAnimationView lottieAnimationViewFirst3;
    @BindView(R.id.fl_first)
    FrameLayout flSignFirst;
    @BindView(R.id.fl_second)
    FrameLayout flSignSecond;
    @BindView(R.id.fl_third)
    FrameLayout flSignThird;

    /**
     * Intent extra key read in initData; its value is the id of the game whose ranking is
     * requested first.
     */
    public static final String GAME_ID = "GAME_ID";
    /**
     * Fallback id used by initData when the launching intent carries no GAME_ID extra.
     */
    private static final String GAME_LIST_FIRST = "";
    private GameRankingGameListAdapter mGameRankingGameListAdapter;
    private String gameId;
    private static final String KEY_CACHE_GAME_RANKING_DATA = "KEY_CACHE_GAME_RANKING_DATA";
    /**
     * Backing list of the drawer adapter, filled from Realm in initGameListView; the item click
     * handler indexes it by adapter position, so it must stay in the same order as the adapter's
     * items.
     */
    private List<GameRankingData.GameListBean> mGameList = new ArrayList<>();
    /**
     * Holds exactly two pages: index 0 is the national ranking and index 1 the province ranking.
     * The same list is handed to the pager adapter, so list indices match pager and tab positions.
     */
    private List<GameRankingFragment> gameRankingFragmentList = new ArrayList<>(2);
    private static final int NATIONAL = 1;//全国
    private static final int PROVINCE = 0;//本省
    private static final long LOCATION_GONE_TIME = 60 * 60 * 24 * 3;//三天（秒）
    private static final int MATCH_TYPE_INTEGRAL = 1;//积分赛
    private static final int MATCH_TYPE_OTHERS = 2;//其他赛事
    private static final String KEY_PROVINCE_NUM = "key_province_num";
    private static final String KEY_NATIONAL_NUM = "key_national_num";
    /**
     * Maps KEY_NATIONAL_NUM and KEY_PROVINCE_NUM to the user's rank in the current data, with -1
     * when the user is not listed. Before the first response the keys are absent, and
     * setBottomRankNum treats that the same as -1.
     */
    private HashMap<String, Integer> mRankNumMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_ranking;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to come first, because every init step below touches the @BindView fields.
        ButterKnife.bind(this);
        initHeadPathView();
        // Tabs are linked to the pager before initViewPager sets its adapter; TabLayout builds the
        // tabs once that adapter is attached.
        initTabView();
        initGameListView();
        initViewPager();
        initAppbar();
        // No response has arrived yet, so the map is empty: the rank number stays hidden and the
        // avatar gets the 30dp margin.
        setBottomRankNum(0);

    }

    private void initAppbar() {
        // The toolbar starts fully transparent over the expanded header.
        toolbar.getBackground().setAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // the absolute value is used. For example, an offset of -60 makes the toolbar
                // opaque, and -30 keeps it transparent.
                if (Math.abs(verticalOffset) > 50) {
                    toolbar.getBackground().setAlpha(255);
                } else {
                    toolbar.getBackground().setAlpha(0);

                }
            }
        });
    }

    private void initHeadPathView() {
        NetworkImageView iv_head_second = ((NetworkImageView) findViewById(R.id.iv_head_second));
        NetworkImageView iv_head_first = ((NetworkImageView) findViewById(R.id.iv_head_first));
        NetworkImageView iv_head_third = ((NetworkImageView) findViewById(R.id.iv_head_third));
        // Each top-three avatar gets its own GameRankingHeadPath instance, and apply() clips the
        // view to that path's outline.
        PathInfo pathInfo = new PathInfo.Builder(new GameRankingHeadPath(), iv_head_second).create();
        pathInfo.apply();
        PathInfo pathInfo2 = new PathInfo.Builder(new GameRankingHeadPath(), iv_head_first).create();
        pathInfo2.apply();
        PathInfo pathInfo3 = new PathInfo.Builder(new GameRankingHeadPath(), iv_head_third).create();
        pathInfo3.apply();
    }


    private void initTabView() {
        // setupWithViewPager already moves the pager when a tab is tapped; the extra listener also
        // sets the current item from the tab position.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initGameListView() {
        mGameList.clear();
        // Only games that are not deleted and have show_honourstar_top equal to 1 appear in the
        // drawer, in Realm's result order.
        RealmResults<GameList> gameListRealm = Realm.getDefaultInstance().where(GameList.class).equalTo("isDelete", false).equalTo("show_honourstar_top", 1).findAll();
        for (int i = 0; i < gameListRealm.size(); i++) {
            GameRankingData.GameListBean gameLisBean = new GameRankingData.GameListBean();
            gameLisBean.setGamename(gameListRealm.get(i).getGame_name());
            // Integer.parseInt throws NumberFormatException if a stored game id is not numeric,
            // which would abort building the list.
            gameLisBean.setGameid(Integer.parseInt(gameListRealm.get(i).getGame_id()));
            gameLisBean.setImg_url(gameListRealm.get(i).getImg_url());
            mGameList.add(gameLisBean);
        }
        mGameRankingGameListAdapter = new GameRankingGameListAdapter(mGameList);
        RecyclerView gameRecycleView = (RecyclerView) findViewById(R.id.rv_game);
        // Two items per row; the offsets below add the outer margins.
        gameRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        gameRecycleView.setAdapter(mGameRankingGameListAdapter);
        gameRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // With one span per item, even adapter positions fall in the left column and odd
                // ones in the right. For example, position 3 gets a 15dp right inset, and position
                // 4 gets a 15dp left inset.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = ScreenUtils.dip2px(GameRankingActivity.this, 15f);
                } else {
                    outRect.right = ScreenUtils.dip2px(GameRankingActivity.this, 15f);

                }
            }
        });
        mGameRankingGameListAdapter.setOnItemClickListener(new GameRankingGameListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The drawer is closed before the reload, so the progress dialog appears over the
                // ranking rather than the game list.
                drawerLayout.closeDrawers();
                refreshRankList(String.valueOf(mGameList.get(position).getGameid()));
            }
        });

    }

    private void initViewPager() {
        GameRankingFragment gameRankingFragment1 = new GameRankingFragment();
        GameRankingFragment gameRankingFragment2 = new GameRankingFragment();
        gameRankingFragment1.setTitle("全国");
        // This tab title is only initial text; refreshFragmentData replaces it with the province
        // returned by the server.
        gameRankingFragment2.setTitle("广东");
        gameRankingFragmentList.add(gameRankingFragment1);
        gameRankingFragmentList.add(gameRankingFragment2);
        viewPager.setAdapter(new GameRankingPageAdapter(getSupportFragmentManager(), gameRankingFragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // A scroll-to-top listener is registered on whichever page becomes selected; it
                // expands the app bar with animation, so the header shows again.
                gameRankingFragmentList.get(position).setOnScrollTopListener(new GameRankingFragment.OnScrollTopListener() {
                    @Override
                    public void onScroll() {
                        appBarLayout.setExpanded(true, true);
                    }
                });
                // The bottom rank follows the page: position 0 shows the national rank, any other
                // position the province rank.
                setBottomRankNum(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        gameId = getIntent().getStringExtra(GAME_ID);
        if (gameId == null) {
            // Also covers a launch with no extra, so refreshRankList always receives a non-null
            // id.
            gameId = GAME_LIST_FIRST;
        }
        // The first request is posted 1000 ms later through a Handler created on the main thread,
        // so the callback runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRankList(gameId);

            }
        }, 1000L);
    }

    private void refreshRankList(String gameId) {
        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog();
        GameManager.newInstance().getHonourTop(gameId, new IBaseRequestCallback<HonourTopBean>() {
            @Override
            public void onRequestSuccess(HonourTopBean honourTopBean) {
                dismissProgressDialog();
                // Each step reads its own part of the bean. refreshBottom fills mRankNumMap before
                // reading it, and refreshGift runs last so its layout listener sees the final gift
                // visibility.
                refreshTopStar(honourTopBean);
                refreshFragmentData(honourTopBean);
                refreshBottom(honourTopBean);
                refreshCard(honourTopBean);
                refreshGift(honourTopBean);
            }

            @Override
            public void onRequestError(int i, String s) {
                // On failure every section keeps what the previous successful response displayed.
                dismissProgressDialog();

            }
        });

    }

    /**
     * 刷新顶部TopStar
     *
     * @param honourTopBean
     */
    private void refreshTopStar(HonourTopBean honourTopBean) {
        if (honourTopBean != null) {
            // Sets the week title even if the star list is null.
            tvLastWeekStarTitle.setText(honourTopBean.getStarTitle());
            if (honourTopBean.getGameInfo() != null) {
                // The toolbar title becomes the game name followed by "排行榜".
                tvTitle.setText(honourTopBean.getGameInfo().getGame_name() + "排行榜");

            }
            List<LastWeekStar> lastWeekStarList = honourTopBean.getLastWeekStar();
            // Only indices 0 to 2 have slots. With fewer than three stars, the unused slots keep
            // whatever an earlier refresh put there.
            if (lastWeekStarList != null) {
                for (int i = 0; i < lastWeekStarList.size(); i++) {
                    // Declared final so each click listener captures its own star, not the loop
                    // variable.
                    final LastWeekStar lastWeekStar = lastWeekStarList.get(i);
                    if (i == 0) {
                        ivHead1.setImageWithUrl(lastWeekStar.getHead_image(),R.drawable.mine_head_bg);
                        tvName1.setText(lastWeekStar.getName());
                        tvScore1.setText(String.format("%s积分", lastWeekStar.getScore()));
                        ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the tapped star's profile through startUserIntoActivity.
                                startUserIntoActivity(view.getContext(), lastWeekStar.getId());
                            }
                        });
                        // The like button is configured only when game info is present, because
                        // the worship request needs the game id.
                        setSignState(flSignFirst, lastWeekStar);
                        if (honourTopBean.getGameInfo() != null)
                            setLikeBtnState(lastWeekStar, honourTopBean.getGameInfo().getGame_id(), tvLike1);
                    } else if (i == 1) {
                        ivHead2.setImageWithUrl(lastWeekStarList.get(i).getHead_image(),R.drawable.mine_head_bg);
                        tvName2.setText(lastWeekStar.getName());
                        tvScore2.setText(String.format("%s积分", lastWeekStar.getScore()));
                        ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startUserIntoActivity(view.getContext(), lastWeekStar.getId());
                            }
                        });
                        setSignState(flSignSecond, lastWeekStar);
                        if (honourTopBean.getGameInfo() != null)
                            setLikeBtnState(lastWeekStar, honourTopBean.getGameInfo().getGame_id(), tvLike2);
                    } else if (i == 2) {
                        ivHead3.setImageWithUrl(lastWeekStarList.get(i).getHead_image(),R.drawable.mine_head_bg);
                        tvName3.setText(lastWeekStarList.get(i).getName());
                        tvScore3.setText(String.format("%s积分", lastWeekStar.getScore()));
                        ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startUserIntoActivity(view.getContext(), lastWeekStar.getId());
                            }
                        });
                        setSignState(flSignThird, lastWeekStar);
                        if (honourTopBean.getGameInfo() != null)
                            setLikeBtnState(lastWeekStar, honourTopBean.getGameInfo().getGame_id(), tvLike3);
                    }
                }

            }

        }
    }

    private void setSignState(FrameLayout fl, final LastWeekStar lastWeekStar) {
        // The frame is marked selected on every refresh, whatever text it ends up showing.
        fl.setSelected(true);
        final int myUid = SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
        // The frame must hold the declaration TextView as its first child; an empty frame leaves
        // it unchanged.
        if (fl.getChildCount() == 0) {
            return;
        }
        TextView tvTitle = (TextView) fl.getChildAt(0);
        // Priority order: the star's own text flag, then an edit prompt if the star is the
        // logged-in user, else INVISIBLE, so the frame keeps its layout space.
        if (lastWeekStar.getProps() != null && !TextUtils.isEmpty(lastWeekStar.getProps().getText_flag())) {
            fl.setVisibility(View.VISIBLE);
            tvTitle.setText(lastWeekStar.getProps().getText_flag());

        } else {
            if (myUid == lastWeekStar.getId()) {
                tvTitle.setText("你在这里！去编辑宣言吧");
                fl.setVisibility(View.VISIBLE);
            } else {
                fl.setVisibility(View.INVISIBLE);

            }
        }
        // The star id stored as the tag lets onActivityResult recognise the labels tagged with the
        // user's own id when new declaration text comes back.
        tvTitle.setTag(lastWeekStar.getId());
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the user's own entry reacts; it opens HonorGameActivity on page 2 with
                // request code 1, so the edited text returns through onActivityResult.
                if (myUid == lastWeekStar.getId()) {
                    Intent intent = new Intent(GameRankingActivity.this, HonorGameActivity.class);
                    intent.putExtra("key_page", 2);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void setLikeBtnState(LastWeekStar lastWeekStar, String gameId, final TextView tvLike) {
        int loginUid = SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
        // An entry already worshipped, or the user's own entry, becomes a read-only count label
        // instead of a button.
        if (lastWeekStar.isWorship() || lastWeekStar.getId() == loginUid) {
            // For example, a worship_cnt of 12 shows "12人已膜拜过"; Locale.CHINA fixes how the digits
            // are formatted.
            tvLike.setText(String.format(Locale.CHINA, "%d人已膜拜过", lastWeekStar.getWorship_cnt()));
            tvLike.setBackground(null);
            tvLike.setTextSize(8);
            tvLike.setClickable(false);
            tvLike.setTypeface(Typeface.DEFAULT);
            tvLike.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvLike.setTypeface(Typeface.DEFAULT_BOLD);
            tvLike.setText("膜拜TA");
            tvLike.setTextColor(getResources().getColor(R.color.color_F84033));
            tvLike.setClickable(true);
            tvLike.setBackgroundResource(R.drawable.bg_rank_like);
            tvLike.setTextSize(11);
            // Forced visible because playLikeAnimation may have hidden this view during an earlier
            // refresh.
            tvLike.setVisibility(View.VISIBLE);
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while logged out only shows the login dialog; no animation or request
                    // happens.
                    if (!AccountManager.newInstance().isLogin()) {
                        new LoginDialog().show(getFragmentManager(), "");
                    } else {
                        // The view id selects the Lottie view beside the tapped button, so the
                        // animation plays in the right slot.
                        if (view.getId() == R.id.tv_first_like) {
                            playLikeAnimation(lottieAnimationViewFirst1, tvLike);

                        } else if (view.getId() == R.id.tv_second_like) {
                            playLikeAnimation(lottieAnimationViewFirst2, tvLike);

                        } else if (view.getId() == R.id.tv_third_like) {
                            playLikeAnimation(lottieAnimationViewFirst3, tvLike);
                        }
                        // The request is sent right after the animation starts. On success the
                        // text shows the server's total, for example total_cnt 13 gives "13人已膜拜过";
                        // on error the label stays as the animation leaves it.
                        GameManager.newInstance().worshipHonour(gameId, String.valueOf(lastWeekStar.getId()), new IBaseRequestCallback<WorshipBean>() {
                            @Override
                            public void onRequestSuccess(WorshipBean worshipBean) {
                                tvLike.setText(String.format(Locale.CHINA, "%d人已膜拜过", worshipBean.getTotal_cnt()));
                            }


                            @Override
                            public void onRequestError(int i, String s) {

                            }
                        });
                    }
                }
            });
        }
    }

    private void playLikeAnimation(LottieAnimationView lottieAnimationView, final TextView tvLike) {
        // The button is hidden while the Lottie animation plays in its place.
        tvLike.setVisibility(View.INVISIBLE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        // After 4000 ms the button returns as a plain white, non-clickable label. Its text is
        // whatever the worship response set by then, or still "膜拜TA" if no response has arrived.
        lottieAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLike.setVisibility(View.VISIBLE);
                tvLike.setBackground(null);
                tvLike.setTextSize(8);
                tvLike.setClickable(false);
                tvLike.setTextColor(getResources().getColor(R.color.white));
            }
        }, 4000l);
        lottieAnimationView.playAnimation();
    }

    private void refreshFragmentData(HonourTopBean honourTopBean) {
        // A null response leaves both pages showing their previous data.
        if (honourTopBean == null) {
            return;
        }
        for (int i = 0; i < gameRankingFragmentList.size(); i++) {
            GameRankingFragment gameRankingFragment = gameRankingFragmentList.get(i);
            if (i == 0) {
                // Page 0 gets the national list and page 1 the province list; the other two
                // arguments are the same for both pages.
                gameRankingFragment.refreshData(honourTopBean.getRankData().getNationalRank(), 1, true);
            } else if (i == 1) {
                gameRankingFragment.setTitle(honourTopBean.getProvince());
                // The tab keeps its own copy of the title, so it is updated along with the
                // fragment's title.
                tabLayout.getTabAt(i).setText(honourTopBean.getProvince());
                gameRankingFragment.refreshData(honourTopBean.getRankData().getPronvinceRankBean(), 1, true);

            }
        }
    }

    /**
     * 底部用户星级相关
     *
     * @param honourTopBean
     */
    private void refreshBottom(HonourTopBean honourTopBean) {
        // The ranks are recomputed for every response, even when the user is logged out.
        filterBottomRankNum(honourTopBean);

        if (AccountManager.newInstance().isLogin()) {
            // When logged out, nothing in the bottom bar changes here.
            bottomNotLogin.setVisibility(View.GONE);
            ivBottomMy.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl());
            tvBottomName.setText(AccountManager.newInstance().getLoginUser().getNickname());
            // Format: stage name, then the level as a Roman numeral, a space, the score and "积分".
            // For example, stage "X", level 3 and score 120 give "XIII 120积分".
            tvBottomScore.setText(String.format(Locale.CHINA, "%s %d%s", honourTopBean.getStageInfo().getStage_name() + getStrLevel(honourTopBean.getStageInfo().getLevel()), honourTopBean.getStageInfo().getScore(), "积分"));
            if (viewPager.getCurrentItem() == 0) {
                tvMyRankNum.setText(String.valueOf(mRankNumMap.get(KEY_NATIONAL_NUM)));
            } else {
                tvMyRankNum.setText(String.valueOf(mRankNumMap.get(KEY_PROVINCE_NUM)));
            }

            // Decides the final visibility and avatar margin, so the text set just above appears
            // only for a real rank.
            setBottomRankNum(viewPager.getCurrentItem());
        }

    }

    private void setBottomRankNum(int currentPos) {
        // The rank starts hidden and is shown only for a page whose rank is known.
        tvMyRankNum.setVisibility(View.GONE);

        if (currentPos == 0) {
            // The null check must come first: comparing a null Integer with -1 would unbox it and
            // throw NullPointerException.
            if (mRankNumMap.get(KEY_NATIONAL_NUM) != null && mRankNumMap.get(KEY_NATIONAL_NUM) != -1) {
                tvMyRankNum.setVisibility(View.VISIBLE);

                tvMyRankNum.setText(String.valueOf(mRankNumMap.get(KEY_NATIONAL_NUM)));
            }
        } else {
            if (mRankNumMap.get(KEY_PROVINCE_NUM) != null && mRankNumMap.get(KEY_PROVINCE_NUM) != -1) {
                tvMyRankNum.setVisibility(View.VISIBLE);

                tvMyRankNum.setText(String.valueOf(mRankNumMap.get(KEY_PROVINCE_NUM)));

            }
        }
        // The avatar sits 30dp from the left. When the rank number is visible it moves to 63dp to
        // leave room for it.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivBottomMy.getLayoutParams();
        params.leftMargin = ScreenUtils.dip2px(this, 30);
        if (tvMyRankNum.getVisibility() == View.VISIBLE)

            params.leftMargin = ScreenUtils.dip2px(this, 63);
        ivBottomMy.setLayoutParams(params);

    }

    /**
     * 刷新排行奖励卡片中的数据
     *
     * @param honourTopBean
     */
    private void refreshCard(HonourTopBean honourTopBean) {
        // The response is used directly here; this method has no null check on the bean, unlike
        // the other refresh steps.
        HonourCardBean cardInfo = honourTopBean.getCardInfo();
        if (cardInfo != null) {
            if (honourTopBean.getCardInfo() != null && honourTopBean.getCardInfo().getRecommend_awards() != null) {
                List<HonourCardBean.RecommendAwardsBean> recommendAwardsList = honourTopBean.getCardInfo().getRecommend_awards();
                for (int i = 0; i < recommendAwardsList.size(); i++) {
                    HonourCardBean.RecommendAwardsBean card = recommendAwardsList.get(i);
                    TextView tvReward = null;
                    NetworkImageView ivReward = null;
                    NetworkImageView ivSmall = null;

                    // Indices 0 to 2 select the three reward slots by view id. Any other index
                    // leaves the slots null, which ends the method at the checks below.
                    if (i == 0) {
                        tvReward = (TextView) findViewById(R.id.tv_reward1);
                        ivReward = ((NetworkImageView) findViewById(R.id.iv_reward1));
                        ivSmall = (NetworkImageView) findViewById(R.id.iv_head1);

                    } else if (i == 1) {
                        tvReward = (TextView) findViewById(R.id.tv_reward2);
                        ivReward = ((NetworkImageView) findViewById(R.id.iv_reward2));
                        ivSmall = (NetworkImageView) findViewById(R.id.iv_head2);

                    } else if (i == 2) {
                        tvReward = (TextView) findViewById(R.id.tv_reward3);
                        ivReward = ((NetworkImageView) findViewById(R.id.iv_reward3));
                        ivSmall = (NetworkImageView) findViewById(R.id.iv_head3);

                    }
                    if (tvReward == null) {
                        return;
                    }
                    if (ivReward == null) {
                        return;
                    }
                    if (ivSmall == null) {
                        return;
                    }
                    // Type "1" is a card background, "2" an avatar frame and "3" giftable hearts.
                    // Any other type leaves the slot's text and images unchanged.
                    switch (recommendAwardsList.get(i).getType()) {
                        case "1":
                            tvReward.setText("卡片背景");
                            ivReward.setImageWithUrl(card.getAward_image());
                            ivReward.setOval(false);
                            ivSmall.setVisibility(View.GONE);
                            break;
                        case "2":
                            tvReward.setText("头像框");
                            // The avatar frame is previewed on the logged-in user's own round
                            // avatar, with the frame image shown in the small overlay view.
                            if (AccountManager.newInstance().getLoginUser() != null) {
                                ivReward.setImageWithUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl());
                            }
                            ivReward.setOval(true);
                            ivSmall.setVisibility(View.VISIBLE);
                            ivSmall.setImageWithUrl(card.getOn_image());

                            break;
                        case "3":
                            tvReward.setText("可赠爱心");
                            ivReward.setImageWithUrl(card.getOn_image());
                            ivReward.setOval(false);
                            ivSmall.setVisibility(View.GONE);

                            break;
                    }
                }
                // Without tips, tvRewardTime keeps its previous text.
                if (TextUtils.isEmpty(cardInfo.getAward_time_tips()))
                    return;
                // The tips hold two comma-separated parts. For example, "2天,12:30:00" becomes
                // "结算还剩 2天 12:30:00".
                String[] tipTimes = cardInfo.getAward_time_tips().split(",");
                // Any count other than exactly two parts leaves the time text unchanged.
                if (tipTimes.length == 2) {
                    String prefix = "结算还剩 ";
                    // The prefix is 5 characters, including its trailing space. In the example,
                    // start is 5 and end is 5 + 2 = 7, so the spans cover "2天".
                    int start = prefix.length();
                    int end = start + tipTimes[0].length();
                    String timeLevel = tipTimes[0];
                    String timeDetail = " " + tipTimes[1];
                    String timeTips = prefix + timeLevel + timeDetail;

                    SpannableString spannableString = new SpannableString(timeTips);
                    // The first part is drawn red, bold italic and at 1.2 times the size; the rest
                    // of the text keeps the view's style.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5444")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(1.2f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvRewardTime.setText(spannableString);
                }
            }
        }
    }

    /**
     * 设置大礼包图标显示和隐藏
     *
     * @param honourTopBean
     */
    private void refreshGift(HonourTopBean honourTopBean) {
        // The badge shows only for non-empty tips, and its bounce loop starts at the same time.
        if (honourTopBean != null && !TextUtils.isEmpty(honourTopBean.getHasBagTips())) {
            llGift.setVisibility(View.VISIBLE);
            tvGiftDesc.setText(honourTopBean.getHasBagTips());
            startAnimation();
        } else {
            llGift.setVisibility(View.GONE);
        }
        // The listener runs on every layout pass and hides the fragments' scroll views while the
        // gift badge is visible, showing them again once it is gone.
        llGift.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                for (int i = 0; i < gameRankingFragmentList.size(); i++) {
                    gameRankingFragmentList.get(i).setScorllViewState(llGift.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * The two halves of the gift badge's bounce loop; they are created on the first startAnimation
     * call and reused after that.
     */
    ObjectAnimator objectAnimator1;
    ObjectAnimator objectAnimator2;

    private void startAnimation() {
        if (objectAnimator1 == null) {
            // First half: the gift icon rises 40px in 500 ms.
            objectAnimator1 = ObjectAnimator.ofFloat(ivGift, View.TRANSLATION_Y, 0f, -40f);
            objectAnimator1.setDuration(500);
            objectAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // objectAnimator2 exists by now, because it is created right after
                    // objectAnimator1.start(), at least 500 ms before this end callback.
                    objectAnimator2.start();
                }
            });
        } else {
            // Each pass after the first waits 2000 ms before rising again. The cycle is 500 ms up,
            // a 1500 ms bounce down, then 2000 ms of rest.
            objectAnimator1.setStartDelay(2000);
        }
        objectAnimator1.start();
        if (objectAnimator2 == null) {
            // Second half: the icon falls back to 0 with a bounce over 1500 ms.
            objectAnimator2 = ObjectAnimator.ofFloat(ivGift, View.TRANSLATION_Y, -40f, 0f);
            objectAnimator2.setDuration(1500);
            objectAnimator2.setInterpolator(new BounceInterpolator());
            objectAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Restarts the first half, which closes the loop; it stops only when onDestroy
                    // removes the listeners.
                    startAnimation();

                }
            });
        }

    }

    /**
     * 过滤对应的我的排行名次
     *
     * @param honourTopBean
     */
    private void filterBottomRankNum(HonourTopBean honourTopBean) {
        // Both ranks are reset to -1 first, so a rank from a previously shown game does not carry
        // over when the user is absent from the new lists.
        mRankNumMap.put(KEY_PROVINCE_NUM, -1);
        mRankNumMap.put(KEY_NATIONAL_NUM, -1);

        if (honourTopBean != null && honourTopBean.getRankData() != null) {
            if (honourTopBean.getRankData().getPronvinceRankBean() != null &&
                    honourTopBean.getRankData().getPronvinceRankBean().getList() != null) {
                for (int i = 0; i < honourTopBean.getRankData().getPronvinceRankBean().getList().size(); i++) {
                    RankDataBean.BaseBean.ListBean item = honourTopBean.getRankData().getPronvinceRankBean().getList().get(i);
                    // Matches the item uid against the login uid as strings. The first matching
                    // item's rank wins, and the loop stops there.
                    if (item.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                        mRankNumMap.put(KEY_PROVINCE_NUM, item.getRank());
                        break;
                    }

                }
            }
            if (honourTopBean.getRankData().getNationalRank() != null &&
                    honourTopBean.getRankData().getNationalRank().getList() != null) {
                for (int i = 0; i < honourTopBean.getRankData().getNationalRank().getList().size(); i++) {
                    RankDataBean.BaseBean.ListBean item = honourTopBean.getRankData().getNationalRank().getList().get(i);

                    if (item.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                        mRankNumMap.put(KEY_NATIONAL_NUM, item.getRank());
                        break;
                    }

                }

            }

        }
    }


    /**
     * Every HonorGameActivity launch below uses request code 1, which is the code onActivityResult
     * checks.
     */
    @OnClick({R.id.iv_back, R.id.iv_honour_detail, R.id.tv_click_login,
            R.id.ll_change_game, R.id.include_game_ranking_my, R.id.ll_gift
            , R.id.iv_reward_detail
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_honour_detail:
                new HowtoPlayDialog(1).show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_reward_detail:
                // Logs the event, then opens the reward rules page in the common web view.
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.honor_award_from_rank);
                WebViewCommonActivity.jumpActivity(this, "", "http://app.example/web/index.html");
                break;
            case R.id.tv_click_login:
                new LoginDialog().show(getFragmentManager(), "");
                break;
            case R.id.ll_change_game:
                // The game drawer slides in from the end edge.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.include_game_ranking_my:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.honor_game_from_rank);
                Intent intent1 = new Intent(GameRankingActivity.this, HonorGameActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_gift:
                // The badge is hidden right away; the next refreshGift shows it again if the
                // response still carries tips.
                view.setVisibility(View.GONE);
                Intent intent = new Intent(GameRankingActivity.this, HonorGameActivity.class);
                // Opens HonorGameActivity on page 1, while the bottom bar opens it with no page
                // extra.
                intent.putExtra("key_page", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }


    private void startUserIntoActivity(Context context, int userId) {
        // Logs the event with the given context, which also starts the activity.
        UMengEventUtil.onEvent(context, UMengEventUtil.UMengEvent.rank_click_user);

        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        // The profile page receives the id as a string, together with a jump type of "0".
        bundle.putString("user_id", String.valueOf(userId));
        bundle.putString("USER_JUMP_TYPE", "0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Delivered on the main thread because the refresh touches views and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGameRanking(BindIMServiceEvent bindIMServiceEvent) {
        // Any bind state other than 0 is ignored.
        switch (bindIMServiceEvent.getBindState()) {
            case 0://绑定成功的回调
                refreshRankList("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by every HonorGameActivity launch; data is null when that page
        // returns no intent, and nothing is updated then.
        if (requestCode == 1 && data != null) {
            //来自荣誉界面，个人介绍的反馈信息
            String text = data.getStringExtra("newText");
            int myId = SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid());
            // The instanceof check guards the cast, and only a label tagged with the user's own id
            // receives the new text.
            if (tvSign1.getTag() != null && tvSign1.getTag() instanceof Integer && myId == (int) tvSign1.getTag()) {
                tvSign1.setText(text);
            }
            if (tvSign2.getTag() != null && tvSign2.getTag() instanceof Integer && myId == (int) tvSign2.getTag()) {
                tvSign2.setText(text);
            }
            if (tvSign3.getTag() != null && tvSign3.getTag() instanceof Integer && myId == (int) tvSign3.getTag()) {
                tvSign3.setText(text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel, because cancel dispatches onAnimationEnd, which
        // would otherwise start the other animator and keep the loop running.
        if (objectAnimator1 != null) {
            objectAnimator1.removeAllListeners();
            objectAnimator1.cancel();
        }
        if (objectAnimator2 != null) {
            objectAnimator2.removeAllListeners();
            objectAnimator2.cancel();
        }
        super.onDestroy();
    }

    /**
     * Levels 1 to 3 map to "I", "II" and "III"; any other level yields an empty string, so the
     * stage name is shown alone.
     */
    private String getStrLevel(int num) {
        String strLevel = "";
        if (num == 1) {
            strLevel = "I";
        } else if (num == 2) {
            strLevel = "II";
        } else if (num == 3) {
            strLevel = "III";
        }
        return strLevel;
    }

}
