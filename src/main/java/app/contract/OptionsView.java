package app.contract;

import app.base.BaseView;

/**
 * Base view for V in SongView; setOptionVisible pairs the saved path with its kind (2 video, 3 GIF).
 */
public interface OptionsView extends BaseView{
 void setOptionEnabled(boolean enabled);
 void	onOptionsChanged();
 void	resetOptions();
 void	showOption(String title);
 void	setOptionVisible(String value, int index);
 void	setPendingVisible(boolean visible);
 void	showNoQuota();
}
