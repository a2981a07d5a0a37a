/*
 * Turns a BaseRequest into an OkHttpUtils call and reports the result through IBaseCallBack.
 * sendRequest picks a builder from the request's type string, copies headers, parameters, files or
 * a JSON body onto it, then applies the tag and timeouts and executes it asynchronously. The reply
 * is parsed into a response object found by reflection from the request's class name and passed to
 * the success callback. Errors go to the error callback together with the original request. No
 * state is kept between calls.
 */
package mobi.ixderia.littlegame.http.logic;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.ixderia.littlegame.http.network.callback.IBaseCallBack;
import mobi.ixderia.littlegame.http.network.protocol.BaseRequest;
import mobi.ixderia.littlegame.http.network.protocol.BaseResponse;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NetWorkLogicManager {
    /**
     * Used for the read, write and connect timeouts, in milliseconds: 10 * 1000 = 10000, so each
     * may last up to ten seconds.
     */
    public static final int TIME_OUT = 10 * 1000;
    /**
     * These log tags are used only when isDebug is true: TAG for the outgoing request, TAG2 for
     * the parsed reply with its URL.
     */
    public static final String TAG = "请求链接";
    public static final String TAG2 = "请求返回来的数据";

    /**
     * If the type string matches none of the four constants, the builder stays null, nothing is
     * sent and neither callback runs. A null baseCallBack silently drops results.
     */
    public void sendRequest( final BaseRequest baseRequest,final boolean isDebug, final IBaseCallBack baseCallBack) {
        OkHttpRequestBuilder okHttpRequestBuilder = null;
        // 按请求方式构造填充请求的数据参数
        if (BaseRequest.REQUEST_TYPE_GET.equals(baseRequest.getRequestType())) {
            // GET sends only headers and string parameters; the file maps and the data file are
            // ignored.
            okHttpRequestBuilder = OkHttpUtils.get().url(baseRequest.getUrl());
            Map<String, String> mHeadParamMap = baseRequest.getmDataHeadMap();
            if (mHeadParamMap != null && !mHeadParamMap.isEmpty()) {
                Set set = mHeadParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addHeader((String) aSet, mHeadParamMap.get(aSet));
                }
            }
            Map<String, String> mParamMap = baseRequest.getDataParamMap();
            if (mParamMap != null && !mParamMap.isEmpty()) {
                Set set = mParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addParams((String) aSet, mParamMap.get(aSet));
                }
            }
        } else if (BaseRequest.REQUEST_TYPE_POST.equals(baseRequest.getRequestType())) {
            okHttpRequestBuilder = OkHttpUtils.post().url(baseRequest.getUrl());
            Map<String, String> mHeadParamMap = baseRequest.getmDataHeadMap();
            if (mHeadParamMap != null && !mHeadParamMap.isEmpty()) {
                Set set = mHeadParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addHeader((String) aSet, mHeadParamMap.get(aSet));
                }
            }
            Map<String, String> mParamMap = baseRequest.getDataParamMap();
            if (mParamMap != null && !mParamMap.isEmpty()) {
                Set set = mParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addParams((String) aSet, mParamMap.get(aSet));
                }
            }

            // The single-file map wins: the path list is read only when that map is null or empty,
            // so if both are set only the single files are sent.
            Map<String, File> mFileParamMap = baseRequest.getFileParamMap();
            Map<String, List<String>> mFileListParamMap = baseRequest.getmFileListParamMap();
            if (mFileParamMap != null && !mFileParamMap.isEmpty()) {
                Set set = mFileParamMap.keySet();
                for (Object aSet : set) {
                    ((PostFormBuilder) okHttpRequestBuilder).addFile((String) aSet, mFileParamMap.get(aSet).getName(), mFileParamMap.get(aSet));
                }
            } else if (mFileListParamMap != null && !mFileListParamMap.isEmpty()) {
                Set set = mFileListParamMap.keySet();
                for (Object aSet : set) {
                    // Each entry is a path, and the part's file name is its last segment, e.g.
                    // "dir/a.png" goes up as "a.png" under the list's key, so several files share
                    // one key.
                    List<String> list = mFileListParamMap.get(aSet);
                    for (String name:list) {
                        File file = new File(name);
                        ((PostFormBuilder) okHttpRequestBuilder).addFile((String) aSet, file.getName(), file);
                    }
                }
            }
        } else if (BaseRequest.REQUEST_TYPE_FILE.equals(baseRequest.getRequestType())) {
            // The file branch sends the data file as the raw body and ignores parameters and
            // upload maps; with no data file, no body is set.
            okHttpRequestBuilder = OkHttpUtils.postFile().url(baseRequest.getUrl());
            Map<String, String> mHeadParamMap = baseRequest.getmDataHeadMap();
            if (mHeadParamMap != null && !mHeadParamMap.isEmpty()) {
                Set set = mHeadParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addHeader((String) aSet, mHeadParamMap.get(aSet));
                }
            }
            if(baseRequest.getDataFile()!=null) {
                ((PostFileBuilder) okHttpRequestBuilder).file(baseRequest.getDataFile());
            }
        } else if (BaseRequest.REQUEST_TYPE_JSON.equals(baseRequest.getRequestType())) {
            // The JSON body is built from the parameter map, so every value is a string:
            // addParams("page", 2) yields {"page":"2"}. With no parameters, no content is set.
            okHttpRequestBuilder = OkHttpUtils.postString().url(baseRequest.getUrl());
            Map<String, String> mHeadParamMap = baseRequest.getmDataHeadMap();
            if (mHeadParamMap != null && !mHeadParamMap.isEmpty()) {
                Set set = mHeadParamMap.keySet();
                for (Object aSet : set) {
                    okHttpRequestBuilder.addHeader((String) aSet, mHeadParamMap.get(aSet));
                }
            }
            Map<String, String> mParamMap = baseRequest.getDataParamMap();
            if (mParamMap != null && !mParamMap.isEmpty()) {
                JSONObject jsonObject = new JSONObject(mParamMap);
                ((PostStringBuilder) okHttpRequestBuilder).content(jsonObject.toString());
            }
        }

        if (okHttpRequestBuilder != null) {
            // The tag lets a caller pick out this call later, e.g. to cancel it through
            // OkHttpUtils with the same object.
            if (baseRequest.getTag() != null) {
                okHttpRequestBuilder.tag(baseRequest.getTag());
            }
            if(isDebug) {
                Log.i(TAG,baseRequest.toString());
            }
            okHttpRequestBuilder
                    .build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new Callback<BaseResponse>() {
                        // The request's canonical name, with every "Request" replaced by
                        // "Response", must name a BaseResponse with a public no-argument
                        // constructor, e.g. a.b.LoginRequest gives a.b.LoginResponse, or
                        // instantiation throws.
                        @Override
                        public BaseResponse parseNetworkResponse(Response response) throws Exception {
                            // 响应类与请求类同名，仅把 "Request" 换成 "Response"
                            BaseResponse baseResponse = (BaseResponse) Class.forName(baseRequest.getClass().getCanonicalName().replace("Request", "Response")).newInstance();
                            // The body can be read only once, so the string goes straight to the
                            // parser, which may throw JSONException.
                            baseResponse.parseJsonObject(response.body().string());
                            if(isDebug) {
                                Log.i(TAG2,baseResponse.toString()+","+baseRequest.getUrl());
                            }
                            return baseResponse;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // The request is passed back so that a callback shared by several
                            // calls can tell which one failed.
                            if (baseCallBack != null) {
                                baseCallBack.OnErrorCallBack(e, baseRequest);
                            }
                        }

                        @Override
                        public void onResponse(BaseResponse response) {
                            // Receives the object built in parseNetworkResponse; to reach subclass
                            // fields it must be cast to the expected response type.
                            if (baseCallBack != null) {
                                baseCallBack.OnSuccessCallBack(response);
                            }
                        }
                    });
        }
    }
}
