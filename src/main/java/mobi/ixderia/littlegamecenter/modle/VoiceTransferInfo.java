/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class VoiceTransferInfo implements Serializable {
}
