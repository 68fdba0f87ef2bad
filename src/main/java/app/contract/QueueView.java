package app.contract;

import app.draft.AudioRecord;
import app.base.BasePresenter2;

import java.util.ArrayList;

/**
 * Presenter contract whose V must implement ControlView.
 */
public interface QueueView<V extends ControlView> extends BasePresenter2<V> {
    void playRecord(AudioRecord audioFile);
    void editRecord(AudioRecord audioFile);
    void deleteRecord(AudioRecord audioFile);
    void renameRecord(AudioRecord audioFile);
    void shareRecord(AudioRecord audioFile);
    void selectRecord(AudioRecord file);
    void deselectRecord(AudioRecord file);
    /**
     * indexOfRecord and containsRecord take the list to check as an argument.
     */
    int indexOfRecord(ArrayList<AudioRecord> audioFile, AudioRecord audioRecord);
    boolean containsRecord(ArrayList<AudioRecord> audioFile, AudioRecord audioRecord);
}
