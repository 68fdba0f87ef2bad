/*
 * Dagger members injector that fills the fragment's presenter field from a provider. The provider
 * is fixed at construction and is queried on every injectMembers call.
 */
package com.elnelin.framework.ui.music;

import com.elnelin.framework.audioedit.FileBrowserPresenter;
import com.elnelin.framework.di.component.SaveAsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicFolderFragment_MembersInjector implements MembersInjector<MusicFolderFragment> {
  private final Provider<FileBrowserPresenter<SaveAsView>> presenterProvider;

  public MusicFolderFragment_MembersInjector(
      Provider<FileBrowserPresenter<SaveAsView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicFolderFragment> create(
      Provider<FileBrowserPresenter<SaveAsView>> presenterProvider) {
    return new MusicFolderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicFolderFragment instance) {
    // A null target fails fast before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay accessible from this package.
    instance.presenter = presenterProvider.get();
  }
}
