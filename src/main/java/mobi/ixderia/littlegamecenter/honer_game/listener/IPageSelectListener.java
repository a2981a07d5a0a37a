/*
 * Callback pair reporting a selected position and a result text.
 */
package mobi.ixderia.littlegamecenter.honer_game.listener;

public interface IPageSelectListener {
    void select(int pos);
    void result(String results);
}
