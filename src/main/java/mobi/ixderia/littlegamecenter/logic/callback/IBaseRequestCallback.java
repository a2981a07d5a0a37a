package mobi.ixderia.littlegamecenter.logic.callback;

/**
 * Generic request result, where T is the type of the success payload.
 */
public interface IBaseRequestCallback<T> extends IBaseAppCallBack {

    /**
     * 请求成功获取数据
     * @param data  返回的数据
     */
    void onRequestSuccess(T data);

    /**
     * 请求失败
     * @param errorCode  错误码
     * @param msg  错误信息
     */
    void onRequestError(int errorCode, String msg);
}
