/*
 * Shows a two-option quality picker and reports the chosen option to one QualityListener as an
 * index. Clicks reach onViewClicked through the binder, which maps button ids to 0 or 1.
 */
package com.elnelin.musichome.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife7.Bind;
import butterknife7.OnClick;

import com.elnelin.BaseFragment;
import com.elnelin.R;
import com.base.holder.BaseHolder;

public class HomeQualityHolder extends BaseHolder<Object> {

    @Bind(R.id.radio_quality_one)
    RadioButton radioQualityOne;
    @Bind(R.id.radio_quality_two)
    RadioButton radioQualityTwo;
    @Bind(R.id.radio_group_quality)
    RadioGroup radioGroupQuality;

    /**
     * Must be set through setListener before any button is clicked, since onViewClicked calls it
     * without a null check.
     */
    QualityListener listener;

    public HomeQualityHolder(BaseFragment mFragment) {
        super(mFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_home_quality;
    }

    @Override
    protected void initView() {
    }

    public void setListener(QualityListener listener) {
        this.listener = listener;
    }

    /**
     * The group id has no case, so a click on the group itself reports nothing; only the two
     * buttons produce 0 or 1.
     */
    @OnClick({R.id.radio_quality_one, R.id.radio_quality_two, R.id.radio_group_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_quality_one:
                listener.onQualitySelected(0);
                break;
            case R.id.radio_quality_two:
                listener.onQualitySelected(1);
                break;
        }
    }

    public interface QualityListener {
        void onQualitySelected(int quality);
    }
}
