/*
 * Holds a list of folder names in LiveData; setFolders replaces the whole list via setValue and
 * must run on the main thread.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class FolderListViewModel extends ViewModel {

    private final MutableLiveData<ArrayList<String>> folders = new MutableLiveData<>();

    public MutableLiveData<ArrayList<String>> getFolders() {
        return folders;
    }

    public void setFolders(ArrayList<String> names) {
        folders.setValue(names);
    }
}
