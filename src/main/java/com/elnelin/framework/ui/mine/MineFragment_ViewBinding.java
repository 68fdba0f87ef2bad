/*
 * Finds the views of a MineFragment's layout under a given root view, stores typed references in
 * the fragment's fields, and routes clicks on fifteen views to the fragment's single onViewClicked
 * method, which has to tell them apart by the view it receives. The constructor does all lookups
 * and listener wiring in one pass. unbind reverses that work by nulling the fragment's fields and
 * then detaching every listener the constructor set. The binding keeps its own reference to each
 * clickable view so that unbind can still reach them, including the six that never get a field on
 * the fragment. unbind may run only once per binding.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnelin.framework.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check on it in unbind is what turns a
   * second unbind call into an IllegalStateException.
   */
  private MineFragment target;

  /**
   * Held apart from target.rlAbout because unbind nulls the fragment's fields first and still
   * needs this reference to remove the click listener afterwards.
   */
  private View rlAboutView;

  private View rlSavePathView;

  private View rlLimitTimesView;

  private View rlFunctionHandbookView;

  private View rlRateOnAppStoreView;

  private View rlCheckUpdateView;

  private View imvPortraitView;

  private View tvUserNameView;

  private View rlAppLanguageView;

  /**
   * clickView1 to clickView6 get a click listener but have no matching field on the fragment, so
   * these fields are the only references unbind can use to detach those listeners.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  /**
   * source is the root that is searched. findRequiredView throws an IllegalStateException that
   * quotes the given field or method description when the id is absent. castView throws when the
   * view is not of the stated class. So a layout that lacks any of these views, or has the wrong
   * type, fails here rather than at first use.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reused for each clickable lookup, and stored into its own field before the next lookup
    // overwrites it.
    View view;
    // For views that need both a field and a click handler, lookup and cast are done separately so
    // the untyped view can be kept for unbind while the typed view goes to the fragment.
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the next main-thread pass, so a fast double tap reaches onViewClicked once. The anonymous
    // listener captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_save_path, "field 'rlSavePath' and method 'onViewClicked'");
    target.rlSavePath = Utils.castView(view, R.id.rl_save_path, "field 'rlSavePath'", RelativeLayout.class);
    rlSavePathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSavePathTitle = Utils.findRequiredViewAsType(source, R.id.tv_save_path_title, "field 'tvSavePathTitle'", TextView.class);
    target.tvLimitTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_limit_times_title, "field 'tvLimitTimesTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_limit_times, "field 'rlLimitTimes' and method 'onViewClicked'");
    target.rlLimitTimes = Utils.castView(view, R.id.rl_limit_times, "field 'rlLimitTimes'", RelativeLayout.class);
    rlLimitTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_function_handbook, "field 'rlFunctionHandbook' and method 'onViewClicked'");
    target.rlFunctionHandbook = Utils.castView(view, R.id.rl_function_handbook, "field 'rlFunctionHandbook'", RelativeLayout.class);
    rlFunctionHandbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rate_on_app_store, "field 'rlRateOnAppStore' and method 'onViewClicked'");
    target.rlRateOnAppStore = Utils.castView(view, R.id.rl_rate_on_app_store, "field 'rlRateOnAppStore'", RelativeLayout.class);
    rlRateOnAppStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vLimitTimes and vCheckUpdateLine are bound as plain View with no cast, so any view class in
    // the layout is accepted for them.
    target.vLimitTimes = Utils.findRequiredView(source, R.id.v_limit_times, "field 'vLimitTimes'");
    view = Utils.findRequiredView(source, R.id.imv_portrait, "field 'imvPortrait' and method 'onViewClicked'");
    target.imvPortrait = Utils.castView(view, R.id.imv_portrait, "field 'imvPortrait'", ImageView.class);
    imvPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.vCheckUpdateLine = Utils.findRequiredView(source, R.id.v_check_update_line, "field 'vCheckUpdateLine'");
    view = Utils.findRequiredView(source, R.id.rl_app_language, "field 'rlAppLanguage' and method 'onViewClicked'");
    target.rlAppLanguage = Utils.castView(view, R.id.rl_app_language, "field 'rlAppLanguage'", RelativeLayout.class);
    rlAppLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAppLanguage = Utils.findRequiredViewAsType(source, R.id.tv_app_language, "field 'tvAppLanguage'", TextView.class);
    // From here on, the six views are bound only for clicks, with no fragment field. The fragment
    // sees them only as the v argument passed to onViewClicked.
    view = Utils.findRequiredView(source, 2131362405, "method 'onViewClicked'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362403, "method 'onViewClicked'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362400, "method 'onViewClicked'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131361922, "method 'onViewClicked'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target to a local and clears this.target before any other step, so that a second call
   * fails the check and throws. It then nulls the fragment's view fields, and after that removes
   * each listener, which drops the listeners' captured reference to the fragment.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.rlAbout = null;
    target.rlSavePath = null;
    target.tvSavePathTitle = null;
    target.tvLimitTimesTitle = null;
    target.rlLimitTimes = null;
    target.rlFunctionHandbook = null;
    target.rlRateOnAppStore = null;
    target.rlCheckUpdate = null;
    target.vLimitTimes = null;
    target.imvPortrait = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.vCheckUpdateLine = null;
    target.rlAppLanguage = null;
    target.tvAppLanguage = null;

    // Listeners are removed through the binding's own view fields, because the fragment's fields
    // were just nulled and the click-only views were never on the fragment.
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlSavePathView.setOnClickListener(null);
    rlSavePathView = null;
    rlLimitTimesView.setOnClickListener(null);
    rlLimitTimesView = null;
    rlFunctionHandbookView.setOnClickListener(null);
    rlFunctionHandbookView = null;
    rlRateOnAppStoreView.setOnClickListener(null);
    rlRateOnAppStoreView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
    imvPortraitView.setOnClickListener(null);
    imvPortraitView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    rlAppLanguageView.setOnClickListener(null);
    rlAppLanguageView = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
