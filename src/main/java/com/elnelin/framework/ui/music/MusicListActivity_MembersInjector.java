/*
 * Dagger members injector for the music list activity. It holds providers for the clip presenter
 * and the linear layout manager. On each injectMembers call it pulls one value from each provider
 * and writes it straight into the activity's fields, rejecting a null target with
 * NullPointerException before touching any field.
 */
package com.elnelin.framework.ui.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.di.component.ClipPresenter;
import com.elnelin.framework.di.component.ClipView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicListActivity_MembersInjector implements MembersInjector<MusicListActivity> {

    private final Provider<ClipPresenter<ClipView>> presenterProvider;
    private final Provider<LinearLayoutManager> layoutManagerProvider;

    public MusicListActivity_MembersInjector(Provider<ClipPresenter<ClipView>> presenterProvider,
                                             Provider<LinearLayoutManager> layoutManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.layoutManagerProvider = layoutManagerProvider;
    }

    public static MembersInjector<MusicListActivity> create(Provider<ClipPresenter<ClipView>> presenterProvider,
                                                            Provider<LinearLayoutManager> layoutManagerProvider) {
        return new MusicListActivity_MembersInjector(presenterProvider, layoutManagerProvider);
    }

    @Override
    public void injectMembers(MusicListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are assigned directly, so they must remain visible to this package; the
        // presenter is set first.
        instance.presenter = presenterProvider.get();
        instance.layoutManager = layoutManagerProvider.get();
    }
}
