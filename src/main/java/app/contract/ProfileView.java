/*
 * View contract that ComposerView presenters bind to; tracks arrive as an ArrayList of
 * AudioTrack2, once paired with the same EffectSettings type that ComposerView.saveDraft takes.
 */
package app.contract;

import app.base.BaseView;
import app.track.AudioTrack2;
import app.track.EffectSettings;

import java.util.ArrayList;

public interface ProfileView extends BaseView {
    void showProfileEmpty();
    void showUserName(String lang);
    void showFollowers(ArrayList<AudioTrack2> followers);
    void showAvatar(String avatarBase64);
    void showTracksWithEffects(ArrayList<AudioTrack2> tracks, EffectSettings effect);
    void showBio(String bio, String to);
    void showStats(int userId, int totalLikes);
}
