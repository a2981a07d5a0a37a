/*
 * Receives a UserInfo when user data loads, or a message when it fails.
 */
package mobi.ixderia.littlegamecenter.logic.callback;

import mobi.ixderia.littlegamecenter.modle.UserInfo;

public interface IUserCallback extends IBaseAppCallBack {
    void onUserDataSuccess(UserInfo userInfo);

    void onUserDataFailed(String msg);

}
