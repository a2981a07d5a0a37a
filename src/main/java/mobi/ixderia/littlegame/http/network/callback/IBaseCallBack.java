/*
 * Receives the outcome of NetWorkLogicManager.sendRequest: the parsed response on success, or the
 * exception together with the request that caused it.
 */
package mobi.ixderia.littlegame.http.network.callback;

import mobi.ixderia.littlegame.http.network.protocol.BaseRequest;
import mobi.ixderia.littlegame.http.network.protocol.BaseResponse;

public interface IBaseCallBack {

    /**
     * 返回成功回调
     * @param responseObj
     */
    public void OnSuccessCallBack(BaseResponse responseObj);
    /**
     * 返回错误回调
     * @param errorMsg
     * @param requestObj
     */
    public void OnErrorCallBack(Exception errorMsg, BaseRequest requestObj);
}
