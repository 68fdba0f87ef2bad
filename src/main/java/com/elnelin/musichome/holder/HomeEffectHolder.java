/*
 * Shows a set of effect radio buttons spread over two radio groups and turns a click into an
 * EffectType for its EffectListener. Because each RadioGroup keeps a single check only within
 * itself, every click clears the check in one group: clicks on one, two, seven, six and four clear
 * radioGroupEffect2, and clicks on five and three clear radioGroupEffect. setListener must be
 * called before the first click, since onViewClicked uses the listener without a null check.
 */
package com.elnelin.musichome.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife7.Bind;
import butterknife7.OnClick;

import com.elnelin.BaseFragment;
import com.elnelin.R;
import com.elnelin.framework.utils.ToastUtils;
import com.common.holder.BaseHolder;
import com.constant.EffectType;

//音效
public class HomeEffectHolder extends BaseHolder<Object> {

    @Bind(R.id.radio_effect_one)
    RadioButton radioEffectOne;
    @Bind(R.id.radio_effect_two)
    RadioButton radioEffectTwo;
    @Bind(R.id.radio_effect_three)
    RadioButton radioEffectThree;
    @Bind(R.id.radio_effect_four)
    RadioButton radioEffectFour;
    @Bind(R.id.radio_effect_five)
    RadioButton radioEffectFive;
    @Bind(R.id.radio_effect_six)
    RadioButton radioEffectSix;
    @Bind(R.id.radio_group_effect)
    RadioGroup radioGroupEffect;
    @Bind(R.id.radio_group_effect2)
    RadioGroup radioGroupEffect2;
    private EffectListener listener;

    public HomeEffectHolder(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_home_effect;
    }


    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.radio_effect_one, R.id.radio_effect_two, R.id.radio_effect_seven, R.id.radio_effect_six, R.id.radio_effect_four, R.id.radio_effect_five, R.id.radio_effect_three})
    public void onViewClicked(View view) {
        // Ids not listed here fall through the switch with no effect, as there is no default case.
        switch (view.getId()) {

            case R.id.radio_effect_one:
                radioGroupEffect2.clearCheck();
                // For example, clicking radio_effect_one unchecks radioGroupEffect2 and reports
                // EffectType.NON.
                listener.onEffectSelected(EffectType.NON);
                break;
            case R.id.radio_effect_two:
                radioGroupEffect2.clearCheck();
                listener.onEffectSelected(EffectType.ECHO);
                break;
            case R.id.radio_effect_seven:
                radioGroupEffect2.clearCheck();

                listener.onEffectSelected(EffectType.CHORUS);

                break;
            case R.id.radio_effect_six:
                radioGroupEffect2.clearCheck();
                listener.onEffectSelected(EffectType.TREMOLO);
                break;
            case R.id.radio_effect_four:
                radioGroupEffect2.clearCheck();
                listener.onEffectSelected(EffectType.TEMPO);
                break;
            case R.id.radio_effect_five:

                radioGroupEffect.clearCheck();

                listener.onEffectSelected(EffectType.BASS);

                break;
            case R.id.radio_effect_three:
                // The reverb choice first shows a toast warning that reverb processing may take
                // long, then reports the selection.
                ToastUtils.showText("专业混响耗时可能较长");
                radioGroupEffect.clearCheck();

                listener.onEffectSelected(EffectType.REVERB);

                break;
        }
    }

    /**
     * Receives one EffectType for each handled click, after one group's check has been cleared.
     */
    public interface EffectListener {

        void onEffectSelected(EffectType effectType);
    }
}
