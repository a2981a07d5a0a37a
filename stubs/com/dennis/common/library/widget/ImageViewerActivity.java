// Stand-in for the com.dennis image viewer: hands the chosen picture to the platform's image viewer.
package com.dennis.common.library.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class ImageViewerActivity {

    public static void startActivity(Context context, List<String> urls, int index, int placeholder, boolean showDelete, int requestCode) {
        if (urls == null || index < 0 || index >= urls.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(urls.get(index)), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
