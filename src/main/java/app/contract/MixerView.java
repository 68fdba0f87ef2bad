/*
 * Contract for showing a mixer with a title, integer lists for gain, EQ, effect and pan, an event
 * ID and an event type, and for resetting it.
 */
package app.contract;

import java.util.List;

import app.base.BasePresenter2;

public interface MixerView <V extends TrackNameView> extends BasePresenter2<V>{
    void showMixer(String title, List<Integer> gain, List<Integer> eq, List<Integer> effect, List<Integer> pan, String eventId, String eventType);
    void resetMixer();
}
