package app.di2;

import app.contract.ConfirmView;
import app.contract.ShareView;
import da.b_2;
import app.presenter.RecordPresenter;

/**
 * Has no provider field. Callers must pass the RecordPresenter instance in directly.
 */
public final class ShareViewFactory {
  public static ShareView<ConfirmView> create(ActivityModule module,
      RecordPresenter<ConfirmView> confirmViewRecordPresenter) {
    return b_2.d(module.provideShareView(confirmViewRecordPresenter));
  }
}
