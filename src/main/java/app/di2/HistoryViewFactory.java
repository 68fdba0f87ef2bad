/*
 * Stateless wrapper: create hands an existing LocalMusicPresenter to
 * ActivityModule.provideHistoryView and rejects a null result with NullPointerException.
 */
package app.di2;

import app.contract.CardView;
import app.contract.HistoryView;
import dagger.internal.Preconditions;
import app.presenter.LocalMusicPresenter;

public final class HistoryViewFactory {
  public static HistoryView<CardView> create(ActivityModule module,
      LocalMusicPresenter<CardView> cardViewLocalMusicPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideHistoryView(cardViewLocalMusicPresenter));
  }
}
