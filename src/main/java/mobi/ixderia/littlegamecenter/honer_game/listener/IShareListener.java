/*
 * Callback receiving a saved image's file path and a share-outcome message.
 */
package mobi.ixderia.littlegamecenter.honer_game.listener;

public interface IShareListener {
    void saveSucc(String path);

    void shareSucc(String s);
}
