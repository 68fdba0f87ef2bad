/*
 * A Dagger MembersInjector that fills VideoListActivity's presenter and layoutManager fields from
 * two providers. create wraps the providers, and injectMembers must run before the activity uses
 * either field.
 */
package com.elnelin.framework.ui.video;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import com.elnelin.framework.di.component.PlaybackPresenter;
import com.elnelin.framework.di.component.PlaybackView;

import javax.inject.Provider;

public final class VideoListActivity_Factory implements MembersInjector<VideoListActivity> {
    private final Provider<PlaybackPresenter<PlaybackView>> videosProvider;
    private final Provider<LinearLayoutManager> layoutManagerProvider;

    public VideoListActivity_Factory(Provider<PlaybackPresenter<PlaybackView>> videosProvider,
                                     Provider<LinearLayoutManager> layoutManagerProvider) {
        this.videosProvider = videosProvider;
        this.layoutManagerProvider = layoutManagerProvider;
    }

    public static MembersInjector<VideoListActivity> create(
            Provider<PlaybackPresenter<PlaybackView>> videosProvider,
            Provider<LinearLayoutManager> layoutManagerProvider) {
        return new VideoListActivity_Factory(videosProvider, layoutManagerProvider);
    }

    @Override
    public void injectMembers(VideoListActivity instance) {
        // A null target fails fast with a NullPointerException instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on both providers, so whether instances are shared depends on
        // how the providers are bound.
        instance.presenter = videosProvider.get();
        instance.layoutManager = layoutManagerProvider.get();
    }
}
