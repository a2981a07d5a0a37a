/*
 * Turns image-upload calls into app requests and routes their results back. sendImageList packs
 * the files, target URL and form key into a request that carries the caller's callback, and hands
 * it to the LogicManager base. The base later reports the outcome through processResponseSuccess
 * or processResponseFailed.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.common.UploadImageListRequest;
import mobi.ixderia.littlegamecenter.network.common.UploadImageListResponse;

public class CommonManager extends LogicManager implements ICommonManager {


    private static ICommonManager instance;

    public static ICommonManager newInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }

    @Override
    public void sendImageList(List<String> fileList, String uploadUrl, String fileKey, ISendImageListCallback callback) {
        UploadImageListRequest request = new UploadImageListRequest(fileList, uploadUrl, fileKey);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        final IBaseAppCallBack callback = response.getRequest().getCallBack();
        // Only upload responses are handled; any other response type passes through without
        // calling back.
        if (response instanceof UploadImageListResponse) {
            ((ISendImageListCallback) callback).onUploadImageListSuccess(((UploadImageListResponse) response).getFileModelList());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        final IBaseAppCallBack callback = response.getRequest().getCallBack();
        // On failure the upload callback gets the response's message text.
        if (response instanceof UploadImageListResponse) {
            ((ISendImageListCallback) callback).onUploadImageListFailed(response.getMessage());
        }
    }
}
