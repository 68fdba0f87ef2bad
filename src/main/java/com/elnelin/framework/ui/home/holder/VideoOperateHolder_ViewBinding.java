/*
 * Attaches eight views of the layout under source to the @BindView fields of a VideoOperateHolder,
 * and detaches them on unbind. The constructor remembers the target and looks each view up by id.
 * unbind clears the stored target first and then nulls the same eight fields, so the holder no
 * longer references the view tree.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class VideoOperateHolder_ViewBinding implements Unbinder {
    private VideoOperateHolder target;

    public VideoOperateHolder_ViewBinding(VideoOperateHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not the
        // requested class, so the layout must contain all eight ids with matching types.
        target.tvVideoWorkName = Utils.findRequiredViewAsType(source, R.id.tv_video_work_name, "field 'tvVideoWorkName'", TextView.class);
        target.llHomeVideoOperate = Utils.findRequiredViewAsType(source, R.id.ll_home_video_operate, "field 'llHomeVideoOperate'", LinearLayout.class);
        target.llVideoSelectTip = Utils.findRequiredViewAsType(source, R.id.ll_video_select_tip, "field 'llVideoSelectTip'", LinearLayout.class);
        target.tvVideoSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_video_select_tip, "field 'tvVideoSelectTip'", TextView.class);
        target.tvSelectVideoOne = Utils.findRequiredViewAsType(source, R.id.tv_select_video_one, "field 'tvSelectVideoOne'", TextView.class);
        target.llAudioSelectTip = Utils.findRequiredViewAsType(source, R.id.ll_audio_select_tip, "field 'llAudioSelectTip'", LinearLayout.class);
        target.tvAudioSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_select_tip, "field 'tvAudioSelectTip'", TextView.class);
        target.tvSelectAudioOne = Utils.findRequiredViewAsType(source, R.id.tv_select_audio_one, "field 'tvSelectAudioOne'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoOperateHolder target = this.target;
        // A second call finds target already cleared by the first and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVideoWorkName = null;
        target.llHomeVideoOperate = null;
        target.llVideoSelectTip = null;
        target.tvVideoSelectTip = null;
        target.tvSelectVideoOne = null;
        target.llAudioSelectTip = null;
        target.tvAudioSelectTip = null;
        target.tvSelectAudioOne = null;
    }
}
