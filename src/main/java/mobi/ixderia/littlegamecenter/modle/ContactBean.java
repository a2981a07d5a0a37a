/*
 * An empty Serializable type with no fields or behaviour of its own.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ContactBean implements Serializable {
}
