/*
 * Presenter contract for draft composition whose view type V must be a ProfileView. Tracks move as
 * ArrayList of AudioTrack2 throughout, and EffectSettings travels with them when a draft is saved,
 * matching the pair ProfileView.showTracksWithEffects receives. Besides the void calls,
 * isDraftValid and canUseAi answer yes or no, and filterTags hands back a list of the same element
 * type.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;
import app.track.AudioTrack2;
import app.track.EffectSettings;

import java.util.ArrayList;

public interface ComposerView<V extends ProfileView> extends BasePresenter2<V> {
    void showComposer();
    void setDraftFields(String newTitle, String body);
    void setDraftTitle(String subject);
    void showSendResult(String subject, String to);
    void setRecipient(String email, String to);
    void addSelectedAudio(MediaItem item);
    /**
     * Subject, effect and track list are passed together here, so the saved draft gets all three
     * in one call.
     */
    void saveDraft(String subject, EffectSettings effect, ArrayList<AudioTrack2> audioTrack2s);
    boolean isDraftValid();
    /** The free-use quota (or membership) allows one more AI job. */
    boolean canUseAi();
    void showDraftError(String message);
    void setSubject(String subject, String to);
    void setBody(String bodyHtml, String to);
    /**
     * Takes and returns ArrayList of AudioTrack2, so its result can be passed on to saveDraft or
     * scheduleSend.
     */
    ArrayList<AudioTrack2> filterTags(ArrayList<AudioTrack2> tracks);
    void showAttachment(String fileName, String to);
    void setSender(String email, String to);
    void showPreview(String subject, String to);
    void scheduleSend(long delayMs, int retryCount, ArrayList<AudioTrack2> tracks);
}
