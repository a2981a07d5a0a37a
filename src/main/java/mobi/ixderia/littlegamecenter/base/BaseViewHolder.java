/*
 * Generic RecyclerView holder whose subclasses fill their views in bindView from a position and an
 * item; it also stores an optional click listener, set through setOnItemClickListener, for
 * subclasses to read.
 */
package mobi.ixderia.littlegamecenter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseViewHolder
 */

public abstract class BaseViewHolder<T> extends  RecyclerView.ViewHolder {


    private OnClickListener onClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindView(int position, T t);

    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Takes no arguments; the holder that stores it already knows its own item.
     */
    public interface OnClickListener {
        void onClick();
    }
}
