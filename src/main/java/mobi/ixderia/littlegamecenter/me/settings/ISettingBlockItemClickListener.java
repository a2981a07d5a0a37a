/*
 * Callback that receives the clicked view together with the settings node tied to it.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;

import mobi.ixderia.littlegamecenter.me.settings.beans.ISettingBlockListNode;

public interface ISettingBlockItemClickListener {
    void onClick(View view, ISettingBlockListNode node);
}
