// Stand-in for okhttputils (com.zhy.http.okhttp): a GET request builder, the base of the others.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Unlike okhttputils, whose base builder is abstract and leaves GET requests to GetBuilder, this
 * stub's base class builds a GET itself, with the params in the query.
 */
public class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The request body; null sends a GET with the params in the query. */
    protected RequestBody body() {
        return null;
    }

    public RequestCall build() {
        Request.Builder b = new Request.Builder().tag(tag);
        RequestBody body = body();
        if (body == null) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
            b.url(u.build());
        } else {
            b.url(url).post(body);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build());
    }
}
