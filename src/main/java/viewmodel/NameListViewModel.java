/*
 * Holds a list of names in LiveData; setNames replaces the whole list via setValue and must run on
 * the main thread.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class NameListViewModel extends ViewModel {

    private final MutableLiveData<ArrayList<String>> names = new MutableLiveData<>();
    public MutableLiveData<ArrayList<String>> getNames() {
        return names;
    }
    public void setNames(ArrayList<String> names) {
        this.names.setValue(names);
    }
}
