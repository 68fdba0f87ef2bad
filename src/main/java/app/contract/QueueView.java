package app.contract;

import app.draft.AudioRecord;
import app.base.BasePresenter2;

import java.util.ArrayList;

/**
 * Presenter contract whose V must implement ControlView.
 */
public interface QueueView<V extends ControlView> extends BasePresenter2<V> {
    /** The functions VideoAudioMixActivity runs (mix, add audio, denoise, reverse, purify, speed, rotate). */
    void performAction(AudioRecord video);
    void performCutAction(AudioRecord video);
    void performSplitAction(AudioRecord video);
    void performCropAction(AudioRecord video);
    void performEraseAction(AudioRecord video);
    void performVolumeAction(AudioRecord video);
    /** The video's audio is taken out first, then handed to the AI screen. */
    void performAiAction(AudioRecord video);
    int indexOfVideo(ArrayList<AudioRecord> videos, AudioRecord video);
    boolean containsVideo(ArrayList<AudioRecord> videos, AudioRecord video);
}
