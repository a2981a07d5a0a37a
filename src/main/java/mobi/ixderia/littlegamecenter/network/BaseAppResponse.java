/*
 * Parses the common reply envelope once and hands only a successful reply's data to the subclass,
 * keeping code, message, url and the raw data text for callers. A caller should check isSuccess
 * before trusting anything parseJsonData set; getMessage carries the server's text either way.
 */
package mobi.ixderia.littlegamecenter.network;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.ixderia.littlegame.http.network.protocol.BaseResponse;

/**
 * Reads the server's envelope {"code":200,"msg":"...","data":...}: code 200 is success, and only
 * then is data handed to parseJsonData as text (a string as is, an object or array as JSON).
 */
public abstract class BaseAppResponse extends BaseResponse {
    public static final int CODE_SUCCESS = 200;

    /**
     * Gson instance available to subclasses for turning the data text into objects.
     */
    protected Gson mGson = new Gson();
    /**
     * The request that produced this reply, attached through setRequest; it is null until then.
     */
    private BaseAppRequest mRequest;
    private int mResponseCode;
    private String message;
    private String data;
    private String url;

    @Override
    public void parseJsonObject(String jsonObject) throws JSONException {
        JSONObject json = new JSONObject(jsonObject);
        // optInt gives 0 for a missing or non-numeric code, so such a reply counts as failed;
        // optString gives an empty string for a missing msg or url.
        mResponseCode = json.optInt("code");
        message = json.optString("msg");
        url = json.optString("url");
        Object d = json.opt("data");
        // A missing key and JSON null both become Java null. A JSON string is kept without its
        // quotes, and an object or array is written back as text, e.g. {"a":1} stays the text
        // {"a":1}.
        data = d == null || d == JSONObject.NULL ? null : d.toString();
        if (isSuccess()) {
            // Skipped on any other code, so subclass fields keep their defaults after a failure; a
            // subclass must still accept null data on success.
            parseJsonData(data);
        }
    }

    public abstract void parseJsonData(String data);

    public boolean isSuccess() {
        return mResponseCode == CODE_SUCCESS;
    }

    public BaseAppRequest getRequest() {
        return mRequest;
    }

    public void setRequest(BaseAppRequest request) {
        mRequest = request;
    }

    public int getmResponseCode() {
        return mResponseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The envelope's data as text. */
    public String getData() {
        return data;
    }

    /** The envelope's url (a web game's login answer). */
    public String getUrl() {
        return url;
    }
}
