/*
 * Base for block-list rows: it holds a sort key, can fill that key from display text through
 * Hanzi2PinyinUtil, and orders rows by it.
 */
package mobi.ixderia.littlegamecenter.me.settings.beans;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.util.Hanzi2PinyinUtil;

/** A block list row sorted and grouped by its pinyin; a header's pinyin is its label. */
public abstract class SettingBlockListNodeBase implements ISettingBlockListNode, Comparable<SettingBlockListNodeBase> {
    /**
     * Transient, so Java serialization and Gson's default mapping leave it out; a row read back
     * starts at "" and needs initPinYin again.
     */
    protected transient String pinYin = "";

    public String getPinYin() {
        return pinYin;
    }

    public void initPinYin(String text) {
        pinYin = TextUtils.isEmpty(text) ? "" : Hanzi2PinyinUtil.HanZi2Pinyin(text);
    }

    @Override
    public int compareTo(SettingBlockListNodeBase other) {
        // Case-sensitive char-code order: "#" (0x23) sorts before "Bb" (0x42), and "Bb" comes
        // before any longer key that starts with "Bb".
        return pinYin.compareTo(other.pinYin);
    }
}
