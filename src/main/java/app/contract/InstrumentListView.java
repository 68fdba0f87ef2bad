/*
 * View contract that shows a list of AudioRecord entries.
 */
package app.contract;

import java.util.List;

import app.draft.AudioRecord;

public interface InstrumentListView extends ControlView {
    void showInstruments(List<? extends AudioRecord>value);
}
