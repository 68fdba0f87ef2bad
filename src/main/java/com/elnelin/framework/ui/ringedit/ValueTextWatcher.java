/*
 * Keeps the markers in step with typing in the time fields. After each edit, the focused field's
 * text is parsed as seconds and converted to a pixel position with secondsToPixels, and the
 * display is redrawn. The other two TextWatcher callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit;

import android.text.Editable;
import android.text.TextWatcher;

class ValueTextWatcher implements TextWatcher {
  final AudioEditActivity activity;
  ValueTextWatcher(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only react to edits made in a focused input
    if (activity.startTimeView.hasFocus()) {
      try {
        // Partial input such as "" or "." fails to parse and leaves startPosition as it was until
        // the text becomes a number again.
        activity.startPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startTimeView.getText().toString()));
        activity.updateDisplay();
      } catch (NumberFormatException e) {
      }
    }
    // Checked separately from the start field, so each edit updates whichever field currently
    // holds focus.
    if (activity.endTimeView.hasFocus()) {
      try {
        // Typed end values are not compared with the start here, unlike the step buttons.
        activity.endPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endTimeView.getText().toString()));
        activity.updateDisplay();
      } catch (NumberFormatException e) {
      }
    }
  }
}
