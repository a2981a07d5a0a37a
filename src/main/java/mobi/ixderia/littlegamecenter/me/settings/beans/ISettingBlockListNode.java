/*
 * Lets one list hold both row kinds and tell them apart by getNodeType.
 */
package mobi.ixderia.littlegamecenter.me.settings.beans;

/** A row of the block list: 0 is a letter header, 1 a blocked user. */
public interface ISettingBlockListNode {
    int getNodeType();
}
