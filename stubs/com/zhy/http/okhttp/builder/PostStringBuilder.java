// Stand-in for okhttputils (com.zhy.http.okhttp): a POST whose body is one string (JSON here).
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder {
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected RequestBody body() {
        // Always JSON here; the library defaults to plain text.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }
}
