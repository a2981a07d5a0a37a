/*
 * Binds and releases the fourteen views that ReportPersonActivity uses. The constructor looks each
 * one up by id in the given root view, checks its type and assigns it to the activity's field.
 * unbind clears the target and nulls every field again. The one-argument constructor uses the
 * activity window's decor view as the root.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class ReportPersonActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ReportPersonActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set.
   */
  @UiThread
  public ReportPersonActivity_ViewBinding(ReportPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from source
   * or its view has another type, so the layout and these fields must stay in step.
   */
  @UiThread
  public ReportPersonActivity_ViewBinding(ReportPersonActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.swtBloackSomeone = Utils.findRequiredViewAsType(source, R.id.swtBloackSomeone, "field 'swtBloackSomeone'", Switch.class);
    target.mRlReportFirst = Utils.findRequiredViewAsType(source, R.id.rl_report_first, "field 'mRlReportFirst'", RelativeLayout.class);
    target.mRlReportSecond = Utils.findRequiredViewAsType(source, R.id.rl_report_second, "field 'mRlReportSecond'", RelativeLayout.class);
    target.mRlReportThree = Utils.findRequiredViewAsType(source, R.id.rl_report_three, "field 'mRlReportThree'", RelativeLayout.class);
    target.mRlReportFour = Utils.findRequiredViewAsType(source, R.id.rl_report_four, "field 'mRlReportFour'", RelativeLayout.class);
    target.mIvReportFirst = Utils.findRequiredViewAsType(source, R.id.iv_report_first, "field 'mIvReportFirst'", ImageView.class);
    target.mIvReportSecond = Utils.findRequiredViewAsType(source, R.id.iv_report_second, "field 'mIvReportSecond'", ImageView.class);
    target.mIvReportThree = Utils.findRequiredViewAsType(source, R.id.iv_report_three, "field 'mIvReportThree'", ImageView.class);
    target.mIvReportFour = Utils.findRequiredViewAsType(source, R.id.iv_report_four, "field 'mIvReportFour'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvReportReason = Utils.findRequiredViewAsType(source, R.id.tv_report_reason, "field 'tvReportReason'", TextView.class);
    target.mRlShieldSomeone = Utils.findRequiredViewAsType(source, R.id.rl_shield_someone, "field 'mRlShieldSomeone'", RelativeLayout.class);
  }

  /**
   * Call at most once; a second call throws IllegalStateException because the first call set
   * target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops this binder's reference to the activity before its fields are
    // reset.
    this.target = null;

    target.mTvTitle = null;
    target.tvBack = null;
    target.swtBloackSomeone = null;
    target.mRlReportFirst = null;
    target.mRlReportSecond = null;
    target.mRlReportThree = null;
    target.mRlReportFour = null;
    target.mIvReportFirst = null;
    target.mIvReportSecond = null;
    target.mIvReportThree = null;
    target.mIvReportFour = null;
    target.tvRight = null;
    target.tvReportReason = null;
    target.mRlShieldSomeone = null;
  }
}
