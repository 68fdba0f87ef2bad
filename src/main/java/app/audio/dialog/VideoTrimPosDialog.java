/*
 * Bottom-sheet dialog that lets the user pick a start and an end position, in milliseconds, inside
 * a clip of known duration, using hour, minute, second and millisecond wheels. The caller sets the
 * duration, both positions, the edit target and the listener, then calls setupDuration.
 * setupDuration sizes the wheels from the duration, loads the target position into them through
 * refreshSelection and shows the dialog. Moving a wheel only rewrites the text of the position
 * being edited; startPos and endPos are re-read from the two texts by timeToMillis when the user
 * switches target or confirms. Confirming passes both positions to TrimPosListener only when the
 * end comes after the start.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.WheelView;
import com.elnelin.framework.utils.TimeFormatter;

import base.BaseDialog;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CompletableJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener so that one onClick handles the cancel and complete buttons and both
 * time texts.
 */
public final class VideoTrimPosDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView completeButton;
    public TextView titleText;
    public TextView startTimeText;
    public TextView endTimeText;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;
    public WheelView msWheel;

    /**
     * Receives the chosen positions from onClick; it may stay null.
     */
    public TrimPosListener trimPosListener;
    public long startPos; // 开始位置
    public long endPos; // 结束位置
    /**
     * All three values are in milliseconds; duration sets the upper ends of the wheel ranges in
     * setupDuration.
     */
    public long duration; // 总时长

    /**
     * Parts of duration split out by setupDuration; hours, minutes and seconds become the tops of
     * their wheels when the larger units are zero.
     */
    public long hours; // 小时数
    public long minutes; // 分钟数
    public long seconds; // 秒数
    public long millis;  // 毫秒数
    public int editTarget = 1; // 编辑的时间，1为开始时间，2为结束时间
    /**
     * Copied from editTarget only inside refreshSelection, so it names the text the wheels
     * currently write to. Setting editTarget alone does not redirect wheel changes until the next
     * refreshSelection.
     */
    public int editMode = 1; // 1 为 编辑start，2为编辑end

    /**
     * A supervisor job, so a failing child coroutine does not cancel its siblings; the scope below
     * dispatches on the main thread.
     */
    public final CompletableJob job = SupervisorKt.SupervisorJob(null);

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.job));

    /**
     * window and contentView are used right after the super call, so BaseDialog must have set them
     * up by then.
     */
    public VideoTrimPosDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        // 当前 Dialog 的重力属性
        this.window.setGravity(Gravity.BOTTOM);
        // 当前 Dialog 的宽高属性
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 当前 Dialog 的动画效果
        this.window.setWindowAnimations(R.style.BottomDialogAnimation);
        setCanceledOnTouchOutside(true);
        this.contentView.setBackgroundResource(R.drawable.bg_bottom_dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_trim_pos;
    }

    @Override
    public void bindViews() {
        // Each found view is cast straight to its widget type, so each layout id must name a
        // TextView or WheelView as expected or the cast fails.
        super.bindViews();
        View findViewById = this.findViewById(R.id.tv_video_trim_pos_cancel);
        this.cancelButton = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tv_video_trim_pos_complete);
        this.completeButton = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tv_video_trim_pos_title);
        this.titleText = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tv_trim_pos_start_time);
        this.startTimeText = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tv_trim_pos_end_time);
        this.endTimeText = (TextView) findViewById;
        findViewById = this.findViewById(R.id.wv_video_trim_hour);
        this.hourWheel = (WheelView) findViewById;
        findViewById = this.findViewById(R.id.wv_video_trim_minute);
        this.minuteWheel = (WheelView) findViewById;
        findViewById = this.findViewById(R.id.wv_video_trim_second);
        this.secondWheel = (WheelView) findViewById;
        findViewById = this.findViewById(R.id.wv_video_trim_ms);
        this.msWheel = (WheelView) findViewById;
    }

    @Override
    public void bindListeners() {
        // Reads the fields that bindViews assigned, so bindViews must have run first or these
        // calls hit null.
        super.bindListeners();
        TextView bindTextView = this.cancelButton;
        bindTextView.setOnClickListener(this);

        bindTextView = this.completeButton;
        bindTextView.setOnClickListener(this);

        bindTextView = this.startTimeText;
        bindTextView.setOnClickListener(this);

        bindTextView = this.endTimeText;
        bindTextView.setOnClickListener(this);

        WheelView bindWheelView = this.hourWheel;
        // All four wheels react the same way: any selection change rebuilds the edited time text
        // from the current items of every wheel.
        bindWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int index, String item) {
                super.onItemSelected(index, item);
                updateTrimTimeText();
            }
        });

        bindWheelView = this.minuteWheel;
        bindWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int index, String item) {
                super.onItemSelected(index, item);
                updateTrimTimeText();
            }
        });

        bindWheelView = this.secondWheel;
        bindWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int index, String item) {
                super.onItemSelected(index, item);
                updateTrimTimeText();
            }
        });

        bindWheelView = this.msWheel;
        bindWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int index, String item) {
                super.onItemSelected(index, item);
                updateTrimTimeText();
            }
        });
    }

    @Override
    public void initWheels() {
        // Hour, minute and second wheels get unit suffixes from resources; the millisecond wheel
        // gets none. All four get the same offset of 2.
        super.initWheels();
        WheelView wheelHour = this.hourWheel;
        wheelHour.setSuffix(this.getContext().getResources().getString(R.string.hour));

        WheelView wheelMinute = this.minuteWheel;
        wheelMinute.setSuffix(this.getContext().getResources().getString(R.string.minute));

        WheelView wheelSecond = this.secondWheel;
        wheelSecond.setSuffix(this.getContext().getResources().getString(R.string.second));

        wheelHour = this.hourWheel;
        wheelHour.setOffset(2);

        wheelMinute = this.minuteWheel;
        wheelMinute.setOffset(2);

        wheelSecond = this.secondWheel;
        wheelSecond.setOffset(2);

        WheelView wheelMs = this.msWheel;
        wheelMs.setOffset(2);
    }

    public final void setTrimPosListener(TrimPosListener trimPosListener) {
        this.trimPosListener = trimPosListener;
    }

    /**
     * None of these setters refreshes the view, so they must come before setupDuration, which
     * reads duration, startPos, endPos and editTarget.
     */
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public final void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public final void setEditTarget(int editTarget) {
        this.editTarget = editTarget;
    }

    /**
     * Dispatches by identity on the clicked view. Cancel dismisses, the two time texts switch the
     * edit target, and complete validates and reports.
     */
    @Override
    public void onClick(View view) {
        TextView currentView = this.cancelButton;

        if (view != currentView) {
            currentView = this.startTimeText;
            if (view == currentView) {
                this.editTarget = 1;
                currentView = this.startTimeText;
                // Wheel moves change only the text, not startPos or endPos, so both are re-read
                // from the texts here. Otherwise refreshSelection would overwrite the edited text
                // with the stale stored value.
                long timeToMillis = this.timeToMillis(currentView.getText().toString());

                this.startPos = timeToMillis;
                currentView = this.endTimeText;

                this.endPos = this.timeToMillis(currentView.getText().toString());
                this.refreshSelection();
            } else {
                currentView = this.endTimeText;
                if (view == currentView) {
                    // Same sync as for the start text, then the wheels load the end position.
                    this.editTarget = 2;

                    currentView = this.startTimeText;
                    long timeToMillis = this.timeToMillis(currentView.getText().toString());

                    this.startPos = timeToMillis;
                    currentView = this.endTimeText;

                    this.endPos = this.timeToMillis(currentView.getText().toString());
                    this.refreshSelection();
                } else {
                    currentView = this.completeButton;
                    if (view == currentView) {
                        currentView = this.startTimeText;
                        this.startPos = this.timeToMillis(currentView.getText().toString());
                        currentView = endTimeText;
                        long timeToMillis = this.timeToMillis(currentView.getText().toString());

                        this.endPos = timeToMillis;
                        // Equal positions are rejected too, so a zero-length range never reaches
                        // the listener; the dialog stays open with a toast.
                        if (this.endPos <= this.startPos) {
                            this.showToast(R.string.trim_pos_end_before_start);
                            return;
                        }

                        // Without a listener the dialog still closes, only without reporting.
                        TrimPosListener listener = this.trimPosListener;
                        if (listener != null) {
                            long startPos = this.startPos;
                            long endPos = this.endPos;
                            listener.onPosSelected(startPos, endPos);
                        }
                        this.dismiss();
                    }
                }
            }
        } else {
            dismiss();
        }
    }

    public final void updateTrimTimeText() {
        TextView startTimeRef = this.startTimeText;

        // The target text follows editMode; any value other than 1 or 2 falls back to the start
        // text.
        if (this.editMode == 1) {
            startTimeRef = this.startTimeText;
        } else if (this.editMode == 2) {
            startTimeRef = this.endTimeText;
        }

        WheelView hourRef = this.hourWheel;
        String hourStr = hourRef.getSelectedItem();
        // Each selected item is parsed as a whole number, so wheel items must be plain digit
        // strings like those fillWheel makes; a padded item such as "07" parses to 7.
        long hour = Long.parseLong(hourStr);

        WheelView minuteRef = this.minuteWheel;
        String minuteStr = minuteRef.getSelectedItem();
        long minute = Long.parseLong(minuteStr);

        WheelView secondRef = this.secondWheel;
        String secondStr = secondRef.getSelectedItem();
        long second = Long.parseLong(secondStr);

        WheelView msRef = this.msWheel;
        String msStr = msRef.getSelectedItem();
        startTimeRef.setText(TimeFormatter.formatParts(hour, minute, second, Long.parseLong(msStr)));
    }

    /**
     * Fills items 0 through count inclusive, each left-padded with zeros to numLength, so count 3
     * with length 2 gives "00", "01", "02", "03"; a negative count gives an empty list. Because
     * item i sits at index i, refreshSelection can use a time part directly as a selection index.
     */
    public final void fillWheel(WheelView wheel, int count, int numLength) {
        List<String> walk = new ArrayList<>();
        if (count >= 0) {
            for (int i = 0; i <= count; ++i) {
                String str = kotlin.text.StringsKt.padStart(String.valueOf(i), numLength, '0');
                walk.add(str);
                if (i == count) {
                    break;
                }
            }
        }

        wheel.setItems(walk);
    }

    public final void setupDuration() {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Each modulo strips the larger units before converting. For 3,725,500 ms: hours 1, then
        // 125,500 gives minutes 2, then 5,500 gives seconds 5, and millis is 500.
        this.hours = timeUnit.toHours(this.duration);
        this.minutes = timeUnit.toMinutes(this.duration % 3600000);
        this.seconds = timeUnit.toSeconds(this.duration % 60000);
        this.millis = this.duration % 1000;

        WheelView hourRef = this.hourWheel;
        // The hour wheel is filled even when it is then hidden. With a non-zero hour part the
        // minute wheel spans a full 0–59; otherwise its top is the duration's minute part. For
        // 95,250 ms the hour wheel is hidden and the minute wheel holds "00" and "01".
        this.fillWheel(hourRef, (int) this.hours, 1);
        if (this.hours > 0L) {
            hourRef = this.hourWheel;
            hourRef.setVisibility(View.VISIBLE);

            hourRef = this.minuteWheel;
            fillWheel(hourRef, 59, 2);
        } else {
            WheelView minuteRef = this.hourWheel;
            minuteRef.setVisibility(View.GONE);

            minuteRef = this.minuteWheel;
            this.fillWheel(minuteRef, (int) this.minutes, 2);
        }

        WheelView minuteRef;
        // The same rule one level down: a non-zero hour or minute part opens the second wheel to
        // 0-59, otherwise the minute wheel is hidden and seconds stop at the duration's seconds.
        if (this.minutes > 0L || this.hours > 0L) {
            minuteRef = this.minuteWheel;
            minuteRef.setVisibility(View.VISIBLE);

            minuteRef = this.secondWheel;
            this.fillWheel(minuteRef, 59, 2);
        } else {
            WheelView secondRef = this.minuteWheel;
            secondRef.setVisibility(View.GONE);

            secondRef = this.secondWheel;
            this.fillWheel(secondRef, (int) this.seconds, 2);
        }

        WheelView msRef = this.msWheel;
        // Milliseconds always span 000–999 whatever the duration. refreshSelection must follow the
        // fills because it selects by index in the new item lists, and show comes last.
        fillWheel(msRef, 999, 3);
        refreshSelection();
        show();
    }

    public final void refreshSelection() {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Both positions are split into parts the same way as the duration in setupDuration, but
        // only the edit target's parts go onto the wheels.
        long hour = timeUnit.toHours(this.startPos);
        long minute = timeUnit.toMinutes(this.startPos % (long) 3600000);
        long second = timeUnit.toSeconds(this.startPos % (long) 60000);
        long ms = this.startPos % (long) 1000;
        long endHour = timeUnit.toHours(this.endPos);
        long endMinute = timeUnit.toMinutes(this.endPos % (long) 3600000);
        long endSecond = timeUnit.toSeconds(this.endPos % (long) 60000);
        long endMs = this.endPos % (long) 1000;

        // An editTarget other than 1 or 2 leaves the wheels, highlights, title and editMode
        // unchanged, yet both texts are still rewritten below.
        if (this.editTarget == 1) {
            this.editMode = 1;

            TextView currentView = this.titleText;
            currentView.setText(R.string.trim_pos_start_title);
            currentView = this.startTimeText;
            currentView.setBackgroundResource(R.drawable.bg_trim_pos_time_selected);

            currentView = this.startTimeText;
            currentView.setTextColor(this.getContext().getResources().getColor(R.color.trim_pos_time_selected));
            currentView = this.endTimeText;
            currentView.setBackgroundResource(R.drawable.bg_trim_pos_time_normal);

            currentView = this.endTimeText;
            currentView.setTextColor(this.getContext().getResources().getColor(R.color.trim_pos_time_normal));

            WheelView wheelView = this.hourWheel;
            // Java's % keeps the sign, so a negative position such as -500 yields a part of -500;
            // the ternary clamps any such part to index 0.
            wheelView.setSelection((int) (hour > 0L ? hour : 0L));

            wheelView = this.minuteWheel;
            wheelView.setSelection((int) (minute > 0L ? minute : 0L));

            wheelView = this.secondWheel;
            wheelView.setSelection((int) (second > 0L ? second : 0L));

            wheelView = this.msWheel;
            wheelView.setSelection((int) (ms > 0L ? ms : 0L));
        } else if (this.editTarget == 2) {
            this.editMode = 2;

            TextView currentView = this.titleText;
            currentView.setText(R.string.trim_pos_end_title);
            currentView = this.startTimeText;
            currentView.setBackgroundResource(R.drawable.bg_trim_pos_time_normal);

            currentView = this.startTimeText;
            currentView.setTextColor(this.getContext().getResources().getColor(R.color.trim_pos_time_normal));
            currentView = this.endTimeText;
            currentView.setBackgroundResource(R.drawable.bg_trim_pos_time_selected);

            currentView = this.endTimeText;
            currentView.setTextColor(this.getContext().getResources().getColor(R.color.trim_pos_time_selected));

            WheelView wheelView = this.hourWheel;
            wheelView.setSelection((int) (endHour > 0L ? endHour : 0L));

            wheelView = this.minuteWheel;
            wheelView.setSelection((int) (endMinute > 0L ? endMinute : 0L));

            wheelView = this.secondWheel;
            wheelView.setSelection((int) (endSecond > 0L ? endSecond : 0L));

            wheelView = this.msWheel;
            wheelView.setSelection((int) (endMs > 0L ? endMs : 0L));
        }

        // Both texts are written last from the stored positions, so after this call they match
        // startPos and endPos.
        TextView currentView = this.startTimeText;
        currentView.setText(TimeFormatter.formatParts(hour, minute, second, ms));
        currentView = this.endTimeText;
        currentView.setText(TimeFormatter.formatParts(endHour, endMinute, endSecond, endMs));
    }

    /**
     * Expects colon-separated whole fields, a single dot, then milliseconds, the shape onClick
     * reads back from the time texts. Without exactly one dot it logs and returns 0, which onClick
     * then stores as a position.
     */
    public final long timeToMillis(String time) {
        List result = kotlin.text.StringsKt.split(kotlin.text.StringsKt.trim(time).toString(), new String[]{"."}, false, 0);
        if (result.size() != 2) {
            this.logError("Invalid time format: " + time);
            return 0;
        } else {
            // The part after the dot is taken as a plain count of milliseconds, so "1.5" gives 5,
            // not 500.
            long ms = Long.parseLong((String) result.get(1));
            Iterable parts = kotlin.text.StringsKt.split((CharSequence) result.get(0), new String[]{":"}, false, 0);
            ArrayList timeItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));

            Iterator timeItem = parts.iterator();
            while (timeItem.hasNext()) {
                Object item = timeItem.next();
                timeItems.add(Long.parseLong((String) item));
            }
            // Parts are right-aligned, so "mm:ss" fills minutes and seconds
            long[] arrayTime = new long[3];
            int offset = arrayTime.length - timeItems.size();
            int size = timeItems.size();
            for (int index = 0; index < size; index++) {
                arrayTime[offset + index] = ((Number) timeItems.get(index)).longValue();
            }

            // Worked through, "01:02:03.456" gives 3,600,000 + 120,000 + 3,000 + 456 = 3,723,456,
            // and "02:03.456" leaves the hour slot at 0 for 123,456.
            long hour = arrayTime[0];
            long minute = arrayTime[1];
            long second = arrayTime[2];
            return hour * (long) 3600000 + minute * (long) 60000 + second * 1000L + ms;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called from onClick at most once per confirm, only with endPos strictly greater than
     * startPos, right before the dialog dismisses.
     */
    public interface TrimPosListener {
        void onPosSelected(long startPos, long endPos);
    }
}
