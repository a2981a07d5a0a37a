/*
 * Thin subclass of NetworkBaseImageView that exposes its three constructors and a one-argument URL
 * setter.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import mobi.ixderia.littlegamecenter.base.NetworkBaseImageView;

public class NetworkImageView extends NetworkBaseImageView {
    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegates to the inherited two-argument setImageWithUrl with 0 as the second argument.
     */
    public void setImageWithUrl(String url) {
        setImageWithUrl(url, 0);
    }
}
