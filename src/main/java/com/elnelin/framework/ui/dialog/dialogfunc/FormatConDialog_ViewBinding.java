/*
 * Connects FormatConDialog to its layout. Seven option texts for M4A, AAC, FLAC, WAV, MP3, WMA and
 * cancel are assigned to the dialog's fields. Each of them gets a debounced click listener that
 * passes the clicked view to the single onViewClicked(View) handler, which receives that view to
 * tell the options apart. Five divider views are assigned as plain View fields with no listener.
 * Each view that has a listener is also held here so unbind() can remove it.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class FormatConDialog_ViewBinding implements Unbinder {
  private FormatConDialog target;

  /**
   * Each of these seven fields keeps a view whose click listener is set in the constructor, so
   * unbind() can clear it.
   */
  private View viewConvertM4a;

  private View viewConvertAac;

  private View viewConvertFlac;

  private View viewConvertWav;

  private View viewConvertCancel;

  private View viewConvertMp3;

  private View viewConvertWma;

  /**
   * The Utils lookups throw IllegalStateException if any required id is missing from source or has
   * the wrong type; lookups done before the failure have already written their fields on the
   * target.
   */
  public FormatConDialog_ViewBinding(final FormatConDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_convert_m4a, "field 'tvConvertM4a' and method 'onViewClicked'");
    target.tvConvertM4a = Utils.castView(view, R.id.tv_convert_m4a, "field 'tvConvertM4a'", TextView.class);
    viewConvertM4a = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // a later main-thread pass, so a double tap does not start two actions.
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
    // Divider lines are bound without listeners, so they need no entry among the views that
    // unbind() detaches.
    target.vLineM4a = Utils.findRequiredView(source, R.id.v_line_m4a, "field 'vLineM4a'");
    target.vLineAac = Utils.findRequiredView(source, R.id.v_line_aac, "field 'vLineAac'");
    target.vLineWav = Utils.findRequiredView(source, R.id.v_line_wav, "field 'vLineWav'");
    target.vLineMp3 = Utils.findRequiredView(source, R.id.v_line_mp3, "field 'vLineMp3'");
    // The WMA option is wired like the others even though it is looked up after the dividers; each
    // id is fetched on its own, so the order of lookups does not matter.
    view = Utils.findRequiredView(source, R.id.tv_convert_wma, "field 'tvConvertWma' and method 'onViewClicked'");
    target.tvConvertWma = Utils.castView(view, R.id.tv_convert_wma, "field 'tvConvertWma'", TextView.class);
    viewConvertWma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLineWma = Utils.findRequiredView(source, R.id.v_line_wma, "field 'vLineWma'");
  }

  @Override
  public void unbind() {
    FormatConDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail at the check instead of touching cleared
    // fields.
    this.target = null;

    target.tvConvertM4a = null;
    target.tvConvertAac = null;
    target.tvConvertFlac = null;
    target.tvConvertWav = null;
    target.tvConvertCancel = null;
    target.tvConvertMp3 = null;
    target.vLineM4a = null;
    target.vLineAac = null;
    target.vLineWav = null;
    target.vLineMp3 = null;
    target.tvConvertWma = null;
    target.vLineWma = null;

    // Removing the listeners breaks the link from the views back to the dialog through the
    // anonymous listener classes.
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
