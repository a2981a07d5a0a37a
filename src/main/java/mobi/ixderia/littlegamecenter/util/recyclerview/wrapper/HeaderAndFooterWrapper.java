/*
 * Header positions come first and map to view type BASE_HEADER plus their index. Every later
 * position is shifted down by the header count and passed to the wrapped adapter.
 */
package mobi.ixderia.littlegamecenter.util.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views before its items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header types start here, so the wrapped adapter's own view types must stay below this value
    // or they would be taken for headers.
    private static final int BASE_HEADER = 100000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 1 has type 100001, and position 3 asks the inner adapter
        // about its position 1.
        return position < headers.size() ? BASE_HEADER + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_HEADER && viewType < BASE_HEADER + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - BASE_HEADER)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views are shown as they are and are never bound.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
