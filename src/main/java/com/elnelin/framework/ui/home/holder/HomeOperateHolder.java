/*
 * Builds the home screen's grid of audio-function buttons and a header of selected-audio labels
 * and selection tips, and forwards taps to two callbacks. The constructor measures the screen
 * width in dp, creates every button into one ordered list, then splits that list into rows of five
 * or four depending on that width. Tapping a function button clears every checked mark, marks the
 * tapped button and reports its FuncType to the OnFuncClickListener. restoreCheckedState redraws
 * the mark from the shared AudioParams.currentFuncType. Header taps go to the SelectListener, so
 * both callbacks must be set before the user can tap anything.
 */
package com.elnelin.framework.ui.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.core.base.BaseHolder;
import com.elnelin.framework.data.type.FuncType;
import com.elnelin.framework.ui.widget.FunctionButton;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.ToastUtils;
import com.elnelin.framework.utils.listener.OnFuncClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 首页操作按钮contentView
 */
public class HomeOperateHolder extends BaseHolder {

    /**
     * The views bound below are used in the constructor right after super returns, so the layout
     * from getLayoutId must contain each of these ids, and the views must already be bound by the
     * time super returns.
     */
    @BindView(R.id.tv_select_audio_one)
    TextView tvSelectAudioOne;
    @BindView(R.id.tv_select_audio_two)
    TextView tvSelectAudioTwo;
    @BindView(R.id.tv_audio_work_name)
    TextView tvAudioWorkName;
    /**
     * The first tip row: setAudioSelectTipVisibility shows or hides the whole row, and
     * setAudioSelectTipText changes the text inside it; both the row and its text report
     * onSelectTipClick.
     */
    @BindView(R.id.ll_audio_select_tip)
    LinearLayout llAudioSelectTip;
    @BindView(R.id.tv_audio_select_tip)
    TextView tvAudioSelectTip;
    /**
     * The second tip row follows the same pattern as the first, but reports onSelectTip2Click.
     */
    @BindView(R.id.ll_audio_select_tip2)
    LinearLayout llAudioSelectTip2;
    @BindView(R.id.tv_audio_select_tip2)
    TextView tvAudioSelectTip2;
    /**
     * Each button below is created in initButtons and appears in up to four places: its unchecked
     * value in initButtons and uncheckAll, and its checked value in its click handler and in
     * restoreCheckedState. A change to one of these values must be made in all of them.
     */
    FunctionButton cutEditButton;//剪辑
    FunctionButton mixButton;//混音
    FunctionButton joinButton;//拼接
    FunctionButton addEffectButton;//添加效果
    FunctionButton oopsButton;//oops
    FunctionButton adjustVolumeButton;//调节音量
    FunctionButton tempoButton;//节奏
    FunctionButton padButton;//pad
    FunctionButton mixEditButton;//混音编辑
    FunctionButton formatConvertButton;//格式转换
    FunctionButton sampleRateButton;//采样率
    FunctionButton noiseReductionButton;//降噪
    FunctionButton multiAuMixButton;//多音轨混音
    FunctionButton multiAuJoinButton;//多音轨拼接
    FunctionButton changeToneButton;//变调
    FunctionButton reverseButton;//倒放
    FunctionButton leftChannelButton;//左声道
    FunctionButton rightChannelButton;//右声道
    FunctionButton mergeChannelsButton;//合并声道
    FunctionButton playRecordButton;//放录音
    FunctionButton repeatButton;//重复
    FunctionButton effectParamButton;//效果参数调节
    FunctionButton funcAuditionButton;//功能试听调节
    FunctionButton mixAuditionButton;//混音试听调节
    FunctionButton removeSilenceButton;//去除静音
    FunctionButton earphonesDiffButton;//耳机区别声音
    FunctionButton improveQualityButton;//提高音质
    FunctionButton midStaffButton;//mid staff
    /**
     * Nothing ever calls setChecked on this button, and its tap only shows a toast, so it never
     * reports to the listener or moves the checked mark.
     */
    FunctionButton unreleasedButton;//敬请期待功能待发布
    FunctionButton fadeButton;//渐入渐出
    /**
     * Invisible fillers with no label and no tap handler; uncheckAll does not reset them, since
     * nothing marks them checked.
     */
    FunctionButton spacerButton1;//占位button1
    FunctionButton spacerButton2;//占位button2
    FunctionButton spacerButton3;//占位button3
    FunctionButton spacerButton4;//占位button4

    /**
     * Receives the horizontal rows built by layoutButtons, in the order they are added.
     */
    @BindView(R.id.ll_home_operate)
    LinearLayout llHomeOperate;

    /**
     * The order in which initButtons appends buttons is the grid order, left to right and then top
     * to bottom. layoutButtons slices the list by index, so moving an add call moves that button
     * in the grid. The spacers must stay last.
     */
    private List<FunctionButton> buttons = new ArrayList<>();
    /**
     * Set through setOperationCallback. Every function click handler calls it without a null
     * check, so it must be set before any function button can be tapped.
     */
    OnFuncClickListener listener;
    /**
     * Set through setSelectListener and called without a null check by the six header handlers; it
     * must be set before the header can be tapped.
     */
    SelectListener selectListener;

    /**
     * 屏幕换算值，大于320时每行5个按钮，否则每行4个
     */
    int screenRatio = 0;

    /**
     * Replaces any earlier SelectListener; only one is kept.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected int getLayoutId() {
        return 2131558530;
    }

    public HomeOperateHolder(BaseFragment fragment) {
        super(fragment);
        // Must be computed before layoutButtons, which reads it: the screen width in dp (width over
        // density, as the video holder computes it). The cast truncates the quotient toward zero.
        screenRatio = (int) (DensityUtils.getScreenWidth(fragment.getContext()) / DensityUtils.getScreenDensity(fragment.getActivity()));
        // initButtons must run first, because layoutButtons only places what is already in
        // buttons; with the two calls swapped, the grid would be empty.
        initButtons();
        layoutButtons();
        // The tip row and its text each get a listener that leads to the same callback. A
        // clickable child consumes its own taps, so a tap on the text fires the callback once, not
        // once per view.
        llAudioSelectTip.setOnClickListener(v -> onSelectTipLayoutClick(v));
        tvAudioSelectTip.setOnClickListener(v -> onSelectTipTextClick(v));

        llAudioSelectTip2.setOnClickListener(v -> onSelectTip2LayoutClick(v));
        tvAudioSelectTip2.setOnClickListener(v -> onSelectTip2TextClick(v));

        // The two selected-audio labels each report their own callback.
        tvSelectAudioOne.setOnClickListener(v -> onSelectOneClick(v));
        tvSelectAudioTwo.setOnClickListener(v -> onSelectTwoClick(v));
    }

    /**
     * Passes an Android visibility constant straight through, such as View.VISIBLE or View.GONE.
     */
    public void setSelectAudioOneVisibility(int visibility) {
        tvSelectAudioOne.setVisibility(visibility);
    }

    /**
     * Takes a string resource id, not text: TextView.setText(int) looks the value up in resources
     * and throws if no string has that id.
     */
    public void setAudioSelectTipText(int text) {
        tvAudioSelectTip.setText(text);
    }

    public void setAudioSelectTip2Text(int text) {
        tvAudioSelectTip2.setText(text);
    }

    /**
     * Hides or shows the whole second tip row, so its text and its tap area go together.
     */
    public void setAudioSelectTip2Visibility(int visibility) {
        llAudioSelectTip2.setVisibility(visibility);
    }

    public void setAudioSelectTipVisibility(int visibility) {
        llAudioSelectTip.setVisibility(visibility);
    }

    /**
     * Null or empty text is ignored, and the label keeps its previous text and visibility; to hide
     * the label, call setSelectAudioTwoVisibility. Non-empty text also forces the label visible.
     */
    public void setSelectAudioTwoText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvSelectAudioTwo.setText(text);
            tvSelectAudioTwo.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectAudioTwoVisibility(int visibility) {
        tvSelectAudioTwo.setVisibility(visibility);
    }

    /**
     * Same rule as the selected-audio labels: null or empty text changes nothing, and non-empty
     * text also makes the name visible.
     */
    public void setAudioWorkNameText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvAudioWorkName.setText(text);
            tvAudioWorkName.setVisibility(View.VISIBLE);
        }
    }

    public void setAudioWorkNameVisibility(int visibility) {
        tvAudioWorkName.setVisibility(visibility);
    }

    /**
     * Changes only the add-effect button. The values that onAddEffectClick, restoreCheckedState
     * and uncheckAll pass for it are fixed in code and are not changed here.
     */
    public void setAddEffectBg(int bg) {
        addEffectButton.setFuncBg(bg);
    }

    public void setAddEffectName(int name) {
        addEffectButton.setFuncName(name);
    }

    /**
     * 初始化所有按钮
     */
    private void initButtons() {
        // One LayoutParams instance is shared by every button, the spacers included, so changing
        // it later would change all of them at once. In a horizontal LinearLayout, width
        // MATCH_PARENT with weight 1 gives each child an equal share of the row. For example, a
        // 360 dp screen minus 12.5 dp margins on each side leaves 335 dp, or 67 dp per button in a
        // row of five.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0F;

        // Each block creates one button, sets its unchecked value, its label and its tap handler,
        // then appends it. The append order, not the field order, decides where the button sits.
        cutEditButton = new FunctionButton(fragment.getContext());
        cutEditButton.setLayoutParams(layoutParams);
        cutEditButton.setUncheck(2131689491);
        cutEditButton.setFuncName(R.string.func_cut_edit);
        cutEditButton.setOnClickListener(v -> onCutEditClick(v));
        buttons.add(cutEditButton);

        mixButton = new FunctionButton(fragment.getContext());
        mixButton.setLayoutParams(layoutParams);
        mixButton.setUncheck(2131689541);
        mixButton.setFuncName(R.string.func_mix);
        mixButton.setOnClickListener(v -> onMixClick(v));
        buttons.add(mixButton);

        // The multi-track mix button is appended third, between mix and join, so it lands in the
        // first row in both layouts.
        multiAuMixButton = new FunctionButton(fragment.getContext());
        multiAuMixButton.setLayoutParams(layoutParams);
        multiAuMixButton.setUncheck(2131689551);
        multiAuMixButton.setFuncName(R.string.func_multi_au_mix);
        multiAuMixButton.setOnClickListener(v -> onMultiAuMixClick(v));
        buttons.add(multiAuMixButton);

        joinButton = new FunctionButton(fragment.getContext());
        joinButton.setLayoutParams(layoutParams);
        joinButton.setUncheck(2131689523);
        joinButton.setFuncName(R.string.func_join);
        joinButton.setOnClickListener(v -> onJoinClick(v));
        buttons.add(joinButton);

        multiAuJoinButton = new FunctionButton(fragment.getContext());
        multiAuJoinButton.setLayoutParams(layoutParams);
        multiAuJoinButton.setUncheck(2131689549);
        multiAuJoinButton.setFuncName(R.string.func_multi_au_join);
        multiAuJoinButton.setOnClickListener(v -> onMultiAuJoinClick(v));
        buttons.add(multiAuJoinButton);

        tempoButton = new FunctionButton(fragment.getContext());
        tempoButton.setLayoutParams(layoutParams);
        tempoButton.setUncheck(2131689600);
        tempoButton.setFuncName(R.string.func_tempo);
        tempoButton.setOnClickListener(v -> onTempoClick(v));
        buttons.add(tempoButton);

        adjustVolumeButton = new FunctionButton(fragment.getContext());
        adjustVolumeButton.setLayoutParams(layoutParams);
        adjustVolumeButton.setUncheck(2131689608);
        adjustVolumeButton.setFuncName(R.string.func_adjust_volume);
        adjustVolumeButton.setOnClickListener(v -> onAdjustVolumeClick(v));
        buttons.add(adjustVolumeButton);

        repeatButton = new FunctionButton(fragment.getContext());
        repeatButton.setLayoutParams(layoutParams);
        repeatButton.setUncheck(2131689586);
        repeatButton.setFuncName(R.string.func_repeat);
        repeatButton.setOnClickListener(v -> onRepeatClick(v));
        buttons.add(repeatButton);

        sampleRateButton = new FunctionButton(fragment.getContext());
        sampleRateButton.setLayoutParams(layoutParams);
        sampleRateButton.setUncheck(2131689596);
        sampleRateButton.setFuncName(R.string.func_sample_rate_change);
        sampleRateButton.setOnClickListener(v -> onSampleRateClick(v));
        buttons.add(sampleRateButton);

        changeToneButton = new FunctionButton(fragment.getContext());
        changeToneButton.setLayoutParams(layoutParams);
        changeToneButton.setUncheck(2131689486);
        changeToneButton.setFuncName(R.string.func_change_tone);
        changeToneButton.setOnClickListener(v -> onChangeToneClick(v));
        buttons.add(changeToneButton);

        noiseReductionButton = new FunctionButton(fragment.getContext());
        noiseReductionButton.setLayoutParams(layoutParams);
        noiseReductionButton.setUncheck(2131689555);
        noiseReductionButton.setFuncName(R.string.func_noise_reduce);
        noiseReductionButton.setOnClickListener(v -> onNoiseReductionClick(v));
        buttons.add(noiseReductionButton);

        reverseButton = new FunctionButton(fragment.getContext());
        reverseButton.setLayoutParams(layoutParams);
        reverseButton.setUncheck(2131689479);
        reverseButton.setFuncName(R.string.func_reverse);
        reverseButton.setOnClickListener(v -> onReverseClick(v));
        buttons.add(reverseButton);

        oopsButton = new FunctionButton(fragment.getContext());
        oopsButton.setLayoutParams(layoutParams);
        oopsButton.setUncheck(2131689558);
        oopsButton.setFuncName(R.string.func_oops);
        oopsButton.setOnClickListener(v -> onOopsClick(v));
        buttons.add(oopsButton);

        padButton = new FunctionButton(fragment.getContext());
        padButton.setLayoutParams(layoutParams);
        padButton.setUncheck(2131689561);
        padButton.setFuncName(R.string.func_pad);
        padButton.setOnClickListener(v -> onPadClick(v));
        buttons.add(padButton);

        mixEditButton = new FunctionButton(fragment.getContext());
        mixEditButton.setLayoutParams(layoutParams);
        mixEditButton.setUncheck(2131689543);
        mixEditButton.setFuncName(R.string.func_mix_edit);
        mixEditButton.setOnClickListener(v -> onMixEditClick(v));
        buttons.add(mixEditButton);

        formatConvertButton = new FunctionButton(fragment.getContext());
        formatConvertButton.setLayoutParams(layoutParams);
        formatConvertButton.setUncheck(2131689513);
        formatConvertButton.setFuncName(R.string.func_format_convert);
        formatConvertButton.setOnClickListener(v -> onFormatConversionClick(v));
        buttons.add(formatConvertButton);

        leftChannelButton = new FunctionButton(fragment.getContext());
        leftChannelButton.setLayoutParams(layoutParams);
        leftChannelButton.setUncheck(2131689526);
        leftChannelButton.setFuncName(R.string.holder_left_channel);
        leftChannelButton.setOnClickListener(v -> onLeftChannelClick(v));
        buttons.add(leftChannelButton);

        rightChannelButton = new FunctionButton(fragment.getContext());
        rightChannelButton.setLayoutParams(layoutParams);
        rightChannelButton.setUncheck(2131689593);
        rightChannelButton.setFuncName(R.string.holder_right_channel);
        rightChannelButton.setOnClickListener(v -> onRightChannelClick(v));
        buttons.add(rightChannelButton);

        mergeChannelsButton = new FunctionButton(fragment.getContext());
        mergeChannelsButton.setLayoutParams(layoutParams);
        mergeChannelsButton.setUncheck(2131689532);
        mergeChannelsButton.setFuncName(R.string.func_merge_channels);
        mergeChannelsButton.setOnClickListener(v -> onMergeChannelsClick(v));
        buttons.add(mergeChannelsButton);

        playRecordButton = new FunctionButton(fragment.getContext());
        playRecordButton.setLayoutParams(layoutParams);
        playRecordButton.setUncheck(2131689573);
        playRecordButton.setFuncName(R.string.func_play_record);
        playRecordButton.setOnClickListener(v -> onPlayRecordClick(v));
        buttons.add(playRecordButton);

        removeSilenceButton = new FunctionButton(fragment.getContext());
        removeSilenceButton.setLayoutParams(layoutParams);
        removeSilenceButton.setUncheck(2131689584);
        removeSilenceButton.setFuncName(R.string.func_remove_silence);
        removeSilenceButton.setOnClickListener(v -> onRemoveSilenceClick(v));
        buttons.add(removeSilenceButton);

        earphonesDiffButton = new FunctionButton(fragment.getContext());
        earphonesDiffButton.setLayoutParams(layoutParams);
        earphonesDiffButton.setUncheck(2131689495);
        earphonesDiffButton.setFuncName(R.string.func_earphones_diff_sounds);
        earphonesDiffButton.setOnClickListener(v -> onEarphonesDiffClick(v));
        buttons.add(earphonesDiffButton);

        improveQualityButton = new FunctionButton(fragment.getContext());
        improveQualityButton.setLayoutParams(layoutParams);
        improveQualityButton.setUncheck(2131689547);
        improveQualityButton.setFuncName(R.string.func_improve_quality);
        improveQualityButton.setOnClickListener(v -> onImproveQualityClick(v));
        buttons.add(improveQualityButton);

        midStaffButton = new FunctionButton(fragment.getContext());
        midStaffButton.setLayoutParams(layoutParams);
        midStaffButton.setUncheck(2131689534);
        midStaffButton.setFuncName(R.string.func_music_staff);
        midStaffButton.setOnClickListener(v -> onMidStaffClick(v));
        buttons.add(midStaffButton);

        fadeButton = new FunctionButton(fragment.getContext());
        fadeButton.setLayoutParams(layoutParams);
        fadeButton.setUncheck(2131689508);
        fadeButton.setFuncName(R.string.func_fade);
        fadeButton.setOnClickListener(v -> onFadeClick(v));
        buttons.add(fadeButton);

        mixAuditionButton = new FunctionButton(fragment.getContext());
        mixAuditionButton.setLayoutParams(layoutParams);
        // This button passes the same unchecked value as mixButton, and its handler the same
        // checked value, so both send identical values to setUncheck and setChecked.
        mixAuditionButton.setUncheck(2131689541);
        mixAuditionButton.setFuncName(R.string.holder_mix_audition);
        mixAuditionButton.setOnClickListener(v -> onMixAuditionClick(v));
        buttons.add(mixAuditionButton);

        funcAuditionButton = new FunctionButton(fragment.getContext());
        funcAuditionButton.setLayoutParams(layoutParams);
        funcAuditionButton.setUncheck(2131689518);
        funcAuditionButton.setFuncName(R.string.holder_func_audition);
        funcAuditionButton.setOnClickListener(v -> onFuncAuditionClick(v));
        buttons.add(funcAuditionButton);

        effectParamButton = new FunctionButton(fragment.getContext());
        effectParamButton.setLayoutParams(layoutParams);
        effectParamButton.setUncheck(2131689500);
        effectParamButton.setFuncName(R.string.holder_effect_param);
        effectParamButton.setOnClickListener(v -> onEffectParamClick(v));
        buttons.add(effectParamButton);

        addEffectButton = new FunctionButton(fragment.getContext());
        addEffectButton.setLayoutParams(layoutParams);
        addEffectButton.setUncheck(2131689481);
        addEffectButton.setFuncName(R.string.func_add_effect);
        addEffectButton.setOnClickListener(v -> onAddEffectClick(v));
        buttons.add(addEffectButton);

        unreleasedButton = new FunctionButton(fragment.getContext());
        unreleasedButton.setLayoutParams(layoutParams);
        unreleasedButton.setUncheck(2131689553);
        unreleasedButton.setFuncName(R.string.holder_coming_soon);
        // Shows a toast only: it does not call uncheckAll or the listener, so any existing checked
        // mark stays where it is.
        unreleasedButton.setOnClickListener(v -> ToastUtils.showText("敬请期待"));
        buttons.add(unreleasedButton);

        // INVISIBLE, unlike GONE, keeps the view's slot in the row, so the weighted width is still
        // split with the spacer counted. This keeps a partly filled last row's buttons the same
        // width as those above.
        spacerButton1 = new FunctionButton(fragment.getContext());
        spacerButton1.setLayoutParams(layoutParams);
        spacerButton1.setUncheck(2131689491);
        spacerButton1.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton1);

        spacerButton2 = new FunctionButton(fragment.getContext());
        spacerButton2.setLayoutParams(layoutParams);
        spacerButton2.setUncheck(2131689491);
        spacerButton2.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton2);

        spacerButton3 = new FunctionButton(fragment.getContext());
        spacerButton3.setLayoutParams(layoutParams);
        spacerButton3.setUncheck(2131689491);
        spacerButton3.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton3);

        spacerButton4 = new FunctionButton(fragment.getContext());
        spacerButton4.setLayoutParams(layoutParams);
        spacerButton4.setUncheck(2131689491);
        spacerButton4.setVisibility(View.INVISIBLE);
        buttons.add(spacerButton4);
    }

    /**
     * 按钮布局
     */
    private void layoutButtons() {
        // screenRatio is the screen width in dp. For example, 1080 px at density 3.0 gives 360,
        // which is above 320, so rows hold five buttons; 720 px at density 2.25 gives exactly 320,
        // which is not above it, so rows hold four.
        if (screenRatio > 320) {//每行5个按钮

            LinearLayout line1 = new LinearLayout(fragment.getContext());
            line1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line2 = new LinearLayout(fragment.getContext());
            line2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line3 = new LinearLayout(fragment.getContext());
            line3.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line4 = new LinearLayout(fragment.getContext());
            line4.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line5 = new LinearLayout(fragment.getContext());
            line5.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line6 = new LinearLayout(fragment.getContext());
            line6.setOrientation(LinearLayout.HORIZONTAL);

            // The first row has only side margins; every later row also gets a 10 dp top gap. A
            // single paramsLine2 instance is shared by all of the later rows.
            LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLine.leftMargin = DensityUtils.dp2px(12.5f);
            paramsLine.rightMargin = DensityUtils.dp2px(12.5f);

            LinearLayout.LayoutParams paramsLine2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLine2.leftMargin = DensityUtils.dp2px(12.5f);
            paramsLine2.rightMargin = DensityUtils.dp2px(12.5f);
            paramsLine2.topMargin = DensityUtils.dp2px(10.0f);

            line1.setLayoutParams(paramsLine);
            line2.setLayoutParams(paramsLine2);
            line3.setLayoutParams(paramsLine2);
            line4.setLayoutParams(paramsLine2);
            line5.setLayoutParams(paramsLine2);
            line6.setLayoutParams(paramsLine2);

            // Buttons are dealt by index into rows of five: 0–4 go to row one, 5–9 to row two, and
            // so on up to 25–29 in row six. Indices 30 and above match no branch, so the four
            // spacers at 30–33 are not placed in this layout; row six is already full.
            for (int i = 0; i < buttons.size(); i++) {
                if (i < 5) {
                    line1.addView(buttons.get(i));
                } else if (i < 10) {
                    line2.addView(buttons.get(i));
                } else if (i < 15) {
                    line3.addView(buttons.get(i));
                } else if (i < 20) {
                    line4.addView(buttons.get(i));
                } else if (i < 25) {
                    line5.addView(buttons.get(i));
                } else if (i < 30) {
                    line6.addView(buttons.get(i));
                }
            }

            // Each row is attached after it has been filled; the order of these calls sets the
            // top-to-bottom order of the rows.
            llHomeOperate.addView(line1);
            llHomeOperate.addView(line2);
            llHomeOperate.addView(line3);
            llHomeOperate.addView(line4);
            llHomeOperate.addView(line5);
            llHomeOperate.addView(line6);
        } else {

            // Same construction as the wide branch, but with eight rows of four.
            LinearLayout line1 = new LinearLayout(fragment.getContext());
            line1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line2 = new LinearLayout(fragment.getContext());
            line2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line3 = new LinearLayout(fragment.getContext());
            line3.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line4 = new LinearLayout(fragment.getContext());
            line4.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line5 = new LinearLayout(fragment.getContext());
            line5.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line6 = new LinearLayout(fragment.getContext());
            line6.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line7 = new LinearLayout(fragment.getContext());
            line7.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout line8 = new LinearLayout(fragment.getContext());
            line8.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLine.leftMargin = DensityUtils.dp2px(12.5f);
            paramsLine.rightMargin = DensityUtils.dp2px(12.5f);

            LinearLayout.LayoutParams paramsLine2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLine2.leftMargin = DensityUtils.dp2px(12.5f);
            paramsLine2.rightMargin = DensityUtils.dp2px(12.5f);
            paramsLine2.topMargin = DensityUtils.dp2px(10.0f);

            line1.setLayoutParams(paramsLine);
            line2.setLayoutParams(paramsLine2);
            line3.setLayoutParams(paramsLine2);
            line4.setLayoutParams(paramsLine2);
            line5.setLayoutParams(paramsLine2);
            line6.setLayoutParams(paramsLine2);
            line7.setLayoutParams(paramsLine2);
            line8.setLayoutParams(paramsLine2);

            // Rows of four: 0–3 go to row one, and so on up to 28–31 in row eight. Row eight holds
            // add-effect at 28, the coming-soon button at 29 and spacers one and two at 30 and 31,
            // so it has four slots like the rows above. Spacers three and four, at 32 and 33,
            // match no branch and are not placed.
            for (int i = 0; i < buttons.size(); i++) {
                if (i < 4) {
                    line1.addView(buttons.get(i));
                } else if (i < 8) {
                    line2.addView(buttons.get(i));
                } else if (i < 12) {
                    line3.addView(buttons.get(i));
                } else if (i < 16) {
                    line4.addView(buttons.get(i));
                } else if (i < 20) {
                    line5.addView(buttons.get(i));
                } else if (i < 24) {
                    line6.addView(buttons.get(i));
                } else if (i < 28) {
                    line7.addView(buttons.get(i));
                } else if (i < 32) {
                    line8.addView(buttons.get(i));
                }
            }
            // Eight rows are attached top to bottom, in fill order.
            llHomeOperate.addView(line1);
            llHomeOperate.addView(line2);
            llHomeOperate.addView(line3);
            llHomeOperate.addView(line4);
            llHomeOperate.addView(line5);
            llHomeOperate.addView(line6);
            llHomeOperate.addView(line7);
            llHomeOperate.addView(line8);
        }
    }

    //下面点击事件交给OnFuncClickListener处理
    private void onCutEditClick(View v) {
        // Clearing every mark first means that, after any tap, only the tapped button shows its
        // checked value. The value passed to setChecked must match this button's case in
        // restoreCheckedState, and the listener is told only after the mark is drawn.
        uncheckAll();
        cutEditButton.setChecked(2131689492);
        // The FuncType sent here is the value restoreCheckedState later switches on to find this
        // same button.
        listener.onFuncClick(FuncType.CUT_EDIT);
    }

    private void onMixClick(View v) {
        uncheckAll();
        mixButton.setChecked(2131689542);
        listener.onFuncClick(FuncType.MIX);
    }

    private void onJoinClick(View v) {
        uncheckAll();
        joinButton.setChecked(2131689524);
        // The constant is used exactly as the FuncType enum spells it; restoreCheckedState matches
        // the same spelling.
        listener.onFuncClick(FuncType.JION);
    }

    private void onAddEffectClick(View v) {
        uncheckAll();
        addEffectButton.setChecked(2131689482);
        listener.onFuncClick(FuncType.ADD_EFFECT);
    }

    private void onOopsClick(View v) {
        uncheckAll();
        oopsButton.setChecked(2131689559);
        listener.onFuncClick(FuncType.OOPS);
    }

    private void onAdjustVolumeClick(View v) {
        uncheckAll();
        adjustVolumeButton.setChecked(2131689609);
        listener.onFuncClick(FuncType.ADJUST_VOLUME);
    }

    private void onTempoClick(View v) {
        uncheckAll();
        tempoButton.setChecked(2131689601);
        listener.onFuncClick(FuncType.TEMPO);
    }

    private void onPadClick(View v) {
        uncheckAll();
        padButton.setChecked(2131689562);
        listener.onFuncClick(FuncType.PAD);
    }

    private void onMixEditClick(View v) {
        uncheckAll();
        mixEditButton.setChecked(2131689544);
        listener.onFuncClick(FuncType.MIX_EDIT);
    }

    private void onFormatConversionClick(View v) {
        uncheckAll();
        formatConvertButton.setChecked(2131689514);
        listener.onFuncClick(FuncType.FORMAT_CONVERSION);
    }

    private void onSampleRateClick(View v) {
        uncheckAll();
        sampleRateButton.setChecked(2131689597);
        listener.onFuncClick(FuncType.SAMPLE_RATE_CHANGE);
    }

    private void onNoiseReductionClick(View v) {
        uncheckAll();
        noiseReductionButton.setChecked(2131689556);
        // Reports NOISERED, and restoreCheckedState marks this button for the same constant.
        listener.onFuncClick(FuncType.NOISERED);
    }

    private void onMultiAuMixClick(View v) {
        uncheckAll();
        multiAuMixButton.setChecked(2131689552);
        listener.onFuncClick(FuncType.MULTI_AU_MIX);
    }

    private void onMultiAuJoinClick(View v) {
        uncheckAll();
        multiAuJoinButton.setChecked(2131689550);
        // Reports MULTI_AU_JION, which restoreCheckedState maps back to the multi-track join
        // button.
        listener.onFuncClick(FuncType.MULTI_AU_JION);
    }

    private void onChangeToneClick(View v) {
        uncheckAll();
        changeToneButton.setChecked(2131689487);
        listener.onFuncClick(FuncType.CHANGE_TONE);
    }

    private void onReverseClick(View v) {
        uncheckAll();
        reverseButton.setChecked(2131689480);
        // Reports AREVERSE, which is the case restoreCheckedState uses to mark the reverse button.
        listener.onFuncClick(FuncType.AREVERSE);
    }

    private void onLeftChannelClick(View v) {
        uncheckAll();
        leftChannelButton.setChecked(2131689527);
        listener.onFuncClick(FuncType.LEFT_CHANNEL);
    }

    private void onRightChannelClick(View v) {
        uncheckAll();
        rightChannelButton.setChecked(2131689594);
        listener.onFuncClick(FuncType.RIGHT_CHANNEL);
    }

    private void onMergeChannelsClick(View v) {
        uncheckAll();
        mergeChannelsButton.setChecked(2131689533);
        listener.onFuncClick(FuncType.MERGE_CHANNELS);
    }

    private void onPlayRecordClick(View v) {
        uncheckAll();
        playRecordButton.setChecked(2131689574);
        listener.onFuncClick(FuncType.PLAY_RECORD);
    }

    private void onRepeatClick(View v) {
        uncheckAll();
        repeatButton.setChecked(2131689587);
        listener.onFuncClick(FuncType.REPEAT);
    }

    private void onEffectParamClick(View v) {
        uncheckAll();
        effectParamButton.setChecked(2131689501);
        listener.onFuncClick(FuncType.EFFECT_PARAM_ADJUST);
    }

    private void onFuncAuditionClick(View v) {
        uncheckAll();
        funcAuditionButton.setChecked(2131689519);
        listener.onFuncClick(FuncType.FUNC_AUDITION_ADJUST);
    }

    private void onMixAuditionClick(View v) {
        uncheckAll();
        // Passes the same checked value as onMixClick but reports MIX_AUDITION_ADJUST, so the two
        // buttons look alike when checked yet lead to different functions.
        mixAuditionButton.setChecked(2131689542);
        listener.onFuncClick(FuncType.MIX_AUDITION_ADJUST);
    }

    private void onRemoveSilenceClick(View v) {
        uncheckAll();
        removeSilenceButton.setChecked(2131689585);
        listener.onFuncClick(FuncType.REMOVE_SILENCE);
    }

    private void onEarphonesDiffClick(View v) {
        uncheckAll();
        earphonesDiffButton.setChecked(2131689496);
        listener.onFuncClick(FuncType.EARPHONES_DIFF_SOUNDS);
    }

    private void onImproveQualityClick(View v) {
        uncheckAll();
        improveQualityButton.setChecked(2131689548);
        listener.onFuncClick(FuncType.IMPROVE_QUALITY);
    }

    private void onMidStaffClick(View v) {
        uncheckAll();
        midStaffButton.setChecked(2131689535);
        listener.onFuncClick(FuncType.MID_STAFF);
    }

    private void onFadeClick(View v) {
        uncheckAll();
        fadeButton.setChecked(2131689509);
        // Fade is the last function button added, but it sits before the audition and effect
        // buttons in the grid order.
        listener.onFuncClick(FuncType.FADE);
    }

    /**
     * Redraws the checked mark from AudioParams.currentFuncType instead of from a tap here, and
     * never calls the listener. This lets callers resync the grid without triggering a function.
     */
    public void restoreCheckedState() {
        uncheckAll();
        // A null currentFuncType makes this enum switch throw NullPointerException, so that value
        // must be set before this method is called.
        switch (AudioParams.currentFuncType) {
            case CUT_EDIT:
                cutEditButton.setChecked(2131689492);
                break;
            case MIX_EDIT:
                mixEditButton.setChecked(2131689544);
                break;
            case FORMAT_CONVERSION:
                formatConvertButton.setChecked(2131689514);
                break;
            case ADJUST_VOLUME:
                adjustVolumeButton.setChecked(2131689609);
                break;
            case TEMPO:
                tempoButton.setChecked(2131689601);
                break;
            case ADD_EFFECT:
                addEffectButton.setChecked(2131689482);
                break;
            case JION:
                joinButton.setChecked(2131689524);
                break;
            case OOPS:
                oopsButton.setChecked(2131689559);
                break;
            case PAD:
                padButton.setChecked(2131689562);
                break;
            case NOISERED:
                noiseReductionButton.setChecked(2131689556);
                break;
            case MIX:
                mixButton.setChecked(2131689542);
                break;
            case SAMPLE_RATE_CHANGE:
                sampleRateButton.setChecked(2131689597);
                break;
            case MULTI_AU_MIX:
                multiAuMixButton.setChecked(2131689552);
                break;
            case MULTI_AU_JION:
                multiAuJoinButton.setChecked(2131689550);
                break;
            case AREVERSE:
                reverseButton.setChecked(2131689480);
                break;
            case CHANGE_TONE:
                changeToneButton.setChecked(2131689487);
                break;
            case LEFT_CHANNEL:
                leftChannelButton.setChecked(2131689527);
                break;
            case RIGHT_CHANNEL:
                rightChannelButton.setChecked(2131689594);
                break;
            case MERGE_CHANNELS:
                mergeChannelsButton.setChecked(2131689533);
                break;
            case PLAY_RECORD:
                playRecordButton.setChecked(2131689574);
                break;
            case REPEAT:
                repeatButton.setChecked(2131689587);
                break;
            case EFFECT_PARAM_ADJUST:
                effectParamButton.setChecked(2131689501);
                break;
            case FUNC_AUDITION_ADJUST:
                funcAuditionButton.setChecked(2131689519);
                break;
            case MIX_AUDITION_ADJUST:
                mixAuditionButton.setChecked(2131689542);
                break;
            case REMOVE_SILENCE:
                removeSilenceButton.setChecked(2131689585);
                break;
            case EARPHONES_DIFF_SOUNDS:
                earphonesDiffButton.setChecked(2131689496);
                break;
            case IMPROVE_QUALITY:
                improveQualityButton.setChecked(2131689548);
                break;
            case MID_STAFF:
                midStaffButton.setChecked(2131689535);
                break;
            case FADE:
                fadeButton.setChecked(2131689509);
                break;
            // Any FuncType without a case here leaves every button unchecked, because uncheckAll
            // has already run.
            default:
                break;
        }
    }

    //全部uncheck状态
    public void uncheckAll() {
        // Resets all thirty function buttons, the coming-soon button included, to their unchecked
        // values; the spacers are skipped. Each value here must equal the one that button receives
        // in initButtons, or a button would change look after its first reset.
        cutEditButton.setUncheck(2131689491);
        mixButton.setUncheck(2131689541);
        joinButton.setUncheck(2131689523);
        addEffectButton.setUncheck(2131689481);
        oopsButton.setUncheck(2131689558);
        adjustVolumeButton.setUncheck(2131689608);
        tempoButton.setUncheck(2131689600);
        padButton.setUncheck(2131689561);
        mixEditButton.setUncheck(2131689543);
        formatConvertButton.setUncheck(2131689513);
        sampleRateButton.setUncheck(2131689596);
        noiseReductionButton.setUncheck(2131689555);
        multiAuMixButton.setUncheck(2131689551);
        multiAuJoinButton.setUncheck(2131689549);
        changeToneButton.setUncheck(2131689486);
        reverseButton.setUncheck(2131689479);
        rightChannelButton.setUncheck(2131689593);
        leftChannelButton.setUncheck(2131689526);
        mergeChannelsButton.setUncheck(2131689532);
        playRecordButton.setUncheck(2131689573);
        repeatButton.setUncheck(2131689586);
        effectParamButton.setUncheck(2131689500);
        funcAuditionButton.setUncheck(2131689518);
        mixAuditionButton.setUncheck(2131689541);
        removeSilenceButton.setUncheck(2131689584);
        earphonesDiffButton.setUncheck(2131689495);
        improveQualityButton.setUncheck(2131689547);
        midStaffButton.setUncheck(2131689534);
        unreleasedButton.setUncheck(2131689553);
        fadeButton.setUncheck(2131689508);
    }


    /**
     * Same rule as the second label: null or empty text is ignored, and non-empty text also makes
     * the label visible.
     */
    public void setSelectAudioOneText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvSelectAudioOne.setText(text);
            tvSelectAudioOne.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both this handler and the one for the text call the same callback, so tapping anywhere in
     * the first tip row has one effect.
     */
    private void onSelectTipLayoutClick(View v) {
        selectListener.onSelectTipClick();
    }

    private void onSelectTipTextClick(View v) {
        selectListener.onSelectTipClick();
    }

    /**
     * The second tip row and its text both lead to onSelectTip2Click.
     */
    private void onSelectTip2LayoutClick(View v) {
        selectListener.onSelectTip2Click();

    }

    private void onSelectTip2TextClick(View v) {
        selectListener.onSelectTip2Click();
    }

    /**
     * selectListener is dereferenced without a check, so setSelectListener must be called before
     * the labels can be tapped.
     */
    private void onSelectOneClick(View v) {
        selectListener.onSelectOneClick();

    }

    private void onSelectTwoClick(View v) {
        selectListener.onSelectTwoClick();
    }

    /**
     * 选择点击事件
     */
    public interface SelectListener {
        /**
         * Each callback is fired from header views wired in the constructor; the two tip callbacks
         * can come from either the tip row or its text.
         */
        void onSelectTipClick();//第一个选择提示

        void onSelectOneClick();//第一个已选音频

        void onSelectTwoClick();//第二个已选音频

        void onSelectTip2Click();//第二个选择提示
    }

    /**
     * Replaces any earlier listener; only one receives function taps at a time.
     */
    public void setOperationCallback(OnFuncClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Left empty: the constructor does all of its own view setup after super returns.
     */
    @Override
    protected void initViews() {

    }
}
