/*
 * Hosts a three-page honor screen: a ViewPager holding the game, award and star fragments, with
 * three text tabs above it. Tab taps, swipes and the starting page all go through setSelectLayout,
 * which moves the pager and restyles the tabs so the chosen one is white at 18 and the others pink
 * at 15. initData must build the fragments and adapter before attaching them, and it reads the
 * starting page from the KEY_PAGE extra. A registered IPageSelectListener hears when the star page
 * is chosen and receives edited text from REQUEST_CODE_EDIT results, which this activity also
 * hands back as its own result. Runtime permission results are routed through EasyPermissions, and
 * a denial offers a jump to the app's settings page.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.honer_game.listener.IPageSelectListener;
import mobi.ixderia.littlegamecenter.modle.ContactBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class HonorGameActivity extends BaseAppActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.indicator_game)
    TextView tvGame;
    @BindView(R.id.indicator_award)
    TextView tvAward;
    @BindView(R.id.indicator_star)
    TextView tvStart;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Guards onWindowFocusChanged so scroll() runs on the first focus gain only.
     */
    private boolean first = true;
    private MyPageAdapter mAdapter;
    private ArrayList<ContactBean> list;
    /**
     * Tab titles in page order: game, award, star.
     */
    private int selectId;

    String[] strings = {"游戏", "奖励", "荣耀星"};
    private String path = "";

    private HonorGameFragment honorGameFragment;
    private HonorAwardFragment honorAwardFragment;
    private HonorStarFragment honorStarFragment;
    public static final String KEY_PAGE = "key_page";
    /**
     * Request code that onActivityResult matches before reading the "newText" extra.
     */
    public static final int REQUEST_CODE_EDIT = 0x05;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honer;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#FF6D5C"));
        // Fills the @BindView fields; the listeners below need tvBack and the tabs to be non-null.
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        tvGame.setOnClickListener(this);
        tvAward.setOnClickListener(this);
        tvStart.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Must run before setAdapter, because mAdapter is created here.
        initFragmentList();

        // Defaults to page 0 when the caller passes no KEY_PAGE.
        int i = getIntent().getIntExtra(KEY_PAGE, 0);
        // The adapter is not yet set, and ViewPager ignores setCurrentItem without one, so this
        // call only styles the tabs; the setCurrentItem below does the actual move.
        setSelectLayout(i);

        // ViewPager raises limits below 1 to 1, so the neighbouring pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        mViewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styling in step with swipes; the pager is already on this page, so the
        // setCurrentItem inside only repeats the current position.
        setSelectLayout(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        // Tab ids map to fixed page indexes 0, 1 and 2, matching the order fragments are added in
        // initFragmentList.
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.indicator_game:
                setSelectLayout(0);
                break;

            case R.id.indicator_award:
                setSelectLayout(1);
                break;
            case R.id.indicator_star:
                setSelectLayout(2);
                break;

        }
    }

    /**
     * Binds views again after the base class creates the activity, so the fields are set whichever
     * path runs first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Moves the pager and restyles the tabs. For example, position 1 gives "game" pink/15, "award"
     * white/18 and "star" pink/15. Values outside 0 to 2 only move the pager.
     */
    private void setSelectLayout(int position) {
        mViewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                setIndicotor(R.color.color_FFFFFFFF, 18, R.color.color_FFCDC9, 15, R.color.color_FFCDC9, 15);
                break;
            case 1:
                setIndicotor(R.color.color_FFCDC9, 15, R.color.color_FFFFFFFF, 18, R.color.color_FFCDC9, 15);
                break;

            case 2:
                // Only the star page notifies the listener; selecting pages 0 and 1 sends nothing.
                if (listener != null) {
                    listener.select(2);
                }
                setIndicotor(R.color.color_FFCDC9, 15, R.color.color_FFCDC9, 15, R.color.color_FFFFFFFF, 18);
                break;
        }
    }

    /**
     * Single listener slot: a later setPageSelectListener call replaces the earlier one, and null
     * stops notifications.
     */
    private IPageSelectListener listener;

    public void setPageSelectListener(IPageSelectListener pageSelectListener) {
        this.listener = pageSelectListener;
    }

    /**
     * Takes a colour resource id and text size for each tab in turn (game, award, star);
     * setTextSize with one argument uses scaled-pixel units.
     */
    private void setIndicotor(int start, int sizeS, int middle, int sizeM, int end, int sizeE) {
        tvGame.setTextColor(getResources().getColor(start));
        tvGame.setTextSize(sizeS);
        tvAward.setTextColor(getResources().getColor(middle));
        tvAward.setTextSize(sizeM);
        tvStart.setTextColor(getResources().getColor(end));
        tvStart.setTextSize(sizeE);

    }


    private void initFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        honorGameFragment = new HonorGameFragment();
        fragmentList.add(honorGameFragment);
        honorAwardFragment = new HonorAwardFragment();
        fragmentList.add(honorAwardFragment);
        honorStarFragment = new HonorStarFragment();
        fragmentList.add(honorStarFragment);
        // The adapter returns these same pre-built instances from getItem rather than creating new
        // ones on demand.
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), fragmentList);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can be gained many times (dialogs, returning from other screens), so the
        // flag limits this to the first.
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    /**
     * Serves a fixed list of fragments; the page count is the list size, and getItem indexes the
     * list directly.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> dataList;

        MyPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.dataList = fragmentList;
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


    private void requestPermission() {
        // Contacts, accounts and external-storage permissions are requested together under request
        // code 1000.
        String[] perms = {
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Asks only when at least one permission is still missing, so users who already granted
        // all of them see no dialog.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            //没有授权，弹出授权申请
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用通讯录权限，您是否允许？", 1000, perms);
        }
    }

    // 运行权限的回调接口
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions sort the results and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial shows the dialog; only the positive button acts, and other buttons simply
        // close it.
        showDialog("该应用需要该权限，否则无法正常使用，是否打开设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {//点击确认跳转到应用设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI tells the settings screen which app's details page to
                    // open.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    HonorGameActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    private void scroll() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without data before checking the request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_EDIT) {
                String newText = data.getStringExtra("newText");
                // Empty or missing text is dropped, so neither the listener nor this activity's
                // result is updated.
                if (!TextUtils.isEmpty(newText)) {
                    LogUtils.i("honor_", "tv_produce result=" + newText);
                    if (listener != null) {
                        listener.result(newText);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("newText", newText);
                    // Passes the same text on to whoever started this activity, once it finishes.
                    setResult(RESULT_OK, intent);
                }
            }
        }
    }


}
