/*
 * Shows a vertically paging, snapping list of packaged games. The list comes first from the Realm
 * cache and is then replaced by a server response. Each snap records the page's view holder,
 * preloads the next background and starts that page's bullet screen. Tapping start logs the
 * visitor in if needed and resolves the game config, either cached or fetched. H5 games then open
 * a web activity chosen by link type. Other games check their local package and either jump
 * straight in or download through MyDownGameListener, which updates the progress of the last
 * tapped game. The fields holder, gameId, canScroll and hasnotify, plus the "isScrollGameActivity"
 * preference flag, are shared by the snap, launch, lifecycle and download paths.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.reyun.tracking.sdk.Tracking;
import com.ixderia.sgadsproxy.SGAdsProxy;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.game.adapter.BuyPackeageGameAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.modle.BulletScreenBean;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGame;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.push.PushReceiver;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CheckPermissionUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.IntentUtil;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrollGameActivity extends BaseAppActivity implements BuyPackeageGameAdapter.ItemStartGameListener {

    private static final int STATUS_GAME_NEED_UPDATE = 0x00;

    @BindView(R.id.rv)
    RecyclerView rv;

    boolean leaveFlag = false;

    /**
     * Backing list handed to the adapter by reference. It is filled from Realm, then cleared and
     * refilled in place from the server, so the adapter sees new data after notifyDataSetChanged.
     */
    ArrayList<BuyPackageGame> buyPackageGameLists = new ArrayList<>();

    private BuyPackeageGameAdapter buyPackeageGameAdapter;

    private String pkId = "";

    /**
     * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task has the
     * activities above it cleared. Passing 0, 0 removes the transition animation.
     */
    public static void startChatActivity(Activity activity) {
        Intent intent = new Intent(activity, ScrollGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Stays 0 within this class. It is sent as the game id both to the package-list request and to
     * the silent first-game download.
     */
    public int firstGameId = 0;
    /**
     * Set once the user taps start, so the delayed list refresh in requestData no longer rescrolls
     * the list under a launch in progress.
     */
    private boolean hasnotify;
    private ValueAnimator valueAnimator;
    /**
     * Read by the layout manager's canScrollVertically. It is cleared while a game is launching
     * and set again in onResume, on third-party URL errors and in the download callbacks.
     */
    private boolean canScroll = true;
    /**
     * Marks a start tap made while logged out. onConnectStateChangeEvent then launches gameId once
     * the visitor login connects.
     */
    private boolean isClickStartGame;
    private UserInfo userInfo;
    private LoginManager instance;

    @Override
    protected int getLayoutId() {
        //全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_scroll_game;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(ScrollGameActivity.this);
    }

    /**
     * The order matters. The cached list is loaded before initRV, so the adapter created at first
     * layout already has items. requestData runs after that, so its early bullet-screen start only
     * fires when the cache was non-empty.
     */
    @Override
    protected void initData() {
        super.initData();
        setBroadcast();
        // The IM service is bound here only for a logged-in user. Otherwise binding waits for a
        // BindIMServiceEvent after login.
        if (AccountManager.newInstance().isLogin()) {
            bindIMService(new BindIMServiceEvent(0));
        }
        // Listens for connectivity changes so that a stalled download's progress panel can be
        // swapped back for the start button.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        CheckPermissionUtils.verifyStoragePermissions(this);

        initRealmData();
        userInfo = AccountManager.newInstance().getLoginUser();
        initRV();
        requestData();
        requestGameData();
        instance = LoginManager.getInstance();
        instance.setActivity(this);
        // Starts a silent package download for firstGameId. playAfterDownload is false, so the
        // game is not launched from here.
        downloadFirstGame(firstGameId);
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
    }

    /**
     * Requests the game list with empty callbacks, so nothing in this activity reacts to the
     * result.
     */
    private void requestGameData() {
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> gameLists) {

            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Takes the first BuyPackageGameList stored in the default Realm. If there is none, the list
     * stays empty until the server replies.
     */
    private void initRealmData() {
        BuyPackageGameList buyPackageGameList = Realm.getDefaultInstance().where(BuyPackageGameList.class).findFirst();
        if (buyPackageGameList != null) {
            buyPackageGameLists.addAll(buyPackageGameList.getList());
        }
    }

    private void initRV() {
        // The snap helper keeps the base snapping behaviour but maps the chosen adapter position
        // back to a list index. It uses that index to track the current page.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                final int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (buyPackageGameLists.size() == 0) return 0;
                // Positions wrap by the list size. With 3 items, position 30004 gives index 1.
                // Java's remainder keeps the sign, so a position of -1 gives -1, which the check
                // before list access turns away.
                int targetPos = targetSnapPosition % buyPackageGameLists.size();
                if (targetPos >= buyPackageGameLists.size()) return targetSnapPosition;
                Log.e("xiaxl: ", "targetPos: " + targetPos + buyPackageGameLists.size());
                // Remembers the snapped page and its holder, which the launch, progress and
                // network paths all use instead of item 0's holder.
                mtargetPos = targetPos;
                holder = buyPackeageGameAdapter.getHolderByP(targetPos);
                // Falls back to the RecyclerView lookup by layout position when the adapter has no
                // holder for this index.
                if (holder == null) holder = (BuyPackeageGameAdapter.ViewHolder) rv.findViewHolderForLayoutPosition(targetPos);
                // Preloads the next item's background. The last item preloads nothing.
                if (targetPos + 1 < buyPackageGameLists.size()) {
                    preloadIndex = targetPos + 1;
                    preloadGameBG(buyPackageGameLists.get(preloadIndex).getBg());
                }
                if (targetPos < 0) return targetSnapPosition;
                RealmList<BulletScreenBean> bullet_screen = buyPackageGameLists.get(targetPos).getBullet_screen();
                // Starts the bullet screen of the snapped game on that page's view, only when a
                // holder was found.
                if (holder != null)
                    ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, targetPos, bullet_screen, holder.dmv);
                // Returns the base helper's position unchanged, so the override only observes and
                // never alters where the list snaps.
                return targetSnapPosition;
            }
        }.attachToRecyclerView(rv);
        // User scrolling is allowed only while canScroll is true. Programmatic scrollToPosition
        // calls are not gated by this.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        });
        // The adapter is created only after the first layout, because it needs the RecyclerView's
        // measured width and height. The listener removes itself first so that this runs once.
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //此方法在渲染完成后会自动调用
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Below API 16, only the older, deprecated removal method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//API 16 之前兼容
                    rv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                buyPackeageGameAdapter = new BuyPackeageGameAdapter(ScrollGameActivity.this,
                        buyPackageGameLists, rv.getWidth(), rv.getHeight());
                buyPackeageGameAdapter.setListener(ScrollGameActivity.this);
                rv.setAdapter(buyPackeageGameAdapter);
                // Starts deep inside the position range so the user can page both up and down.
                // With 3 items this is position 30000, which wraps to index 0. An empty list
                // starts at 0.
                rv.scrollToPosition(buyPackageGameLists.size() * 10000);
            }
        });

    }


    /**
     * Loads the package list from the server with firstGameId. When cached items exist, item 0's
     * bullet screen is started after 800 ms without waiting for the reply.
     */
    private void requestData() {

        if (buyPackageGameLists.size() != 0) {
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BuyPackeageGameAdapter.ViewHolder mholder = buyPackeageGameAdapter.getMholder();
                    if (mholder != null)
                        ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, 0, buyPackageGameLists.get(0).getBullet_screen(), mholder.dmv);
                }
            }, 800);
        }


        GameManager.newInstance().getBuyPackageGameList(firstGameId, new IBaseRequestCallback<BuyPackageGameList>() {
            @Override
            public void onRequestSuccess(BuyPackageGameList buyPackageGameList) {

                LogUtils.e(buyPackageGameList.getList().size() + "buyPackageGameList");
                // Replaces the contents in place instead of creating a new list, so the adapter's
                // reference stays valid.
                buyPackageGameLists.clear();
                buyPackageGameLists.addAll(buyPackageGameList.getList());

                // Appends the shared common bullet-screen entries to every game's own entries, so
                // each page plays both.
                for (BuyPackageGame game : buyPackageGameLists) {
                    game.getBullet_screen().addAll(buyPackageGameList.getCommon_bullet_screen());
                }

                // After 400 ms, refreshes the adapter and jumps back to the start position. This
                // is skipped if the adapter is not built yet or the user has already tapped start.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (buyPackeageGameAdapter != null && !hasnotify) {
                            buyPackeageGameAdapter.notifyDataSetChanged();
                            rv.scrollToPosition(buyPackageGameLists.size() * 10000);
                        }
                    }
                }, 400);

                // After 800 ms, starts item 0's bullet screen on the adapter's current holder,
                // matching the start position set above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuyPackeageGameAdapter.ViewHolder mholder = buyPackeageGameAdapter.getMholder();
                        if (mholder != null)
                            ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, 0, buyPackageGameLists.get(0).getBullet_screen(), mholder.dmv);
                    }
                }, 800);

                dismissProgressDialog();
                // Preloads the second item's background, as the snap helper would when landing on
                // index 0.
                if (buyPackageGameList.getList().size() > 1)
                    preloadGameBG(buyPackageGameList.getList().get(1).getBg());
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                LogUtils.e(errMsg + "buyPackageGameList");

                // A failed request leaves for the home screen only when there are no cached items
                // to show.
                if (buyPackageGameLists.size() == 0) {
                    gotoActivity(HomeActivity.class);
                    finish();
                }
            }
        });


    }

    /**
     * Index of the next background to preload. It is advanced each time a preload finishes.
     */
    int preloadIndex = 0;
    int mtargetPos;

    /**
     * Warms Glide's cache for a background URL. It returns early for a destroyed activity, because
     * Glide refuses loads for one. Both listener methods return false, so Glide's default handling
     * still runs.
     */
    private void preloadGameBG(String url) {
        if (isDestroyed()) return;
        Glide.with(this).
                load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.e("onResourceReady" + url);
                        preloadIndex++;
                        return false;
                    }
                }).preload();
    }

    /**
     * Minimum gap in milliseconds between two H5 game launches.
     */
    public final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;
    /**
     * The most recently tapped game. Download callbacks compare against it to decide whether to
     * drive the visible progress or stay silent.
     */
    int gameId;

    /**
     * Flow for a start tap: block the list refresh and scrolling, show the progress for non-H5
     * games, then launch directly or after a visitor login.
     */
    @Override
    public void itemStartGame(int gameId) {

        hasnotify = true;
        this.gameId = gameId;

        canScroll = false;

        // Uses the snapped page's holder, or item 0's holder if no snap has happened yet. The same
        // choice recurs throughout the class.
        BuyPackeageGameAdapter.ViewHolder holder;
        if (this.holder != null)
            holder = this.holder;
        else
            holder = buyPackeageGameAdapter.getHolderByP(0);

        GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gameId));
        // A game whose config is not cached counts as non-H5, so the progress panel is shown for
        // it.
        final boolean isH5Game = gameList != null ? "h5".equals(gameList.getGame_engine_type()) : false;

        if (holder != null && !isH5Game) {
            holder.llProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText("0%");
            playAnimator(holder.tvLoad);
        }

        // When logged out, visitorLogin is started and the launch resumes in
        // onConnectStateChangeEvent once isClickStartGame is seen.
        if (AccountManager.newInstance().isLogin()) {
            goGame(gameId);
        } else {
            instance.visitorLogin();
            isClickStartGame = true;
        }
    }


    /**
     * H5 games open a web activity chosen by the link type. All other engines go through the local
     * package check in ifElseFileDown.
     */
    private void webGame(GameList gameList) {
        if ("h5".equals(gameList.getGame_engine_type())) {

            BuyPackeageGameAdapter.ViewHolder holder;
            if (this.holder != null)
                holder = this.holder;
            else
                holder = buyPackeageGameAdapter.getHolderByP(0);

            if (holder != null) {
                holder.llProgress.setVisibility(View.GONE);
            }

            // Debounce: taps at 1000 ms and 1800 ms differ by 800, which is not more than
            // TIME_INTERVAL, so the second is ignored.
            long currentTimeMillis = System.currentTimeMillis();
            //1秒以内不能重复点击
            if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = currentTimeMillis;
                // Link type "1" opens the JS web activity with the hot-update URL as is.
                if ("1".equals(gameList.getAnd_game_link_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", gameList.getHot_update_url());
                    bundle.putString("GAME_ID", gameList.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebOutsideGameJsActivity.class, bundle);
                } else if ("2".equals(gameList.getAnd_game_link_type())) {
                    // Link type "2" first asks the server for the playable URL.
                    getThirdWebGame(gameList);
                } else if ("3".equals(gameList.getAnd_game_link_type())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("URL", gameList.getHot_update_url());
                    bundle.putString("GAME_ID", gameList.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle);

                } else if ("4".equals(gameList.getAnd_game_link_type())) {

                    // Link type "4" builds its URL by appending "?uid=…&token=…" directly. The
                    // token is the game id, an underscore, then the stored access token. The
                    // hot-update URL is therefore expected to carry no query string of its own.
                    final String uid = AccountManager.newInstance().getLoginUid();

                    final String url = (gameList.getHot_update_url() + "?"
                            + "uid=" + uid
                            + "&token=" + gameList.getGame_id() + "_" + SpApi.getAccessToken());
                    LogUtils.i(url);

                    Bundle bundle4 = new Bundle();
                    bundle4.putString("URL", url);
                    bundle4.putString("GAME_ID", gameList.getGame_id());
                    bundle4.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle4.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle4.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebOutsideGameActivity.class, bundle4);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", gameList.getHot_update_url());
                    bundle.putString("GAME_ID", gameList.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle);
                }
            }
        } else {
            ifElseFileDown(gameList);
        }
    }

    /**
     * The server's URL is prefixed with "https:", so the reply is expected to start with "//". On
     * error, scrolling is re-enabled and the message is shown.
     */
    private void getThirdWebGame(GameList itemData) {
        GameManager.newInstance().getThirdWebGame(itemData.getGame_id(), itemData.getHot_update_url(), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", "https:" + url);
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());
                gotoActivity(X5WebOutsideGameActivity.class, bundle);
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                canScroll = true;
                GameApplication.showToast(errMsg);
            }
        });
    }


    /**
     * Stops and shuts down the bullet screens before leaving for home, then finishes this screen.
     */
    @Override
    public void itemGoHome() {
        ScrollDanmuManager.newInstance().cancelFuture();
        ScrollDanmuManager.newInstance().shutDown();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.go_home_by_mai);
        gotoActivity(HomeActivity.class);
        finish();
    }

    /**
     * Uses the cached config if present, otherwise fetches it by id. The match cancel and
     * voice-room exit below run right away, without waiting for that fetch.
     */
    private void goGame(int id) {

        final GameList gameList = GameContentIfElse.gainGameList(String.valueOf(id));
        if (gameList != null) {
            webGame(gameList);
        } else {
            LogUtils.e("ScrollGameActivity===getGameListById");
            GameManager.newInstance().getGameListById(id, new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo data) {
                    LogUtils.e(data.getConfig().getGame_name());
                    webGame(data.getConfig());
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {
                    GameApplication.showToast(errMsg);
                    LogUtils.e(errMsg);
                }
            });
        }
        LogUtils.i("multi_mai", "ScrollGameAc,enter game");

        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            // The exit command depends on the stored room type. Type "390" sends the DC exit
            // request and every other type sends the AC exit request. The mic is left afterwards.
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData("390".equals(SpApi.getVoiceRoomType()) ? (short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber()
                    : (short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), SpApi.getVoiceRoomId());
            VoiceMgr.getInstance().simpleLeaveMai();
        }
    }


    /**
     * If ifElseDownGame reports that a download is needed, the unpacked directory may be deleted
     * first so a fresh unpack replaces it, then the download starts with playAfterDownload true.
     * Otherwise the progress panel is hidden and the game launches from gamePath.
     */
    private void ifElseFileDown(GameList gameInfo) {
        GameContentIfElse.returnGameId(gameInfo.getGame_id());
        String gamePath = GameContentIfElse.gainGameFile(this, gameInfo.getGame_id());
        String mac_down_version = gameInfo.getHot_update_version();

        //软件包删除,下载新的
        if (GameContentIfElse.ifElseDownGame(this, gameInfo.getGame_id(), mac_down_version)) {//需要下载

            //如果原始文件存在或者其他原因需要重新替换，则删除原始文件，以便解压形成新的文件
            boolean isResReplace = GameContentIfElse.ifElseDeleteGameFile(this, gameInfo.getGame_id());
            if (isResReplace) {
                File file = new File(gamePath);
                DownNewFile.deleteDir(file);
            }
            // A download is only started when the hot-update URL is non-empty.
            if (!TextUtils.isEmpty(gameInfo.getHot_update_url())) {
                startDownLoadService(true, gameInfo);
            }
        } else {//无需下载，直接进入游戏
            BuyPackeageGameAdapter.ViewHolder holder;
            if (this.holder != null)
                holder = this.holder;
            else
                holder = buyPackeageGameAdapter.getHolderByP(0);

            if (holder != null)
                holder.llProgress.setVisibility(View.GONE);

            jumpToGame(gameInfo, gamePath);
        }
    }


    /**
     * Launches the game, then cancels matching and leaves any voice room, the same way goGame
     * does.
     */
    private void jumpToGame(GameList gameInfo, String gamePath) {
        realJumpToGame(gameInfo, gamePath);

        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance()
                    .sendSokectExitRoomData("390".equals(SpApi.getVoiceRoomType()) ?
                                    (short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber() : (short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(),
                            SpApi.getVoiceRoomId());
            VoiceMgr.getInstance().simpleLeaveMai();
        }
    }

    /**
     * Builds one shared bundle and routes by engine type, game type, enter type and game id to a
     * matching or launcher activity. The progress panel is hidden afterwards.
     */
    private void realJumpToGame(GameList gameInfo, String gamePath) {

        UMengSentEventUtil.clickMaiGameType(ScrollGameActivity.this, gameInfo.getGame_id());
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameInfo.getGame_id());
        bundle.putString("GAME_NAME", gameInfo.getGame_name());
        bundle.putString("GAME_TYPE", gameInfo.getGame_type());
        bundle.putString("GAME_PATH", gamePath);
        bundle.putInt("GAME_HISTORY_SCORE", gameInfo.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameInfo.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameInfo.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameInfo.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameInfo.getShow_ad());
        bundle.putString("GAME_PLATFORM_CAL", gameInfo.getPlatform_cal());

        // For engines other than "other", game type "2" goes to double matching, "3" is routed by
        // enter type, and "1" is routed by engine.
        if (!"other".equals(gameInfo.getGame_engine_type())) {
            if ("2".equals(gameInfo.getGame_type())) {
                Intent intent = new Intent(this, MaiGameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(gameInfo.getGame_type())) {
                // Enter type "11" opens the personal UI directly. Game id "81" uses the variant
                // that fetches its data first.
                if ("11".equals(gameInfo.getEnter_type())) {
                    if ("81".equals(gameInfo.getGame_id()))
                        JumpGameUtil.gamePersonUiGetData(this, gameInfo, gamePath);
                    else
                        JumpGameUtil.gamePersonUi(this, gameInfo, gamePath);
                } else if ("31".equals(gameInfo.getEnter_type())) {
                    Intent intent = new Intent(this, MaiGameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("21".equals(gameInfo.getEnter_type())) {
                    //通用
                } else if ("22".equals(gameInfo.getEnter_type())) {
                    Intent intent = new Intent(this, MaiGameDoubleMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MaiGameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if ("1".equals(gameInfo.getGame_type())) {//单机
                // Single-player H5 games open the web activity. Unity and cocos games open the
                // personal UI with the local package path.
                if ("h5".equals(gameInfo.getGame_engine_type())) {
                    //跳网页
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", gameInfo.getHot_update_url());
                    bundle1.putString("GAME_ID", gameInfo.getGame_id());
                    bundle1.putInt("GAME_HISTORY_SCORE", gameInfo.getHistory_hightest_score());
                    bundle1.putString("GAME_VERSION", gameInfo.getHot_update_version());
                    bundle1.putString("screen_orientation", gameInfo.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle1);
                } else if ("unity".equals(gameInfo.getGame_engine_type())) {//Unity引擎
                    JumpGameUtil.gamePersonUi(ScrollGameActivity.this, gameInfo, gamePath);
                } else if ("cocos".equals(gameInfo.getGame_engine_type())) {//cocos引擎
                    JumpGameUtil.gamePersonUi(ScrollGameActivity.this, gameInfo, gamePath);
                }
            }
        } else {
            //所有第三方接入游戏
            //特殊游戏
            if ("1".equals(gameInfo.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(this, GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                if (gameInfo.getScreen_orientation().equals("landscape")) {
                    Intent intent = new Intent(this, ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Only the portrait launcher gets the fade slide animation.
                    overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }

            }
        }

        BuyPackeageGameAdapter.ViewHolder holder;
        if (this.holder != null)
            holder = this.holder;
        else
            holder = buyPackeageGameAdapter.getHolderByP(0);

        if (holder != null) {
            holder.llProgress.setVisibility(View.GONE);
        }

    }


    /**
     * Marks this screen as shown for the download and connect callbacks, and re-enables paging.
     * The start button comes back unless a progress panel is still visible on the current holder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SpApi.putBooleanByKey(ScrollGameActivity.this, "isScrollGameActivity", true);
        canScroll = true;
        if (holder == null || holder.llProgress.getVisibility() == View.GONE) {
            visibleStartBtn();
        }
    }


    /**
     * Resumes the bullet screens that onStop stopped scheduling.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("onStart==ScrollGameActivity");
        ScrollDanmuManager.newInstance().resumeDanmu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("onStop==ScrollGameActivity");
        // Clearing the flag keeps a finished download or a late login from launching a game while
        // this screen is hidden.
        SpApi.putBooleanByKey(ScrollGameActivity.this, "isScrollGameActivity", false);
        ScrollDanmuManager.newInstance().cancelFuture();
    }


    /**
     * Holder of the last snapped page. It is null until the first snap, so readers fall back to
     * item 0's holder.
     */
    private BuyPackeageGameAdapter.ViewHolder holder;

    /**
     * Restores the start controls and hides the progress panel. It does nothing before the adapter
     * exists.
     */
    private void visibleStartBtn() {
        if (buyPackeageGameAdapter == null) return;
        BuyPackeageGameAdapter.ViewHolder holder;
        if (this.holder != null)
            holder = this.holder;
        else
            holder = buyPackeageGameAdapter.getHolderByP(0);
        if (holder != null) {
            holder.ivStart.setVisibility(View.VISIBLE);
            holder.tvStartHall.setVisibility(View.VISIBLE);
            holder.ivSlideTop.setVisibility(View.VISIBLE);
            holder.llProgress.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChangedRefreshData(BindIMServiceEvent event) {
        if (event.getBindState() == 0)
            bindIMService(new BindIMServiceEvent(0));
    }

    /**
     * A game is launched only when the connect state equals 16, a start tap is pending and the
     * shown flag is set. The flag reads as true when it was never stored. The pending tap is
     * cleared on every event, whatever the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent event) {
        boolean isP = SpApi.getBooleanByKey(ScrollGameActivity.this, "isScrollGameActivity", true);
        if (event.getConnectState() == 16 && isClickStartGame && isP) {
            goGame(gameId);
        }
        isClickStartGame = false;
    }


    private IMService.IMBinder mIMBinder;

    /**
     * Bind state 0 binds the IM service, creating it if needed. Any other state unbinds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindIMService(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            Intent intent = new Intent(ScrollGameActivity.this, IMService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } else {
            unbindService(serviceConnection);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to IMService.IMBinder only succeeds when the service runs in this process
            // and returns that binder. The connection starts as soon as the service binds.
            mIMBinder = (IMService.IMBinder) service;
            mIMBinder.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    PushReceiver mPushReceiver;
    /**
     * Registers the push receiver for the app's internal actions through IntentUtil. It is
     * unregistered in onDestroy.
     */
    private void setBroadcast() {
        mPushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobi.ixderia.littlegamecenter.push.PushReceiver");
        filter.addAction("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        filter.addAction("com.ixderia.android.unitylibrary");
        filter.addAction("com.ixderia.android.unitylibrary.dialogData");
        filter.addAction("com.ixderia.android.unitylibrary.userInfo");
        filter.addAction("com.ixderia.android.cocoslibrary");
        filter.addAction("com.ixderia.android.game.emoji");
        filter.addAction("com.ixderia.android.lianmai");
        filter.addAction("com.ixderia.android.recvServerCmd");
        filter.addAction("com.ixderia.android.sendOptMai");
        filter.addAction("com.ixderia.android.gameExit");
        filter.addAction("com.ixderia.android.unitylibrary.inviteFriend");
        filter.addAction("com.ixderia.android.leave.room");
        filter.addAction("com.ixderia.android.ads");
        IntentUtil.registerAppReceiver(this, mPushReceiver, filter);
    }

    private long mLastPressBackTime;

    /**
     * Exit needs two presses within 3000 ms. A press at 10000 ms shows the toast and a press at
     * 12500 exits. A press at 14000 after the first would only toast again. Exiting also runs the
     * app's exit hook, stops the tracking SDK and posts FinishActivityEvent(100) to other
     * subscribers.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mLastPressBackTime == 0 || currentTimeMillis - mLastPressBackTime > 3000) {
            mLastPressBackTime = currentTimeMillis;
            GameApplication.showToast(getString(R.string.str_exit));
        } else {
            super.onBackPressed();
            GameApplication.getsInstance().doOnExit();
            Tracking.exitSdk();
            EventBus.getDefault().post(new FinishActivityEvent(100));
        }
    }


    @Override
    protected void onDestroy() {
        LogUtils.e("ScrollGameActivityonDestroy");
        // unbindService throws IllegalArgumentException when nothing is bound, for example when
        // the user never logged in, so the call is guarded.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPushReceiver != null)
            unregisterReceiver(mPushReceiver);

        if (valueAnimator != null)
            valueAnimator.cancel();

        ScrollDanmuManager.newInstance().cancelFuture();
        ScrollDanmuManager.newInstance().shutDown();
        super.onDestroy();

        // The network receiver is always registered in initData, so it is removed here after the
        // base teardown.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    private IntentFilter intentFilter;

    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Only acts on loss of connectivity: if the current page still shows download progress, the
     * start button is restored. Any event arriving before the adapter is built is ignored.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (buyPackeageGameAdapter == null) return;
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
            } else {
                BuyPackeageGameAdapter.ViewHolder holder;
                if (ScrollGameActivity.this.holder != null)
                    holder = ScrollGameActivity.this.holder;
                else
                    holder = buyPackeageGameAdapter.getHolderByP(0);

                if (holder != null && holder.llProgress.getVisibility() == View.VISIBLE) {
                    visibleStartBtn();
                }
            }
        }
    }


    /**
     * 开始下载
     */
    public void startDownLoadService(boolean playAfterDownload, GameList gameInfo) {
        myDownGameListener = new MyDownGameListener(playAfterDownload, gameInfo);
        LogUtils.e(gameInfo.getHot_update_url() + gameInfo.getGame_id() + gameInfo.getGame_name());
        new DownNewFile().queryImageCollection(GameApplication.getsInstance(), gameInfo.getHot_update_url(), gameInfo.getGame_id(), myDownGameListener);
    }

    private MyDownGameListener myDownGameListener;

    /**
     * Silent prefetch. A failed config fetch is ignored and no UI changes.
     */
    private void downloadFirstGame(int gameId) {
        GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gameId));
        if (gameList != null) {
            startDownload(gameList);
        } else {
            GameManager.newInstance().getGameListById(gameId, new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo data) {
                    startDownload(data.getConfig());
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * Same version and replace check as ifElseFileDown, but it only downloads and never launches.
     */
    private void startDownload(GameList gameInfo) {

        String gamePath = GameContentIfElse.gainGameFile(this, gameInfo.getGame_id());
        String mac_down_version = gameInfo.getHot_update_version();

        //软件包删除,下载新的
        if (GameContentIfElse.ifElseDownGame(this, gameInfo.getGame_id(), mac_down_version)) {//需要下载

            //如果原始文件存在或者其他原因需要重新替换，则删除原始文件，以便解压形成新的文件
            boolean isResReplace = GameContentIfElse.ifElseDeleteGameFile(this, gameInfo.getGame_id());
            if (isResReplace) {
                File file = new File(gamePath);
                DownNewFile.deleteDir(file);
            }
            if (!TextUtils.isEmpty(gameInfo.getHot_update_url())) {
                startDownLoadService(false, gameInfo);
                LogUtils.e("startDownLoadService--开始下载买量包游戏");
            }
        }
    }

    /**
     * Receives download results for one game. Whether the UI reacts depends on that game still
     * matching gameId, the last tapped game, so background downloads stay silent.
     */
    class MyDownGameListener implements DownNewFile.UnPackageImageListener {

        boolean playAfterDownload, notSilent;
        GameList gameInfo;

        public MyDownGameListener(boolean playAfterDownload, GameList gameInfo) {
            this.playAfterDownload = playAfterDownload;
            this.gameInfo = gameInfo;
        }

        @Override
        public void onSuccess(String filePath, String unpackPath) {
            canScroll = true;
            LogUtils.e("startDownLoadService--下载买量包游戏包成功下载买量包游戏包成功");
            // A config that is null or no longer valid just brings the start button back.
            if (gameInfo == null || !gameInfo.isValid()) {
                visibleStartBtn();
                return;
            }
            // Stores the unpacked path under the game id and the downloaded version under "mac"
            // plus the game id.
            SpApi.putStringByGameKey(GameApplication.getsInstance(), gameInfo.getGame_id(), filePath);
            SpApi.putStringByKey(GameApplication.getsInstance(), "mac" + gameInfo.getGame_id(), gameInfo.getHot_update_version());

            notSilent = SafeParseUtils.parseInt(gameInfo.getGame_id()) == gameId;

            if (notSilent) {
                BuyPackeageGameAdapter.ViewHolder holder;

                if (ScrollGameActivity.this.holder != null)
                    holder = ScrollGameActivity.this.holder;
                else
                    holder = buyPackeageGameAdapter.getHolderByP(0);

                if (holder == null) return;
                holder.tvLoad.clearAnimation();
                holder.llProgress.setVisibility(View.GONE);
                boolean isSB = SpApi.getBooleanByKey(ScrollGameActivity.this,"isScrollGameActivity",true);
                // The game auto-launches only if the start button is hidden and this screen is
                // still flagged as shown. Otherwise the user is left on the list with the progress
                // hidden.
                if (holder.ivStart.getVisibility() == View.GONE && isSB) {
                    jumpToGame(gameInfo, filePath);
                }
            }
        }

        @Override
        public void onError() {
            canScroll = true;
            // Single-player games, type "1", fail without a toast. The start controls are restored
            // for the tapped game or for an invalid config.
            if (gameInfo.isValid()) {
                if (!"1".equals(gameInfo.getGame_type())) //单机
                    ToastUtils.showToast(R.string.download_failed);
            }
            if (!gameInfo.isValid() || SafeParseUtils.parseInt(gameInfo.getGame_id()) == gameId) {
                visibleStartBtn();
                if (valueAnimator != null)
                    valueAnimator.cancel();
            }
        }

        /**
         * Shows progress only for the tapped game. For example, 512 of 2048 gives Math.round(25.0)
         * = 25%. With a total of 0 the division is NaN, which Math.round turns into 0, giving
         * "0%".
         */
        @Override
        public void onProgress(int current, int total) {
            if (!gameInfo.isValid()) {
                return;
            }
            notSilent = SafeParseUtils.parseInt(gameInfo.getGame_id()) == gameId;

            if (notSilent) {
                BuyPackeageGameAdapter.ViewHolder holder;

                if (ScrollGameActivity.this.holder != null)
                    holder = ScrollGameActivity.this.holder;
                else
                    holder = buyPackeageGameAdapter.getHolderByP(0);

                if (holder != null) {
                    holder.progress.setMax(total);
                    holder.progress.setProgress(current);
                    int progress = Math.round((float) current / total * 100);
                    holder.tvProgress.setText(progress + "%");
                    // The progress panel is re-shown only while the start button is hidden, so a
                    // restored start button is not covered again.
                    if (holder.ivStart.getVisibility() == View.GONE)
                        holder.llProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cycles the loading text through 1 to 3 dots every 2000 ms, repeating indefinitely. The value
     * 3 appears only on the last frame and is filtered out. Any earlier animator is cancelled
     * first, so only one runs. It is also cancelled on a download error and in onDestroy.
     */
    private void playAnimator(final TextView textView) {
        if (valueAnimator != null)
            valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setDuration(2000);
        final String[] scoreText = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tex = (int) animation.getAnimatedValue();
                if (tex >= 0 && tex < 3)
                    textView.setText("正在飞快加载游戏" + scoreText[tex]);
            }
        });
        valueAnimator.start();
    }

}
