/*
 * Lets page JavaScript in a WebView ask for a snapshot of the page to be shared to QQ, a WeChat
 * chat or WeChat Moments. Bridge calls arrive on a WebView background thread, so shareWeixin and
 * shareQQ move to the UI thread before the WebView is drawn into a bitmap. Each share path checks
 * storage write permission and has DonwloadSaveImg.saveSingleFile write the bitmap on a worker
 * thread. It then returns to the UI thread in saveSucc to build ShareSDK image parameters and
 * start the share. The platform's outcome is shown as a toast and passed as message text to the
 * IShareListener given at construction.
 */
package mobi.ixderia.littlegamecenter.honer_game.listener;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.IOException;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.utils.DonwloadSaveImg;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class WebViewJsInterface {
    WebView webView;
    Activity activity;
    /**
     * Receives the outcome text of every QQ and WeChat share, whether it succeeded, failed or was
     * cancelled.
     */
    IShareListener shareListener;
    public WebViewJsInterface(Activity activity ,WebView webView, IShareListener shareListener){
        this.webView=webView;
        this.activity=activity;
        this.shareListener=shareListener;
    }

    @JavascriptInterface
    public void picGenerated(boolean s) {
    }

    /**
     * The string is only logged; isFriend true sends to WeChat Moments, false to a WeChat chat.
     * The capture runs on the UI thread because drawing the WebView must happen there.
     */
    @JavascriptInterface
    public void shareWeixin(String s,boolean isFriend) {
        LogUtils.i("honor_",isFriend+"WebViewJsInterface,shareWeixin="+s);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareWeixin_(isFriend);
            }
        });
    }
    /**
     * Moves to the UI thread the same way as shareWeixin; the string is only logged.
     */
    @JavascriptInterface
    public void shareQQ(String s) {
        LogUtils.i("honor_","WebViewJsInterface,shareQQ="+s);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareQQ_();
            }
        });
    }

    @JavascriptInterface
    public void save(String s) {
        LogUtils.i("honor_","WebViewJsInterface,save="+s);
    }

    /**
     * Saves the snapshot without sharing it, and must run on the UI thread because it draws the
     * WebView. Unlike the share paths, it does nothing when write permission is missing instead of
     * requesting it.
     */
    public void   save_() {
        Bitmap bitmap =getWebViewBitmap(webView);
        LogUtils.i("honor_","WebViewJsInterface,save="+bitmap);
        UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.honor_share_save);
        if(EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap, new IShareListener() {
                    @Override
                    public void saveSucc(String path) {
                        LogUtils.i("honor_","WebViewJsInterface,save=success"+path);
                        // saveSucc is invoked on the worker thread started by saveSingleFile, so
                        // the toast is posted back to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("保存成功");
                            }
                        });
                    }

                    @Override
                    public void shareSucc(String s) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void shareQQ_() {
        // Declared final so the inner callbacks can attach the same bitmap as image data next to
        // the saved file path.
        final Bitmap bitmap =getWebViewBitmap(webView);
        if(EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap, new IShareListener() {
                    @Override
                    public void saveSucc(String path) {
                        // Returns to the UI thread, since saveSucc runs on the saving thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.honor_share_from_qq);
                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setShareType(Platform.SHARE_IMAGE);
                                sp.setImageData(bitmap);
                                sp.setImagePath(path);

                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                // share starts the action, and the listener set just after it
                                // receives complete, error or cancel. Each outcome goes to
                                // shareListener.shareSucc and is told apart only by the message
                                // text for success, failure or cancel.
                                qq.share(sp);
                                qq.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        GameApplication.showToast("分享成功");
                                        shareListener.shareSucc("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        GameApplication.showToast("分享失败");
                                        shareListener.shareSucc("分享失败");
                                        // The error code i and the throwable message are logged
                                        // only on the QQ path; the WeChat error branch logs
                                        // nothing.
                                        LogUtils.e("honor_", i+"qq result="+platform.getName()+""+throwable.getMessage());
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        GameApplication.showToast("取消分享");
                                        shareListener.shareSucc("取消分享");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void shareSucc(String s) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Without permission the user is asked with request code 205; nothing in this method
            // repeats the share once permission is granted.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 205, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

    }

    public void shareWeixin_(boolean isFriend) {
        // Captured before saving, so the image matches the page at the moment the share was
        // requested.
        final  Bitmap bitmap =getWebViewBitmap(webView);
        if(EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap, new IShareListener() {
                    @Override
                    public void saveSucc(String path) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setShareType(Platform.SHARE_IMAGE);
                                // Only the saved path is set; the QQ path also passes the bitmap
                                // as image data.
                                sp.setImagePath(path);
                                Platform weixin=null;
                                // isFriend picks both the analytics event and the platform:
                                // WechatMoments when true, Wechat otherwise.
                                if(isFriend){
                                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.honor_share_from_weixin_friend);
                                    weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                                }else{
                                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.honor_share_from_weixin);
                                    weixin = ShareSDK.getPlatform(Wechat.NAME);
                                }
                                weixin.share(sp);
                                // Outcomes are toasted and forwarded exactly as on the QQ path.
                                weixin.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        GameApplication.showToast("分享成功");
                                        shareListener.shareSucc("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        GameApplication.showToast("分享失败");
                                        shareListener.shareSucc("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        GameApplication.showToast("取消分享");
                                        shareListener.shareSucc("取消分享");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void shareSucc(String s) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 205, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

    }

    /**
     * Draws the whole page, not just the visible part. Height is the content height in CSS pixels
     * times scale, so 1000 × 2.0 gives a 2000-pixel bitmap, while width is the view's current
     * width. At 4 bytes per pixel a 1080 × 2000 capture needs about 8.6 MB. A view not yet laid
     * out has width 0, which makes createBitmap throw.
     */
    private static Bitmap getWebViewBitmap(WebView webView) {
        float scale = webView.getScale();
        int height = (int) (webView.getContentHeight() * scale);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
