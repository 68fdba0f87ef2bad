/*
 * Posted to the activity's handler when a save fails, it shows the given message through the save
 * thread's activity.
 */
package com.elnelin.framework.ui.ringedit;

public class ShowErrorRunnable implements Runnable {
    public final SaveAudioThread saveThread;
    public final CharSequence message;

    public ShowErrorRunnable(SaveAudioThread saveThread, CharSequence message) {
        this.saveThread = saveThread;
        this.message = message;
    }

    @Override
    public void run() {
        saveThread.activity.showMessage(message);
    }
}
