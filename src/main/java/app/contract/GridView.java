/*
 * View contract that TimerView presenters bind to; it shows AudioRecord lists.
 */
package app.contract;

import app.draft.AudioRecord;
import app.base.BaseView;

import java.util.List;

public interface GridView extends BaseView {
    void showGridItems(List<AudioRecord> items);
}
