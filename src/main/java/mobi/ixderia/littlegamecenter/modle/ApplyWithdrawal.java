/*
 * Serializable type with no fields; it carries no data.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ApplyWithdrawal implements Serializable {
}
