// Stand-in for ShareSDK's OnekeyShare: shares through the chosen platform's stand-in.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams sp = new Platform.ShareParams();
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        sp.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        sp.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        sp.setText(text);
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(Bitmap bitmap) {
    }

    public void setUrl(String url) {
        sp.setUrl(url);
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * Unlike OnekeyShare's share menu, this goes straight to the set platform and sends only the
     * title, text and links.
     */
    public void show(Context context) {
        ShareSDK.getPlatform(platform).share(sp);
    }
}
