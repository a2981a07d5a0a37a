/*
 * Prevents show from committing a fragment transaction when the manager is null or its state is
 * already saved.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) return;
        if (manager.isStateSaved()) return;
        super.show(manager, tag);
    }
}
