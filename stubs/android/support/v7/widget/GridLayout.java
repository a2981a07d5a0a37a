// Stand-in for the support GridLayout (com.android.support:gridlayout-v7, not served): the platform GridLayout under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
