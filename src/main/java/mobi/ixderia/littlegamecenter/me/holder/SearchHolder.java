/*
 * Keeps the row's RelativeLayout, found by id once at construction, for an adapter to bind or
 * attach click handling to.
 */
package mobi.ixderia.littlegamecenter.me.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.ixderia.littlegamecenter.R;

public class SearchHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mRlSearch;
    public SearchHolder(View itemView) {
        super(itemView);
        mRlSearch = itemView.findViewById(R.id.rl_search);
    }
}
