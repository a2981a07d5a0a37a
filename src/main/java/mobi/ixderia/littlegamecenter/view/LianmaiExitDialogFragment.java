/*
 * Builds a confirmation dialog from DialogCommon. The exit choice closes it and asks the hosting
 * ChatListActivity to end the link, and the continue choice only closes it.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.activity.ChatListActivity;

/**
 * Asks whether to leave while a voice link is on: leaving ends the link through the chat screen,
 * continuing keeps it.
 */
public class LianmaiExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each listener dismisses the dialog itself, since DialogCommon only closes a dialog on
        // its own when a button has no listener.
        return new DialogCommon.Builder(getActivity())
                .setMessage(R.string.lianmai_exit_tip)
                .setNegativeButton(R.string.lianmai_tv_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Under any other host activity, choosing to exit only closes the dialog.
                        if (getActivity() instanceof ChatListActivity) {
                            ((ChatListActivity) getActivity()).startLianmaiExit();
                        }
                    }
                })
                .setPositiveButton(R.string.lianmai_tv_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
