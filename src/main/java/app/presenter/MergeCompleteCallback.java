/*
 * Completion handler for the mix run started by scrollSelector. It holds the output path chosen
 * before the run, because the session itself is only checked for its return code. Nothing happens
 * if the view is detached, so the output then stays on disk unregistered. On success the file is
 * registered and the switch label shows the output's title; on failure the user sees mix_failed.
 */
package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import app.contract.SwitchView;
import app.rx.observer.EmptyPlaybackListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多个音频混合导出完成
 */
public final class MergeCompleteCallback extends EmptyPlaybackListener {

  private final AudioMixPresenter3<?> presenter;
  private final String destFilePath;
  public MergeCompleteCallback(AudioMixPresenter3<?> presenter, String destFilePath) {
    this.presenter = presenter;
    this.destFilePath = destFilePath;
  }

  @Override
  public void apply(final FFmpegSession session) {
    Intrinsics.checkNotNullParameter(session, "session");
    // On success the progress dialog closes before registration, and the toast and label change
    // follow.
    if (ReturnCode.isSuccess(session.getReturnCode())) {
      if (presenter.isViewAttached()) {
        SwitchView view1 = presenter.getView();
        if (view1 != null) {
          view1.dismissProgress();
        }
        presenter.getDataManager().registerFile(destFilePath);
        SwitchView view2 = presenter.getView();
        if (view2 != null) {
          view2.showToast(R.string.export_success);
        }
        SwitchView view3 = presenter.getView();
        if (view3 != null) {
          // The label shows the file's title as given by getFileNameTitle, not the full output
          // path.
          String fileName = FileUtils.getFileNameTitle(destFilePath);
          Intrinsics.checkNotNullExpressionValue(fileName, "getFileNameTitle(destFilePath)");
          view3.setSwitchLabel(fileName);
        }
      }
    } else {
      // A failed run leaves any partial output file where it is; only the dialog and toast change.
      if (presenter.isViewAttached()) {
        SwitchView view2 = presenter.getView();
        if (view2 != null) {
          view2.dismissProgress();
        }
        SwitchView view3 = presenter.getView();
        if (view3 != null) {
          view3.showToast(R.string.mix_failed);
        }
      }
    }
  }
}
