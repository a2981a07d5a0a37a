/*
 * Shows the bills screen as a two-page pager, with earnings records on page 0 and withdrawal
 * records on page 1, switched by swiping or by the two tab views above it. onPageSelected keeps
 * the tabs' selected state in step with the pager, and a tab tap moves the pager only when it is
 * on the other page. initData relies on the views that initView found and builds the adapter
 * before giving it to the pager.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.me.fragment.EarningsFragment;
import mobi.ixderia.littlegamecenter.me.fragment.WithdrawFragment;
import mobi.ixderia.littlegamecenter.view.UnderLineWalletTextView;
import mobi.ixderia.littlegamecenter.view.ViewPagerSlide;

/**
 * 钱包账单
 */

public class WalletBillsActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;

    /**
     * These three views are found with findViewById in initView rather than by ButterKnife, so
     * initView is the only place that sets them.
     */
    private ViewPagerSlide mViewPager;
    private UnderLineWalletTextView mLayoutGive;
    private UnderLineWalletTextView mLayoutSend;

    private MyPageAdapter mAdapter;
    private EarningsFragment earningsFragment;

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        mViewPager = (ViewPagerSlide) this.findViewById(R.id.viewpager);
        mLayoutGive = (UnderLineWalletTextView) this.findViewById(R.id.layout_give);
        mLayoutSend = (UnderLineWalletTextView) this.findViewById(R.id.layout_send);
        mLayoutGive.setOnClickListener(this);
        mLayoutSend.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_records;
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("我的账单");
        // Builds mAdapter, which the setAdapter call below needs.
        initFragmentList();
        mLayoutGive.setTextContent("收入");
        mLayoutSend.setTextContent("提现");
        // Sets the initial tab directly rather than waiting for a page-change callback to do it.
        setSelectLayout(0);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelectLayout(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_give) {
            // Skipping the call when already on the page avoids re-selecting the current item.
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            }
        } else if (id == R.id.layout_send) {
            if (mViewPager.getCurrentItem() != 1) {
                mViewPager.setCurrentItem(1);
            }
        } else if (id == R.id.tvBack) {
            finish();
        }
    }

    /**
     * Any position other than 0 or 1 deselects both tabs.
     */
    private void setSelectLayout(int position) {
        mLayoutGive.setSelected(position == 0);
        mLayoutSend.setSelected(position == 1);
    }

    /**
     * List order fixes the page numbers, with index 0 for earnings and index 1 for withdrawals,
     * matching the tab handling in onClick.
     */
    private void initFragmentList() {
        List<Fragment> dataList = new ArrayList<>();
        earningsFragment = new EarningsFragment();
        dataList.add(earningsFragment);
        dataList.add(new WithdrawFragment());
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), dataList);
    }

    /**
     * getItem returns the same fragment instances from the list each time rather than creating new
     * ones.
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
}
