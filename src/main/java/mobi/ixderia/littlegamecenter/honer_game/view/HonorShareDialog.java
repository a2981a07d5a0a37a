/*
 * Shows a dialog with one share picture and buttons that send it to Wechat friends, Wechat moments
 * or QQ through ShareSDK, or save it to the device. The picture URL must be set through
 * setmShareImgUrl before show(), because onCreate reads it once to load the image with Glide and
 * puts a default in place when it is empty. The share and save paths all read that same field
 * afterwards. ButterKnife binds the picture view and routes every button tap into onViewClicked,
 * which dispatches by view id. Saving checks the storage permission first; when it is missing, it
 * requests it with code 205, which onPermissionsGranted matches to resume the download.
 */
package mobi.ixderia.littlegamecenter.honer_game.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.utils.DonwloadSaveImg;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;

import pub.devrel.easypermissions.EasyPermissions;

public class HonorShareDialog extends Dialog implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_share_pic)
    ImageView mIvShare;
    private String mShareImgUrl = "";
    /**
     * Returned by ButterKnife.bind in onCreate; calling unbind on it clears mIvShare and detaches
     * every click listener.
     */
    private Unbinder unbinder;
    private IDialogListener listener;

    private RequestOptions requestOptions;

    public HonorShareDialog(@NonNull Context context) {
        super(context);
    }

    public HonorShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HonorShareDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must be called before the first show(), because onCreate, which loads the picture, runs only
     * once per dialog instance.
     */
    public void setmShareImgUrl(String mShareImgUrl) {
        this.mShareImgUrl = mShareImgUrl;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow() may return null, so the window tweaks are guarded. requestFeature has to run
        // before setContentView, or the window rejects it.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_honor_share);
        // Binding must follow setContentView so the layout's views exist; it fills mIvShare and
        // attaches the click handlers.
        unbinder = ButterKnife.bind(this);
        // Rounds the corners by 5 dp, converted to pixels for the current screen, and keeps both
        // the downloaded and the transformed image in the disk cache.
        requestOptions = new RequestOptions().transforms(new RoundedCorners(DensityUtil.dp2px(5.0F)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);//磁盘缓存
        LogUtils.i("honor_", "加载分享图片=" + mShareImgUrl);
        try {
            // A null or empty URL is replaced by the default picture. Because the field itself is
            // overwritten, the later share and save actions use that default too.
            if (TextUtils.isEmpty(mShareImgUrl)) {
                mShareImgUrl = "http://images.example/admin/honor_share.png";
            }
            // Glide loads asynchronously, so the catch only sees exceptions raised while setting
            // up the request, not download failures.
            Glide.with(getContext()).load(mShareImgUrl).apply(requestOptions).into(mIvShare);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("honor_", "加载分享图片异常=" + e.getMessage());
        }

    }

    public void setCallBack(IDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Every button reaches this method through the bindings, and tapping the picture itself closes
     * the dialog.
     */
    @OnClick({R.id.invite_weixin_bg, R.id.invite_friend_bg, R.id.invite_qq_bg, R.id.invite_qq_circle_bg, R.id.iv_share_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_weixin_bg://微信
                //微信好友
                shareWeixin(UMengEventUtil.UMengEvent.honor_share_from_weixin, Wechat.NAME);
                break;
            case R.id.invite_friend_bg://微信朋友圈
                shareWeixin(UMengEventUtil.UMengEvent.honor_share_from_weixin_friend, WechatMoments.NAME);
                break;
            case R.id.invite_qq_bg://qq
                shareQQ();
                break;
            // The id invite_qq_circle_bg leads to saving the image, not to a share.
            case R.id.invite_qq_circle_bg://保存相册
                save();
                break;
            case R.id.iv_share_pic:
                dismiss();
                break;
        }
    }

    /**
     * Logs the save event, then downloads the image at once if write permission is held. Otherwise
     * it asks for the permission with request code 205 and leaves the download to
     * onPermissionsGranted.
     */
    private void save() {
        UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_share_save);
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DonwloadSaveImg.donwloadImg(getContext(), mShareImgUrl);
        } else {
            // EasyPermissions needs an Activity, which findActivity supplies. The code 205 must
            // match the check in onPermissionsGranted.
            EasyPermissions.requestPermissions(
                    findActivity(),
                    getContext().getString(R.string.lianmai_get_record_permission),
                    205,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as the theme wrapper a Dialog puts around its context,
     * until an Activity is reached. If the chain ends at a non-Activity context, the final cast
     * throws ClassCastException; if getBaseContext yields null, the method returns null.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Shares as an image. The bitmap decoded from the bundled honor_share drawable goes in as
     * image data, with mShareImgUrl as both link and image URL. The listener on the same Platform
     * instance turns the outcome into a toast and, on error, also logs the action code and
     * message.
     */
    private void shareQQ() {
        UMengEventUtil.onEvent(getContext(), UMengEventUtil.UMengEvent.honor_share_from_qq);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        Bitmap shareBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.honor_share);
        sp.setImageData(shareBitmap);
        sp.setUrl(mShareImgUrl);
        sp.setImageUrl(mShareImgUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.share(sp);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                GameApplication.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                GameApplication.showToast("分享失败");
                LogUtils.e("honor_", i + "qq result=" + platform.getName() + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                GameApplication.showToast("取消分享");
            }
        });
    }

    /**
     * Serves both Wechat buttons. onViewClicked supplies the analytics event and the platform name
     * (Wechat.NAME for friends, WechatMoments.NAME for moments). Only the image URL is sent, with
     * no local bitmap.
     */
    private void shareWeixin(UMengEventUtil.UMengEvent share, String weixinName) {
        UMengEventUtil.onEvent(getContext(), share);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(mShareImgUrl);
        Platform qq = ShareSDK.getPlatform(weixinName);
        qq.share(sp);
        qq.setPlatformActionListener(new PlatformActionListener() {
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
        });

    }

    /**
     * Only request code 205, issued by save, starts the download. mShareImgUrl still holds the URL
     * in use when the request was made, including the default set in onCreate.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (205 == requestCode) {
            LogUtils.i("honor_", "honor onPermissionsGranted=");
            DonwloadSaveImg.donwloadImg(getContext(), mShareImgUrl);
        }
    }

    /**
     * A denial does nothing: no toast and no retry, so the user has to tap save again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
