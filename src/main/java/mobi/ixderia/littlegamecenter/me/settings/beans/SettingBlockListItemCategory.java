/*
 * Header row with node type 0 whose sort key is its own label.
 */
package mobi.ixderia.littlegamecenter.me.settings.beans;

/** The letter header row, such as "Bb" or "#". */
public class SettingBlockListItemCategory extends SettingBlockListNodeBase {
    public String category;

    public SettingBlockListItemCategory(String category) {
        this.category = category;
        // Because the key is the label itself, the header is ordered against the rows by that
        // text.
        pinYin = category;
    }

    @Override
    public int getNodeType() {
        return 0;
    }
}
