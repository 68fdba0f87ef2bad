/*
 * Attaches the views of a HomeOperateHolder layout to that holder's fields and later detaches
 * them. The constructor looks up eight views by id under source and writes each into the matching
 * field of the target. unbind nulls the same eight fields so the holder stops referencing the view
 * tree. The two calls pair up: one construction, then at most one unbind.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class HomeOperateHolder_ViewBinding implements Unbinder {
    private HomeOperateHolder target;

    public HomeOperateHolder_ViewBinding(HomeOperateHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class; the string only names the field in that error.
        target.llHomeOperate = Utils.findRequiredViewAsType(source, R.id.ll_home_operate, "field 'llHomeOperate'", LinearLayout.class);
        target.llAudioSelectTip = Utils.findRequiredViewAsType(source, R.id.ll_audio_select_tip, "field 'llAudioSelectTip'", LinearLayout.class);
        target.tvAudioSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_select_tip, "field 'tvAudioSelectTip'", TextView.class);
        target.llAudioSelectTip2 = Utils.findRequiredViewAsType(source, R.id.ll_audio_select_tip_2, "field 'llAudioSelectTip2'", LinearLayout.class);
        target.tvAudioSelectTip2 = Utils.findRequiredViewAsType(source, R.id.tv_audio_select_tip_2, "field 'tvAudioSelectTip2'", TextView.class);
        target.tvSelectAudioOne = Utils.findRequiredViewAsType(source, R.id.tv_select_audio_one, "field 'tvSelectAudioOne'", TextView.class);
        target.tvSelectAudioTwo = Utils.findRequiredViewAsType(source, R.id.tv_select_audio_two, "field 'tvSelectAudioTwo'", TextView.class);
        target.tvAudioWorkName = Utils.findRequiredViewAsType(source, R.id.tv_audio_work_name, "field 'tvAudioWorkName'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeOperateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a second unbind hits the check above and
        // throws instead of repeating the work.
        this.target = null;

        target.llHomeOperate = null;
        target.llAudioSelectTip = null;
        target.tvAudioSelectTip = null;
        target.llAudioSelectTip2 = null;
        target.tvAudioSelectTip2 = null;
        target.tvSelectAudioOne = null;
        target.tvSelectAudioTwo = null;
        target.tvAudioWorkName = null;
    }
}
