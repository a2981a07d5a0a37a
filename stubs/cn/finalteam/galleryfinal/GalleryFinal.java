// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the app never initialises it, so each open answers the "not initialised" failure.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * This and openGalleryMuti always report failure here and open nothing, whereas an initialised
     * GalleryFinal opens the camera or the picker.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "Please init GalleryFinal.");
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "Please init GalleryFinal.");
    }
}
