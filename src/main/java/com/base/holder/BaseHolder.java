/*
 * Base for a screen part built from a fragment; the subclass supplies its layout id and its setup
 * step.
 */
package com.base.holder;

import android.view.LayoutInflater;
import android.view.View;

import butterknife7.ButterKnife;

import com.elnelin.BaseFragment;

/**
 * A part of a fragment's screen: the constructor inflates the subclass's layout with the
 * fragment's context, binds the subclass's views to it and then runs initView. Both run inside
 * this constructor, before the subclass's own field initializers.
 */
public abstract class BaseHolder<T> {

    public BaseHolder(BaseFragment fragment) {
        // Inflated with no parent, and the view itself is not stored here; the part reaches its
        // views only through the fields bound next.
        View view = LayoutInflater.from(fragment.getContext()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
