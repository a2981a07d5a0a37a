// Stand-in for ShareSDK's Platform: sign-in answers with an account made from the platform and this device; sharing hands the text, link and picture to the platform app's share intent.
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Ignored here; in ShareSDK it turns off authorising through the installed client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    private String clientPackage() {
        return name.startsWith("Wechat") ? "com.tencent.mm" : "com.tencent.mobileqq";
    }

    public boolean isClientValid() {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Contacts no platform: ShareSDK signs in and fetches the real profile, while this stub
     * ignores account, fills the db from name-based UUIDs of the platform name and ANDROID_ID, and
     * completes with an empty map.
     */
    public void showUser(String account) {
        Application app = ActivityThread.currentApplication();
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((name + ":" + device).getBytes()).toString().replace("-", "");
        db.data.put("userID", id);
        db.data.put("unionid", id);
        db.data.put("openid", id);
        db.data.put("token", UUID.nameUUIDFromBytes(("token:" + id).getBytes()).toString());
        db.data.put("nickname", name + id.substring(0, 6));
        db.data.put("icon", "");
        db.data.put("gender", "");
        answer(ACTION_USER_INFOR, null);
    }

    /**
     * ShareSDK shares through the platform itself, while this stub only opens the client's send
     * screen and reports success once it starts; image URLs and bitmaps are dropped.
     */
    public void share(ShareParams sp) {
        if (!isClientValid()) {
            answer(ACTION_SHARE, new IllegalStateException(name + "ClientNotExistException"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String s : new String[]{sp.title, sp.text, sp.url != null ? sp.url : sp.titleUrl}) {
            if (s != null) {
                text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType(sp.imagePath != null ? "image/*" : "text/plain").setPackage(clientPackage())
                .putExtra(Intent.EXTRA_TEXT, text.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (sp.imagePath != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sp.imagePath)));
        }
        ActivityThread.currentApplication().startActivity(intent);
        answer(ACTION_SHARE, null);
    }

    private void answer(final int action, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(Platform.this, action, error);
                } else {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        String title, text, url, titleUrl, imagePath;

        public void setShareType(int type) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap bitmap) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setComment(String comment) {
        }
    }
}
