package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.framework.R;

import b.b.a.a.a.f_2;
import b.b.a.a.a.i_2;

/**
 * Items are Integers, so a null item throws when unboxed.
 */
public class NumberTextAdapter extends f_2<Integer, i_2> {
    public NumberTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void a(i_2 helper, Integer item) {
        TextView textView = (TextView) helper.c(R.id.number);
        helper.a(R.id.selectable_background);
        // the item is a string resource id
        textView.setText(item.intValue());
    }
}
