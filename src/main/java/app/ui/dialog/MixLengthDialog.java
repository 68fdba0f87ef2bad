/*
 * Offers three radio buttons and records the chosen mix length as an int code, which callers read
 * through getMixLength.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.elnelin.R;

public final class MixLengthDialog extends EditDialog implements View.OnClickListener {

    public RadioButton rbShortest;
    public RadioButton rbLongest;
    public RadioButton rbFirst;

    /**
     * 0 means shortest, 1 means first and 2 means longest, as set by onClick; it stays 0 until a
     * button is clicked.
     */
    public int mixLength;

    public MixLengthDialog(Context context) {
        super(context);
        mWindow.setLayout(MATCH_PARENT, dpToPx(context, 170));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_multi_mix_length;
    }

    public int getMixLength() {
        return mixLength;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rbShortest.setOnClickListener(this);
        rbFirst.setOnClickListener(this);
        rbLongest.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        rbShortest = findViewById(R.id.rb_multi_mix_length_shortest);
        rbLongest = findViewById(R.id.rb_multi_mix_length_longest);
        rbFirst = findViewById(R.id.rb_multi_mix_length_first);
    }

    @Override
    public void refreshViews() {
        // Nothing here checks a radio button to match mixLength; only onClick changes the value.
        super.refreshViews();
        show();
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the fields set in findViews; a click on any other view leaves
        // mixLength unchanged.
        if (v == rbShortest) {
            mixLength = 0;
        } else if (v == rbFirst) {
            mixLength = 1;
        } else if (v == rbLongest) {
            mixLength = 2;
        }
    }
}
