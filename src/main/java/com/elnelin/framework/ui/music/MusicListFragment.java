/*
 * The presenter feeds MediaItem lists to the fragment through showMusicList, which replaces the
 * adapter contents on the UI thread. initView and resetFilter call loadMusic with an empty key,
 * while filterMusic and searchMusic pass the caller's key. Child clicks either play an item
 * through the shared AudioPlayer, driving the play bar in the host MusicListActivity, or pass it
 * to presenter.selectMusic. The presenter answers through onMusicSelected, which returns the item
 * to the calling activity. Playback stops whenever the fragment pauses.
 */
package com.elnelin.framework.ui.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.mvp.presenter.page.MusicListPresenter;
import com.elnelin.framework.mvp.presenter.page.MusicListView;
import com.elnelin.framework.ui.adapter.MusicStoreAdapter;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.ui.work.HideOnScrollListener;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.ui.home.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;

import app.di.FragmentHost;
import app.draft.MediaItem;

/**
 * Lists local audio files. The play icon previews a file, a tap on the row hands its model to the
 * presenter, and a long press on the row asks before deleting.
 */
public class MusicListFragment extends BaseFragment implements View.OnClickListener, MusicListView {

    /**
     * Made vertical in initView before it is attached to the list.
     */
    @Inject
    public LinearLayoutManager layoutManager;

    @BindView(R.id.rv_music_list)
    RecyclerView rvMusicList;

    MusicStoreAdapter adapter;

    @Inject
    public MusicListPresenter<MusicListView> presenter;

    /**
     * Last list delivered by showMusicList. The W3 click reads from it by adapter position, so it
     * must stay in the same order as the adapter data.
     */
    List<MediaItem> musicList;

    /**
     * Shared player from AudioPlayer.getInstance, used for previews and stopped in onPause.
     */
    private AudioPlayer player;

    public static MusicListFragment newInstance() {
        Bundle args = new Bundle();
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The adapter is created before loadMusic and setupListeners, because both showMusicList
        // and the listeners use it.
        player = AudioPlayer.getInstance();

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMusicList.setLayoutManager(layoutManager);
        musicList = new ArrayList<>();
        adapter = new MusicStoreAdapter(R.layout.item_music_store, false);
        rvMusicList.setAdapter(adapter);
        presenter.loadMusic("");
        setupListeners();
    }

    /**
     * The null check covers calls made before injection, while presenter is still null.
     */
    public void filterMusic(String searchKey) {
        if (presenter != null) {
            presenter.loadMusic(searchKey);
        }
    }

    @Override
    public void showMusicList(List<MediaItem> musicList) {
        // Assigned before the activity check, so the field holds the new list even when the screen
        // update is dropped.
        this.musicList = musicList;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the field when it runs, so if a second list arrives first,
                // both runnables show the newer one. Clearing first means a screen showing 5 items
                // and a new list of 2 ends with just those 2, and an empty list leaves the adapter
                // empty.
                adapter.setList(null);
                // Only a non-empty list is passed to addData.
                if (MusicListFragment.this.musicList.size() > 0) {
                    adapter.addData(MusicListFragment.this.musicList);
                }
            }
        });
    }

    public void searchMusic(String searchKey) {
        if (presenter != null) {
            presenter.loadMusic(searchKey);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
        View rootView = inflater.inflate(R.layout.fragment_media_list, container, false);

        FragmentHost musicListActivityComponent = getActivityComponent();
        if (musicListActivityComponent != null) {
            musicListActivityComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, rootView));
            presenter.onAttach(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the base class tears the view down.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any preview when the screen is left or covered.
        player.stop();
    }

    public void resetFilter() {
        if (presenter != null) {
            presenter.loadMusic("");
        }
    }

    @Override
    public void onMusicSelected(MediaItem audioModel) {
        // The chosen model goes back to the caller with result code 900 under
        // "music_selected_model"; the caller must read that key. MediaItem must be Serializable
        // for putSerializable.
        if (getActivity() == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("music_selected_model", audioModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(HomeFragment.RESULT_AUDIO_PICKED, intent);
        getActivity().finish();
        // Finish, then the closing animation: no enter animation is played, and this activity
        // leaves with the bottom-out animation.
        getActivity().overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    public void setupListeners() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Drops stale clicks, for example position 4 arriving after the list shrank to 3
                // items.
                if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter.getData().size() || view == null) {
                    return;
                }
                if (position >= adapter.getData().size()) {
                    return;
                }
                // The adapter data must hold only MediaItem items (their path is in mimeType).
                final MediaItem model = (MediaItem) adapter.getData().get(position);
                if (model == null) return;

                switch (view.getId()) {
                    case R.id.q5:
                        // The item's mimeType value is what is handed to the player. Every
                        // callback below casts the host to MusicListActivity, so the fragment must
                        // live in that activity or the cast throws.
                        player.play(model.mimeType, new AudioPlayer.PlayCallback() {
                            @Override
                            public void onCompletion() {
                                player.stop();
                            }

                            @Override
                            public void onProgress(int currentPosition) {
                                ((MusicListActivity) getActivity()).updatePlayProgress(currentPosition);
                            }

                            @Override
                            public void onPrepared() {
                                ((MusicListActivity) getActivity()).pvMlPlayProgress.setSeekBarMax(player.getDuration());
                                ((MusicListActivity) getActivity()).pvMlPlayProgress.setTotalDuration(TimeFormatter.formatTime(player.getDuration()));
                                // onPrepared sets the seek bar maximum and the total-time text
                                // from the player's duration, marks this item as the one playing,
                                // switches the icon to pause and shows the play bar.
                                MusicListFragment.this.adapter.setPlayingPath(model.mimeType);
                                ((ImageView) view).setImageResource(R.drawable.ic_pause_circle);
                                ((MusicListActivity) getActivity()).setPlayProgressVisibility(View.VISIBLE);
                                ((MusicListActivity) getActivity()).pvMlPlayProgress.setAudioPlayVisible(View.VISIBLE);
                            }

                            @Override
                            public void onStop() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                ((MusicListActivity) getActivity()).setPlayProgressVisibility(View.GONE);
                                // Undoes what onPrepared set: the playing path, the icon and the
                                // bar visibility, and resets the progress to 0.
                                MusicListFragment.this.adapter.setPlayingPath("");
                                ((ImageView) view).setImageResource(R.drawable.ic_play_circle);
                                ((MusicListActivity) getActivity()).updatePlayProgress(0);

                                if (((MusicListActivity) getActivity()).pvMlPlayProgress != null)
                                    ((MusicListActivity) getActivity()).pvMlPlayProgress.setAudioPlayVisible(View.GONE);
                            }
                        });

                        break;
                    case R.id.W3:
                        // This branch reads musicList rather than the adapter data, so it checks
                        // that list's bounds separately.
                        if (position >= musicList.size()) {
                            return;
                        }
                        presenter.selectMusic(musicList.get(position));
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Every path returns false, so the long press is left unconsumed, and Android
                // still delivers the click to the click listener above when the finger lifts.
                if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter.getData().size() || view == null) {
                    return false;
                }
                if (position >= adapter.getData().size()) {
                    return false;
                }
                final MediaItem model = (MediaItem) adapter.getData().get(position);
                if (model == null) return false;
                switch (view.getId()) {
                    case R.id.W3:
                        CommonTitleDialog dialog = CommonTitleDialog.newInstance();
                        dialog.setTitle(getString(R.string.dialog_title_delete));
                        dialog.setSureListener(new CommonTitleDialog.OnSureListener() {
                            @Override
                            public void onSure() {
                                // The list is requested again with an empty key right after the
                                // delete call, so any search filter in use is dropped.
                                presenter.deleteMusic(model.mimeType);
                                presenter.loadMusic("");
                            }
                        });
                        dialog.showDialog(getFragmentManager());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        rvMusicList.addOnScrollListener(new HideOnScrollListener() {
            @Override
            public void onHide() {
                // The play bar is hidden while the list scrolls down and shown again when it scrolls
                // back up, only if something is playing.
                super.onHide();
                ((MusicListActivity) getActivity()).setPlayProgressVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                super.onShow();
                // The bar comes back on upward scroll only while the player is playing.
                if (player.isPlaying()) ((MusicListActivity) getActivity()).setPlayProgressVisibility(View.VISIBLE);
            }
        });
    }
}
