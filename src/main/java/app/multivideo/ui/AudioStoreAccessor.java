/*
 * Static setters that write a given LinearLayoutManager or chord-progress presenter into the
 * layoutManager and presenter5 fields of an AudioStoreFragment.
 */
package app.multivideo.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.ChordProgressView;
import app.contract.ScoreInfoView;

final public class AudioStoreAccessor {

    public static void setLayoutManager(
            AudioStoreFragment instance,
            LinearLayoutManager lm) {
        instance.layoutManager = lm;
    }

    public static void setPresenter(
            AudioStoreFragment instance,
            ChordProgressView<ScoreInfoView> p) {
        instance.presenter5 = p;
    }
}
