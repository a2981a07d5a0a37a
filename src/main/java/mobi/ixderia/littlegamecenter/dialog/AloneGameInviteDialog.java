/*
 * Shows a dialog anchored to the bottom of the screen that shares a single-player game to WeChat
 * chat, WeChat Moments, QQ or QZone. onCreateView reads the "gameId" argument, looks up that
 * game's name and cover URL in the default Realm, and prepares the share title, text and link in
 * fields. onViewCreated wires the four image buttons to onClick, which reads those fields when a
 * button is pressed. onClick checks that the matching client is installed, dismisses the dialog
 * and then shares a web page through ShareSDK; QQ alone goes through the OnekeyShare builder in
 * showShare. When no cover URL was found, every target gets the app logo bitmap as image data
 * instead.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.IntentUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * 功能描述： 单人游戏邀请对话框
 */
public class AloneGameInviteDialog extends NoMoreClickDialog implements View.OnClickListener {


    /**
     * Starts empty so the formatted share text still has a value to insert when the Realm lookup
     * fails.
     */
    String gameName="";
    private ImageView inviteWeixinBg;
    private ImageView inviteFriendBg;
    private ImageView inviteQqBg;
    private ImageView inviteQqCircleBg;
    /**
     * Cover image URL taken from the game record; it stays null when the lookup fails, and each
     * share path then falls back to the bundled logo.
     */
    private String mTvRoomTypeUrl;
    private String sharecontent;
    private String shareTitle;
    private String roomTitle;
    private String roomId;
    private String gameId;


    /**
     * The no-title feature is requested before the layout is returned, because a window feature
     * must be requested before the dialog receives its content.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            //去除标题
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
         // Expects arguments holding "gameId"; the value is matched against the game_id field of
         // the stored GameList records.
         gameId = getArguments().getString("gameId");

        // Any failure is caught and only printed, including no matching record: findFirst then
        // returns null and the getter throws. In that case gameName stays "" and mTvRoomTypeUrl
        // stays null.
        try {
            Realm defaultInstance = Realm.getDefaultInstance();
            GameList gameList = defaultInstance.where(GameList.class).equalTo("game_id",gameId).findFirst();
            gameName = gameList.getGame_name();
            mTvRoomTypeUrl = gameList.getMedian_cover_url();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareTitle = "这么好玩的小游戏我不允许你没玩过！";
        // The game name is substituted into the alone_game_share_title string resource, so the
        // text names the game being shared.
        sharecontent = String.format(getResources().getString(R.string.alone_game_share_title),gameName);
        // Every share target links to this same page; it replaces the empty initial value before
        // any button can be clicked.
        path = "https://sj.qq.com/myapp/detail.htm?apkName=mobi.ixderia.littlegamecenter";

        return inflater.inflate(R.layout.dialog_alone_game_invite, container, false);
    }

    /**
     * Window attributes are applied here, after super.onStart, so that the dialog window exists.
     * The transparent background lets the layout's own drawable show, and the window spans the
     * full width at the bottom with a height that wraps its content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }


    /**
     * Must run after inflation; it finds the four share buttons and routes every click through
     * this dialog's onClick.
     */
    private void bindView(View view) {
        inviteWeixinBg = (ImageView) view.findViewById(R.id.invite_weixin_bg);
        inviteFriendBg = (ImageView) view.findViewById(R.id.invite_friend_bg);
        inviteQqBg = (ImageView) view.findViewById(R.id.invite_qq_bg);
        inviteQqCircleBg = (ImageView) view.findViewById(R.id.invite_qq_circle_bg);
        inviteWeixinBg.setOnClickListener(this);
        inviteFriendBg.setOnClickListener(this);
        inviteQqBg.setOnClickListener(this);
        inviteQqCircleBg.setOnClickListener(this);
    }
    /**
     * Declared with an empty value, but onCreateView always overwrites it before any click can
     * read it.
     */
    private String path = "";
    @Override
    public void onClick(View v) {
        // In each case a missing client returns before dismissing, so the dialog stays open and
        // shows the toast. Otherwise the dialog is dismissed first, and the share then runs with
        // the prepared fields.
        switch (v.getId()) {
            //微信
            case R.id.invite_weixin_bg:
                if (!IntentUtil.isWeixinAvilible(getActivity())) {
                    ToastUtils.showToast("请先安装微信");
                    return;
                }
                dismissAllowingStateLoss();
                {
                    // The share is built as a web page share, so the title, text, image and url
                    // together form a link card.
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setTitle(shareTitle);
                    shareParams.setText(sharecontent);
                    shareParams.setUrl(path);
                    shareParams.setImageUrl(mTvRoomTypeUrl);
                    // When setImageUrl receives null, the logo resource is decoded and sent as raw
                    // image data instead.
                    if (mTvRoomTypeUrl==null) {
                        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                    }
                    // Wechat.NAME sends to a chat session; the Moments case below is identical
                    // apart from the platform.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.share(shareParams);
                }



                break;

            //朋友圈
            case R.id.invite_friend_bg:
                if (!IntentUtil.isWeixinAvilible(getActivity())) {
                    ToastUtils.showToast("请先安装微信");
                    return;
                }
                dismissAllowingStateLoss();
                {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setTitle(shareTitle);
                    shareParams.setText(sharecontent);
                    shareParams.setUrl(path);
                    shareParams.setImageUrl(mTvRoomTypeUrl);
                    if (mTvRoomTypeUrl==null) {
                        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                    }
                    // Uses the same parameters as the WeChat chat case but posts to Moments.
                    Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                    moments.share(shareParams);
                }

                break;

            //qq
            case R.id.invite_qq_bg:
                if (!IntentUtil.isQQClientAvailable(getActivity())) {
                    ToastUtils.showToast("请先安QQ");
                    return;
                }

                dismissAllowingStateLoss();
                // QQ is the only target handled by the OnekeyShare builder, with the platform
                // fixed to QQ.
                showShare(QQ.NAME);
                break;

            //qq空间
            case R.id.invite_qq_circle_bg:
                if (!IntentUtil.isQQClientAvailable(getActivity())) {
                    ToastUtils.showToast("请先安装QQ");
                    return;
                }
                dismissAllowingStateLoss();
                {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareTitle);
                    sp.setText(sharecontent);
                    sp.setUrl(path);
                    sp.setImageUrl(mTvRoomTypeUrl);
                    if (mTvRoomTypeUrl==null) {
                        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
                    }
                    // QZone also receives the title link, comment, site name and site URL; all of
                    // them reuse the same link and text.
                    sp.setTitleUrl(path);  //标题的超链接
                    sp.setComment(sharecontent);
                    sp.setSite(shareTitle);
                    sp.setSiteUrl(path);

                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.share(sp);

                }
                break;

        }

    }

    /**
     * Builds a OnekeyShare from the same fields as the direct shares. A null platform leaves the
     * platform unset, while a name restricts the share to that platform. SSO is turned off for
     * authorization before the content is set.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(path);
        oks.setText(sharecontent);
        oks.setImageUrl(mTvRoomTypeUrl);
        if (mTvRoomTypeUrl==null) {
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logol));
        }

        oks.setUrl(path);
        oks.setComment(sharecontent);
        oks.setSite(shareTitle);
        oks.setSiteUrl(path);

        // Launches the share using the hosting activity.
        oks.show(getActivity());
    }


}
