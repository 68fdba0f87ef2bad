/*
 * Shows a full-width dialog at the bottom of the screen with two options and a cancel button.
 * `showChoice` stores the caller's callback, sets the check icon from `PlaybackSettings.enabled`,
 * and shows the dialog. Tapping an option reports 1 or 2 to the callback and then dismisses.
 * Cancel dismisses without calling back.
 */
package audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.audio.player.PlaybackSettings;
import base.BaseDialog;

import com.elnelin.R;

/**
 * desc 选择对话框
 */
public class ChoiceDialog extends BaseDialog implements View.OnClickListener {
    private ImageView checkIcon;
    private TextView cancelButton;

    private LinearLayout optionOneLayout;
    private LinearLayout optionTwoLayout;

    private ChoiceListener callback;

    public ChoiceDialog(Context context) {
        super(context, R.style.b);

        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);

        window.setDimAmount(0);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and its
        // height fits the content; a dim amount of 0 leaves the screen behind undimmed.
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.c);
    }

    @Override
    public int getLayoutId() {
        return R.layout.C0;
    }

    @Override
    public void initListener() {
        super.initListener();
        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        optionOneLayout = findViewById(R.id.y7);
        checkIcon = findViewById(R.id.p6);
        optionTwoLayout = findViewById(R.id.z7);
        cancelButton = findViewById(R.id.Ih);
    }

    /**
     * The icon is chosen again on every call, so it reflects the current value of
     * `PlaybackSettings.enabled` each time the dialog opens.
     */
    public void showChoice(ChoiceListener callback) {
        this.callback = callback;

        if (PlaybackSettings.enabled) {
            checkIcon.setImageResource(R.mipmap.L2);
        } else {
            checkIcon.setImageResource(R.mipmap.K2);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // The callback may be null; the dialog still dismisses for either option.
        if (v == optionOneLayout) {
            if (callback != null) {
                callback.onChoice(1);
            }
            dismiss();
        } else if (v == optionTwoLayout) {
            if (callback != null) {
                callback.onChoice(2);
            }
            dismiss();

        } else if (v == cancelButton) {
            dismiss();
        }

    }

    /**
     * Receives 1 for the first option and 2 for the second; cancelling never calls it.
     */
    public interface ChoiceListener {
        void onChoice(int option);
    }
}
