/*
 * Completion handler that selectSelectorItem passes to the asynchronous FFmpegKit run. It holds
 * the presenter and the output path fixed before the run. Its result is the only point where the
 * join's progress dialog closes. After a successful join the switch label shows the output's
 * title.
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
 * 音频拼接导出完成回调
 */
public final class MixCompleteCallback extends EmptyPlaybackListener {

  /**
   * Handles the end of a join run. Only a successful run with an attached view registers the
   * output. A failed run closes the progress dialog and shows mix_failed.
   */
  private final AudioMixPresenter3<?> presenter;
  private final String destFilePath;
  public MixCompleteCallback(AudioMixPresenter3<?> presenter, String destFilePath) {
    this.presenter = presenter;
    this.destFilePath = destFilePath;
  }

  @Override
  public void apply(final FFmpegSession session) {
    Intrinsics.checkNotNullParameter(session, "session");
    // Success and attachment are tested together. A successful run with a detached view falls to
    // the else-if, whose own attachment check also fails, so nothing happens and the output is not
    // registered.
    if (ReturnCode.isSuccess(session.getReturnCode()) && presenter.isViewAttached()) {
      // Registration comes before the view updates here, unlike MergeCompleteCallback, which
      // closes the dialog first.
      presenter.getDataManager().registerFile(destFilePath);
      SwitchView view1 = presenter.getView();
      if (view1 != null) {
        view1.dismissProgress();
      }
      SwitchView view2 = presenter.getView();
      if (view2 != null) {
        view2.showToast(R.string.export_success);
      }
      SwitchView view3 = presenter.getView();
      if (view3 != null) {
        String fileName = FileUtils.getFileNameTitle(destFilePath);
        Intrinsics.checkNotNullExpressionValue(fileName, "getFileNameTitle(destFilePath)");
        view3.setSwitchLabel(fileName);
      }
    } else if (presenter.isViewAttached()) {
      // One view lookup serves both calls, so the dialog close and the failure toast go to the
      // same view.
      SwitchView view = presenter.getView();
      if (view != null) {
        view.dismissProgress();
        view.showToast(R.string.mix_failed);
      }
    }
  }
}
