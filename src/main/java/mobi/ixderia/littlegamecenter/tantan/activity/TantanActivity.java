/*
 * Shows a swipeable stack of randomly generated sample profile cards with dislike, recall and like
 * buttons, plus the logged-in user's avatar. initView hands the same mData list to both a
 * CardAdapter and a CardLayoutHelper, so cards appended by loadData reach both once the adapter is
 * notified. loadData runs once from initData, then again each time the helper reports the adapter
 * is about to empty. It builds ten cards off the main thread and appends them on it. The avatar is
 * redrawn on every resume and after a successful login, either from cached account data or through
 * a user-info request.
 */
package mobi.ixderia.littlegamecenter.tantan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhihu.matisse.internal.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.tantan.adapter.CardAdapter;
import mobi.ixderia.littlegamecenter.tantan.data.Talent;
import mobi.ixderia.littlegamecenter.tantan.view.CardLayoutHelper;
import mobi.ixderia.littlegamecenter.tantan.view.OnCardLayoutListener;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class TantanActivity extends BaseAppActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_dont_like)
    ImageView ivDontLike;
    @BindView(R.id.iv_recall)
    ImageView ivRecall;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    /**
     * Drives the card stack; the button handlers ask it canNext or canBack before moving.
     */
    private CardLayoutHelper<Talent> objectCardLayoutHelper;
    /**
     * Starts this screen with optional extras; FLAG_ACTIVITY_CLEAR_TOP clears any activities above
     * an existing instance in the task rather than stacking another copy on top.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent starter = new Intent(activity, TantanActivity.class);
        if (bundle != null) {
            starter.putExtras(bundle);
        }
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(starter);
    }

    /**
     * Empty, so loadData skips the icon assignment and each card keeps Talent's default
     * headerIcon.
     */
    int[] headerIcons = new int[]{};
    /**
     * Sample pools; loadData picks one entry from each pool at random for every card.
     */
    String[] names = new String[]{"张三", "李四", "王五","小明","小红","小花"};
    String[] citys = new String[]{"北京", "上海", "广州","深圳"};
    String[] edus = new String[]{"大专", "本科", "硕士","博士"};
    String[] years = new String[]{"1年", "2年", "3年","4年","5年"};

    Random ran = new Random();

    /**
     * Shared backing list: the adapter and the helper's data source read this same instance, and
     * it is appended to only in onPostExecute, on the main thread.
     */
    ArrayList<Talent> mData = new ArrayList<>();

    private CardAdapter cardAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.avatar)
    NetworkImageView avatar;

    @Override
    protected void initView() {
        // Binding first fills rv and the button fields, which the adapter and helper setup below
        // dereference.
        ButterKnife.bind(this);
        super.initView();
        cardAdapter = new CardAdapter(mData, this);
        rv.setAdapter(cardAdapter);
        objectCardLayoutHelper = new CardLayoutHelper<>();
        objectCardLayoutHelper.attachToRecyclerView(rv);
        // Returns the live mData rather than a copy, so later appends from loadData reach the
        // helper without rebinding.
        objectCardLayoutHelper.bindDataSource(new CardLayoutHelper.BindDataSource<Talent>() {
            @Override
            public List<Talent> bind() {
                return mData;
            }
        });
        // The vertical step is 30dp converted to pixels, cast to int and negated, e.g. -60 px on a
        // density-2 screen.
        CardLayoutHelper.Config config = new CardLayoutHelper.Config()
                .setCardCount(3)
                .setDuration(300)
                .setOffset(-8)
                .setMaxRotation(-12)
                .setyOffsetStep(-(int) SizeUtils.dp2px(this, 30))
                .setSwipeThreshold(0.2f);
        objectCardLayoutHelper.setConfig(config);

        objectCardLayoutHelper.setOnCardLayoutListener(new OnCardLayoutListener() {
            @Override
            public void onAdapterAboutToEmpty() {
                loadData();
            }

            @Override
            public void onSwipe(float t, float dt) {
            }

            @Override
            public void onStateChanged(CardLayoutHelper.State state) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First batch of ten cards; later batches come from onAdapterAboutToEmpty.
        loadData();
    }

    private void loadData() {
        new AsyncTask<Void, Void, List<Talent>>() {
            @Override
            protected List<Talent> doInBackground(Void... voids) {
                // Ten cards per call; names has six entries, so nextInt(6) yields an index from 0
                // to 5.
                ArrayList<Talent> data = new ArrayList<>(10);
                for (int i = 0; i < 10; i++) {
                    Talent talent = new Talent();
                    if (headerIcons.length > 0) {
                        talent.headerIcon = headerIcons[i % headerIcons.length];
                    }
                    talent.nickname = names[ran.nextInt(names.length)];
                    talent.cityName = citys[ran.nextInt(citys.length)];
                    talent.educationName = edus[ran.nextInt(edus.length)];
                    talent.workYearName = years[ran.nextInt(years.length)];
                    data.add(talent);
                }
                return data;
            }

            @Override
            protected void onPostExecute(List<Talent> talents) {
                super.onPostExecute(talents);
                // Runs on the main thread and appends the batch; notifyDataSetChanged then rebinds
                // every item, not only the new ones.
                mData.addAll(talents);
                cardAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tantan;
    }

    /**
     * All five clickable views arrive here through the binding class and are told apart by id.
     */
    @OnClick({R.id.iv_back, R.id.avatar, R.id.iv_dont_like, R.id.iv_recall, R.id.iv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                TantanActivity.this.finish();
                break;
            case R.id.avatar:
                // Logged-in users open their own profile with user_id set to the login uid and
                // USER_JUMP_TYPE "0"; guests get a login dialog whose success callback redraws the
                // avatar.
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.home_click_head);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                } else {
                    gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            refreshHead();
                        }
                    });
                }

                break;
            case R.id.iv_dont_like:
                // Both swipe buttons act only when the helper reports a next card, so taps on an
                // exhausted stack do nothing.
                if (objectCardLayoutHelper.canNext()) {
                    objectCardLayoutHelper.doLeftNext();
                }
                break;
            case R.id.iv_recall:
                if (objectCardLayoutHelper.canBack()) {
                    objectCardLayoutHelper.doBack();
                }
                break;
            case R.id.iv_like:
                if (objectCardLayoutHelper.canNext()) {
                    objectCardLayoutHelper.doRightNext();
                }
                break;
        }
    }

    /**
     * Applies a fetched profile the way refreshHead applies a cached one: it stores the nickname,
     * prefers profileImageUrl, falls back to avatarLarge and uses mine_head_bg as the placeholder.
     * On failure it only toasts the message.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo info) {
            SpApi.setUserName(info.getNickname());
            if (!TextUtils.isEmpty(info.getProfileImageUrl())) {
                avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getProfileImageUrl()), R.drawable.mine_head_bg);
            } else {
                avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getAvatarLarge()), R.drawable.mine_head_bg);
            }
        }

        @Override
        public void getUserInfoFailed(String msg) {
            GameApplication.showToast(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshHead();
    }

    public void refreshHead() {
        // Read before the login check, so info may be null; the condition below guards against
        // that.
        UserInfo info = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin()) {
            // Cached data is used only if it has at least one image URL; otherwise a detail
            // request is sent and iUserInfoCallback finishes the update later.
            if (null != info && (!TextUtils.isEmpty(info.getProfileImageUrl()) || !TextUtils.isEmpty(info.getAvatarLarge()))) {
                SpApi.setUserName(info.getNickname());
                if (!TextUtils.isEmpty(info.getProfileImageUrl())) {
                    avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getProfileImageUrl()), R.drawable.mine_head_bg);
                } else {
                    avatar.setImageWithUrl(PictureUtil.getAvatarUrl(info.getAvatarLarge()), R.drawable.mine_head_bg);
                }
            } else {
                String uid = AccountManager.newInstance().getLoginUid();
                AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
            }
        } else {
            // Guests get an empty URL with the visitor drawable as placeholder.
            avatar.setImageWithUrl("", R.drawable.ic_visitor_head);
        }
    }
}
