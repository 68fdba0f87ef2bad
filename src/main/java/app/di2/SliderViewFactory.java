package app.di2;

import app.contract.ListItemView;
import app.contract.SliderView;
import da.b_2;
import app.presenter.AudioSortPresenter;

/**
 * Has no provider field. Callers must pass the AudioSortPresenter instance in directly.
 */
public final class SliderViewFactory {
  public static SliderView<ListItemView> create(ActivityModule module,
      AudioSortPresenter<ListItemView> listItemViewAudioSortPresenter) {
    return b_2.d(module.provideSliderView(listItemViewAudioSortPresenter));
  }
}
