/*
 * Holds a two-option quality picker bound from a layout part. It turns clicks on its radio buttons
 * into a numeric choice passed to a QualityListener.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.core.base.BaseHolder;

public class HomeQualityHolder extends BaseHolder<Object> {
    @BindView(R.id.radio_quality_one)
    RadioButton radioQualityOne;
    @BindView(R.id.radio_quality_two)
    RadioButton radioQualityTwo;
    @BindView(R.id.radio_group_quality)
    RadioGroup radioGroupQuality;

    /**
     * This must be set through setListener before the first radio click, since onViewClicked calls
     * it directly.
     */
    QualityListener listener;

    public HomeQualityHolder(BaseFragment fragment) {
        super(fragment);
    }

    public void setListener(QualityListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.part_quality_dialog;
    }

    @Override
    protected void initViews() {
    }

    /**
     * The group is registered too, but its ID matches no case, so a click on it reports nothing.
     * Button one gives 0 and button two gives 1.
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
