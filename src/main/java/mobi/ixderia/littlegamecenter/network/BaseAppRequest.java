/*
 * Shared base for app network requests, built on BaseRequest, that chooses the URL, fixes the
 * request type to a POST form and adds the common headers and signed parameters. setCallBack does
 * more than store the callback: it adds version, channel and platform headers, an Authorization
 * header when a user id is stored, then timestamp, nonce and an MD5 sign over the parameter map.
 * So a subclass must add its own parameters before setCallBack runs, or they are left out of the
 * sign.
 */
package mobi.ixderia.littlegamecenter.network;

import android.text.TextUtils;

import java.util.Map;

import mobi.ixderia.littlegame.http.network.protocol.BaseRequest;
import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.util.MD5Util;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

public abstract class BaseAppRequest extends BaseRequest {

    public static final String TAG = "BaseAppRequest";
    public static final String URL_BASE_WEB_GAME = "http://game.example/webgame/login";
    public static final String URL_BASE_SERVER = Constant.BASE_HTTP_URL;

    public IBaseAppCallBack mCallBack;

    private boolean uploadIamge = false;

    /**
     * Picks the URL in a fixed order. A non-empty full address wins, then the WEB_GAME marker uses
     * the web-game address, otherwise the base server is prefixed: getApiUrl "user/info" with both
     * overrides empty gives URL_BASE_SERVER + "user/info".
     */
    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(getApiUrlWithoutBaseServer())) {
            return getApiUrlWithoutBaseServer();
        } else if ("WEB_GAME".equals(getApiUrl())) {
            return getApiUrlWithoutLoginServer();
        } else {
            return URL_BASE_SERVER + getApiUrl();
        }
    }

    protected abstract String getApiUrl();

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }

    public IBaseAppCallBack getCallBack() {
        return mCallBack;
    }

    /**
     * This block is skipped when no application instance exists or the request is WEB_GAME; the
     * callback is still stored either way.
     */
    public void setCallBack(IBaseAppCallBack callBack) {

        if (GameApplication.getsInstance() != null && !"WEB_GAME".equals(getApiUrl())) {
            addHead("version", VersionUtil.getVersionName(GameApplication.getsInstance()));
            addHead("channel", VersionUtil.getChannel());
            addHead("sys", "android");
            if (!TextUtils.isEmpty(SpApi.getUserId()))
                addHead("Authorization", addBasic());
            // Timestamp and nonce go in before the sign so the sign covers them; the sign also
            // covers every parameter added before this call.
            addParams("timestamp", VersionUtil.getIndexTime());
            addParams("nonce", VersionUtil.getRandomNum());
            addParams("sign", addSign());
        }
        this.mCallBack = callBack;
    }

    /**
     * Debug text in the form "ClassName -->  url?k=v&k=v". With no parameters the text ends in a
     * bare "?".
     */
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(this.getClass().getSimpleName() + " -->  " + getUrl() + "?");
        if (mDataParamMap != null && mDataParamMap.size() > 0) {
            for (String key : mDataParamMap.keySet()) {
                url.append(key).append("=").append(mDataParamMap.get(key));
                url.append("&");
            }
            // Drops the '&' left after the last pair.
            url = url.deleteCharAt(url.length() - 1);
        }
        return url.toString();
    }

    /**
     * 完整的请求地址，非空时替代基础服务器地址
     */
    protected String getApiUrlWithoutBaseServer() {
        return "";
    }

    /**
     * 网页游戏（WEB_GAME）请求使用的地址
     */
    protected String getApiUrlWithoutLoginServer() {
        return "";
    }

    /**
     * 设置 sign
     */
    protected String addSign() {
        // Parameters are sorted by key, then the shared key is appended last. The map is built
        // into a query string, URL-decoded and MD5-hashed, so the hash is taken over the decoded
        // text.
        Map<String, String> signMap = VersionUtil.sortMapByKey(getDataParamMap());
        signMap.put("key", Constant.mPrimaryKey);
        return MD5Util.MD5Encode(VersionUtil.urldecode(VersionUtil.http_build_query(signMap)), "");
    }

    /**
     * 设置 sign上传图片时
     */
    protected String addImageSign() {

        // For image uploads the sorted query string itself is returned, with no key added and no
        // hash.
        return VersionUtil.http_build_query(VersionUtil.sortMapByKey(getDataParamMap()));
    }

    /**
     * 生成 Authorization 请求头
     */
    protected String addBasic() {
        // Base64 of "userId:accessToken"; the result is prefixed with "Basic-", a hyphen where
        // standard Basic auth puts a space.
        String auth = VersionUtil.getBase64(SpApi.getUserId() + ":" + SpApi.getAccessToken());
        String basic = new StringBuffer().append("Basic").append("-").append(auth).toString();
        return basic.trim();
    }

}
