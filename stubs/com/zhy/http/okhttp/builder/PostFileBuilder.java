// Stand-in for okhttputils (com.zhy.http.okhttp): a POST whose body is one file.
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected RequestBody body() {
        MediaType type = MediaType.parse("application/octet-stream");
        return file == null ? RequestBody.create(type, new byte[0]) : RequestBody.create(type, file);
    }
}
