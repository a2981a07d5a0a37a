/*
 * Binds the game ending activity's views into its fields and routes six clickable views to the
 * activity's single onClick handler. Construction looks up every view under the root and attaches
 * a debouncing listener to each clickable one. Those clickable views are kept in private fields
 * because most of them have no field in the activity. unbind reverses both steps, nulling the
 * activity's fields and then removing each listener, so it must be called once, after
 * construction.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;

public class GameEndingActivity_ViewBinding implements Unbinder {
  private GameEndingActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can detach their listeners; of
   * these, the activity keeps its own reference only to the back-home view.
   */
  private View tvBackHomeView;

  private View tvBackView;

  private View tvPlayView;

  private View ivInfoView;

  private View tvMatchAginView;

  private View tvBackVoiceView;

  @UiThread
  public GameEndingActivity_ViewBinding(GameEndingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameEndingActivity_ViewBinding(final GameEndingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent. The typed form also checks the view's class, so layout mismatches fail here rather
    // than at first use.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'mRecyclerViewList'", RecyclerView.class);
    target.tvHisScore = Utils.findRequiredViewAsType(source, R.id.tv_his_score, "field 'tvHisScore'", TextView.class);
    target.tvCurrentScore = Utils.findRequiredViewAsType(source, R.id.tv_current_score, "field 'tvCurrentScore'", TextView.class);
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvSexLogo = Utils.findRequiredViewAsType(source, R.id.iv_sex_logo, "field 'tvSexLogo'", ImageView.class);
    target.ivVictory = Utils.findRequiredViewAsType(source, R.id.iv_victory, "field 'ivVictory'", ImageView.class);
    target.btnRanking = Utils.findRequiredViewAsType(source, R.id.btn_ranking, "field 'btnRanking'", Button.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", RankImageView.class);
    target.rankStar = Utils.findRequiredViewAsType(source, R.id.rank_star, "field 'rankStar'", RankStarView.class);
    target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.rank_progress, "field 'rankProgressView'", RankProgressView.class);
    target.tvNameScore = Utils.findRequiredViewAsType(source, R.id.tv_name_score, "field 'tvNameScore'", TextView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'tvRankName'", TextView.class);
    // The back-home view is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and that same instance gets the listener; the description names both
    // uses for the error text.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onClick'");
    target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
    tvBackHomeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable post has run, so a fast double tap reaches onClick once; the clicked view is
    // passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLayotVoice = Utils.findRequiredViewAsType(source, R.id.bottom_layout_voice, "field 'llLayotVoice'", LinearLayout.class);
    target.llLayotNormal = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'llLayotNormal'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.tvNotFullTips = Utils.findRequiredViewAsType(source, R.id.tv_not_full_tips, "field 'tvNotFullTips'", TextView.class);
    // Only a click handler is bound here, with no activity field, which is why the view is kept in
    // tvBackView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onClick'");
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match_agin, "method 'onClick'");
    tvMatchAginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_voice, "method 'onClick'");
    tvBackVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEndingActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewList = null;
    target.tvHisScore = null;
    target.tvCurrentScore = null;
    target.ivUserHeadIcon = null;
    target.tvName = null;
    target.tvGameName = null;
    target.tvSexLogo = null;
    target.ivVictory = null;
    target.btnRanking = null;
    target.ivRank = null;
    target.rankStar = null;
    target.rankProgressView = null;
    target.tvNameScore = null;
    target.tvRankName = null;
    target.tvBackHome = null;
    target.llLayotVoice = null;
    target.llLayotNormal = null;
    target.llScore = null;
    target.tvNotFullTips = null;

    // Each stored view loses its listener and is then released; the anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from the views.
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    tvMatchAginView.setOnClickListener(null);
    tvMatchAginView = null;
    tvBackVoiceView.setOnClickListener(null);
    tvBackVoiceView = null;
  }
}
