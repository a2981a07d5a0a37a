/*
 * Holds a RecyclerView adapter's rows in one list that subclasses bind from, with getItemCount
 * following its size.
 */
package mobi.ixderia.littlegamecenter.honer_game.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HonorBaseAdapter<T> extends RecyclerView.Adapter {

    protected List<T> dataSet = new ArrayList<>();

    public void updateData(List trs) {
        dataSet.clear();
        appendData(trs);
    }

    public void appendData(List trs) {
        // Null or empty input adds nothing and skips the refresh, so updateData given such a list
        // clears the rows without notifying the view.
        if (trs == null || trs.isEmpty()) return;
        dataSet.addAll(trs);
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
