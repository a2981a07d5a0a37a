/*
 * Shows a title and text for one of two values in the shared rule-tip layout. The choice comes
 * from the type that newInstance stores in the fragment arguments, which are kept when the
 * fragment is recreated.
 */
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
 * Explains a value shown on profiles and in rooms: type 1 popularity, 2 contribution.
 */
public class PopulationValueDialog extends DialogFragment {

    private static final String KEY_TYPE = "type";

    /**
     * Writes type into the arguments bundle rather than a field, so onCreateView can read it back
     * after recreation.
     */
    public static PopulationValueDialog newInstance(int type) {
        PopulationValueDialog dialog = new PopulationValueDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or type 1 pick popularity; any other value, for example 2 or an
        // unknown 5, picks contribution, as does the 0 getInt returns when the key is absent.
        boolean popularity = getArguments() == null || getArguments().getInt(KEY_TYPE) == 1;
        View view = inflater.inflate(R.layout.dialog_rule_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_rule_title)).setText(popularity ? R.string.popularity_value_title : R.string.contribution_value_title);
        ((TextView) view.findViewById(R.id.tv_rule_content)).setText(popularity ? R.string.popularity_value_tip : R.string.contribution_value_tip);
        view.findViewById(R.id.tv_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
