/*
 * Static setters that write a given LinearLayoutManager or folder presenter into the layoutManager
 * and presenter4 fields of an AudioFolderFragment.
 */
package app.multivideo.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.PartView;
import app.contract.SheetView;

final public class AudioFolderAccessor {

    public static void setLayoutManager(
            AudioFolderFragment instance,
            LinearLayoutManager lm) {
        instance.layoutManager = lm;
    }

    public static void setPresenter(
            AudioFolderFragment instance,
            PartView<SheetView> p) {
        instance.presenter4 = p;
    }
}
