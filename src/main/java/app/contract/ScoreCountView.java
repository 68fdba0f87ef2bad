/*
 * Contract for count display and counting: three methods return an int from a FileInfo list, two
 * of them filtered by a user ID, alongside a selected-count getter and a change callback.
 */
package app.contract;

import java.util.List;

import app.draft.FileInfo;
import app.base.BasePresenter2;

public interface ScoreCountView <V extends ScrollView2>  extends BasePresenter2<V> {
    void showCount(String count);
    void showCountLabel(String value);
    int	countMatches(List<FileInfo> attribute, String userId);
    int	countSelected(List<FileInfo> list, String userId);
    int	countAll(List<FileInfo> get);
    int	getSelectedCount();
    void	onCountChanged();

}
