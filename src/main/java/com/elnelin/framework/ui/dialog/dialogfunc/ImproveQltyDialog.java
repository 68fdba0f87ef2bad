/*
 * Lets the user pick an output bitrate and sample rate from two spinners whose positions index
 * AudioParams.kbpsOptions and AudioParams.rateOptions, and stores the choice in
 * AudioParams.qualityKbps and qualityRate. display() first moves each spinner to the index of the
 * stored value, then installs the selection listeners, then shows the dialog.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.elnelin.framework.utils.ArrayUtils;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class ImproveQltyDialog extends BaseDialog {

    @BindView(R.id.tv_ql_kbps)
    TextView tvQlKbps;
    @BindView(R.id.sp_ql_kbps)
    NiceSpinner spQlKbps;
    @BindView(R.id.tv_ql_rate)
    TextView tvQlRate;
    @BindView(R.id.sp_ql_rate)
    NiceSpinner spQlRate;

    public ImproveQltyDialog(Context context) {
        super(context);

        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(dp(context, 15), 0, dp(context, 15), 0);
        setContentLayout(R.layout.dialog_improve_quality);
        setWindowBackground(R.drawable.dialog_background);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 280));
        window.setWindowAnimations(R.style.dialog_fragment_slide_up_style);
        ButterKnife.bind(this, contentView);
    }


    public void setupSpinnerListeners() {
        spQlKbps.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The selected position is used directly as an index, so the spinner's items must
                // match kbpsOptions in order and count; a longer list would throw
                // ArrayIndexOutOfBoundsException.
                AudioParams.qualityKbps = AudioParams.kbpsOptions[position];
            }
        });

        spQlRate.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                AudioParams.qualityRate = AudioParams.rateOptions[position];
            }
        });
    }

    @OnClick({R.id.tv_backtmp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_backtmp:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * On the first call the selections are restored before any listener exists, so the stored
     * values are only read here, not rewritten.
     */
    public void display() {
        restoreSpinnerSelections();
        setupSpinnerListeners();
        show();
    }

    public void restoreSpinnerSelections() {
        // Finds where the stored bitrate sits in kbpsOptions through ArrayUtils.indexOf and
        // selects that position, so the stored value should be one of the options.
        spQlKbps.setSelectedIndex(ArrayUtils.indexOf(AudioParams.kbpsOptions, AudioParams.qualityKbps));
        spQlRate.setSelectedIndex(ArrayUtils.indexOf(AudioParams.rateOptions, AudioParams.qualityRate));
    }


}
