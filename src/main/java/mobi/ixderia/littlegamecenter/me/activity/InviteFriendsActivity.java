/*
 * Screen for adding friends. initView binds the views, shows the login uid, sends every click to
 * onClick, builds a two-page pager with a matching title bar, and starts an asynchronous fetch of
 * the share URL. onClick handles the back, search and address-book links and the four share
 * buttons. share chooses image or web-page mode at tap time. The activity is also the ShareSDK
 * listener, so each share ends in one toast.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.fragment.AddressListFragment;
import mobi.ixderia.littlegamecenter.me.fragment.RecommendFragment;
import mobi.ixderia.littlegamecenter.modle.ShareModel;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 添加好友: search by id, share the invite (the share image HomeActivity downloaded, else the share
 * URL) and the recommended / address-book tabs.
 */
public class InviteFriendsActivity extends BaseAppActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * A fixed path under Constant.ROOT_DIRECTORY. share checks it on every tap, so a file written
     * after the screen opened is still picked up.
     */
    private static final String SHARE_FILE_PATH = Constant.ROOT_DIRECTORY + "/share.s";
    /**
     * Tab titles in pager order: titles[i] labels pages[i] from initView, so both arrays must keep
     * the same length and order.
     */
    private final String[] titles = {"推荐", "通讯录"};

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.invite_weixin_bg)
    ImageView inviteWeixinBg;
    @BindView(R.id.invite_friend_bg)
    ImageView inviteFriendBg;
    @BindView(R.id.invite_qq_bg)
    ImageView inviteQqBg;
    @BindView(R.id.invite_qq_circle_bg)
    ImageView inviteQqCircleBg;
    @BindView(R.id.link_address_list)
    RelativeLayout linkAddresslist;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Starts empty and is replaced only when getShareUrl succeeds. A web-page share before the
     * reply arrives, or after an error, sets an empty URL.
     */
    private String shareUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any field below is touched; the bound views are null until then.
        ButterKnife.bind(this);
        mTvTitle.setText("添加好友");
        // The uid is read once here, so a later account change shows only when the screen is
        // rebuilt.
        mTvNum.setText("我的ID：" + AccountManager.newInstance().getLoginUid());
        tvBack.setOnClickListener(this);
        mRlSearch.setOnClickListener(this);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
        linkAddresslist.setOnClickListener(this);
        // Both fragments are created once and held in this array, so getItem hands out the same
        // two instances for the adapter to manage.
        final Fragment[] pages = {new RecommendFragment(), new AddressListFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // The navigator's count comes from titles and the pager's from pages. Both are 2, which
        // keeps title index and page index aligned.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(Color.parseColor("#FFAAAAAA"));
                titleView.setSelectedColor(Color.parseColor("#343434"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Supplies no indicator view, so the normal and selected title colors are the only
                // selection cue this adapter gives.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Keeps the title bar in step with swipes on the pager; the title click listeners handle
        // the opposite direction.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Runs asynchronously, so shareUrl can still be empty when a share button is tapped right
        // after the screen opens.
        AccountManager.newInstance().getShareUrl("", new IBaseRequestCallback<ShareModel>() {
            @Override
            public void onRequestSuccess(ShareModel data) {
                shareUrl = data.getUrl();
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the seven views registered in initView reach here, and each id maps to one action.
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rl_search:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.link_address_list:
                // Index 1 is AddressListFragment, the second entry in pages.
                mViewPager.setCurrentItem(1);
                break;
            case R.id.invite_weixin_bg:
                // The four share buttons differ only in the platform name passed: Wechat,
                // WechatMoments, QQ and QZone.
                share(Wechat.NAME);
                break;
            case R.id.invite_friend_bg:
                share(WechatMoments.NAME);
                break;
            case R.id.invite_qq_bg:
                share(QQ.NAME);
                break;
            case R.id.invite_qq_circle_bg:
                share(QZone.NAME);
                break;
        }
    }

    private void share(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The mode is decided at tap time. When the file exists, the image path is shared and
        // shareUrl is not used at all.
        if (new File(SHARE_FILE_PATH).exists()) {
            sp.setShareType(2);
            sp.setImagePath(SHARE_FILE_PATH);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
        }
        // The platform is looked up by its NAME constant. The listener is set before share is
        // called, so the result reaches this activity.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        GameApplication.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        GameApplication.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        GameApplication.showToast("取消分享");
    }
}
