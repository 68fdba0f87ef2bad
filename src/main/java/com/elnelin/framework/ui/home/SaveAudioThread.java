/*
 * Writes a frame range of the activity's loaded sound to a file on a worker thread, then decodes
 * the result again as a check. The range is either kept as is, or the frames before and after it
 * are joined. Results return through the activity's handler: a failure posts an alert, and success
 * posts onSaveComplete, which trims the edit history, records the new file and reloads it.
 */
package com.elnelin.framework.ui.home;

import android.os.Handler;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import java.io.File;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.process.AudioConverter;

import com.elnelin.framework.utils.soundfile.SoundFile;

public final class SaveAudioThread extends Thread {

  public final String fileName;
  public final AudioEditActivity activity;
  public final int startFrame;
  public final int endFrame;

  public SaveAudioThread(String fileName, AudioEditActivity activity, int startFrame, int endFrame) {
    this.fileName = fileName;
    this.activity = activity;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public static void showFinalError(AudioEditActivity activity, CharSequence finalErrorMessage) {
    AudioEditActivity.callShowFinalAlert(activity, new Exception(), finalErrorMessage);
  }

  public static void onSaveComplete(AudioEditActivity activity, String filePath) {
    // Drop the history entries after the current file, then record the saved file
    final int l =
        CollectionsKt.indexOf(AudioEditActivity.getEditHistory(activity), AudioEditActivity.getCurrentPath(activity))
            + 1;
    // indexOf gives -1 when the current path is absent, so l is 0 and the whole history is
    // cleared. With history a, b, c and current b, l is 2 and only c is removed.
    if (l > -1 && l < AudioEditActivity.getEditHistory(activity).size()) {
      int r = AudioEditActivity.getEditHistory(activity).size();
      AudioEditActivity.getEditHistory(activity).subList(l, r).clear();
    }
    AudioEditActivity.setCurrentPath(activity, filePath);
    // requireNonNull throws here if filePath was null.
    AudioEditActivity.getEditHistory(activity)
        .add(Objects.requireNonNull(AudioEditActivity.getCurrentPath(activity)));
    AudioEditActivity.callRefreshAfterEdit(activity);
    AudioEditActivity.callLoadFromFile(activity);
  }

  @Override
  public void run() {
    File outFile = new File(fileName);
    try {
      // Unchosen trim cuts frames startFrame to endFrame out: the parts before and after them are
      // joined. Otherwise those frames are written: 100 to 400 gives 300 frames.
      if (AudioEditActivity.getTrimChosen(activity)) {
        // Head holds frames 0 to startFrame and tail holds endFrame to the last frame. With 1000
        // frames and a range of 100 to 400, the pieces are 100 and 600 frames, joined into 700.
        SoundFile soundFile = AudioEditActivity.getSoundFile(activity);
        File head = new File(fileName + ".head.wav");
        File tail = new File(fileName + ".tail.wav");
        soundFile.writeFile(head, 0, startFrame);
        soundFile.writeFile(tail, endFrame, soundFile.getNumFrames() - endFrame);
        // The two inputs are concatenated into one audio-only stream written to fileName; -y lets
        // an existing file be overwritten.
        AudioConverter.execute(new String[]{"-y", "-i", head.getPath(), "-i", tail.getPath(),
            "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1", fileName});
        head.delete();
        tail.delete();
      } else {
        AudioEditActivity.getSoundFile(activity)
            .writeFile(outFile, startFrame, endFrame - startFrame);
      }
      // The written file is then decoded again by name; a file that can't be read back fails
      // like a failed write.
      SoundFile.WriteCallback saveProgressCallback = new SaveProgressCallback();
      SoundFile.create(fileName, saveProgressCallback);
    } catch (Exception e) {
      // Any failure from writing, joining or reading back lands here, and progress is dismissed
      // before the message is chosen.
      e.printStackTrace();
      activity.dismissProgress();
      CharSequence finalErrorMessage;
      // A full device or low free storage gets its own message.
      if (Objects.equals(e.getMessage(), "No space left on device")
          || FileUtils.getAvailableStorageMb() < 100) {
        finalErrorMessage = activity.getResources().getText(R.string.no_space_error);
      } else {
        finalErrorMessage = activity.getResources().getText(R.string.write_error);
      }
      final CharSequence fe = finalErrorMessage;
      final Handler handler = AudioEditActivity.getHandler(activity);
      // Without a handler the error is only printed and no alert appears.
      if (handler != null) {
        handler.post(() -> showFinalError(activity, fe));
      }
      return;
    }
    activity.dismissProgress();
    final Handler handler = AudioEditActivity.getHandler(activity);
    if (handler != null) {
      // The history update and reload run on the handler's thread, not on this worker thread.
      handler.post(() -> onSaveComplete(activity, fileName));
    }
  }
}
