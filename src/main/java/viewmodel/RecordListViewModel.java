/*
 * Holds the audio record list in LiveData for observers; setRecords publishes a new list through
 * setValue, which requires the main thread, and replaces the list rather than merging it.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.draft.AudioRecord;

import java.util.ArrayList;

public class RecordListViewModel extends ViewModel {

    private final MutableLiveData<ArrayList<AudioRecord>> records = new MutableLiveData<>();
    private final MutableLiveData<AudioRecord> selectedRecord = new MutableLiveData<>();


    public RecordListViewModel() {
    }

    public MutableLiveData<ArrayList<AudioRecord>> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<AudioRecord> records) {
        this.records.setValue(records);
    }
}
