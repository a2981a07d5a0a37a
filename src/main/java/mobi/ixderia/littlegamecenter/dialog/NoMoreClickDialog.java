/*
 * A dialog fragment whose show(manager) ignores calls that VoiceRoomUtils.isFastClick flags as too
 * quick; otherwise it commits allowing state loss, so showing it after the host has saved its
 * state does not throw.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

public class NoMoreClickDialog extends DialogFragment {
    public void show(FragmentManager manager) {
        if (VoiceRoomUtils.isFastClick()) {
            return;
        }
        showAllowingStateLoss(manager, "");
    }
    @Override
    public void showAllowingStateLoss( android.app.FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
