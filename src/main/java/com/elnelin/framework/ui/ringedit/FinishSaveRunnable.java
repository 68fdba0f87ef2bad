package com.elnelin.framework.ui.ringedit;

public class FinishSaveRunnable implements Runnable {
    public final SaveAudioThread saveThread;

    public FinishSaveRunnable(SaveAudioThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        // 丢弃当前文件之后的历史记录，再追加新保存的文件
        int index = AudioEditActivity.getFileHistory(saveThread.activity)
                .indexOf(AudioEditActivity.getCurrentFilePath(saveThread.activity));
        // History [a, b, c] with current b gives index 1, so c is cleared and the new file follows
        // b: [a, b, new]. If current is absent, index is -1 and nextIndex 0 clears the whole list.
        int nextIndex = index + 1;
        if (nextIndex > -1 && nextIndex < AudioEditActivity.getFileHistory(saveThread.activity).size()) {
            AudioEditActivity.getFileHistory(saveThread.activity).subList(nextIndex, AudioEditActivity.getFileHistory(saveThread.activity).size()).clear();
        }
        // Current path is set first so the appended entry is the new file.
        AudioEditActivity.setCurrentFilePath(saveThread.activity, saveThread.path);
        AudioEditActivity.getFileHistory(saveThread.activity).add(AudioEditActivity.getCurrentFilePath(saveThread.activity));
        AudioEditActivity.refreshFileHistory(saveThread.activity);

        // Reload comes last so it sees the new current path.
        AudioEditActivity.reloadFile(saveThread.activity);
    }
}
