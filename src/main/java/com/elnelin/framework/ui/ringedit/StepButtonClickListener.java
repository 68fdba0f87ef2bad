/*
 * Nudges the start or end marker by 0.1 seconds per press. It reads the current seconds from the
 * start or end time field and converts the new value to a waveform pixel position with
 * secondsToPixels. It then redraws and writes the formatted position back into the field. The view
 * id selects one of four buttons: start up, start down, end down, end up.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

class StepButtonClickListener implements View.OnClickListener {
  final AudioEditActivity activity;
  StepButtonClickListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Every case parses its text before assigning anything, so non-numeric text leaves both
    // positions untouched.
    try {
      switch (v.getId()) {
        case 2131230862:
          // For example, start text "12.3" gives 12.4 seconds, which secondsToPixels turns into
          // startPosition.
          activity.startPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startTimeView.getText().toString()) + 0.1);
          activity.updateDisplay();
          // The field is rewritten from the pixel position, so it shows formatDuration's output
          // rather than the arithmetic result.
          activity.startTimeView.setText(activity.formatDuration(activity.startPosition));
          break;
        case 2131230863:
          // Once the start field reads zero or less, this button no longer moves it.
          if (Double.parseDouble(activity.startTimeView.getText().toString()) <= 0.0D) {
            break;
          }
          activity.startPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startTimeView.getText().toString()) - 0.1);
          activity.updateDisplay();
          activity.startTimeView.setText(activity.formatDuration(activity.startPosition));
          break;
        case 2131230839:
          // The end may not be moved before the start
          if (Double.parseDouble(activity.endTimeView.getText().toString()) <= Double.parseDouble(activity.startTimeView.getText().toString())) {
            break;
          }
          activity.endPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endTimeView.getText().toString()) - 0.1);
          activity.updateDisplay();
          activity.endTimeView.setText(activity.formatDuration(activity.endPosition));
          break;
        case 2131230838:
          // Moves the end later with no comparison against the start or the file length.
          activity.endPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endTimeView.getText().toString()) + 0.1);
          activity.updateDisplay();
          activity.endTimeView.setText(activity.formatDuration(activity.endPosition));
          break;
      }
    } catch (NumberFormatException e) {
    }
  }
}
