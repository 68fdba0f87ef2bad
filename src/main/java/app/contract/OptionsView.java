package app.contract;

import app.base.BaseView;

/**
 * Base view for V in SongView; setOptionValue pairs the value with an index.
 */
public interface OptionsView extends BaseView{
 void setOptionEnabled(boolean enabled);
 void	onOptionsChanged();
 void	resetOptions();
 void	showOption(String title);
 void	setOptionVisible(boolean visible);
 void	setOptionValue(String value, int index);
}
