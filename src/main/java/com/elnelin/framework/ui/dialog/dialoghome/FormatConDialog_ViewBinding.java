/*
 * Binds a FormatConDialog to its inflated layout. Six labelled text views are looked up, cast and
 * stored in the dialog's fields. Each of them, plus a seventh view for wma, gets a debouncing
 * click listener that forwards the tapped view to the dialog's onViewClicked. References to all
 * seven clickable views are kept here so unbind can clear the dialog's fields and then detach
 * every listener. unbind runs at most once; a second call throws.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class FormatConDialog_ViewBinding implements Unbinder {
  /**
   * The dialog receiving the bindings. unbind nulls it, and that null doubles as the
   * already-cleared flag.
   */
  private FormatConDialog target;

  private View viewConvertM4a;

  private View viewConvertAac;

  private View viewConvertFlac;

  private View viewConvertWav;

  private View viewConvertCancel;

  private View viewConvertMp3;

  /**
   * Has no counterpart field in the dialog, so this reference is the only way unbind can reach the
   * wma view.
   */
  private View viewConvertWma;

  public FormatConDialog_ViewBinding(FormatConDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with the quoted description if the id is
    // absent, and castView throws if the view is not a TextView. Layout mismatches therefore fail
    // at bind time.
    view = Utils.findRequiredView(source, R.id.tv_convert_m4a, "field 'tvConvertM4a' and method 'onViewClicked'");
    target.tvConvertM4a = Utils.castView(view, R.id.tv_convert_m4a, "field 'tvConvertM4a'", TextView.class);
    viewConvertM4a = view;
    // The debouncing wrapper ignores a click arriving while a previous one is still being handled.
    // It passes the clicked view on so the dialog can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert_aac, "field 'tvConvertAac' and method 'onViewClicked'");
    target.tvConvertAac = Utils.castView(view, R.id.tv_convert_aac, "field 'tvConvertAac'", TextView.class);
    viewConvertAac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert_flac, "field 'tvConvertFlac' and method 'onViewClicked'");
    target.tvConvertFlac = Utils.castView(view, R.id.tv_convert_flac, "field 'tvConvertFlac'", TextView.class);
    viewConvertFlac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert_wav, "field 'tvConvertWav' and method 'onViewClicked'");
    target.tvConvertWav = Utils.castView(view, R.id.tv_convert_wav, "field 'tvConvertWav'", TextView.class);
    viewConvertWav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert_cancel, "field 'tvConvertCancel' and method 'onViewClicked'");
    target.tvConvertCancel = Utils.castView(view, R.id.tv_convert_cancel, "field 'tvConvertCancel'", TextView.class);
    viewConvertCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert_mp3, "field 'tvConvertMp3' and method 'onViewClicked'");
    target.tvConvertMp3 = Utils.castView(view, R.id.tv_convert_mp3, "field 'tvConvertMp3'", TextView.class);
    viewConvertMp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wma view is found without a cast, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_convert_wma, "method 'onViewClicked'");
    viewConvertWma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog is copied to a local before the field is nulled, so its views can still be
    // cleared below.
    FormatConDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConvertM4a = null;
    target.tvConvertAac = null;
    target.tvConvertFlac = null;
    target.tvConvertWav = null;
    target.tvConvertCancel = null;
    target.tvConvertMp3 = null;

    // Listeners are detached through the references kept here, because the dialog's own fields
    // were nulled above. Each anonymous listener captures the dialog, so leaving one attached
    // would keep the dialog reachable from that view.
    viewConvertM4a.setOnClickListener(null);
    viewConvertM4a = null;
    viewConvertAac.setOnClickListener(null);
    viewConvertAac = null;
    viewConvertFlac.setOnClickListener(null);
    viewConvertFlac = null;
    viewConvertWav.setOnClickListener(null);
    viewConvertWav = null;
    viewConvertCancel.setOnClickListener(null);
    viewConvertCancel = null;
    viewConvertMp3.setOnClickListener(null);
    viewConvertMp3 = null;
    viewConvertWma.setOnClickListener(null);
    viewConvertWma = null;
  }
}
