/*
 * It shows a prepared message through the cut thread's activity, which AudioCutThread posts after
 * a failed cut.
 */
package com.elnelin.framework.ui.ringedit;

public class ShowErrorTask implements Runnable {
    public final AudioCutThread cutThread;
    public final CharSequence message;

    public ShowErrorTask(AudioCutThread cutThread, CharSequence message) {
        this.cutThread = cutThread;
        this.message = message;
    }

    @Override
    public void run() {
        cutThread.activity.showMessage(message);
    }
}
