/*
 * Generic contract with setters for beat, flag, loop, mute, offset, transpose, speed, playing and
 * enabled state, int getters for index, left and right, several boolean state checks, and a reset.
 */
package app.contract;

import app.base.BasePresenter2;

public interface SettingsView<V> extends BasePresenter2<V>{
    void setBeat(int beatNumber);
    void setFlag(boolean isFlag);
    int		getIndex();
    boolean	isEnabledFlag(boolean isFlag);
    void	setLoop(boolean isLoop);
    void	setMute(boolean mute);
    int	getLeft();
    void	setOffset(int offset);
    boolean	isShown();
    int	getRight();
    boolean	isReady();
    void	resetSettings();
    boolean	isLocked();
    boolean	isBusy();
    void	setTranspose(int i);
    void	setSpeed(int i);
    void	setPlaying(boolean isPlaying);
    void	setEnabled(boolean enabled);


}
