/*
 * Holds a resource id, which the screen setting the label resolves to text.
 */
package labels;

import com.elnelin.R;

/** Texts that screens set on their controls: the play button's label of the audio-to-video screen. */
public final class UiStrings {
    public static final int playText = R.string.play_description;
}
