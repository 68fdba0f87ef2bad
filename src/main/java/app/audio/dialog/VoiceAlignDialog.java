/*
 * Bottom dialog for editing three numbers: an alignment offset and two volume levels, one for the
 * voice and one for the background. bindViews looks up the views and bindListeners wires the step
 * buttons and seek bars, so both must run before showWithValues touches any view field.
 * showWithValues seeds the three float fields and their controls, then shows the dialog. Seek bar
 * callbacks and step buttons both write those same fields. Confirm hands the current values to the
 * stored listener and closes; cancel only closes.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseDialog;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.Intrinsics;

/**
 * 语音对齐 /音量调节窗口
 */
public final class VoiceAlignDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Starts at 0 through the Java default, unlike the two levels, which start at 1.0;
     * showWithValues overwrites all three.
     */
    public float alignValue;
    public float humanVoiceLevel = 1.0f;
    public float bgVoiceLevel = 1.0f;
    
    /**
     * Set only by showWithValues, so confirming before it was ever called reports nothing.
     */
    public OnValuesConfirmedListener listener;

    public TextView voiceAlignTip;
    public ImageButton voiceAlignDec;
    public BubbleSeekBar voiceAlignSeekBar;
    public ImageButton voiceAlignAdd;

    public ImageButton humanVoiceDec;
    public BubbleSeekBar humanVoiceSeekBar;
    public ImageButton humanVoiceAdd;
    public TextView humanVoiceValue;

    public ImageButton bgVoiceDec;
    public BubbleSeekBar bgVoiceSeekBar;
    public ImageButton bgVoiceAdd;
    public TextView bgVoiceValue;

    public ImageView cancelButton;
    public Button confirmButton;

    public VoiceAlignDialog(Context paramContext) {
        super(paramContext, R.style.BottomDialogStyle);
        Window localWindow = this.mWindow;
        // 80 is Gravity.BOTTOM, and -1/-2 below are MATCH_PARENT width and WRAP_CONTENT height, so
        // the dialog spans the screen width at the bottom.
        localWindow.setGravity(80);
        localWindow.setLayout(-1, -2);
        localWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Chooses the negative or positive message by sign and passes the magnitude times 100,
     * truncated to an int. For example, -0.357 gives "35" in the negative text, and 0.25 gives
     * "25" in the positive one.
     */
    private void updateAlignTip() {
        if (this.alignValue < 0) {
            this.voiceAlignTip.setText(this.context.getString(R.string.voice_align_tip_negative, new Object[]{
                    String.valueOf((int) Math.abs(this.alignValue * 100))}));
        } else if (this.alignValue >= 0) {
            this.voiceAlignTip.setText(this.context.getString(R.string.voice_align_tip_positive, new Object[]{
                    String.valueOf((int) (this.alignValue * 100))}));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_align;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.voiceAlignDec.setOnClickListener(this);
        this.voiceAlignAdd.setOnClickListener(this);
        this.humanVoiceDec.setOnClickListener(this);
        this.humanVoiceAdd.setOnClickListener(this);
        this.bgVoiceDec.setOnClickListener(this);
        this.bgVoiceAdd.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        
        // Each seek bar callback stores the bar's float value into its field, so dragging and the
        // step buttons share one source of truth. The callback also refreshes the label beside the
        // bar.
        this.voiceAlignSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressValue, boolean fromUser) {
                alignValue = progressValue;
                updateAlignTip();
            }
        });
        
        this.humanVoiceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressValue, boolean fromUser) {
                humanVoiceLevel = progressValue;
                humanVoiceValue.setText(String.valueOf(progressValue));
            }
        });
        
        this.bgVoiceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressValue, boolean fromUser) {
                bgVoiceLevel = progressValue;
                bgVoiceValue.setText(String.valueOf(progressValue));
            }
        });
    }
    
    /**
     * 使用当前值显示对话框
     */
    public final void showWithValues(float align, float human, float bg, OnValuesConfirmedListener listener) {
        // Throws NullPointerException for a null listener, naming the parameter "changeListener".
        Intrinsics.checkNotNullParameter(listener, "changeListener");
        
        this.listener = listener;
        this.alignValue = align;
        this.humanVoiceLevel = human;
        this.bgVoiceLevel = bg;
        
        // The fields are assigned before the bars are moved, so the dialog already holds the
        // passed values even if setProgress fires no callback.
        this.voiceAlignSeekBar.setProgress(align);
        this.humanVoiceSeekBar.setProgress(human);
        this.bgVoiceSeekBar.setProgress(bg);
        
        // Labels are refreshed explicitly here rather than left to the seek bar listeners.
        updateAlignTip();
        this.bgVoiceValue.setText(String.valueOf(bg));
        this.humanVoiceValue.setText(String.valueOf(human));
        
        show();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.voiceAlignTip = findViewById(R.id.tv_voice_align_tip);
        this.voiceAlignDec = findViewById(R.id.btn_voice_align_dec);
        this.voiceAlignSeekBar = findViewById(R.id.sk_voice_align);
        this.voiceAlignAdd = findViewById(R.id.btn_voice_align_add);
        this.humanVoiceDec = findViewById(R.id.btn_human_voice_dec);
        this.humanVoiceSeekBar = findViewById(R.id.sk_human_voice);
        this.humanVoiceAdd = findViewById(R.id.btn_human_voice_add);
        this.humanVoiceValue = findViewById(R.id.tv_human_voice_value);
        // The background-level controls use the pr_music_vol view ids.
        this.bgVoiceDec = findViewById(R.id.btn_pr_music_vol_dec);
        this.bgVoiceSeekBar = findViewById(R.id.sk_pr_music_vol);
        this.bgVoiceAdd = findViewById(R.id.btn_pr_music_vol_add);
        this.bgVoiceValue = findViewById(R.id.tv_pr_music_vol_value);
        this.cancelButton = findViewById(R.id.btn_play_record_align_cancel);
        this.confirmButton = findViewById(R.id.btn_play_record_align_confirm);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        
        // Each limit is checked before the 0.1 step, so a value can end up past its limit by less
        // than one step. For example, 19.95 becomes 20.05, and a level of 0.05 becomes -0.05.
        // Repeated float steps also drift slightly, for example 0.1 added ten times to 1.0 is not
        // exactly 2.0.
        if (view == this.voiceAlignDec && this.alignValue > -20.0f) {
            this.alignValue -= 0.1f;
            this.voiceAlignSeekBar.setProgress(this.alignValue);
        } else if (view == this.voiceAlignAdd && this.alignValue < 20.0f) {
            this.alignValue += 0.1f;
            this.voiceAlignSeekBar.setProgress(this.alignValue);
        } else if (view == this.humanVoiceDec && this.humanVoiceLevel > 0.0f) {
            this.humanVoiceLevel -= 0.1f;
            this.humanVoiceSeekBar.setProgress(this.humanVoiceLevel);
        } else if (view == this.humanVoiceAdd && this.humanVoiceLevel < 2.5) {
            this.humanVoiceLevel += 0.1f;
            this.humanVoiceSeekBar.setProgress(this.humanVoiceLevel);
        } else if (view == this.bgVoiceDec && this.bgVoiceLevel > 0.0f) {
            this.bgVoiceLevel -= 0.1f;
            this.bgVoiceSeekBar.setProgress(this.bgVoiceLevel);
        } else if (view == this.bgVoiceAdd && this.bgVoiceLevel < 2.5) {
            this.bgVoiceLevel += 0.1f;
            this.bgVoiceSeekBar.setProgress(this.bgVoiceLevel);
        } else if (view == this.cancelButton) {
            dismiss();
        } else if (view == this.confirmButton) {
            // The listener is called before dismiss, so it receives the values while the dialog is
            // still showing.
            if (this.listener != null) {
                this.listener.onValuesConfirmed(this.alignValue, this.humanVoiceLevel, this.bgVoiceLevel);
            }
            dismiss();
        }
    }

    /**
     * Receives the alignment offset and both levels as last set by the bars or buttons, in that
     * order.
     */
    public interface OnValuesConfirmedListener {
        void onValuesConfirmed(float alignValue, float humanVoiceLevel, float bgVoiceLevel);
    }
}
