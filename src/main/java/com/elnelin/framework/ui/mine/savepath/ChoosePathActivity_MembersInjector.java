/*
 * Fills a ChoosePathActivity's presenter and layoutManager fields from two Dagger providers. The
 * static create and the constructor only store the providers. Each injectMembers call asks both
 * providers for a value again, so whether instances are shared depends on how those providers are
 * bound.
 */
package com.elnelin.framework.ui.mine.savepath;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import com.elnelin.framework.di.component.FileOpPresenter;
import com.elnelin.framework.di.component.FileOpView;

import javax.inject.Provider;

public final class ChoosePathActivity_MembersInjector implements MembersInjector<ChoosePathActivity> {
  private final Provider<FileOpPresenter<FileOpView>> presenterProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  public ChoosePathActivity_MembersInjector(
      Provider<FileOpPresenter<FileOpView>> presenterProvider,
      Provider<LinearLayoutManager> layoutManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<ChoosePathActivity> create(
      Provider<FileOpPresenter<FileOpView>> presenterProvider,
      Provider<LinearLayoutManager> layoutManagerProvider) {
    return new ChoosePathActivity_MembersInjector(presenterProvider, layoutManagerProvider);
  }

  @Override
  public void injectMembers(ChoosePathActivity instance) {
    // A null target fails fast with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the layout manager, and both fields must be non-private for
    // this class to set them.
    instance.presenter = presenterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
  }
}
