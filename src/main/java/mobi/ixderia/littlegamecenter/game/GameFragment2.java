/*
 * Hosts three game-list pages in a ViewPager with a tab strip above it, and an add-friends button
 * that opens the follow list or the login screen. initView binds the views and builds the tab
 * strip linked to the pager. initData creates the three page fragments, the adapter and the
 * listeners, then swaps in a fixed-duration scroller. Titles, page fragments and scroll callbacks
 * share one index order, and onPageSelected relies on the title list being filled in that order to
 * move the bold style. A page scrolled to its bottom advances the pager to the next page, wrapping
 * from the last to the first.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.GradientLinePagerIndicator;
import mobi.ixderia.littlegamecenter.view.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import pub.devrel.easypermissions.EasyPermissions;

public class GameFragment2 extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_add_friends)
    ImageView mIvAddFriends;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private MyPageAdapter mAdapter;
    /**
     * Filled by the navigator adapter as title views are created, so that position i holds the
     * title for page i; onPageSelected reads it by page index.
     */
    private List<SimplePagerTitleView> simplePagerTitleViews = new ArrayList<>();

    /**
     * instantiateItem replaces these with restored instances when the pager restores its pages;
     * setVisible and the scroll callbacks reach the pages through them.
     */
    private GameFragment mGameFragmentByTogether;
    private GameFragment mGameFragmentByMany;
    private GameFragment mGameFragmentBySingle;

    /**
     * Built when the fragment object is constructed, from application resources; its length of
     * three sets the tab count and must match the three pages made in initFragmentList.
     */
    String[] strings = new String[]{
            GameApplication.getsInstance().getResources().getString(R.string.home_game_list_together_tips),
            GameApplication.getsInstance().getResources().getString(R.string.home_game_list_many_tips),
            GameApplication.getsInstance().getResources().getString(R.string.little_game_tips)
    };
    /**
     * The title currently shown in bold; it starts as the index 0 title when the navigator creates
     * it.
     */
    private SimplePagerTitleView lastSelectTitleView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binding must come before initMagicIndicator2, which reads magicIndicator and mViewPager.
        ButterKnife.bind(this, rootView);
        initMagicIndicator2();

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        initFragmentList();
        // ViewPager raises limits below 1 to its default of 1, so one page on each side of the
        // current one is still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mIvAddFriends.setOnClickListener(this);
        // Runs last, after the adapter is set, and only replaces the pager's scroller object.
        setViewPagerScrollSpeed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_friends:
                // With a login, an analytics event is sent and the follow list opens with
                // SELECT_ID 0; without one, the login screen opens for a result with request code
                // 10.
                if (AccountManager.newInstance().isLogin()) {
                    //点击打开关注的人的列表
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.home_friends_list);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SELECT_ID", 0);
                    gotoActivity(FollowfriendAndFansActivity.class, bundle);
                } else {
                    gainLoginIntent(10);
                }
                break;
        }
    }


    private void gainLoginIntent(int requestCode) {

        // Skipped when the fragment has no activity, since there is nothing to start the login
        // screen from.
        if (getActivity() != null) {
            gotoActivityForResult(requestCode, LoginTypeActivity.class);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selecting page 2, for example, bolds the third title and returns the previously bold
        // title to normal.
        SimplePagerTitleView simplePagerTitleView = simplePagerTitleViews.get(i);
        // Reselecting the title that is already bold changes nothing and leaves
        // lastSelectTitleView as it is.
        if (simplePagerTitleView != null && !simplePagerTitleView.equals(lastSelectTitleView)) {
            simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (lastSelectTitleView != null) {
                lastSelectTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            lastSelectTitleView = simplePagerTitleView;
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initFragmentList() {
        List<Fragment> dataList = new ArrayList<Fragment>();
        mGameFragmentByTogether = new GameFragmentItemByTogether();
        mGameFragmentByMany = new GameFragmentItemByMany();
        mGameFragmentBySingle = new GameFragmentItemBySingle();

        dataList.add(mGameFragmentByTogether);
        dataList.add(mGameFragmentByMany);
        dataList.add(mGameFragmentBySingle);
        // Must follow the creation of all three fragments, since each callback refers to another
        // page's fragment.
        setOnScrollListeners();

        mAdapter = new MyPageAdapter(getChildFragmentManager(), dataList);
    }

    private void setOnScrollListeners() {
        // Reaching the bottom of a page moves the pager forward and scrolls the newly shown list
        // to its top: 0 goes to 1, 1 goes to 2, and 2 wraps to 0. The callbacks read the outer
        // fields when they run, so they reach whichever fragments were stored there most recently.
        mGameFragmentByTogether.setOnScroll(new GameFragment.OnScroll() {
            @Override
            public void alreadBottom(int index) {
                mViewPager.setCurrentItem(1);
                mGameFragmentByMany.scrollTop();
            }
        });

        mGameFragmentByMany.setOnScroll(new GameFragment.OnScroll() {
            @Override
            public void alreadBottom(int index) {
                mViewPager.setCurrentItem(2);
                mGameFragmentBySingle.scrollTop();
            }
        });
        mGameFragmentBySingle.setOnScroll(new GameFragment.OnScroll() {
            @Override
            public void alreadBottom(int index) {
                mViewPager.setCurrentItem(0);
                mGameFragmentByTogether.scrollTop();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_new2;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initMagicIndicator2() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        // The navigator's adapter supplies one title per string and a single line indicator;
        // ViewPagerHelper.bind at the end forwards pager scrolls and selections to the indicator.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles use text size 24 when selected and 14 otherwise, with a darker colour
                // when selected; clicking a title jumps the pager to that title's index.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(strings[index]);
                simplePagerTitleView.setSelectedTextSize(24);
                simplePagerTitleView.setNormalTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFAAAAAA"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#343434"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                // Only the first title becomes the initial selection; the bold call then runs on
                // each title creation but targets lastSelectTitleView, which during initial
                // creation is the first title, so page 0 starts bold.
                if (index == 0)
                    lastSelectTitleView = simplePagerTitleView;
                simplePagerTitleViews.add(simplePagerTitleView);
                if (lastSelectTitleView != null) {
                    lastSelectTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                GradientLinePagerIndicator linePagerIndicator = new GradientLinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The line is 3 dp tall, converted to pixels for the screen density, with rounded
                // ends of radius 20.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#FFFCE000"));
                linePagerIndicator.setRoundRadius(20);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers go only between titles, not at the ends. The drawable has no colour and
        // supplies only a 15 dp intrinsic width, so it acts as a 15 dp gap between adjacent
        // titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 15);
            }
        });
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    /**
     * Forwards the flag to each page fragment that exists; before initData creates them the fields
     * are null and the call does nothing.
     */
    public void setVisible(boolean isVisible) {
        if (mGameFragmentByTogether != null) {
            mGameFragmentByTogether.setVisible(isVisible);
        }
        if (mGameFragmentByMany != null) {
            mGameFragmentByMany.setVisible(isVisible);
        }
        if (mGameFragmentBySingle != null) {
            mGameFragmentBySingle.setVisible(isVisible);
        }
    }

    /**
     * Returns the same fragment objects each time; pages restored from saved state take their
     * place, and the callbacks are set again on those, so they stay with the pages the pager shows.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fragmentManager, List<Fragment> dataList) {
            super(fragmentManager);
            this.dataList = dataList;
        }

        @Override
        public Fragment getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter returns a fragment restored from saved state when one exists for
            // this position, and that is a different object from the one in dataList.
            Object item = super.instantiateItem(container, position);
            if (item != dataList.get(position) && item instanceof GameFragment) {
                dataList.set(position, (Fragment) item);
                // Position 0 maps to the together page, position 1 to the many page, and any other
                // position to the single page.
                if (position == 0) {
                    mGameFragmentByTogether = (GameFragment) item;
                } else if (position == 1) {
                    mGameFragmentByMany = (GameFragment) item;
                } else {
                    mGameFragmentBySingle = (GameFragment) item;
                }
                setOnScrollListeners();
            }
            return item;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }

    //通过设置Duration达到改变ViewPager切换速度的目的
    public class FixedSpeedScroller extends Scroller {

        /**
         * In milliseconds; applied to every scroll this scroller starts, whatever its distance.
         */
        private int mDuration = 800;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        /**
         * ViewPager animates page changes through this five-argument form with a duration it
         * computes from distance and velocity; that value is discarded, so a one-page switch and a
         * fling both take 800 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * The four-argument form would otherwise use Scroller's default duration; it is given the
         * same fixed value instead.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    private void setViewPagerScrollSpeed() {
        try {
            // Replaces ViewPager's private mScroller field by reflection; if the field cannot be
            // found or set, the exceptions are swallowed and the pager keeps its own scroller and
            // speed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Built without an interpolator, so it uses Scroller's default easing instead of the
            // interpolator ViewPager gives its own scroller.
            final FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            scrollerField.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
