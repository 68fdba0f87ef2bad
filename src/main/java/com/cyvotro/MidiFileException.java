package com.cyvotro;

/** A MidiFileException is thrown for MIDI format errors.
 * The message includes the offset where the error occurred.
 */

public class MidiFileException extends RuntimeException {

    public MidiFileException(String msg, int location) {
        // For example, "bad header" at 14 gives "bad header at offset 14".
        super(msg + " at offset " + location);
    }
}
