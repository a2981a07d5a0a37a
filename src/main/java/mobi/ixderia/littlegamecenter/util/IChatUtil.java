/*
 * Single-method contract whose implementations return a query string.
 */
package mobi.ixderia.littlegamecenter.util;

public interface IChatUtil {
    public String buildQuerySQL();
}
