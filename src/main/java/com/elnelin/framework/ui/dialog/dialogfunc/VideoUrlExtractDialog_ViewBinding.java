/*
 * Connects a VideoUrlExtractDialog to its inflated layout. The constructor assigns all five view
 * fields and routes confirm and cancel clicks, through debounced listeners, to the dialog's
 * onViewClicked, which switches on the view id. unbind clears those fields and listeners and may
 * run only once.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class VideoUrlExtractDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to reject a second call.
   */
  private VideoUrlExtractDialog target;

  /**
   * The two button views are kept so unbind can still remove their listeners after the dialog's
   * fields are cleared.
   */
  private View extractSureView;

  private View extractCancelView;

  public VideoUrlExtractDialog_ViewBinding(final VideoUrlExtractDialog target, View source) {
    this.target = target;

    View view;
    target.tvExtractTitle = Utils.findRequiredViewAsType(source, R.id.tv_extract_title, "field 'tvExtractTitle'", TextView.class);
    // vTitleLine is looked up without a type cast, since its field is a plain View.
    target.vTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'vTitleLine'");
    target.edtVideoUrl = Utils.findRequiredViewAsType(source, R.id.edt_video_url, "field 'edtVideoUrl'", EditText.class);
    // One lookup supplies both the field and the click target, so the field and its listener refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.btn_extract_sure, "field 'btnExtractSure' and method 'onViewClicked'");
    target.btnExtractSure = Utils.castView(view, R.id.btn_extract_sure, "field 'btnExtractSure'", Button.class);
    extractSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extract_cancel, "field 'btnExtractCancel' and method 'onViewClicked'");
    target.btnExtractCancel = Utils.castView(view, R.id.btn_extract_cancel, "field 'btnExtractCancel'", Button.class);
    extractCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoUrlExtractDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExtractTitle = null;
    target.vTitleLine = null;
    target.edtVideoUrl = null;
    target.btnExtractSure = null;
    target.btnExtractCancel = null;

    // These copies are still set after the dialog's fields were nulled above, so the listeners can
    // be detached here.
    extractSureView.setOnClickListener(null);
    extractSureView = null;
    extractCancelView.setOnClickListener(null);
    extractCancelView = null;
  }
}
