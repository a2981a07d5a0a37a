/*
 * Generic RecyclerView adapter in which every row uses one layout and the subclass fills each row
 * in contentConvert. Its holder caches findViewById results per view id, so rebinding a recycled
 * row does not search the view tree again.
 */
package mobi.ixderia.littlegamecenter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewAdapter.RecyclerViewViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        // Starts with an empty list, so getItemCount is 0 until setContentDatas is called.
        this(context, new ArrayList<T>(), layoutId);
    }

    public CommonRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void contentConvert(RecyclerViewViewHolder holder, T item, int position);

    public void setContentDatas(List<T> datas) {
        // The list is kept by reference, not copied, so later changes to it show only after
        // another notify call. A null list gives 0 items.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        // This runs only for positions below getItemCount, so mDatas is non-null here.
        contentConvert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            // A miss, including an id the row lacks, falls through to findViewById. A null result
            // is stored too, but get returns null for it, so such ids are searched every time.
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked: a wrong target type fails with ClassCastException where the
            // caller assigns the result.
            return (V) view;
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
