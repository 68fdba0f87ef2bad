/*
 * Bottom-anchored dialog for adjusting a voice time offset and two volume levels, each shown on a
 * seek bar with a text label. The caller passes starting values and a confirm listener to
 * showWithValues. Afterwards the plus and minus buttons step a field by 0.1 and move the matching
 * seek bar, while the seek bar listeners copy the bar's value back into the field and refresh the
 * labels. Confirm hands the three current fields to the listener.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class VoiceAlignDialog extends BaseDialog {

    public Context context;
    public Window window;
    protected View contentView;
    @BindView(R.id.btn_voice_align_dec)
    ImageButton btnVoiceAlignDec;
    @BindView(R.id.btn_voice_align_add)
    ImageButton btnVoiceAlignAdd;
    @BindView(R.id.btn_voice_align_cancel)
    ImageView btnVoiceAlignCancel;
    @BindView(R.id.btn_voice_align_comfirm)
    Button btnVoiceAlignComfirm;
    @BindView(R.id.tv_voice_align)
    TextView tvVoiceAlign;
    @BindView(R.id.tv_voice_align_tip)
    TextView tvVoiceAlignTip;
    @BindView(R.id.tv_voice_align_value)
    TextView tvVoiceAlignValue;
    @BindView(R.id.sk_voice_align_value)
    BubbleSeekBar skVoiceAlignValue;
    @BindView(R.id.btn_human_voice_dec)
    ImageButton btnHumanVoiceDec;
    @BindView(R.id.btn_human_voice_add)
    ImageButton btnHumanVoiceAdd;
    @BindView(R.id.tv_human_voice)
    TextView tvHumanVoice;
    @BindView(R.id.tv_human_voice_value)
    TextView tvHumanVoiceValue;
    @BindView(R.id.sk_human_voice_value)
    BubbleSeekBar skHumanVoiceValue;
    @BindView(R.id.btn_bg_voice_add)
    ImageButton btnBgVoiceAdd;
    @BindView(R.id.btn_bg_voice_dec)
    ImageButton btnBgVoiceDec;
    @BindView(R.id.tv_bg_voice)
    TextView tvBgVoice;
    @BindView(R.id.tv_bg_voice_value)
    TextView tvBgVoiceValue;
    @BindView(R.id.sk_bg_voice_value)
    BubbleSeekBar skBgVoiceValue;
    /**
     * Starting values until showWithValues replaces them; these fields are what confirm passes to
     * the listener.
     */
    float voiceAlign = 0f;
    float humanVoice = 1.0f;
    float bgVoice = 1.0f;
    private OnAlignConfirmListener listener;

    /**
     * Inflation and binding happen here rather than in onCreate, so the seek bars and labels
     * already exist when showWithValues sets them before calling show().
     */
    public VoiceAlignDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_align_layout, null);
        setContentView(contentView);
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // Must come after contentView is assigned, since setBackgroundRes paints that view.
        setBackgroundRes(R.drawable.shape_bg_white_to_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnimBottom);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Each limit is checked before the step, so a value can pass it by up to one step; for example
     * an offset of 1.95 is below 2.0, so one more press makes about 2.05. Labels are not written
     * here; they are left to the seek bar listeners.
     */
    @OnClick({R.id.btn_voice_align_dec, R.id.btn_voice_align_add,
            R.id.btn_human_voice_dec, R.id.btn_human_voice_add,
            R.id.btn_bg_voice_dec, R.id.btn_bg_voice_add,
            R.id.btn_voice_align_cancel, R.id.btn_voice_align_comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_voice_align_dec:
                if (voiceAlign > -2.0f) {
                    voiceAlign -= 0.1f;
                    skVoiceAlignValue.setProgress(voiceAlign);
                }
                break;
            case R.id.btn_voice_align_add:
                if (voiceAlign < 2.0f) {
                    voiceAlign += 0.1f;
                    skVoiceAlignValue.setProgress(voiceAlign);
                }
                break;
            case R.id.btn_human_voice_dec:
                if (humanVoice > 0.0f) {
                    humanVoice -= 0.1f;
                    skHumanVoiceValue.setProgress(humanVoice);
                }
                break;
            case R.id.btn_human_voice_add:
                // Volume steps stop at 0 going down and 2.5 going up, with the same check before
                // the step.
                if (humanVoice < 2.5) {
                    humanVoice += 0.1f;
                    skHumanVoiceValue.setProgress(humanVoice);
                }
                break;
            case R.id.btn_bg_voice_dec:
                if (bgVoice > 0.0f) {
                    bgVoice -= 0.1f;
                    skBgVoiceValue.setProgress(bgVoice);
                }
                break;
            case R.id.btn_bg_voice_add:
                if (bgVoice < 2.5) {
                    bgVoice += 0.1f;
                    skBgVoiceValue.setProgress(bgVoice);
                }
                break;
            case R.id.btn_voice_align_cancel:
                dismiss();
                break;
            // Only passes the three current values to the listener; this branch does not dismiss.
            case R.id.btn_voice_align_comfirm:
                listener.onConfirm(voiceAlign, humanVoice, bgVoice);
                break;
        }
    }

    /**
     * Sets the background on the inflated content view instead of the window.
     */
    public void setBackgroundRes(int resid) {
        contentView.setBackgroundResource(resid);
    }

    /**
     * Values go into the fields first, then onto the seek bars; labels and tip are written
     * directly because on the first call no progress listener is attached yet. Listeners are
     * installed after show(), so later bar changes flow back into the fields.
     */
    public void showWithValues(float voiceAlign, float humanVoice, float bgVoice, OnAlignConfirmListener listener) {
        this.listener = listener;
        this.voiceAlign = voiceAlign;
        this.humanVoice = humanVoice;
        this.bgVoice = bgVoice;

        skVoiceAlignValue.setProgress(voiceAlign);

        skHumanVoiceValue.setProgress(humanVoice);
        skBgVoiceValue.setProgress(bgVoice);
        updateVoiceAlignTip();
        // The offset label gets an "s" suffix; the volume labels show the plain float, for example
        // 1.0.
        tvVoiceAlignValue.setText(voiceAlign + "s");
        tvBgVoiceValue.setText(bgVoice + "");
        tvHumanVoiceValue.setText(humanVoice + "");
        show();
        setupSeekBarListeners();
    }

    // Shows the offset in milliseconds; negative values use the "later" text
    void updateVoiceAlignTip() {
        // Milliseconds come from multiplying by 1000 and truncating to int: -0.25 gives 250 with
        // the later text, 0.5 gives 500 with the advance text, and an offset of exactly 0 takes
        // the advance branch.
        if (voiceAlign < 0) {
            tvVoiceAlignTip.setText(String.format(context.getString(R.string.voice_align_later_tip), String.valueOf((int) Math.abs(voiceAlign * 1000))));
        } else if (voiceAlign >= 0) {
            tvVoiceAlignTip.setText(String.format(context.getString(R.string.voice_align_advacne_tip), String.valueOf((int) (voiceAlign * 1000))));
        }
    }

    /**
     * Receives the offset and the two volume levels in the same order onViewClicked passes the
     * fields.
     */
    public interface OnAlignConfirmListener {
        void onConfirm(float voiceAlign, float humanvoice, float bgvoice);
    }

    /**
     * Each listener overwrites its field with the bar's float value, so after any bar change the
     * field follows the bar rather than the button arithmetic. Only the offset bar also refreshes
     * the millisecond tip; the other two callbacks in each listener are empty.
     */
    private void setupSeekBarListeners() {
        skVoiceAlignValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                voiceAlign = progressFloat;
                tvVoiceAlignValue.setText(progressFloat + "s");
                updateVoiceAlignTip();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        skHumanVoiceValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                humanVoice = progressFloat;
                tvHumanVoiceValue.setText(progressFloat + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        skBgVoiceValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                bgVoice = progressFloat;
                tvBgVoiceValue.setText(progressFloat + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }
}
