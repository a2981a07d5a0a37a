/*
 * Looks up the row's ImageView once, in the constructor, so each later bind reuses it instead of
 * finding it by id again.
 */
package mobi.ixderia.littlegamecenter.me.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import mobi.ixderia.littlegamecenter.R;

public class PhotoGroupSelectHolder extends RecyclerView.ViewHolder {

    public ImageView ivPersonPhoto;

    public PhotoGroupSelectHolder(View itemView) {
        super(itemView);
        ivPersonPhoto = itemView.findViewById(R.id.ivPersonPhoto);
    }
}
