/*
 * Shows a list of strings, one per row, using the fg_setting_block_category_item layout. Clicking
 * a row's container reports that row's position and string to the listener passed to the
 * constructor.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;

public class PyListAdapter extends RecyclerView.Adapter<PyListAdapter.PyListViewHolder> {

    /**
     * The list is kept as passed in. A null list gives zero rows instead of failing.
     */
    private List<String> itemData;

    private IPyListItemClickListener clickListener;

    public PyListAdapter(List<String> itemData, IPyListItemClickListener clickListener) {
        this.itemData = itemData;
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public PyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fg_setting_block_category_item, parent, false);
        return new PyListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PyListViewHolder holder, int position) {
        String data = itemData.get(position);
        holder.tvLetter.setText(data);
        // A new listener is set on each bind and keeps the position and string from that bind. A
        // click therefore reports those values, even if the list changed after the row was bound.
        holder.rlLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks do nothing.
                if (clickListener != null) {
                    clickListener.onClick(position, data);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemData == null ? 0 : itemData.size();
    }

    public class PyListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLetter)
        public TextView tvLetter;

        @BindView(R.id.rlLetter)
        public RelativeLayout rlLetter;

        public PyListViewHolder(View view) {
            super(view);
            // ButterKnife fills tvLetter and rlLetter here through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
