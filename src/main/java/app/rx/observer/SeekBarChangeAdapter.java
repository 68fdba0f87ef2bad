/*
 * Gives empty bodies for all three SeekBar callbacks. The class is abstract, yet it declares no
 * abstract methods.
 */
package app.rx.observer;

import android.widget.SeekBar;

/**
 * 封装SeekBar.OnSeekBarChangeListener接口，避免实现无用的方法
 */
public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
