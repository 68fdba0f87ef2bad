/*
 * Lets the user pick several videos from two swipeable library pages and run one batch operation
 * on them, chosen by processType from the start intent: 0 applies audio, 1 mixes, 2 applies
 * mosaic. initViews finds the views, sets the title and registers for the TextureView preview;
 * initData injects and attaches the presenter and builds the store and folder fragments;
 * setListeners wires the buttons, tabs, search, playback bar and paging. The right button checks
 * workList.selectedItems and calls the presenter, for type 2 only after a confirm dialog. The
 * preview's Surface exists only between the texture's available and destroyed callbacks, and
 * playback progress may arrive off the UI thread, so it is posted to it.
 */
package com.elnelin.framework.ui.multipro;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnelin.framework.mvp.player.AudioPlayer;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.DragLayout;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.material.tabs.TabLayout;

import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.MediaInfoUtils;
import com.elnelin.framework.utils.TimeFormatter;

import app.multivideo.ui.MultiVideoFolderFragment;
import app.multivideo.ui.MultiVideoStoreFragment;
import app.multivideo.ui.VideoPlayHost;

import mvp.MultiViProcessMvpPresenter;
import mvp.MultiViProcessMvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.adapter.LibraryTabsAdapter;

import dialog.ConfirmDialog;

import app.rx.observer.SeekBarChangeAdapter;

import app.process.Task;

public class MultiViProcessActivity extends BaseActivity implements MultiViProcessMvpView, TextureView.SurfaceTextureListener, VideoPlayHost {
    @Inject
    public MultiViProcessMvpPresenter<MultiViProcessMvpView> presenter;
    /**
     * Intent extra key written by start and read in initViews; a missing extra reads as 0.
     */
    private static final String PROCESS_TYPE = "vi_process_type";
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TextView titleView, leftButton, rightButton;
    public View hiddenView;
    public MySearchView searchView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextureView videoView;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; getSurface
     * hands out whatever it holds, null included.
     */
    public Surface surface;
    public DragLayout dragLayout;
    public MultiVideoStoreFragment workList;
    public MultiVideoFolderFragment secondFragment;
    public AudioPlayer audioManager;
    public TextView tabTextView;

    public PlayProgressView playProgressView;
    /**
     * A value outside 0 to 2 sets no title and makes the right button do nothing after the count
     * checks.
     */
    public int processType = 0;
    /**
     * True while search is expanded, so showSearch keeps the title hidden when page 0 comes back.
     */
    public boolean searching = false;

    @Override
    public void initData() {
        // Injection must come first, because the presenter field is null until it runs.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        presenter.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioManager = AudioPlayer.getInstance();
        workList = MultiVideoStoreFragment.newInstance();
        secondFragment = MultiVideoFolderFragment.newInstance();
        fragments.add(workList);
        fragments.add(secondFragment);
        // A limit of 2 keeps both pages alive, so workList keeps its selectedItems while the
        // folder page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new LibraryTabsAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(this.viewPager);
        // Only tab 0 gets the shared custom view here; later moves happen in the tab listener set
        // in setListeners.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(createTabTextView(tab));

    }

    public void showTitle() {
        searchView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        if(searching) {
            titleView.setVisibility(View.GONE);
        }
    }

    public final TextView createTabTextView(TabLayout.Tab tab) {

        // Builds and styles the TextView once and afterwards only updates its text, so every
        // selected tab gets the same instance.
        if (tabTextView == null) {
            tabTextView = new TextView(this);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tabTextView.setTextColor(getResources().getColor(R.color.color_white));
            tabTextView.setGravity(Gravity.CENTER);
        }
        CharSequence tabText = tab.getText();
        tabTextView.setText(tabText);
        return tabTextView;
    }

    /**
     * Starting through the fragment sends the result to that fragment with requestCode; the slide
     * transition is set on its activity right after the start.
     */
    public static void start(Fragment fragment, int requestCode, int processType) {
        Intent intent = new Intent(fragment.getActivity(), MultiViProcessActivity.class);
        intent.putExtra(PROCESS_TYPE, processType);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
    /**
     * One listener shared by both buttons, telling them apart by object identity rather than by
     * view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftButton) {
                finish();
            } else if (v == rightButton) {
                // Type 1 needs at least two selected items and every other type at least one; e.g.
                // type 1 with a single item shows the second message and returns.
                if (workList.selectedItems.size() < 1 && processType != 1) {
                    showMessage(2131886658);
                    return;
                }

                if (workList.selectedItems.size() < 2 && processType == 1) {
                    showMessage(2131886657);
                    return;
                }

                // Types 0 and 1 go straight to the presenter; type 2 waits for the confirm dialog
                // and reads the selection only when it is confirmed.
                switch (processType) {
                    case 0:
                        presenter.applyAudio(workList.selectedItems);
                        break;
                    case 1:
                        presenter.mixVideos(workList.selectedItems);
                        break;
                    case 2:
                        ConfirmDialog masaicDialog = new ConfirmDialog(MultiViProcessActivity.this);
                        masaicDialog.showConfirm(() -> {
                            presenter.applyMosaic(workList.selectedItems);
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Closing the preview stops the shared player and hides the progress bar.
     */
    private void onPlayClicked(View view) {
        AudioPlayer.getInstance().stop();
        setPlayViewVisibility(View.GONE);
    }
    /**
     * Reached through onProgressUpdate, which posts it to the UI thread; one value sets both the
     * bar and the time label.
     */
    private void updatePlayProgress(int progress) {
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(progress);
            playProgressView.setPlayDuration(TimeFormatter.formatShortTime(progress));
        }
    }

    @Override
    public void setListeners() {
        leftButton.setOnClickListener(this.clickListener);
        rightButton.setOnClickListener(this.clickListener);
        // Because createTabTextView returns one shared view, the unselected tab clears its custom
        // view so the view belongs to only one tab at a time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(createTabTextView(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

        });

        // Submit searches and each text change filters, both on the store fragment whatever page
        // is showing, reading the query from the view.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                workList.searchByKeyword(searchView.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                workList.applyFilterKeyword(searchView.getQuery().toString());

                return true;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleView.setVisibility(View.GONE);
                searching = true;
            }
        });

        // Returning false lets SearchView carry on with its default close handling after the title
        // is restored.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleView.setVisibility(View.VISIBLE);
                searching = false;
                return false;
            }
        });

        playProgressView.setAudioPlayListener(this::onPlayClicked);

        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set from updatePlayProgress arrives with fromUser
                // false and is ignored.
                if (fromUser) {
                    audioManager.seekTo(progress);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Both pages stop playback; page 0 restores search and page 1 shows only the
                // title.
                switch (position) {
                    case 0:
                        audioManager.stop();
                        showSearch();
                        break;
                    case 1:
                        audioManager.stop();
                        showTitle();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_vip;
    }

    @Override
    public void initViews() {
        leftButton = findViewById(R.id.left_button);
        leftButton.setTextColor(getResources().getColor(R.color.color_emerald_green));
        titleView = findViewById(R.id.title_view);
        searchView = findViewById(R.id.search_view);
        rightButton = findViewById(R.id.right_button);
        rightButton.setTextColor(getResources().getColor(R.color.color_emerald_green));
        hiddenView = findViewById(R.id.hidden_view);
        hiddenView.setVisibility(View.GONE);
        tabLayout = findViewById(R.id.tab_layout_video);
        viewPager = findViewById(R.id.view_pager_video);
        playProgressView = findViewById(2131362697);

        processType = getIntent().getIntExtra(PROCESS_TYPE, 0);
        if (processType == 1) {
            titleView.setText(R.string.mix_video_audio_title);
        } else if (processType == 0) {
            titleView.setText(R.string.apply_audio_title);
        } else if (processType == 2) {
            titleView.setText(R.string.apply_masaic_title);
        }
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.audio_effect_btn);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);


        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getResources().getString(R.string.vi_search_hint));

        videoView = findViewById(R.id.video_preview);
        // Registering here lets onSurfaceTextureAvailable create the Surface that getSurface
        // returns once the texture is ready.
        videoView.setSurfaceTextureListener(this);
        dragLayout = findViewById(R.id.play_close);
        playProgressView.setPaddingBottom(10);

    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public PlayProgressView getPlayProgressView() {
        return playProgressView;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setPlayViewVisibility(int visibility) {
        if (playProgressView == null) {
            return;
        }
        playProgressView.setVisibility(visibility);

    }

    @Override
    public void onPause() {
        // Playback stops and the keyboard is hidden before the base pause runs.
        AudioPlayer.getInstance().stop();
        hideKeyboard();
        super.onPause();
    }


    @Override
    public void onProgressUpdate(int progress) {
        // No update is posted once the activity is finishing, so progress never touches a closing
        // screen.
        if (!isFinishing()) {
            runOnUiThread(() -> updatePlayProgress(progress));
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    // Sizes the preview to 211dp wide with the video's aspect ratio; width and height swap for 90/270 rotation.
    @Override
    public void resizeVideoView(String videoPath) {
        Task metaData = MediaInfoUtils.parseMediaInfo(videoPath);
        String[] whArr = MediaInfoUtils.getResolution(metaData);
        String videoRotate = MediaInfoUtils.getRotation(metaData);
        int wid = 0;
        int hig = 0;
        // Both width and height are needed; with fewer parts the size stays as it was, but the
        // view is still made visible.
        if (whArr.length > 1) {
            float widthVideo = Float.parseFloat(whArr[0]);
            float heightVideo = Float.parseFloat(whArr[1]);
            // Example: 1920x1080 with rotation 90 becomes 1080 wide and 1920 high before the ratio
            // is taken.
            if (videoRotate.trim().equals("90") || videoRotate.trim().equals("270")) {
                float temp = widthVideo;
                widthVideo = heightVideo;
                heightVideo = temp;
            }

            wid = DensityUtils.dpToPx(211f);
            // Height follows the aspect ratio; for 1080 by 1920 it is 1920 / 1080 times wid, about
            // 1.78 times wid.
            hig = (int) (heightVideo / widthVideo * wid);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = wid;
            layoutParams.height = hig;
            // Left and bottom stay where they are and the top moves up by the new height; setting
            // the bounds directly shows the new size before the next layout pass applies the
            // params.
            int left = videoView.getLeft();
            int top = videoView.getBottom() - hig;
            int right = videoView.getLeft() + wid;
            int bottom = videoView.getBottom();
            videoView.setLayoutParams(layoutParams);

            videoView.setLeft(left);
            videoView.setTop(top);
            videoView.setRight(right);
            videoView.setBottom(bottom);
        }
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoView() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The preview stays hidden until resizeVideoView makes it visible.
        this.surface = new Surface(surface);
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture; the Surface made for it is
        // released here.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }



    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Clears every fragment the manager restored instead of handing the saved state to the
        // base class.
        removeAllFragments();
    }

    // Removes every fragment the fragment manager restored from the saved state.
    public final void removeAllFragments() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment != null) {
                    // commitAllowingStateLoss lets the removal commit even after state has been
                    // saved, where a plain commit would throw.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
    }


}
