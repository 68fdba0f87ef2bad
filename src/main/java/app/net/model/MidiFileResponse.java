/*
 * Envelope payload holding one string, the name of a MIDI file.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class MidiFileResponse extends ApiResponse<MidiFileResponse.MidiFile> {
    public static class MidiFile {
        @SerializedName("midiFileName")
        public String midiFileName;
    }
}
