/*
 * Lets the user type a position within a clip as hours, minutes, seconds and milliseconds, and
 * returns it in milliseconds. A caller builds the dialog with Companion.newInstance, sets
 * totalDuration, startPos, endPos, mode and a TrimPosListener, then calls showTrimDialog.
 * bindViews captures the views. setupFilters splits totalDuration into the range fields, bounds
 * each input, prefills the inputs through refreshFields and disables units the duration cannot
 * reach. On confirm, onClick sums the inputs into milliseconds, clamps the sum to the duration,
 * rejects an end before the start, and hands the result to the listener before dismissing.
 */
package app.audio.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

import com.elnelin.R;
import com.elnelin.framework.utils.NumberRangeInputFilter;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrimPosDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Holds newInstance, the factory that callers use to build the dialog.
     */
    public static final Companion companion = new Companion(null);

    public TextView title;
    public TextView range;
    public EditText hourInput;
    public EditText minInput;
    public EditText secInput;
    public EditText msecInput;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * All three positions are in milliseconds and are read by setupFilters and refreshFields, so
     * they only take effect if set before those run.
     */
    public long totalDuration;
    public long startPos;
    public long endPos;
    // 1: editing the start position, 2: editing the end position
    public int mode = 1;

    /**
     * totalDuration broken into units, each reduced modulo the next larger unit. For 3,725,500 ms
     * this gives 1 h, 2 min, 5 s and 500 ms. These values bound the inputs and form the upper end
     * of the shown range.
     */
    public long rangeHours;
    public long rangeMinutes;
    public long rangeSeconds;
    public long rangeMillis;

    /**
     * May stay null, in which case confirm just closes the dialog.
     */
    public TrimPosListener listener;

    public final void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public final void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public final void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public final void setListener(TrimPosListener trimPosListener) {
        this.listener = trimPosListener;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override // base.BaseDialogFragment
    public void setupFilters() {
        super.setupFilters();
        TextView textView = this.title;
        EditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosTitle");
            textView = null;
        }
        // Mode 1 shows the start title. Any other mode shows the end title.
        textView.setText(this.mode == 1 ? R.string.trim_pos_start_title : R.string.trim_pos_end_title);
        this.rangeHours = TimeUnit.MILLISECONDS.toHours(this.totalDuration);
        // The modulo keeps only the part below one hour (3,725,500 % 3,600,000 = 125,500 ms, which
        // is 2 min). The next two lines do the same below one minute and below one second.
        this.rangeMinutes = TimeUnit.MILLISECONDS.toMinutes(this.totalDuration % 3600000);
        this.rangeSeconds = TimeUnit.MILLISECONDS.toSeconds(this.totalDuration % 60000);
        this.rangeMillis = this.totalDuration % 1000;
        EditText editText2 = this.hourInput;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
            editText2 = null;
        }
        // The hour input gets bounds 0 to the whole-hour count, so it is 0 to 0 when the clip is
        // under an hour.
        editText2.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, (int) this.rangeHours)});
        // Once a larger unit is non-zero, a smaller unit can take its full span (0–59 or 0–999).
        // Only when every larger unit is zero is it bounded by the duration's own remainder. For
        // 45,250 ms, minutes get 0 to 0, seconds 0 to 45, and milliseconds 0 to 999. These
        // per-unit bounds do not stop a combined value above the duration, which is why onClick
        // clamps.
        if (this.rangeHours > 0) {
            EditText editText3 = this.minInput;
            if (editText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText3 = null;
            }
            editText3.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 59)});
        } else {
            EditText editText4 = this.minInput;
            if (editText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText4 = null;
            }
            editText4.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, (int) this.rangeMinutes)});
        }
        if (this.rangeHours > 0 || this.rangeMinutes > 0) {
            EditText editText5 = this.secInput;
            if (editText5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText5 = null;
            }
            editText5.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 59)});
        } else {
            EditText editText6 = this.secInput;
            if (editText6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText6 = null;
            }
            editText6.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, (int) this.rangeSeconds)});
        }
        if (this.rangeHours > 0 || this.rangeMinutes > 0 || this.rangeSeconds > 0) {
            EditText editText7 = this.msecInput;
            if (editText7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
            } else {
                editText = editText7;
            }
            editText.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 999)});
        } else {
            EditText editText8 = this.msecInput;
            if (editText8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
            } else {
                editText = editText8;
            }
            editText.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, (int) this.rangeMillis)});
        }
        // refreshFields runs before disableEmptyFields, so any prefilled unit that the duration
        // cannot reach is cleared afterwards.
        refreshFields();
        disableEmptyFields();
    }

    public final void showTrimDialog(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // The tag must match the one in dismissTrimDialog.
        super.show(fragmentManager, "TrimPosDialog");
    }

    public final void dismissTrimDialog() {
        super.dismissDialog("TrimPosDialog");
    }

    @Override // base.BaseDialogFragment
    public void bindClickListeners() {
        super.bindClickListeners();
        TextView textView = this.cancelButton;
        TextView textView2 = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosCancel");
            textView = null;
        }
        // Both buttons route to this class's onClick, which tells them apart by identity.
        textView.setOnClickListener(this);
        TextView textView3 = this.confirmButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosSure");
        } else {
            textView2 = textView3;
        }
        textView2.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        EditText editText;
        EditText editText2;
        EditText editText3;
        int msec = 0;
        EditText editText4 = null;
        Intrinsics.checkNotNullParameter(v, "v");
        TextView textView = this.cancelButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosCancel");
            textView = null;
        }
        // Cancel closes the dialog without calling the listener.
        if (v == textView) {
            dismissTrimDialog();
            return;
        }
        TextView textView2 = this.confirmButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosSure");
            textView2 = null;
        }
        if (v == textView2) {
            EditText editText5 = this.hourInput;
            if (editText5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText5 = null;
            }
            // An empty input counts as 0, so a user may fill only some units.
            int hours = 0;
            if (!TextUtils.isEmpty(editText5.getText().toString())) {
                EditText editText6 = this.hourInput;
                if (editText6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                    editText = null;
                } else {
                    editText = editText6;
                }
                hours = Integer.parseInt(editText.getText().toString());
            }
            EditText editText7 = this.minInput;
            if (editText7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText7 = null;
            }
            int minutes = 0;
            if (!TextUtils.isEmpty(editText7.getText().toString())) {
                EditText editText8 = this.minInput;
                if (editText8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                    editText2 = null;
                } else {
                    editText2 = editText8;
                }
                minutes = Integer.parseInt(editText2.getText().toString());
            }
            EditText editText9 = this.secInput;
            if (editText9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText9 = null;
            }
            int seconds = 0;
            if (!TextUtils.isEmpty(editText9.getText().toString())) {
                EditText editText10 = this.secInput;
                if (editText10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                    editText3 = null;
                } else {
                    editText3 = editText10;
                }
                seconds = Integer.parseInt(editText3.getText().toString());
            }
            EditText editText11 = this.msecInput;
            if (editText11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
                editText11 = null;
            }
            if (!TextUtils.isEmpty(editText11.getText().toString())) {
                EditText editText12 = this.msecInput;
                if (editText12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
                    editText4 = null;
                } else {
                    editText4 = editText12;
                }
                msec = Integer.parseInt(editText4.getText().toString());
            }
            // Sums the units in milliseconds. For example, 0 h, 1 min, 5 s and 250 ms gives 60,000
            // + 5,000 + 250 = 65,250.
            long position = (hours * 3600000) + (minutes * 60000) + (seconds * 1000) + msec;
            // A position past the end of the clip is held to the total duration.
            position = Math.min(position, this.totalDuration);
            // In end mode, a position before startPos shows a message and returns without
            // dismissing, so the user can correct it.
            if (this.mode == 2 && position < this.startPos) {
                showMessage(R.string.trim_pos_end_before_start);
                return;
            }
            TrimPosListener trimPosListener = this.listener;
            if (trimPosListener != null) {
                // The listener receives the clamped position, then the dialog closes.
                trimPosListener.onPositionSelected(position);
            }
            dismissTrimDialog();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_trim_pos, container, false);
        // Not cancelable, so back and outside taps do not close it. Only the two buttons do.
        setCancelable(false);
        return view;
    }

    @Override // base.BaseDialogFragment
    public void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindViews(view);
        View findViewById = view.findViewById(R.id.tv_trim_pos_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_trim_pos_title)");
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_trim_pos_range);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_trim_pos_range)");
        this.range = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.edt_trim_pos_hour);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.edt_trim_pos_hour)");
        this.hourInput = (EditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.edt_trim_pos_min);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.edt_trim_pos_min)");
        this.minInput = (EditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.edt_trim_pos_sec);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.edt_trim_pos_sec)");
        this.secInput = (EditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.edt_trim_pos_msec);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.edt_trim_pos_msec)");
        this.msecInput = (EditText) findViewById6;
        View findViewById7 = view.findViewById(R.id.tv_trim_pos_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.tv_trim_pos_cancel)");
        this.cancelButton = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tv_trim_pos_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.tv_trim_pos_confirm)");
        this.confirmButton = (TextView) findViewById8;
    }

    /**
     * Prefills the inputs from startPos in mode 1 or endPos in mode 2, and fills none for any
     * other mode. It also writes the allowed range into the range label. Units that are zero are
     * left empty rather than showing "0".
     */
    private final void refreshFields() {
        String startHourText;
        String endHourText;
        // Both positions are split the same way as totalDuration in setupFilters.
        long hours = TimeUnit.MILLISECONDS.toHours(this.startPos);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(this.startPos % 3600000);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(this.startPos % 60000);
        long millis = this.startPos % 1000;
        long hours2 = TimeUnit.MILLISECONDS.toHours(this.endPos);
        long minutes2 = TimeUnit.MILLISECONDS.toMinutes(this.endPos % 3600000);
        long seconds2 = TimeUnit.MILLISECONDS.toSeconds(this.endPos % 60000);
        long millis2 = this.endPos % 1000;
        if (this.mode == 1) {
            EditText editText2 = this.hourInput;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText2 = null;
            }
            // For a start under one hour this leaves the hour input empty.
            if (hours > 0) {
                startHourText = hours + "";
            } else {
                startHourText = "";
            }
            editText2.setText(startHourText);
            EditText editText3 = this.minInput;
            if (editText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText3 = null;
            }
            editText3.setText(minutes > 0 ? minutes + "" : "");
            EditText editText4 = this.secInput;
            if (editText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText4 = null;
            }
            editText4.setText(seconds > 0 ? seconds + "" : "");
            EditText editText5 = this.msecInput;
            if (editText5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
                editText5 = null;
            }
            editText5.setText(millis > 0 ? millis + "" : "");
        } else if (this.mode == 2) {
            EditText editText6 = this.hourInput;
            if (editText6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText6 = null;
            }
            if (hours2 > 0) {
                endHourText = hours2 + "";
            } else {
                endHourText = "";
            }
            editText6.setText(endHourText);
            EditText editText7 = this.minInput;
            if (editText7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText7 = null;
            }
            editText7.setText(minutes2 > 0 ? minutes2 + "" : "");
            EditText editText8 = this.secInput;
            if (editText8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText8 = null;
            }
            editText8.setText(seconds2 > 0 ? seconds2 + "" : "");
            EditText editText9 = this.msecInput;
            if (editText9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMsec");
                editText9 = null;
            }
            editText9.setText(millis2 > 0 ? millis2 + "" : "");
        }
        String rangeStart;
        // In end mode the range starts at startPos, because an end before it is rejected on
        // confirm. Otherwise it starts at zero. For startPos 65,250 this formats as "0:01:05.250".
        if (this.mode == 2) {
            rangeStart = String.format("%d:%02d:%02d.%03d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(millis)}, 4));
            Intrinsics.checkNotNullExpressionValue(rangeStart, "format(format, *args)");
        } else {
            rangeStart = "0:00:00.000";
        }
        // The upper end always comes from the range fields, so setupFilters must have set them
        // before this runs.
        String rangeEnd = String.format("%d:%02d:%02d.%03d", Arrays.copyOf(new Object[]{Long.valueOf(this.rangeHours), Long.valueOf(this.rangeMinutes), Long.valueOf(this.rangeSeconds), Long.valueOf(this.rangeMillis)}, 4));
        Intrinsics.checkNotNullExpressionValue(rangeEnd, "format(format, *args)");
        TextView textView = this.range;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTrimPosRange");
            textView = null;
        }
        String string = getString(R.string.trim_pos_range_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.trim_pos_range_title)");
        // The string resource receives two arguments, the start and the end text, in that order.
        String rangeText = String.format(string, Arrays.copyOf(new Object[]{rangeStart, rangeEnd}, 2));
        Intrinsics.checkNotNullExpressionValue(rangeText, "format(format, *args)");
        textView.setText(rangeText);
    }

    /**
     * Receives the chosen position in milliseconds on confirm.
     */
    public interface TrimPosListener {
        void onPositionSelected(long position);
    }

    /**
     * Disables, clears and greys out each input for a unit that the duration never reaches. Hours
     * are disabled below one hour, minutes when both minutes and hours are zero, and seconds when
     * all three are zero. The millisecond input is never disabled here. For 45,250 ms, the hour
     * and minute inputs are disabled while seconds and milliseconds stay editable.
     */
    public final void disableEmptyFields() {
        if (this.rangeHours <= 0) {
            EditText editText2 = this.hourInput;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText2 = null;
            }
            editText2.setEnabled(false);
            EditText editText3 = this.hourInput;
            if (editText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText3 = null;
            }
            editText3.setText("");
            EditText editText4 = this.hourInput;
            if (editText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosHour");
                editText4 = null;
            }
            editText4.setHintTextColor(requireContext().getResources().getColor(R.color.edit_hint_disabled));
        }
        if (this.rangeMinutes <= 0 && this.rangeHours <= 0) {
            EditText editText5 = this.minInput;
            if (editText5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText5 = null;
            }
            editText5.setEnabled(false);
            EditText editText6 = this.minInput;
            if (editText6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText6 = null;
            }
            editText6.setText("");
            EditText editText7 = this.minInput;
            if (editText7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosMin");
                editText7 = null;
            }
            editText7.setHintTextColor(requireContext().getResources().getColor(R.color.edit_hint_disabled));
        }
        if (this.rangeSeconds <= 0 && this.rangeMinutes <= 0 && this.rangeHours <= 0) {
            EditText editText8 = this.secInput;
            if (editText8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText8 = null;
            }
            editText8.setEnabled(false);
            EditText editText9 = this.secInput;
            if (editText9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText9 = null;
            }
            editText9.setText("");
            EditText editText10 = this.secInput;
            if (editText10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("edtTrimPosSec");
                editText10 = null;
            }
            editText10.setHintTextColor(requireContext().getResources().getColor(R.color.edit_hint_disabled));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The returned dialog has an empty argument bundle and default fields. The caller must set
         * the duration, positions, mode and listener through the setters before it is shown.
         */
        public final TrimPosDialog newInstance() {
            TrimPosDialog trimPosDialog = new TrimPosDialog();
            trimPosDialog.setArguments(new Bundle());
            return trimPosDialog;
        }
    }
}
