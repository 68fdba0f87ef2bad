/*
 * Dagger members injector for MusicWorkFragment. It holds one provider for the presenter and one
 * for the LinearLayoutManager, and injectMembers writes the result of each provider's get()
 * straight into the fragment's fields.
 */
package com.elnelin.framework.ui.work;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.mvp.presenter.work.MusicWorkPresenter;
import com.elnelin.framework.mvp.presenter.work.MusicWorkView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicWorkFragment_MembersInjector implements MembersInjector<MusicWorkFragment> {
    private final Provider<LinearLayoutManager> layoutManagerProvider;
    private final Provider<MusicWorkPresenter<MusicWorkView>> presenterProvider;

    public MusicWorkFragment_MembersInjector(Provider<MusicWorkPresenter<MusicWorkView>> presenterProvider, Provider<LinearLayoutManager> layoutManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.layoutManagerProvider = layoutManagerProvider;
    }

    /**
     * Static factory that is equivalent to the constructor; the presenter provider comes first and
     * the layout manager provider second.
     */
    public static MembersInjector<MusicWorkFragment> create(Provider<MusicWorkPresenter<MusicWorkView>> presenterProvider, Provider<LinearLayoutManager> layoutManagerProvider) {
        return new MusicWorkFragment_MembersInjector(presenterProvider, layoutManagerProvider);
    }

    @Override
    public void injectMembers(MusicWorkFragment musicWorkFragment) {
        // A null fragment fails at once, before either provider is asked for a value.
        if (musicWorkFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct assignment requires both fields to be visible within the package, not private;
        // the presenter is set first.
        musicWorkFragment.presenter = this.presenterProvider.get();
        musicWorkFragment.layoutManager = this.layoutManagerProvider.get();
    }
}
