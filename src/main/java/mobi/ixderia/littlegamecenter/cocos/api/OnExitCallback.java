/*
 * Package-level exit callback whose two methods take no arguments.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

public interface  OnExitCallback{

    void onFinish();

    void onGoOn();
}
