/*
 * Builds and drives a panel of video function buttons for a fragment. The constructor measures the
 * screen width in density-independent units, creates eight FunctionButtons (five actions plus
 * three invisible spacers) and arranges them into one or two rows inside llHomeVideoOperate,
 * depending on that width. Tapping an action button unchecks all five actions, checks the tapped
 * one and reports its FuncType through operateCallback, while taps on the video and audio
 * selection views go to an OperateListener. The owner supplies both callbacks through setters and
 * toggles the selection and title views through the remaining public methods.
 */
package com.elnelin.framework.ui.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.core.base.BaseHolder;
import com.elnelin.framework.data.type.FuncType;
import com.elnelin.framework.ui.widget.FunctionButton;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.listener.OnFuncClickListener;

import java.util.ArrayList;
import java.util.List;

public class VideoOperateHolder extends BaseHolder {

    /**
     * Holds the buttons in insertion order, with the five actions at indices 0 to 4 and the three
     * spacers at 5 to 7; initLayout slices rows by these indices.
     */
    private List<FunctionButton> operateButtons = new ArrayList<>();
    /**
     * Receives taps on the video and audio selection views; it must be set before any of them is
     * tapped, since the handlers call it without a null check.
     */
    OperateListener listener;

    /**
     * Invisible placeholders that keep their weighted share of the second row, so in the two-row
     * layout addAudioButton stays one quarter wide and lines up under the first row.
     */
    FunctionButton spacerButtonOne;
    FunctionButton spacerButtonTwo;
    FunctionButton spacerButtonThree;

    FunctionButton extractAudioButton;
    FunctionButton extractUrlAudioButton;
    FunctionButton mixVideoAudioButton;
    FunctionButton removeAudioButton;
    FunctionButton addAudioButton;


    @BindView(R.id.ll_home_video_operate)
    LinearLayout llHomeVideoOperate;

    @BindView(R.id.ll_video_select_tip)
    LinearLayout llVideoSelectTip;
    @BindView(R.id.tv_video_select_tip)
    TextView tvVideoSelectTip;
    @BindView(R.id.tv_select_video_one)
    TextView tvSelectVideoOne;

    @BindView(R.id.ll_audio_select_tip)
    LinearLayout llAudioSelectTip;
    @BindView(R.id.tv_audio_select_tip)
    TextView tvAudioSelectTip;
    @BindView(R.id.tv_select_audio_one)
    TextView tvSelectAudioOne;

    /**
     * Receives the FuncType of a tapped action button; it must be set before any action button is
     * tapped, since the click handlers dereference it directly.
     */
    OnFuncClickListener operateCallback;
    // screen width divided by the display density
    int widthRatio = 0;

    @BindView(R.id.tv_video_work_name)
    TextView tvVideoWorkName;

    public VideoOperateHolder(BaseFragment fragment) {
        super(fragment);
        // The cast truncates toward zero: 1080 px at density 3.0 gives 360, and 1080 px at density
        // 2.75 gives 392. This value must be set before initLayout reads it.
        widthRatio = (int) (DensityUtils.getScreenWidth(fragment.getContext()) / DensityUtils.getScreenDensity(fragment.getActivity()));
        // initButtons must run first because initLayout only places what is already in
        // operateButtons; both, and the listener wiring below, rely on the @BindView fields
        // already being non-null when this constructor body runs.
        initButtons();
        initLayout();

        llVideoSelectTip.setOnClickListener(v -> onVideoSelectTipClick(v));
        tvSelectVideoOne.setOnClickListener(v -> onVideoSelectOneClick(v));

        // The tip row and the selected-audio label both lead to onAudioSelect, unlike the video
        // pair, which reports two distinct events.
        llAudioSelectTip.setOnClickListener(v -> onAudioSelectTipClick(v));
        tvSelectAudioOne.setOnClickListener(v -> onAudioSelectOneClick(v));
    }

    @Override
    protected int getLayoutId() {
        return 2131558531;
    }

    @Override
    protected void initViews() {

    }

    private void initButtons(){
        // One LayoutParams instance is shared by all eight buttons, so changing it later affects
        // every one; MATCH_PARENT with an equal weight of 1 splits a row's width evenly among its
        // children.
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1;

        extractAudioButton = new FunctionButton(fragment.getContext());
        extractAudioButton.setLayoutParams(params1);
        extractAudioButton.setUncheck(2131689503);
        extractAudioButton.setFuncName(R.string.func_video_extract_audio);
        extractAudioButton.setOnClickListener(v -> onExtractAudioClick(v));
        operateButtons.add(extractAudioButton);


        extractUrlAudioButton = new FunctionButton(fragment.getContext());
        extractUrlAudioButton.setLayoutParams(params1);
        extractUrlAudioButton.setUncheck(2131689505);
        extractUrlAudioButton.setFuncName(R.string.func_video_url_extract_audio);
        extractUrlAudioButton.setOnClickListener(v -> onExtractUrlAudioClick(v));
        operateButtons.add(extractUrlAudioButton);

        mixVideoAudioButton = new FunctionButton(fragment.getContext());
        mixVideoAudioButton.setLayoutParams(params1);
        mixVideoAudioButton.setUncheck(2131689545);
        mixVideoAudioButton.setFuncName(R.string.func_video_audio_mix);
        mixVideoAudioButton.setOnClickListener(v -> onMixVideoAudioClick(v));
        operateButtons.add(mixVideoAudioButton);

        removeAudioButton = new FunctionButton(fragment.getContext());
        removeAudioButton.setLayoutParams(params1);
        removeAudioButton.setUncheck(2131689582);
        removeAudioButton.setFuncName(R.string.func_video_remove_audio);
        removeAudioButton.setOnClickListener(v -> onRemoveAudioClick(v));
        operateButtons.add(removeAudioButton);

        addAudioButton = new FunctionButton(fragment.getContext());
        addAudioButton.setLayoutParams(params1);
        addAudioButton.setUncheck(2131689474);
        addAudioButton.setFuncName(R.string.func_video_add_audio);
        addAudioButton.setOnClickListener(v -> onAddAudioClick(v));
        operateButtons.add(addAudioButton);

        spacerButtonOne =  new FunctionButton(fragment.getContext());
        spacerButtonOne.setLayoutParams(params1);
        spacerButtonOne.setUncheck(2131689491);
        // INVISIBLE rather than GONE, so the spacer still occupies its weighted slot.
        spacerButtonOne.setVisibility(View.INVISIBLE);
        operateButtons.add(spacerButtonOne);

        spacerButtonTwo =  new FunctionButton(fragment.getContext());
        spacerButtonTwo.setLayoutParams(params1);
        spacerButtonTwo.setUncheck(2131689491);
        spacerButtonTwo.setVisibility(View.INVISIBLE);
        operateButtons.add(spacerButtonTwo);

        spacerButtonThree =  new FunctionButton(fragment.getContext());
        spacerButtonThree.setLayoutParams(params1);
        spacerButtonThree.setUncheck(2131689491);
        spacerButtonThree.setVisibility(View.INVISIBLE);
        operateButtons.add(spacerButtonThree);
    }

    // wide screens get one row of five buttons, narrow ones two rows of four
    private void initLayout(){
        // At 360 the test passes, giving one row of buttons 0 to 4 and leaving the spacers
        // unattached; 480 px at density 1.5 gives exactly 320, which fails the strict test and
        // takes the two-row branch.
        if(widthRatio > 320){
            LinearLayout rootContainer = new LinearLayout(fragment.getContext());
            rootContainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams rootParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.leftMargin = DensityUtils.dp2px(12.5f);
            rootParams.rightMargin = DensityUtils.dp2px(12.5f);

            LinearLayout.LayoutParams rowOneParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowOneParams.leftMargin = DensityUtils.dp2px(12.5f);
            rowOneParams.rightMargin = DensityUtils.dp2px(12.5f);
            rowOneParams.topMargin = DensityUtils.dp2px(10f);

            rootContainer.setLayoutParams(rootParams);

            for(int i = 0; i < operateButtons.size(); i++) {
                if(i < 5) {
                    rootContainer.addView(operateButtons.get(i));
                }
            }

            llHomeVideoOperate.addView(rootContainer);

        }else {
            LinearLayout rootContainer = new LinearLayout(fragment.getContext());
            rootContainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout rowOne = new LinearLayout(fragment.getContext());
            rowOne.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams rootParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.leftMargin = DensityUtils.dp2px(12.5f);
            rootParams.rightMargin = DensityUtils.dp2px(12.5f);

            LinearLayout.LayoutParams rowOneParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowOneParams.leftMargin = DensityUtils.dp2px(12.5f);
            rowOneParams.rightMargin = DensityUtils.dp2px(12.5f);
            rowOneParams.topMargin = DensityUtils.dp2px(10f);

            rootContainer.setLayoutParams(rootParams);
            // The second row carries a 10 dp top margin to separate it from the first.
            rowOne.setLayoutParams(rowOneParams);

            for(int i = 0; i < operateButtons.size(); i++) {
                // Indices 0 to 3 fill the first row and 4 to 7 the second, giving four equal slots
                // per row: addAudioButton followed by the three invisible spacers.
                if(i < 4) {
                    rootContainer.addView(operateButtons.get(i));
                }else if( i < 8){
                    rowOne.addView(operateButtons.get(i));
                }
            }
            llHomeVideoOperate.addView(rootContainer);
            llHomeVideoOperate.addView(rowOne);
        }
    }

    private void onExtractAudioClick(View v){
        // Unchecking all five actions before checking this one keeps at most one action shown as
        // checked; the FuncType is reported afterwards.
        resetUncheck();
        extractAudioButton.setChecked(2131689504);
        operateCallback.onFuncClick(FuncType.EXTRACT_AUDIO);
    }

    private void onExtractUrlAudioClick(View v){
        resetUncheck();
        extractUrlAudioButton.setChecked(2131689506);
        operateCallback.onFuncClick(FuncType.EXTRACT_URL_AUDIO);
    }

    private void onMixVideoAudioClick(View v){
        resetUncheck();
        mixVideoAudioButton.setChecked(2131689546);
        operateCallback.onFuncClick(FuncType.MIX_VIDEO_AUDIO);
    }

    private void onRemoveAudioClick(View v){
        resetUncheck();
        removeAudioButton.setChecked(2131689583);
        operateCallback.onFuncClick(FuncType.VIDEO_REMOVE_AUDIO);
    }

    private void onAddAudioClick(View v){
        resetUncheck();
        addAudioButton.setChecked(2131689475);
        operateCallback.onFuncClick(FuncType.VIDEO_ADD_AUDIO);
    }

    private void onVideoSelectTipClick(View v){
        listener.onVideoSelectTip();
    }

    private void onVideoSelectOneClick(View v){
        listener.onVideoSelectOne();
    }

    private void onAudioSelectTipClick(View v){
        listener.onAudioSelect();
    }

    private void onAudioSelectOneClick(View v){
        listener.onAudioSelect();
    }

    /**
     * Accepts a View visibility constant such as View.VISIBLE, INVISIBLE or GONE and applies it to
     * the audio tip row.
     */
    public void setAudioSelectTipVisibility(int v){
        llAudioSelectTip.setVisibility(v);
    }

    public void setOperateListener(OperateListener listener){
        this.listener = listener;
    }

    /**
     * A null or empty string leaves the label's text and visibility unchanged; any other value
     * replaces the text and forces the label visible, which setSelectVideoVisibility can later
     * undo.
     */
    public void setSelectVideoText(String v){
        if(!TextUtils.isEmpty(v)){
            tvSelectVideoOne.setText(v);
            tvSelectVideoOne.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectVideoVisibility(int v){
        tvSelectVideoOne.setVisibility(v);
    }

    public void setOperateCallback(OnFuncClickListener c){
        operateCallback = c;
    }

    public void setVideoSelectTipVisibility(int v){
        llVideoSelectTip.setVisibility(v);
    }

    /**
     * Same rule as setSelectVideoText: null or empty input is ignored.
     */
    public void setVideoWorkName(String v){
        if(!TextUtils.isEmpty(v)){
            tvVideoWorkName.setText(v);
            tvVideoWorkName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores each of the five action buttons to the same unchecked state set in initButtons; the
     * spacers are left untouched.
     */
    public void resetUncheck(){
        extractAudioButton.setUncheck(2131689503);
        extractUrlAudioButton.setUncheck(2131689505);
        mixVideoAudioButton.setUncheck(2131689545);
        removeAudioButton.setUncheck(2131689582);
        addAudioButton.setUncheck(2131689474);
    }

    /**
     * Ignores null or empty input; otherwise it shows the text on the selected-audio label and
     * makes that label visible.
     */
    public void setSelectAudioText(String v){
        if(!TextUtils.isEmpty(v)){
            tvSelectAudioOne.setText(v);
            tvSelectAudioOne.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectAudioVisibility(int v){
        tvSelectAudioOne.setVisibility(v);
    }


    /**
     * Callbacks for the selection views: onVideoSelectTip for the video tip row, onVideoSelectOne
     * for the selected-video label, and onAudioSelect for either audio view.
     */
    public interface OperateListener{
        void onVideoSelectTip();

        void onVideoSelectOne();

        void onAudioSelect();
    }
}
