package com.elnelin.framework.ui.video;

import androidx.recyclerview.widget.LinearLayoutManager;

import c.b_2;

import com.elnelin.framework.di.component.PlaybackPresenter;
import com.elnelin.framework.di.component.PlaybackView;

import e.a.a_2;

/**
 * Member injector for VideoListActivity; despite its name, videosProvider supplies the presenter.
 */
public final class VideoListActivity_Factory implements b_2<VideoListActivity> {
    private final a_2<PlaybackPresenter<PlaybackView>> videosProvider;
    private final a_2<LinearLayoutManager> layoutManagerProvider;

    public VideoListActivity_Factory(a_2<PlaybackPresenter<PlaybackView>> videosProvider,
                                     a_2<LinearLayoutManager> layoutManagerProvider) {
        this.videosProvider = videosProvider;
        this.layoutManagerProvider = layoutManagerProvider;
    }

    public static b_2<VideoListActivity> create(
            a_2<PlaybackPresenter<PlaybackView>> videosProvider,
            a_2<LinearLayoutManager> layoutManagerProvider) {
        return new VideoListActivity_Factory(videosProvider, layoutManagerProvider);
    }

    @Override
    public void a(VideoListActivity instance) {
        // A null target fails here instead of later inside onCreate.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields must be set before onCreate calls attachView and setupList.
        instance.presenter = videosProvider.get();
        instance.layoutManager = layoutManagerProvider.get();
    }
}
