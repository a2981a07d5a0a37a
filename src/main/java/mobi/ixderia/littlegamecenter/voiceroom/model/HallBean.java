/*
 * Empty Serializable type; it carries no state.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;

public class HallBean implements Serializable {
}
