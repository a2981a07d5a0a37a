/*
 * Two no-argument callbacks, one for pay and one for ads.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface ITicketListener {
    void payCallback();
    void adsCallback();
}
