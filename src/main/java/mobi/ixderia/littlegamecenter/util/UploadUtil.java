/*
 * Compresses a list of local images and, only if every image came back compressed, passes the
 * compressed paths to CommonManager for upload with the given type and id. Compression errors and
 * count mismatches are reported to the callback as failures.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.CommonManager;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;

public class UploadUtil {

    /**
     * 压缩并上传图片
     *
     * @param localList
     */
    public static void sendImageList(final List<String> localList, final String type, final String id, final ISendImageListCallback callback) {
        // A null or empty list, or a null callback, returns without calling anything.
        if (localList == null || localList.size() == 0 || callback == null) {
            return;
        }
        compressImageList(localList, new CompressUtil.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompressSuccess(List<String> images) {
                // A result count that differs from the input, for example 2 paths back for 3 sent,
                // counts as failure, so a partial upload never starts.
                if (images == null || images.size() != localList.size()) {
                    callback.onUploadImageListFailed("图片压缩缺失");
                    return;
                }
                CommonManager.newInstance().sendImageList(images, type, id, callback);
            }

            @Override
            public void onCompressError(Exception e) {
                callback.onUploadImageListFailed("图片压缩失败");
            }
        });
    }

    /**
     * Single-path variant using the same listener interface.
     */
    private static void compressImage(String path, CompressUtil.CompressListener listener) {
        CompressUtil compressUtil = new CompressUtil(listener);
        compressUtil.compress(path);
    }

    private static void compressImageList(List<String> path, CompressUtil.CompressListener listener) {
        CompressUtil compressUtil = new CompressUtil(listener);
        compressUtil.compress(path);
    }

}
