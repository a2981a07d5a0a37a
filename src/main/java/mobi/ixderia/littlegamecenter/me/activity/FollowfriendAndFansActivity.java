/*
 * Hosts three swipeable tabs (friends, follows and fans) and keeps an unread-fans badge in step
 * with a count stored through SpApi. initView reads the starting tab index from the SELECT_ID
 * extra and finds the views. initData builds the fragments and pager adapter, sets the badge, then
 * builds the tab strip and binds it to the pager. Opening the fans tab, either at start or by
 * paging, clears the stored count and hides the badge, while a ResetRedDotEvent of type 2 shows
 * and stores a new count.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.me.fragment.Fannsragment;
import mobi.ixderia.littlegamecenter.me.fragment.FollowsFragment;
import mobi.ixderia.littlegamecenter.me.fragment.FriendsUserFragment;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.GradientLinePagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友关注粉丝
 */
public class FollowfriendAndFansActivity extends BaseAppActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Intent extra key holding the tab index to open: 0 friends, 1 follows, 2 fans. When the extra
     * is missing, 0 is used.
     */
    public static final String SELECT_ID="SELECT_ID";
    private FriendsUserFragment friendsUserFragment;

    private MyPageAdapter mAdapter;
    private ViewPager mViewPager;
    private ImageView mFffBack;
    private ImageView mFffAddFriends;
    private int selectId;
    private TextView mTvFansNum;


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Read here because initData later uses selectId for both the badge and the starting page.
        selectId = getIntent().getIntExtra(SELECT_ID, 0);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mFffBack = (ImageView) findViewById(R.id.fff_back);
        mFffAddFriends = (ImageView) findViewById(R.id.fff_add_friends);
        mTvFansNum = (TextView) findViewById(R.id.tv_fans_num);
        mFffBack.setOnClickListener(this);
        mFffAddFriends.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before setAdapter, because it is what creates mAdapter.
        initFragmentList();
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mAdapter.notifyDataSetChanged();
        // Starting on the fans tab zeroes the stored count. On any other tab the stored count is
        // shown capped at 99: 7 shows "7", 150 shows "99", and 0 hides the badge.
        if(selectId==2){//粉丝tab
            SpApi.setFansUser(0);
            mTvFansNum.setVisibility(View.GONE);
        }else{
            int i = SpApi.getFansUser();
            if(i!=0){
                int fansNum=i>99?99:i;
                mTvFansNum.setVisibility(View.VISIBLE);
                mTvFansNum.setText(String.valueOf(fansNum));
            }else{
                mTvFansNum.setVisibility(View.GONE);
            }

        }
        initMagicIndicator2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_friend_fans;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fff_back:
                finish();
                break;
            case R.id.fff_add_friends:
                UMengEventUtil.onEvent(this,UMengEventUtil.UMengEvent.friends_list_add_friend);
                gotoActivity(InviteFriendsActivity.class);
                break;
            default:
                break;
        }
    }

    private void initFragmentList() {
        // The order here fixes the page indices and must match the titles in strings: index 0
        // friends, 1 follows, 2 fans.
        List<Fragment> list = new ArrayList<>();
        friendsUserFragment = new FriendsUserFragment();
        list.add(friendsUserFragment);
        FollowsFragment followsFragment=new FollowsFragment();
        list.add(followsFragment);
        Fannsragment fannsragment=new Fannsragment();
        list.add(fannsragment);
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), list);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Index 2 is the fans page. Swiping or tapping to it clears the same stored count as
        // opening the screen on it.
        if(arg0==2){//粉丝tab
            SpApi.setFansUser(0);
            mTvFansNum.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the prebuilt fragments by position, so getItem returns the same instances each time
     * instead of creating new ones. The page count is the list size, which is three here.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm);
            this.dataList = dataList;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(ResetRedDotEvent event) {
        // Type 2 events carry the unread fans count. A nonzero count is capped at 99 before it is
        // both shown and stored, so 150 shows and saves 99. Zero only hides the badge and leaves
        // the stored value as it was.
        if(event.getRedDotType()==2){
            //粉丝
            int count=event.getUnReadCount();
            if(count!=0){
                int fansNum=count>99?99:count;
                mTvFansNum.setVisibility(View.VISIBLE);
                mTvFansNum.setText(String.valueOf(fansNum));
                SpApi.setFansUser(fansNum);
            }else{
                mTvFansNum.setVisibility(View.GONE);
            }

        }
    }

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Tab titles by page index. The navigator's getCount uses this length, so it must stay equal
     * to the fragment list size.
     */
    String[] strings = new String[]{"好友","关注","粉丝",};

    private void initMagicIndicator2() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(strings[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFAAAAAA"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#343434"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line under the selected title is 3dp high with a 5dp Y offset. As it slides
                // between tabs, its start edge accelerates and its end edge decelerates.
                GradientLinePagerIndicator indicator = new GradientLinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(Color.parseColor("#FFFCE000"));
                indicator.setRoundRadius(20);
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider drawable only reports a width, so it acts as 15dp of empty space between
        // neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(FollowfriendAndFansActivity.this, 15);
            }
        });

        // Binding makes the indicator follow pager scrolls. The first page is set afterwards,
        // without animation, so the pager and the indicator both start on selectId.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setCurrentItem(selectId,false);
    }
}
