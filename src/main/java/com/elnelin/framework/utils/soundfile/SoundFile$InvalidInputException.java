package com.elnelin.framework.utils.soundfile;

public
class SoundFile$InvalidInputException extends Exception {
    public SoundFile$InvalidInputException(String message) {
        super(message);
    }

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -2505698991597837165L;
}
