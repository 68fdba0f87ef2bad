/*
 * Builds the works screen once the activity exists and keeps the state that the listener and
 * callback classes in this package read and write directly. Those shared fields include workItems,
 * selectedPaths, editMode, currentPath and surface. The list is filled asynchronously: loadWorks
 * is asked of the presenter, and the answer comes back through showWorks, which swaps workItems
 * and hides the loading layout. Playback progress appears in a bar that the play callbacks show
 * and hide, and that also hides while the list scrolls.
 */
package com.elnelin.framework.ui.work;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.mvp.presenter.work.MusicWorkPresenter;
import com.elnelin.framework.mvp.presenter.work.MusicWorkView;
import com.elnelin.framework.ui.adapter.WorkAudioAdapter;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppPaths;
import app.di.FragmentHost;
import app.draft.FileInfo;

/**
 * Lists the saved works, plays audio or video items through the shared AudioPlayer and handles
 * edit-mode multi-delete. It listens to its own TextureView so video playback has a Surface to
 * draw on.
 */
public class MusicWorkFragment extends BaseFragment implements MusicWorkView, TextureView.SurfaceTextureListener {

    /**
     * Injected in onCreateView and attached there only when a component is available; detached in
     * onDestroyView.
     */
    @Inject
    MusicWorkPresenter<MusicWorkView> presenter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_title_right_tx)
    TextView tvTitleRightTx;
    @BindView(R.id.rv_music_work_list)
    RecyclerView rvMusicWorkList;
    @BindView(R.id.layout_loading)
    ConstraintLayout layoutLoading;
    @BindView(R.id.pv_play_progress)
    PlayProgressView pvPlayProgress;
    @BindView(R.id.tev_work_video)
    TextureView tevWorkVideo;
    @BindView(R.id.adv_work)
    AdView advWork;

    /**
     * Created in initViews; showWorks skips its update while this is still null.
     */
    WorkAudioAdapter workAdapter;
    @Inject
    LinearLayoutManager layoutManager;
    LinearLayout adContainer;

    /**
     * Taken from AudioPlayer.getInstance in initViews; the fragment also calls getInstance
     * directly to stop playback.
     */
    AudioPlayer audioPlayer;

    /**
     * Wraps the TextureView's SurfaceTexture for video playback; null before the texture is
     * available and after it is destroyed.
     */
    Surface surface;

    /**
     * Replaced as a whole by showWorks; adapter row positions index into it.
     */
    List<FileInfo> workItems;
    /**
     * Paths checked in edit mode. It is handed to the adapter, filled by ItemChildClickListener,
     * and cleared after a delete or a cancel.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Toggled by the right title button; the adapter's selection mode follows it.
     */
    boolean editMode = false;
    /**
     * Path of the item last sent to the player; the play callbacks replay it in single loop mode.
     */
    String currentPath = "";
    private View rootView;
    InterstitialAd interstitialAd;
    Unbinder unbinder;

    /**
     * Make play progress view visible or gone
     *
     * @param visibility {@link View#GONE} {@link View#VISIBLE}
     */
    final void setPlayProgressVisibility(final int visibility) {
        if (pvPlayProgress == null) {
            return;
        }
        pvPlayProgress.setVisibility(visibility);
    }

    /**
     * Update play progress
     *
     * @param progress playing progress
     */
    final void updatePlayProgress(final int progress) {
        // The update is dropped once the activity is gone or finishing, and otherwise posted to
        // the UI thread, so callers need not be on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pvPlayProgress != null) {
                    pvPlayProgress.setSeekBarProgress(progress);
                    // The same value sets the seekbar and the elapsed time label, so both use the
                    // player's duration unit.
                    pvPlayProgress.setPlayDuration(TimeFormatter.formatDuration(progress));
                }

            }
        });
    }

    /**
     * Share file to other app
     *
     * @param path file path
     */
    final void shareFile(String path) {
        File file = new File(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(getContext(), "com.elnelin.fileprovider", file);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.share_file_to)));
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_work, container, false);
        // Without a component, nothing is injected and the presenter is not attached.
        FragmentHost activityComponent = getComponent();
        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
            presenter.onAttach(this);
        }
        // The Unbinder kept here is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    public void initViews() {
        // The banner is requested whatever the ads switch says; updateAdVisibility only decides
        // whether it is shown.
        AdUtils.loadBannerAd(advWork);
        updateAdVisibility();
        interstitialAd = AdUtils.createInterstitialAd(getContext());
        AdUtils.loadInterstitialAd(interstitialAd);
        AdUtils.setInterstitialAdListener(interstitialAd, null);
        audioPlayer = AudioPlayer.getInstance();
        tvTitle.setText(R.string.tab_work);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMusicWorkList.setLayoutManager(layoutManager);
        workItems = new ArrayList<>();
        workAdapter = new WorkAudioAdapter(R.layout.X1);
        // The adapter gets the fragment's selectedPaths list and starts in the current editMode.
        workAdapter.setSelectedPaths(selectedPaths);
        workAdapter.setSelectionMode(editMode);
        rvMusicWorkList.setAdapter(workAdapter);
        // The loading layout stays up until showWorks answers.
        layoutLoading.setVisibility(View.VISIBLE);
        presenter.loadWorks();
        tvTitleRightTx.setText(R.string.edit);
        // Registering here lets onSurfaceTextureAvailable create the Surface that video playback
        // draws on.
        tevWorkVideo.setSurfaceTextureListener(this);
        presenter.getPlayMode();
    }

    public void initProgressLayout() {
        adContainer = rootView.findViewById(R.id.ad_container_work);
    }

    public void setListeners() {
        pvPlayProgress.setPlayModeVisible(View.VISIBLE);
        pvPlayProgress.setAudioPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button hides the bar and then stops the player.
                setPlayProgressVisibility(View.GONE);
                AudioPlayer.getInstance().stop();
            }
        });
        pvPlayProgress.setPlayModeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 is single loop; it is read after switching, so the message names the new
                // mode.
                presenter.switchPlayMode();
                if (presenter.getPlayMode() == 1) {
                    showMessage(R.string.mode_loop_single);
                } else {
                    showMessage(R.string.mode_single);
                }
            }
        });
        ItemChildClickListener childClickListener = new ItemChildClickListener(this);
        workAdapter.setOnItemChildClickListener(childClickListener);
        // The bar hides on onHide and reappears on onShow only while the player is playing.
        rvMusicWorkList.addOnScrollListener(
                new HideOnScrollListener() {
                    @Override
                    public void onHide() {
                        super.onHide();
                        setPlayProgressVisibility(View.GONE);
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                        if (audioPlayer.isPlaying()) {
                            setPlayProgressVisibility(View.VISIBLE);
                        }
                    }
                });
        pvPlayProgress.setSeekBarProgressListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set through updatePlayProgress also reaches this
                // listener with fromUser false and must not seek.
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void showSingleModeIcon() {
        if (pvPlayProgress != null) {
            pvPlayProgress.setPlayModeImageResource(R.drawable.single);
        }

    }

    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left_tx:
                break;
            case R.id.tv_title_right_tx:
                // In edit mode the right button asks to delete the selected paths; outside it, the
                // button enters edit mode and changes its text to Done.
                if (editMode) {
                    CommonTitleDialog dialog = CommonTitleDialog.newInstance();
                    dialog.setTitleResId(R.string.are_you_sure_delete);
                    dialog.setCallback(new CommonTitleDialog.Callback() {
                        @Override
                        public void onSure() {
                            // Edit mode ends on sure whether or not anything is selected.
                            editMode = !editMode;
                            workAdapter.setSelectionMode(editMode);
                            if (selectedPaths.isEmpty()) {
                                showMessage(R.string.select_file_empty);
                            } else {
                                tvTitleRightTx.setText(R.string.edit);
                                for (String path : selectedPaths) {
                                    // Each path is deleted and removed from the video or audio
                                    // records by its mp4 suffix, and a list reload is requested
                                    // for each path.
                                    FileUtils.deleteFile(path);
                                    if (path.endsWith("mp4")) {
                                        presenter.removeVideo(path);
                                    } else {
                                        presenter.removeAudio(path);
                                    }
                                    layoutLoading.setVisibility(View.VISIBLE);
                                    presenter.loadWorks();
                                }
                                // Clearing after the loop empties the selection for the next edit
                                // session.
                                selectedPaths.clear();
                            }

                        }

                        @Override
                        public void onCancel() {
                            editMode = !editMode;
                            tvTitleRightTx.setText(R.string.edit);
                            // Cancel leaves edit mode and clears the selection without deleting
                            // anything.
                            selectedPaths.clear();
                            workAdapter.setSelectionMode(editMode);
                        }
                    });
                    dialog.showDialog(getFragmentManager());
                } else {
                    editMode = !editMode;
                    tvTitleRightTx.setText(R.string.menu_done);
                    workAdapter.setSelectionMode(editMode);
                }
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initProgressLayout finds adContainer, which updateAdVisibility in
        // initViews needs, and initViews creates workAdapter and audioPlayer, which setListeners
        // uses.
        initProgressLayout();
        initViews();
        setListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the works; hiding it hides the bar and stops
        // playback.
        if (!hidden) {
            layoutLoading.setVisibility(View.VISIBLE);
            presenter.loadWorks();
        }
        if (hidden) {
            pvPlayProgress.setVisibility(View.GONE);
            AudioPlayer.getInstance().stop();
        }
        updateAdVisibility();
    }

    private void updateAdVisibility() {
        // The container and the banner both follow the ads switch (AppPaths.cacheEnabled). This is rechecked on every
        // visibility change.
        if (AppPaths.cacheEnabled) {
            adContainer.setVisibility(View.VISIBLE);
            advWork.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
            advWork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void launchActivity(String packageName, CharSequence className) {
        // Starts the activity named by explicit package and class; any exception, such as no
        // matching activity, shows the ringtone failure message instead.
        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, className.toString());
            getActivity().startActivity(intent);
        } catch (Exception e) {
            showMessage(R.string.ringtone_set_fail);
            e.printStackTrace();
        }
    }

    @Override
    public void showWorks(final List<FileInfo> works) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The answer is applied on the UI thread, where adapter and view updates must run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                workItems = works;
                if (workAdapter == null) {
                    return;
                }
                // The adapter list is cleared first. It is then refilled with the new works, or,
                // when there are none, given the no_file empty view, and the edit button is
                // hidden.
                workAdapter.setList(null);
                if (workItems.size() > 0) {
                    tvTitleRightTx.setVisibility(View.VISIBLE);
                    workAdapter.addData(workItems);
                } else {
                    tvTitleRightTx.setVisibility(View.GONE);
                    View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.no_file, null, false);
                    workAdapter.setEmptyView(emptyLayout);
                }
                layoutLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showPlayIcon() {
        if (pvPlayProgress != null) {
            pvPlayProgress.setPlayModeImageResource(R.drawable.play);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is made as soon as the texture exists; the view then stays hidden until
        // PlayVideoCallback.onStart shows it.
        surface = new Surface(surfaceTexture);
        tevWorkVideo.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView release the SurfaceTexture; the Surface made for it is
        // released here.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetach();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
