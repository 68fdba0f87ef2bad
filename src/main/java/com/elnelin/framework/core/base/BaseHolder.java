/*
 * A base class whose constructor inflates, binds and initialises a holder's view, leaving the
 * fragment to add getView() to its screen. Subclasses name the layout and set up their views.
 */
package com.elnelin.framework.core.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the older home tab's holders: a piece of a fragment's screen built from its own layout.
 * The constructor inflates the layout in the fragment's context, binds the holder's views in it and
 * runs initViews, so a subclass constructor can use its bound views once super returns.
 */
public abstract class BaseHolder<T> {

    public final Fragment fragment;
    private final View view;

    public BaseHolder(Fragment fragment) {
        this.fragment = fragment;
        // With a null root, the inflated view has no parent, and its root's layout_ attributes are
        // not applied.
        view = LayoutInflater.from(fragment.getContext()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // initViews runs inside the super constructor, before the subclass's field initialisers.
        // It can use the bound views, but it must not rely on the subclass's own initialised
        // fields.
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * The holder's content, to be added to the fragment's screen.
     */
    public View getView() {
        return view;
    }

    /**
     * Where a holder's bound click listeners land; a holder that handles clicks by view id
     * overrides it.
     */
    public void onViewClicked(View view) {
    }
}
