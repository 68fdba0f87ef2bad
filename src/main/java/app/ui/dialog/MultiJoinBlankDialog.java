/*
 * Edits a blank count between 0 and 100 with a text field and decrement and increment buttons. The
 * buttons never change blankCount directly. They write the new number into the field, and the text
 * watcher parses it back, so the field stays the single source of the value.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elnelin.R;
import com.elnelin.framework.utils.NumberRangeInputFilter;

import app.rx.observer.TextWatcherAdapter;

public final class MultiJoinBlankDialog extends EditDialog implements View.OnClickListener {

    public ImageView btnBlankDec;
    public ImageView btnBlankAdd;
    public EditText etBlank;

    public int blankCount;

    public MultiJoinBlankDialog(@NonNull Context context) {
        super(context);
        mWindow.setLayout(MATCH_PARENT, dpToPx(context, 170));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_multi_au_join_blank;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnBlankDec.setOnClickListener(this);
        btnBlankAdd.setOnClickListener(this);

        etBlank.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, for example after the user clears the field, keeps the previous
                // blankCount instead of resetting it.
                if (!TextUtils.isEmpty(s)) {
                    blankCount = Integer.parseInt(s.toString());
                }
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        btnBlankDec = findViewById(R.id.btn_multi_au_join_blank_dec);
        etBlank = findViewById(R.id.et_multi_au_join_blank);
        btnBlankAdd = findViewById(R.id.btn_multi_au_join_blank_add);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // The range filter limits typed input to 0 through 100, matching the bounds the buttons
        // check.
        etBlank.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 100)});
        show();
    }

    @Override
    public void onClick(View v) {
        if (v == btnBlankDec) {
            // At 0 a decrement click is ignored, so the count never goes below zero.
            if (blankCount > 0) {
                etBlank.setText(String.valueOf(blankCount - 1));
            }
        } else if (v == btnBlankAdd) {
            // At 99 a click writes 100; at 100 further clicks are ignored.
            if (blankCount < 100) {
                etBlank.setText(String.valueOf(blankCount + 1));
            }
        }
    }
}
