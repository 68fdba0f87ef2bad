package com.elnelin.framework.ui.mine.setting;

import com.elnelin.framework.di.component.DialogPresenter;
import com.elnelin.framework.di.component.DialogView;

/**
 * Sets the injected presenter field on a FeedBackActivity.
 */
public final class FeedBackActivity_MembersInjector implements c.b_2<FeedBackActivity> {
  private final e.a.a_2<DialogPresenter<DialogView>> presenterProvider;

  public FeedBackActivity_MembersInjector(e.a.a_2<DialogPresenter<DialogView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static c.b_2<FeedBackActivity> create(
      e.a.a_2<DialogPresenter<DialogView>> presenterProvider) {
    return new FeedBackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void a(FeedBackActivity instance) {
    // A null target is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reads the provider on every injection call.
    instance.presenter = presenterProvider.get();
  }
}
