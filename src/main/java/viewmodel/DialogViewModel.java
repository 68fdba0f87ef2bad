/*
 * Holds a fixed set of observable strings, two file lists, label and note lists and an enabled
 * flag, each in its own LiveData with a getter and a setter. Every setter uses setValue, so it
 * must be called on the main thread. A list setter replaces the held reference rather than merging
 * into it.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.draft.FileInfo;

import java.util.List;

public class DialogViewModel extends ViewModel {
    private final MutableLiveData<String> firstText = new MutableLiveData<>();
    private final MutableLiveData<String> secondText = new MutableLiveData<>();
    private final MutableLiveData<String> thirdText = new MutableLiveData<>();
    /**
     * A SingleLiveEvent, so an observer gets each value set here once, unlike the plain fields; a
     * value already consumed is not delivered again to a newly registered observer.
     */
    private final MutableLiveData<String> fourthText = new SingleLiveEvent<>();
    private final MutableLiveData<String> fifthText = new MutableLiveData<>();
    private final MutableLiveData<List<FileInfo>> firstItems = new MutableLiveData<>();
    private final MutableLiveData<List<FileInfo>> secondItems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    private final MutableLiveData<List<String>> labels = new MutableLiveData<>();
    private final MutableLiveData<List<String>> notes = new MutableLiveData<>();
    private final MutableLiveData<String> lastText = new MutableLiveData<>();

    public void setSecondItems(List<FileInfo> items) {
        secondItems.setValue(items);
    }

    public MutableLiveData<String> getThirdText() {
        return thirdText;
    }

    public MutableLiveData<String> getSecondText() {
        return secondText;
    }

    public MutableLiveData<String> getFirstText() {
        return firstText;
    }

    /**
     * The only getter typed as read-only LiveData, so callers must go through setEnabled to change
     * the flag.
     */
    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public MutableLiveData<List<String>> getLabels() {
        return labels;
    }

    public MutableLiveData<List<String>> getNotes() {
        return notes;
    }

    public MutableLiveData<String> getFifthText() {
        return fifthText;
    }

    public MutableLiveData<String> getFourthText() {
        return fourthText;
    }

    public MutableLiveData<List<FileInfo>> getFirstItems() {
        return firstItems;
    }

    public MutableLiveData<String> getLastText() {
        return lastText;
    }

    public MutableLiveData<List<FileInfo>> getSecondItems() {
        return secondItems;
    }

    public void setThirdText(String value) {
        thirdText.setValue(value);
    }

    public void setFirstText(String value) {
        firstText.setValue(value);
    }

    public void setSecondText(String value) {
        secondText.setValue(value);
    }

    public void setEnabled(Boolean value) {
        enabled.setValue(value);
    }

    public void setLabels(List<String> items) {
        labels.setValue(items);
    }

    public void setNotes(List<String> items) {
        notes.setValue(items);
    }

    public void setFifthText(String value) {
        fifthText.setValue(value);
    }

    /**
     * Each call re-arms delivery, so setting the same string twice delivers it twice.
     */
    public void setFourthText(String value) {
        fourthText.setValue(value);
    }

    public void setFirstItems(List<FileInfo> items) {
        firstItems.setValue(items);
    }

    public void setLastText(String value) {
        lastText.setValue(value);
    }
}
