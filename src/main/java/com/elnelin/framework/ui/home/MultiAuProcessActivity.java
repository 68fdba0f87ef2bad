/*
 * Screen that lists tracks from the folder presenter, lets the user check several, and sends the
 * checked paths to the presenter to be processed. onCreate injects first, then binds views and
 * attaches the presenter, then runs header, list and listener setup in that order. setupList
 * creates the adapter that setupListeners needs and uses the injected layout manager. Presenter
 * results reach the views through runOnUiThread tasks. A reported work name is returned to the
 * caller as the result, and the screen closes.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.ui.adapter.SongAdapter;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.base.BaseActivity;
import com.elnelin.framework.di.component.FolderPresenter;
import com.elnelin.framework.di.component.FolderView;
import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.utils.AdUtils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick several tracks and mix them into one, or join them one after another,
 * depending on the "process_type" extra; the work's name goes back to the caller.
 */
public class MultiAuProcessActivity extends BaseActivity implements FolderView {
    @BindView(R.id.adv_multi_au_list)
    AdView advMultiAuList;
    /**
     * Backing list for the adapter, created in setupList and refilled in place by UpdateListTask.
     */
    List<TrackInfo> audioItems;
    SongAdapter adapter;
    @BindView(R.id.cl_play_progress)
    ConstraintLayout clPlayProgress;
    /**
     * Injected rather than bound, so it is only set once injection has run in onCreate.
     */
    LinearLayoutManager layoutManager;
    AudioPlayer playerManager;
    @BindView(R.id.ibtn_multi_au_play)
    ImageButton ibtnMultiAuPlay;
    @BindView(R.id.rv_multi_au_list)
    RecyclerView rvMultiAuList;
    @BindView(R.id.sb_paly_progress)
    SeekBar sbPalyProgress;
    @BindView(R.id.sv_search_audio)
    SearchView svSearchAudio;
    @BindView(R.id.tv_all_duration)
    TextView tvAllDuration;
    @BindView(R.id.tv_play_duration)
    TextView tvPlayDuration;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_title_right_tx)
    TextView tvTitleRightTx;
    /**
     * Injected; attached to this view in onCreate and detached in onDestroy.
     */
    FolderPresenter<FolderView> presenter;
    /**
     * The same list is given to the adapter as its checked names, and confirm reads it, needing at
     * least two entries.
     */
    List<String> selectedPaths = new ArrayList();
    /**
     * 0 mixes the selection, 1 joins it; any other value sets no title and does nothing on
     * confirm.
     */
    private int processType = 0;

    private void setupList() {
        // The banner is only loaded and shown when AppConfig2.isDebugMode is true; otherwise it
        // keeps its layout visibility.
        if (AppConfig2.isDebugMode) {
            AdUtils.loadBannerAd(this.advMultiAuList);
            this.advMultiAuList.setVisibility(View.VISIBLE);
        }
        this.playerManager = AudioPlayer.getInstance(this);
        this.adapter = new SongAdapter(R.layout.uc_lit_0x7f0b0073);
        this.adapter.setCheckedNames(this.selectedPaths);
        // Needs the injected layout manager, so this must run after injection.
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rvMultiAuList.setLayoutManager(this.layoutManager);
        this.audioItems = new ArrayList();
        this.rvMultiAuList.setAdapter(this.adapter);
        // Requests the track list; it arrives later through showFolderItems.
        this.presenter.openFolder("");
        this.svSearchAudio.setOnQueryTextListener(new MultiAuSearchListener(this));
        this.svSearchAudio.setOnSearchClickListener(new MultiAuHideTitleListener(this));
        this.svSearchAudio.setOnCloseListener(new MultiAuSearchCloseListener(this));
    }

    private void setupHeader() {
        // A missing extra defaults to 0, the mix.
        this.processType = getIntent().getIntExtra("process_type", 0);
        if (this.processType == 0) {
            this.tvTitle.setText(R.string.multiMixTitle);
        } else if (this.processType == 1) {
            this.tvTitle.setText(R.string.multiJoinTitle);
        }
        this.tvTitleLeftTx.setText(R.string.titleLeftText);
        this.tvTitleRightTx.setText(R.string.titleRightText);
        this.tvTitleLeftTx.setVisibility(View.VISIBLE);
        this.tvTitleRightTx.setVisibility(View.VISIBLE);
        this.svSearchAudio.setVisibility(View.VISIBLE);
        // Shows the search field expanded rather than as an icon.
        this.svSearchAudio.setIconified(false);
    }

    private void setupListeners() {
        this.rvMultiAuList.addOnScrollListener(new MultiAuWorkCallback(this));
        this.sbPalyProgress.setOnSeekBarChangeListener(new MultiAuSeekBarListener(this));
        this.adapter.setOnItemChildClickListener(new ChildClickHandler(this));
    }

    /**
     * animType doubles as the visibility to set: 0 is VISIBLE and 8 is GONE. Any other value, or
     * asking for the state already in place, does nothing. Type 1 is relative to the panel itself,
     * so showing slides it up from one panel height below (1.0 to 0.0), and hiding slides it down
     * the same way, each over 500 ms.
     */
    final void animatePlayProgress(int animType) {
        TranslateAnimation translateAnimation;
        ConstraintLayout constraintLayout = this.clPlayProgress;
        // The bound view may be null before binding or after unbinding.
        if (constraintLayout != null) {
            if (animType == 0) {
                if (constraintLayout.getVisibility() != View.VISIBLE) {
                    translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                } else {
                    return;
                }
            } else if (animType == 8) {
                if (constraintLayout.getVisibility() != View.GONE) {
                    translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
                } else {
                    return;
                }
            } else {
                return;
            }
            translateAnimation.setDuration(500);
            this.clPlayProgress.startAnimation(translateAnimation);
            this.clPlayProgress.setVisibility(animType);
        }
    }

    /**
     * Skipped while finishing, so no UI task is queued for a closing screen.
     */
    final void updatePlayProgress(int currentProgress) {
        if (!isFinishing()) {
            runOnUiThread(new UpdateProgressTask(this, currentProgress));
        }
    }

    /**
     * The mix's or join's progress, in percent, on the loading dialog the presenter opened.
     */
    final void updateProcessIndex(int index) {
        setLoadingProgress(index);
    }

    @Override
    public void showFolderName(String folderName) {
        Intent intent = new Intent();
        intent.putExtra("MULTI_WORK_NAME", folderName);
        setResult(1, intent);
        finish();
    }

    @Override
    public void showFolderCount(int itemCount) {
        // The count is passed to the UI thread through ProcessIndexTask.
        runOnUiThread(new ProcessIndexTask(this, itemCount));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.uc_lit_0x7f0b0025);
        // Injection comes before binding and presenter attach, since the presenter field is null
        // until then.
        getComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        this.presenter.attachView(this);
        setupHeader();
        setupList();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy so later presenter results no longer reach this screen.
        this.presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the shared player.
        AudioPlayer.getInstance(this).stop();
    }

    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx, R.id.ibtn_multi_au_play})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId != R.id.ibtn_multi_au_play) {
            if (viewId != R.id.tv_title_left_tx) {
                if (viewId == R.id.tv_title_right_tx) {
                    if (this.selectedPaths.size() < 2) {
                        showError(R.string.selectAtLeastTwoAudios);
                        return;
                    }
                    int i = this.processType;
                    if (i != 0) {
                        if (i == 1) {
                            this.presenter.removeFolderItems(this.selectedPaths);
                        }
                        return;
                    }
                    this.presenter.addFolderItems(this.selectedPaths);
                    return;
                }
            } else {
                finish();
            }
        } else {
            animatePlayProgress(8);
            AudioPlayer.getInstance(this).stop();
        }
    }

    /**
     * resultCode is passed as the request code of startActivityForResult, and processType becomes
     * the "process_type" extra that setupHeader reads.
     */
    public static void start(Fragment fragment, int resultCode, int processType) {
        Intent intent = new Intent(fragment.getActivity(), MultiAuProcessActivity.class);
        intent.putExtra("process_type", processType);
        fragment.startActivityForResult(intent, resultCode);
    }

    @Override
    public void showFolderItems(List<TrackInfo> audioItems2) {
        // Skipped while finishing; otherwise the list is replaced on the UI thread.
        if (!isFinishing()) {
            runOnUiThread(new UpdateListTask(this, audioItems2));
        }
    }
}
