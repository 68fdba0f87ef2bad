/*
 * Shows a bottom-anchored dialog that lists the entries of the convert_formats string array.
 * Tapping an item's child view stores that entry in AudioConfig.defaultAudioFormat, notifies the
 * caller's ItemPickListener and closes the dialog. findViews locates the list and cancel views,
 * setupList builds the adapter from the array, and bindListeners wires clicks onto both, so these
 * must run in that order before any click arrives. Callers open the dialog through
 * showWithListener, which stores the listener that the item click later calls.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.AudioConvertAdapter;
import com.elnelin.framework.utils.DensityUtils;

import java.util.Arrays;

import app.config.AudioConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ListPickerDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelView;
    public AudioConvertAdapter adapter;
    public RecyclerView listView;
    public ItemPickListener listener;
    public String currentName = "";
    public String[] items;

    public ListPickerDialog(Context context) {
        super(context, R.style.BottomDialog);
        // 重定义背景
        contentView.setBackgroundResource(R.drawable.bg_bottom_dialog);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        // -1 is the match-parent layout value, so the dialog spans the full width, while its
        // height is fixed at 434 dp converted to pixels for the device density.
        window.setLayout(-1, DensityUtils.dip2px(context, 434));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_list_picker;
    }

    @Override
    public void setupList() {
        super.setupList();
        Resources res = this.context.getResources();
        // items is kept as a field because onItemClicked maps the clicked position back into this
        // same array; Arrays.asList wraps it in the same order, so row i shows items[i].
        items = res.getStringArray(R.array.convert_formats);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.listView.setLayoutManager(layoutManager);
        adapter = new AudioConvertAdapter(R.layout.item_audio_convert);
        adapter.setList(Arrays.asList(items));
        this.listView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        cancelView.setOnClickListener(this);
        // Needs setupList to have created adapter first; this handler fires for clicks on a row's
        // child views, and cancelView is handled by onClick.
        adapter.setOnItemChildClickListener(this::onItemClicked);
    }

    @Override
    public void findViews() {
        super.findViews();
        cancelView = contentView.findViewById(R.id.tv_cancel);
        listView = contentView.findViewById(R.id.rv_list);
    }

    @Override
    public void initWindow() {
        super.initWindow();
        requestWindowFeature(1);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView){
            dismiss();
        }
    }

    public void showWithListener(String name, ItemPickListener l) {
        listener = l;
        this.currentName = name;
        show();
    }

    /**
     * item点击响应
     */
    public final void onItemClicked(BaseQuickAdapter baseAdapter, View v, int i) {
        AudioConfig.defaultAudioFormat = items[i];
        listener.onPicked();
        dismiss();
    }

    public interface ItemPickListener {
        public void onPicked();
    }
}
