/*
 * Connects SearchActivity's fields to the back text, clear icon, input box, search row and search
 * label in its layout. The constructor looks each one up by id, and unbind() nulls them and drops
 * the activity reference.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Throws if a required id is missing or its view has another type.
        target.mTvQuXiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'mTvQuXiao'", TextView.class);
        target.mIvCloseRight = Utils.findRequiredViewAsType(source, R.id.iv_close_right, "field 'mIvCloseRight'", ImageView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mRlVisibleGone = Utils.findRequiredViewAsType(source, R.id.rl_visible_gone, "field 'mRlVisibleGone'", RelativeLayout.class);
        target.mTvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'mTvSearchKey'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Calling unbind() a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvQuXiao = null;
        target.mIvCloseRight = null;
        target.mEtName = null;
        target.mRlVisibleGone = null;
        target.mTvSearchKey = null;
    }
}
