/*
 * Shows five operation radio buttons across two radio groups and turns a click into a FunctionType
 * for its OperateListener. Clicks on the first four buttons clear radioGroupOperate2 and the fifth
 * clears radioGroupOperate before the listener is told. setListener must be called before the
 * first button click, since the listener is used without a null check.
 */
package com.elnelin.musichome.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife7.Bind;
import butterknife7.OnClick;

import com.elnelin.BaseFragment;
import com.elnelin.R;
import com.common.holder.BaseHolder;

import app.draft.FunctionType;

public class HomeOperateHolder extends BaseHolder<Object> {
    @Bind(R.id.radio_operate_one)
    RadioButton radioOperateOne;
    @Bind(R.id.radio_operate_two)
    RadioButton radioOperateTwo;
    @Bind(R.id.radio_operate_three)
    RadioButton radioOperateThree;
    @Bind(R.id.radio_operate_four)
    RadioButton radioOperateFour;
    @Bind(R.id.radio_group_operate)
    RadioGroup radioGroupOperate;
    @Bind(R.id.radio_group_operate2)
    RadioGroup radioGroupOperate2;
    @Bind(R.id.radio_operate_five)
    RadioButton radioOperateFive;
    /**
     * Package-visible and set only through setListener; null until then.
     */
    OperateListener listener;

    public HomeOperateHolder(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_home_operate;
    }


    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {

    }


    /**
     * The group ids are listed too, so group clicks reach this method, but the switch ignores
     * them.
     */
    @OnClick({R.id.radio_operate_one, R.id.radio_operate_two, R.id.radio_operate_three, R.id.radio_operate_four, R.id.radio_operate_five, R.id.radio_group_operate2, R.id.radio_group_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_operate_one:
                radioGroupOperate2.clearCheck();
                listener.onOperateSelected(FunctionType.MIX);
                break;
            case R.id.radio_operate_two:
                radioGroupOperate2.clearCheck();
                listener.onOperateSelected(FunctionType.MIX_EDIT);
                break;
            case R.id.radio_operate_three:
                radioGroupOperate2.clearCheck();
                listener.onOperateSelected(FunctionType.CUT_EDIT);
                break;
            case R.id.radio_operate_four:
                radioGroupOperate2.clearCheck();
                listener.onOperateSelected(FunctionType.ADD_EFFECT);
                break;
            case R.id.radio_operate_five:
                // For example, clicking radio_operate_five unchecks radioGroupOperate and reports
                // FunctionType.JOIN.
                radioGroupOperate.clearCheck();
                listener.onOperateSelected(FunctionType.JOIN);
                break;

        }


    }

    /**
     * Receives one FunctionType for each handled button click, after one group's check has been
     * cleared.
     */
    public interface OperateListener {

        void onOperateSelected(FunctionType operateType);//操作类型
    }
}
