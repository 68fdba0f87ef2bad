/*
 * No instance state: create passes a ready RecordPresenter to ActivityModule.provideShareView and
 * throws NullPointerException on a null result.
 */
package app.di2;

import app.contract.ConfirmView;
import app.contract.ShareView;
import dagger.internal.Preconditions;
import app.presenter.RecordPresenter;

public final class ShareViewFactory {
  public static ShareView<ConfirmView> create(ActivityModule module,
      RecordPresenter<ConfirmView> confirmViewRecordPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideShareView(confirmViewRecordPresenter));
  }
}
