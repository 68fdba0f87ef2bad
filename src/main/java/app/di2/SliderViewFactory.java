/*
 * Stateless helper that maps an AudioSortPresenter to SliderView<ListItemView> through
 * ActivityModule.provideSliderView, rejecting null with NullPointerException.
 */
package app.di2;

import app.contract.ListItemView;
import app.contract.SliderView;
import dagger.internal.Preconditions;
import app.presenter.AudioSortPresenter;

public final class SliderViewFactory {
  public static SliderView<ListItemView> create(ActivityModule module,
      AudioSortPresenter<ListItemView> listItemViewAudioSortPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideSliderView(listItemViewAudioSortPresenter));
  }
}
