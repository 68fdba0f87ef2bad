/*
 * View contract for showing one message with a year, or for replacing or appending a FileInfo
 * list.
 */
package app.contract;

import java.util.List;

import app.draft.FileInfo;
import app.base.BaseView;

public interface MessageListView extends BaseView {
    void showMessage(String messageBody, CharSequence currentYear);
    void showMessages(List<FileInfo> packageList);
    void	appendMessages(List<FileInfo> packageList);
}
