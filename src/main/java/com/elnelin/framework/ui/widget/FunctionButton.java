/*
 * Adds only setFuncBg to FuncButtonView, so the home holders can set the drawable behind
 * functionImage.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;

/**
 * The older home tab's function button: FuncButtonView (an image over a name, checked and
 * unchecked with the image each state shows) under the name the home holders use.
 */
public class FunctionButton extends FuncButtonView {

    public FunctionButton(Context context) {
        super(context);
    }

    /**
     * The drawable behind the button's image.
     */
    public void setFuncBg(int drawableRes) {
        // Only the image view's background changes, so the name below it keeps its look.
        functionImage.setBackgroundResource(drawableRes);
    }
}
