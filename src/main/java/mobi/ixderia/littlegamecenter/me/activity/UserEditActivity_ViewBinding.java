/*
 * Binds the user-edit screen's views to UserEditActivity's fields. The constructor finds each view
 * by resource id under the given root and casts it to the field's type, covering the edit rows,
 * their value texts, the bottom bar, the photo list, the avatar and the visitor warning row.
 * unbind() releases the activity and nulls the same fields. All these fields are null until the
 * constructor runs, and again after unbind().
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Keeps the activity only until unbind(); null after that.
 */
public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so every view listed
    // here must exist in the layout in use.
    target.mRlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'mRlEditName'", RelativeLayout.class);
    target.mRlEditSex = Utils.findRequiredViewAsType(source, R.id.rl_edit_sex, "field 'mRlEditSex'", RelativeLayout.class);
    target.mRlEditAge = Utils.findRequiredViewAsType(source, R.id.rl_edit_age, "field 'mRlEditAge'", RelativeLayout.class);
    target.mRlEditAddress = Utils.findRequiredViewAsType(source, R.id.rl_edit_address, "field 'mRlEditAddress'", RelativeLayout.class);
    target.mRlEditWrite = Utils.findRequiredViewAsType(source, R.id.rl_edit_write, "field 'mRlEditWrite'", RelativeLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mTvUserSex'", TextView.class);
    target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mTvUserAddress'", TextView.class);
    target.mTvUserWrite = Utils.findRequiredViewAsType(source, R.id.tv_user_write, "field 'mTvUserWrite'", TextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    // mBtnSave is bound to the id btnLogin; the two names differ, and the binding follows only the
    // id given here.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnSave'", TextView.class);
    target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rvPhotoList, "field 'rvPhotoList'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The avatar view must be a NetworkImageView, or the type check throws.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.rlUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.rl_edit_head, "field 'rlUserHeadIcon'", RelativeLayout.class);
    target.rlVisitorLoginWarming = Utils.findRequiredViewAsType(source, R.id.rl_visitor_login_warming, "field 'rlVisitorLoginWarming'", RelativeLayout.class);
    // mTvUserSexArrow is bound as an ImageView to the id iv_arrow_sex, whatever its name suggests.
    target.mTvUserSexArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_sex, "field 'mTvUserSexArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // Repeating unbind() throws here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so these two lists must be changed
    // together.
    target.mRlEditName = null;
    target.mRlEditSex = null;
    target.mRlEditAge = null;
    target.mRlEditAddress = null;
    target.mRlEditWrite = null;
    target.mTvUserName = null;
    target.mTvUserSex = null;
    target.mTvUserAge = null;
    target.mTvUserAddress = null;
    target.mTvUserWrite = null;
    target.mTvClose = null;
    target.mBtnSave = null;
    target.rvPhotoList = null;
    target.mLlBottom = null;
    target.ivUserHeadIcon = null;
    target.rlUserHeadIcon = null;
    target.rlVisitorLoginWarming = null;
    target.mTvUserSexArrow = null;
  }
}
