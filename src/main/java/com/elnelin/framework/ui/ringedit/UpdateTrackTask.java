package com.elnelin.framework.ui.ringedit;

public class UpdateTrackTask implements Runnable {
    public final AudioCutThread cutThread;

    public UpdateTrackTask(AudioCutThread cutThread) {
        this.cutThread = cutThread;
    }

    @Override
    public void run() {
        //移除当前路径之后的记录
        int pos = AudioEditActivity.getPathHistory(cutThread.activity).
                indexOf(AudioEditActivity.getCurrentPath(cutThread.activity)) + 1;
        // If the current path is absent, indexOf gives -1, so pos is 0 and the whole history is
        // cleared. With history [a, b, c] and current b, pos is 2 and c is dropped.
        if (pos > -1 && pos < AudioEditActivity.getPathHistory(cutThread.activity).size()) {
            AudioEditActivity.getPathHistory(cutThread.activity).subList(
                    pos, AudioEditActivity.getPathHistory(cutThread.activity).size()).clear();
        }
        //更新文件路径
        AudioEditActivity.setCurrentPath(cutThread.activity, cutThread.path);

        // Appended after the current path is set, so the new file is the last entry: [a, b, new].
        AudioEditActivity.getPathHistory(cutThread.activity).
                add(AudioEditActivity.getCurrentPath(cutThread.activity));
        // Listeners run only after both the history and the current path are updated.
        AudioEditActivity.onHistoryChanged(cutThread.activity);
        AudioEditActivity.onAudioFileChanged(cutThread.activity);
    }
}
