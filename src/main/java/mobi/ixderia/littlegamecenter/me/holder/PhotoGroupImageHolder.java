/*
 * Finds the row's NetworkImageView once, in the constructor, so an adapter can load an image into
 * it when binding.
 */
package mobi.ixderia.littlegamecenter.me.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class PhotoGroupImageHolder extends RecyclerView.ViewHolder{
    public NetworkImageView ivPostImage;

    public PhotoGroupImageHolder(View itemView) {
        super(itemView);
        ivPostImage = itemView.findViewById(R.id.iv_post_image);
    }
}
