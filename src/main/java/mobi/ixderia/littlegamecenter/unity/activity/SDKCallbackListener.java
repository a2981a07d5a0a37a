/*
 * Callbacks for incoming network bytes, emoji type strings and game restarts.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

public interface SDKCallbackListener {

    void OnReceiveNetMsg(NetByteData netByteData);
    void OnReveiveEmoji(String type);

    void OnGameRestart();

}
