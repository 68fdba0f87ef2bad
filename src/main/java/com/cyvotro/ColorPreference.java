/*
 * Shows a stored color integer as the background of a swatch view in a preference row, and lets
 * the row open a color picker to change it. The value lives in the color field, and setColor and
 * onColorChanged repaint the swatch once onBindViewHolder has found it.
 */
package com.cyvotro;

import android.content.Context;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import colorpicker.ColorChangeListener;
import colorpicker.ColorPickerDialog;
import colorpicker.Defaults;
import colorpicker.ViewIds;

public class ColorPreference extends Preference implements ColorChangeListener {
    public Context context;
    public int color;

    public View colorView;

    public ColorPreference(Context context) {
        super(context);
        this.context = context;
        B0(Defaults.colorPreferenceLayout);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        if (colorView != null) colorView.setBackgroundColor(color);
    }

    @Override public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        colorView = holder.findViewById(ViewIds.colorView);
        // A color of 0 counts as unset here, so the swatch keeps the background its layout gives
        // it.
        if (color != 0) colorView.setBackgroundColor(color);
    }

    @Override public void R() {
        // The picker starts at the current color and gets this object as its ColorChangeListener.
        new ColorPickerDialog(context, this, color).show();
    }

    @Override public void onColorChanged(int newColor) {
        color = newColor;
        colorView.setBackgroundColor(newColor);
    }
}
