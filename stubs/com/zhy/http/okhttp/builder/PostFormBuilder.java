// Stand-in for okhttputils (com.zhy.http.okhttp): a form POST, multipart when files are added.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder {
    private final MultipartBody.Builder files = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFiles;

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Each file part is typed application/octet-stream here, while okhttputils guesses the
        // type from the file name.
        files.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        hasFiles = true;
        return this;
    }

    @Override
    protected RequestBody body() {
        if (hasFiles) {
            for (Map.Entry<String, String> e : params.entrySet()) files.addFormDataPart(e.getKey(), e.getValue());
            return files.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return form.build();
    }
}
