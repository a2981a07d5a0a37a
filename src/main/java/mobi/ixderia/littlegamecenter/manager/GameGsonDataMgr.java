/*
 * Declares an empty class with no fields or methods.
 */
package mobi.ixderia.littlegamecenter.manager;

public class GameGsonDataMgr {
}
