package mobi.ixderia.littlegamecenter.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

/**
 * Explains how to play: type 1 the honour ranking, otherwise the voice-room game.
 */
public class HowtoPlayDialog extends DialogFragment {

    public HowtoPlayDialog() {
        this(0);
    }

    /**
     * The type is kept in the arguments, which the system gives back when it makes the dialog
     * again (rotation, restored process) through the no-arg constructor.
     */
    public HowtoPlayDialog(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        int type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.dialog_rule_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_rule_title)).setText(R.string.how_to_play_title);
        ((TextView) view.findViewById(R.id.tv_rule_content)).setText(type == 1 ? R.string.how_to_play_rank : R.string.how_to_play_room);
        view.findViewById(R.id.tv_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
