/*
 * Holds the list of audio media items in LiveData for observers; setAudioItems publishes it with
 * setValue, so it must be called on the main thread.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.draft.MediaItem;

import java.util.ArrayList;

public class AudioSelectionViewModel extends ViewModel {
    private final MutableLiveData<ArrayList<MediaItem>> audioItems = new MutableLiveData<>();
    private final MutableLiveData<MediaItem> selectedItem = new MutableLiveData<>();

    public MutableLiveData<ArrayList<MediaItem>> getAudioItems() {
        return audioItems;
    }

    public void setAudioItems(ArrayList<MediaItem> audioItems) {
        this.audioItems.setValue(audioItems);
    }
}
