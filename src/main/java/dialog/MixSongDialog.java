/*
 * Sets its title and message once in the constructor and shows itself on refreshViews.
 * showWithName only stores a title, the listener and a visible cancel button for the next time it
 * is shown.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import com.elnelin.R;

import app.ui.dialog.EditDialog;

/**
 * Asks before the selected tracks are mixed into one audio, as long as the longest.
 */
public class MixSongDialog extends EditDialog {
    /**
     * No initializer: findViews sets this while super(context) runs, and an initializer would then
     * reset it to null.
     */
    public TextView messageView;

    /**
     * A named subtype so that callers can declare their own listener type; it adds nothing to
     * ConfirmListener.
     */
    public interface OnConfirmListener extends ConfirmListener {
    }

    public MixSongDialog(Context context) {
        super(context);
        window.setLayout(-1, dpToPx(context, 130));
        setTitleResId(R.string.mix_song_title);
        messageView.setText(R.string.batch_mix_song_tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_batch_message;
    }

    @Override
    public void findViews() {
        super.findViews();
        messageView = findViewById(R.id.tv_batch_message);
    }

    @Override
    public void refreshViews() {
        show();
    }

    /**
     * name titles the dialog; an empty one keeps its own title.
     */
    public void showWithName(String name, OnConfirmListener listener) {
        setTitleText(name);
        setOnConfirmListener(listener);
        setCancelVisible(true);
    }
}
