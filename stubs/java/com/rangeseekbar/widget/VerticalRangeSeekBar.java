/*
 * Stand-in for the RangeSeekBar library's vertical bar (here under com.rangeseekbar.widget), which
 * no registry serves. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)".
 *
 * A RangeSeekBar standing upright: min at the bottom, max at the top.
 */
package com.rangeseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isVertical() {
        return true;
    }
}
