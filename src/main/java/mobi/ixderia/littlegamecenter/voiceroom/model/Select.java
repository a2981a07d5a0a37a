/*
 * Wraps a single public boolean flag, isSelect, which starts as false.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

public class Select {
    public boolean isSelect;
}
