/*
 * Declares an abstract type whose nested Callback is handed the controller whose volume changed.
 */
package app.media.session;

public abstract class VolumeController {

    public static abstract class Callback {
        public abstract void onVolumeChanged(VolumeController volumeController);
    }
}
