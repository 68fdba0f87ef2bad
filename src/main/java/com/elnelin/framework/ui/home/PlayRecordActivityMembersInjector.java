/*
 * Dagger members injector that sets the activity's presenter from its provider. Each injectMembers
 * call takes a new get(), so sharing depends on the provider's scope. A null activity throws
 * NullPointerException with a fixed message instead of injecting.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.di.component.ExportPresenter;
import com.elnelin.framework.di.component.ExportView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayRecordActivityMembersInjector implements MembersInjector<PlayRecordActivity> {
    private final Provider<ExportPresenter<ExportView>> presenterProvider;

    public PlayRecordActivityMembersInjector(Provider<ExportPresenter<ExportView>> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<PlayRecordActivity> create(Provider<ExportPresenter<ExportView>> provider) {
        return new PlayRecordActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(PlayRecordActivity playRecordActivity) {
        if (playRecordActivity != null) {
            playRecordActivity.presenter = this.presenterProvider.get();
        } else {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}
