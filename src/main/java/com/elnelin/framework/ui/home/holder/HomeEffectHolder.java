/*
 * Subclasses BaseHolder with a null constructor argument; both overridden hooks, getLayoutId and
 * initViews, throw AbstractMethodError whenever they run.
 */
package com.elnelin.framework.ui.home.holder;

import com.elnelin.framework.core.base.BaseHolder;

public class HomeEffectHolder extends BaseHolder {

    protected HomeEffectHolder() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }
}
