/*
 * Receives the requested auth code on success, or a message on failure.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

public interface IAuthCodeCallback extends IBaseAppCallBack {

    void onRequestAuthCodeSuccess(String authCode);

    void onRequestAuthCodeFailed(String msg);

}
