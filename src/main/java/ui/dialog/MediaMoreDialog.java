/*
 * Bottom sheet list of options whose rows toggle a global value in AudioConfig. updateMode picks
 * which value the dialog edits (mode 0 for defaultTrack, mode 1 for defaultStereo), rebuilds the
 * row texts from it and shows the dialog. Tapping a row runs the item click listener from
 * bindListeners, which flips the value, reports through OperateCallback and closes the dialog.
 * initRecyclerView creates the adapter, so it has to run before bindListeners and updateMode,
 * which both use it.
 */
package ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import app.config.AudioConfig;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MediaMoreOperateAdapter;

import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MediaMoreDialog extends BaseDialog {
    public RecyclerView recyclerView;
    public MediaMoreOperateAdapter adapter;
    public TextView cancelView;
    /**
     * Copy of the edited AudioConfig value taken in updateMode; values 1 to 6 come in pairs, one
     * pair for each of rows 1 to 3.
     */
    public int selectedType;//选择的类型
    /**
     * Row texts; indices 0 to 3 are written, so the string array d must hold at least four
     * entries.
     */
    public String[] options;
    public OperateCallback callback;
    /**
     * 0 edits AudioConfig.defaultTrack and 1 edits AudioConfig.defaultStereo; with any other value
     * a tap on rows 1 to 3 changes nothing.
     */
    public int mode = 0;

    /**
     * onDefaultAction fires for row 0, onToggleAction after row 1, 2 or 3 has changed the value.
     */
    public interface OperateCallback {
        /**
         * 默认操作
         */
        void onDefaultAction();

        /**
         * 切换选项
         */
        void onToggleAction();
    }

    public static MediaMoreDialog create(Context context) {
        return new MediaMoreDialog(context);
    }

    public MediaMoreDialog(Context context) {
        super(context, R.style.b);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.c);
        setCanceledOnTouchOutside(true);
        rootView.setBackgroundResource(R.drawable.y);
    }

    @Override
    public int getLayoutId() {
        return R.layout.s0;
    }

    public void updateMode(int mode) {
        this.mode = mode;
        // The row texts are reloaded from the array resource on every call before rows 0 to 3 are
        // adjusted.
        options = getContext().getResources().getStringArray(R.array.d);
        // If mode is neither 0 nor 1, selectedType keeps its previous value and row 0 keeps the
        // array's text.
        if (mode == 0) {
            selectedType = AudioConfig.defaultTrack;
            options[0] = getContext().getString(R.string.n8);
        } else if (mode == 1) {
            selectedType = AudioConfig.defaultStereo;
            options[0] = getContext().getString(R.string.s8);
        }
        // Only the row holding the current value gets its text replaced; for example mode 0 with
        // defaultTrack 4 sets options[2] to X7 and leaves rows 1 and 3 with the array's texts. A
        // value outside 1 to 6 changes no row.
        switch (selectedType) {
            case 1:
                options[1] = getContext().getString(R.string.U7);
                break;
            case 2:
                options[1] = getContext().getString(R.string.V7);
                break;
            case 3:
                options[2] = getContext().getString(R.string.W7);
                break;
            case 4:
                options[2] = getContext().getString(R.string.X7);
                break;
            case 5:
                options[3] = getContext().getString(R.string.Y7);
                break;
            case 6:
                options[3] = getContext().getString(R.string.Z7);
                break;
        }
        adapter.setSelectedIndex(selectedType);
        // Arrays.asList gives a fixed-size list over the options array.
        List<String> optionList = Arrays.asList(options);
        adapter.setList(optionList);
        recyclerView.setAdapter(adapter);
        show();
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only creates the adapter; updateMode attaches it to the list.
        adapter = new MediaMoreOperateAdapter(R.layout.G1);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        cancelView.setOnClickListener(this::onCancelClick);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Without a callback a tap does nothing at all, not even dismiss.
                if (callback == null) {
                    return;
                }
                //默认操作
                if (position == 0) {
                    callback.onDefaultAction();
                }
                // 每一项在两种状态之间切换
                if (mode == 0) {
                    // Row 1 flips between 1 and 2, row 2 between 3 and 4, row 3 between 5 and 6; a
                    // value from another row's pair becomes the lower value of the tapped row's
                    // pair, e.g. defaultTrack 4 tapped on row 1 becomes 1 and options[1] becomes
                    // U7.
                    switch (position) {
                        case 1:
                            if (AudioConfig.defaultTrack == 1) {
                                AudioConfig.defaultTrack = 2;
                                options[1] = getContext().getString(R.string.V7);
                            } else {
                                AudioConfig.defaultTrack = 1;
                                options[1] = getContext().getString(R.string.U7);
                            }
                            // The value is stored before onToggleAction, so the callback sees the
                            // new setting.
                            callback.onToggleAction();
                            break;
                        case 2:
                            if (AudioConfig.defaultTrack == 3) {
                                AudioConfig.defaultTrack = 4;
                                options[2] = getContext().getString(R.string.X7);
                            } else {
                                AudioConfig.defaultTrack = 3;
                                options[2] = getContext().getString(R.string.W7);
                            }
                            callback.onToggleAction();
                            break;
                        case 3:
                            if (AudioConfig.defaultTrack == 5) {
                                AudioConfig.defaultTrack = 6;
                                options[3] = getContext().getString(R.string.Z7);
                            } else {
                                AudioConfig.defaultTrack = 5;
                                options[3] = getContext().getString(R.string.Y7);
                            }
                            callback.onToggleAction();
                            break;
                        default:
                            break;
                    }
                } else if (mode == 1) {
                    // Same toggling as mode 0 but on AudioConfig.defaultStereo; rows past 3 change
                    // nothing.
                    switch (position) {
                        case 1:
                            if (AudioConfig.defaultStereo == 1) {
                                AudioConfig.defaultStereo = 2;
                                options[1] = getContext().getString(R.string.V7);
                            } else {
                                AudioConfig.defaultStereo = 1;
                                options[1] = getContext().getString(R.string.U7);
                            }
                            callback.onToggleAction();
                            break;
                        case 2:
                            if (AudioConfig.defaultStereo == 3) {
                                AudioConfig.defaultStereo = 4;
                                options[2] = getContext().getString(R.string.X7);
                            } else {
                                AudioConfig.defaultStereo = 3;
                                options[2] = getContext().getString(R.string.W7);
                            }
                            callback.onToggleAction();
                            break;
                        case 3:
                            if (AudioConfig.defaultStereo == 5) {
                                AudioConfig.defaultStereo = 6;
                                options[3] = getContext().getString(R.string.Z7);
                            } else {
                                AudioConfig.defaultStereo = 5;
                                options[3] = getContext().getString(R.string.Y7);
                            }
                            callback.onToggleAction();
                            break;
                    }
                }
                // Every tap that gets past the callback check closes the dialog, whichever row it
                // was.
                dismiss();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // initRecyclerView and bindListeners use these views, so they must be looked up first.
        recyclerView = findViewById(R.id.wa);
        cancelView = findViewById(R.id.sg);
    }

    /**
     * 操作回调
     */
    public void setCallback(OperateCallback callback) {
        this.callback = callback;
    }
}
