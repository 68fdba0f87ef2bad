/*
 * Dagger members injector that sets the activity's presenter and layout manager from their
 * providers. Each injectMembers call takes a fresh get() from each provider, so whether instances
 * are shared across screens depends on how those providers are scoped. Both fields must be set
 * before the activity's onCreate reaches presenter attach and list setup.
 */
package com.elnelin.framework.ui.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.di.component.FolderPresenter;
import com.elnelin.framework.di.component.FolderView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiAuProcessActivityMembersInjector implements MembersInjector<MultiAuProcessActivity> {
    private final Provider<FolderPresenter<FolderView>> presenterProvider;
    private final Provider<LinearLayoutManager> layoutManagerProvider;

    public MultiAuProcessActivityMembersInjector(Provider<FolderPresenter<FolderView>> provider, Provider<LinearLayoutManager> provider2) {
        this.presenterProvider = provider;
        this.layoutManagerProvider = provider2;
    }

    public static MembersInjector<MultiAuProcessActivity> create(Provider<FolderPresenter<FolderView>> provider, Provider<LinearLayoutManager> provider2) {
        return new MultiAuProcessActivityMembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(MultiAuProcessActivity multiAuProcessActivity) {
        // A null activity throws NullPointerException with a fixed message and leaves both
        // providers untouched.
        if (multiAuProcessActivity != null) {
            multiAuProcessActivity.presenter = this.presenterProvider.get();
            multiAuProcessActivity.layoutManager = this.layoutManagerProvider.get();
        } else {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}
