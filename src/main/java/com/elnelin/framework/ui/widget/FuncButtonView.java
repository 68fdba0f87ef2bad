/*
 * Extends FunctionItemView with a checked and an unchecked setter, each of which changes the
 * image, the selected state and the name's colour in one call.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;

import com.elnelin.R;

import app.ui.FunctionItemView;

/**
 * The older tool screens' function button: the program's FunctionItemView (an image over a name),
 * which the screens check and uncheck with the image that each state shows; the checked one's name
 * is drawn in the selected colour.
 */
public class FuncButtonView extends FunctionItemView {

    public FuncButtonView(Context context) {
        super(context);
    }

    public void setChecked(int imageRes) {
        setFunctionImage(imageRes);
        setSelected(true);
        // funcNameText is inherited from FunctionItemView; its colour is set here together with
        // the selected state, so the name follows the image.
        funcNameText.setTextColor(getResources().getColor(R.color.tab_selected_text));
    }

    public void setUncheck(int imageRes) {
        setFunctionImage(imageRes);
        setSelected(false);
        funcNameText.setTextColor(getResources().getColor(R.color.def_text_color));
    }
}
