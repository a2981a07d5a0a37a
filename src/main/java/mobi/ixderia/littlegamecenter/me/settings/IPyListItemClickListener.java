/*
 * Callback that receives a clicked row's position and its letter string.
 */
package mobi.ixderia.littlegamecenter.me.settings;

public interface IPyListItemClickListener {
    void onClick(int position, String letter);
}
