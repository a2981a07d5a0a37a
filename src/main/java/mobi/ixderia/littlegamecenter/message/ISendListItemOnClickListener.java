/*
 * Callback given the clicked view, the row's text and its position.
 */
package mobi.ixderia.littlegamecenter.message;

import android.view.View;

public interface ISendListItemOnClickListener {
    void onClick(View view, String text, int position);
}
