/*
 * Shows the gift records screen as two swipeable pages, received gifts at index 0 and sent gifts
 * at index 1, under a pair of tab labels. initView looks up the views and wires the clicks, then
 * initData builds the fragment adapter, attaches it to the pager and opens on page 0. Tab clicks
 * move the pager, and the pager's onPageSelected callback moves the tab highlight, so tabs and
 * pages stay in step through the page index alone.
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
import java.util.Date;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.me.fragment.GiftGainFragment;
import mobi.ixderia.littlegamecenter.me.fragment.GiftSendFragment;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.view.UnderLineWalletTextView;
import mobi.ixderia.littlegamecenter.view.ViewPagerSlide;

public class WalletGiftRecordsActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**收到*/
    private UnderLineWalletTextView mLayoutGive;
    /**送出*/
    private UnderLineWalletTextView mLayoutSend;
    private ViewPagerSlide mViewPager;
    /**
     * Created in initFragmentList, so it exists only after initData has called that method.
     */
    private MyPageAdapter mAdapter;


    private GiftGainFragment giftGainFragment ;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;


    @Override
    protected void initView() {
        super.initView();
        // Binding has to come before the click wiring below, because tvBack is only filled in by
        // the binding.
        ButterKnife.bind(this);


        mViewPager = findViewById(R.id.viewpager);
        mLayoutGive = findViewById(R.id.layout_give);
        mLayoutSend = findViewById(R.id.layout_send);


        mLayoutGive.setOnClickListener(this);
        mLayoutSend.setOnClickListener(this);
        tvBack.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        super.initData();


        mTvTitle.setText("赠送记录");


        // Builds mAdapter, so this call must run before setAdapter further down.
        initFragmentList();


        mLayoutGive.setTextContent("收到");
        mLayoutSend.setTextContent("送出");



        // Marks the 收到 tab for the starting page directly rather than waiting on a page-change
        // callback.
        setSelectLayout(0);

        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);


        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0,false);

        Date mData = new Date();
        DialogUtils.getTimeMM(mData);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.layout_give:
                // Skips the call when that page is already showing; otherwise the pager scrolls
                // and onPageSelected updates the tab highlight.
                if(mViewPager.getCurrentItem()!=0){
                    mViewPager.setCurrentItem(0);

                }
                break;
            case R.id.layout_send:
                if(mViewPager.getCurrentItem() !=1){
                    mViewPager.setCurrentItem(1);

                }
                break;
            case R.id.tvBack:
                finish();
            default:
                break;
        }
    }

    /**
     * Positions 0 and 1 each select exactly one tab; any other position clears both.
     */
    private  void  setSelectLayout(int position){

        mLayoutGive.setSelected(position == 0);
        mLayoutSend.setSelected(position == 1);



    }


    private void  initFragmentList(){
        // List order fixes the page index: the gain fragment is page 0 and the send fragment page
        // 1, matching the checks in onClick and setSelectLayout.
        List<Fragment> FragmentList = new ArrayList<>();
        giftGainFragment = new GiftGainFragment();
        GiftSendFragment giftSendFragment = new GiftSendFragment();

        FragmentList.add(giftGainFragment);
        FragmentList.add(giftSendFragment);

        mAdapter = new MyPageAdapter(getSupportFragmentManager(),FragmentList);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Runs for both swipes and tab clicks, keeping the highlight tied to the page on screen.
        setSelectLayout(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the fixed fragment list by index; its count is the list size, here 2.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fm, List<Fragment> fragment) {
            super(fm);
            this.dataList = fragment;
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
    protected int getLayoutId() {
        return R.layout.activity_gift_records;
    }
}
