/*
 * Holds three settings: game_voice, sound and vibration. Each is a read-only String, not a
 * boolean, so callers compare the text themselves.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class SetupBean implements Serializable {
    private String game_voice;
    private String sound;
    private String vibration;

    public String getGame_voice() {
        return game_voice;
    }

    public String getSound() {
        return sound;
    }

    public String getVibration() {
        return vibration;
    }
}
