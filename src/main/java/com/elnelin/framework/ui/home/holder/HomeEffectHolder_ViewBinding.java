/*
 * Binds HomeEffectHolder views: the constructor requires a TextView with id cc_non_effect under
 * source, then always ends by throwing a NullPointerException.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class HomeEffectHolder_ViewBinding implements Unbinder {
    private HomeEffectHolder target;

    public HomeEffectHolder_ViewBinding(final HomeEffectHolder target, View source) {
        TextView ccNonEffect = Utils.castView(Utils.findRequiredView(source, R.id.cc_non_effect, "field 'ccNonEffect' and method 'onViewClicked'"), R.id.cc_non_effect, "field 'ccNonEffect'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // target is never assigned in this class, so this check throws IllegalStateException
        // before the throw below is reached.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
