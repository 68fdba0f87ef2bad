/*
 * Fills FadeFragment's two seek-bar fields by looking up their view ids in the source view, and
 * sets them back to null on unbind.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class FadeFragment_ViewBinding implements Unbinder {
    private FadeFragment target;

    public FadeFragment_ViewBinding(FadeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or belongs to another view type. The
        // quoted field name appears in that error.
        target.skBarFadeinValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadein_value, "field 'skBarFadeinValue'", BubbleSeekBar.class);
        target.skBarFadeoutValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadeout_value, "field 'skBarFadeoutValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        FadeFragment target = this.target;
        // A second unbind finds target null and throws, so each binding may be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so that repeat calls are caught. The fields are then nulled
            // so the fragment no longer holds its views.
            this.target = null;
            target.skBarFadeinValue = null;
            target.skBarFadeoutValue = null;
        }
    }
}
