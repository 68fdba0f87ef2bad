/*
 * Runs after a successful cut: it trims the file history, makes the cut output the current file,
 * then resets and reloads.
 */
package com.elnelin.framework.ui.ringedit;

public class UpdateTrackTask implements Runnable {
    public final AudioCutThread cutThread;

    public UpdateTrackTask(AudioCutThread cutThread) {
        this.cutThread = cutThread;
    }

    @Override
    public void run() {
        //移除当前路径之后的记录
        int pos = cutThread.activity.fileHistory.
                indexOf(cutThread.activity.filePath) + 1;
        // With history [a, b, c] and filePath b, pos is 2 and c is dropped; a filePath missing
        // from the history gives pos 0 and clears it all.
        if (pos > -1 && pos < cutThread.activity.fileHistory.size()) {
            cutThread.activity.fileHistory.subList(
                    pos, cutThread.activity.fileHistory.size()).clear();
        }
        //更新文件路径
        cutThread.activity.filePath = cutThread.path;

        cutThread.activity.fileHistory.
                add(cutThread.activity.filePath);
        cutThread.activity.resetAndReload();
        cutThread.activity.loadFileAsync();
    }
}
