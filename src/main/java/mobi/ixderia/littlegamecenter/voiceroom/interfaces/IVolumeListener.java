/*
 * Receives the raw Lianmai seek-bar progress when VolumeSeekBarDialog's touch ends.
 */
package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

public interface IVolumeListener {

    void process(int progress);
}
