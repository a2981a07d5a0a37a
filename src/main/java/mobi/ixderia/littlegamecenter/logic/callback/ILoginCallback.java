/*
 * Login result callback: success delivers the LoginData, failure only a message string.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import mobi.ixderia.littlegamecenter.modle.LoginData;

/**
 * 登录的回调
 */
public interface ILoginCallback extends IBaseAppCallBack {

    void onLoginSuccess(LoginData data);

    void onLoginFailed(String msg);

}
