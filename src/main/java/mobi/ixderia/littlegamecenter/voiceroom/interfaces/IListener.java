/*
 * A single no-argument callback that signals success.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface IListener {
    void success();
}
