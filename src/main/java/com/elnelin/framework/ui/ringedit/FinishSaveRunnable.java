/*
 * Posted after a successful save, it makes the saved path the activity's current file and the
 * newest history entry, then resets the activity and starts loading that file asynchronously.
 */
package com.elnelin.framework.ui.ringedit;

public class FinishSaveRunnable implements Runnable {
    public final SaveAudioThread saveThread;

    public FinishSaveRunnable(SaveAudioThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        // 丢弃当前文件之后的历史记录，再追加新保存的文件
        int index = saveThread.activity.fileHistory
                .indexOf(saveThread.activity.filePath);
        // If filePath is not in the history, indexOf gives -1, so nextIndex is 0 and the whole
        // history is cleared before the new path is added.
        int nextIndex = index + 1;
        if (nextIndex > -1 && nextIndex < saveThread.activity.fileHistory.size()) {
            saveThread.activity.fileHistory.subList(nextIndex, saveThread.activity.fileHistory.size()).clear();
        }
        saveThread.activity.filePath = saveThread.path;
        saveThread.activity.fileHistory.add(saveThread.activity.filePath);
        saveThread.activity.resetAndReload();

        saveThread.activity.loadFileAsync();
    }
}
