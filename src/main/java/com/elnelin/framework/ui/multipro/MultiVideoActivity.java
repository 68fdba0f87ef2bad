/*
 * Lets the user choose videos on a two-page tabbed pager and passes the selection to an injected
 * presenter. The action depends on the process type that startForResult puts in the intent and
 * initViews reads back. initViews finds the views and sets the title. initData injects and starts
 * the presenter and builds the pages, and initListeners wires the buttons, tabs, search box, seek
 * bar and page changes, so both depend on the views found in initViews. Preview video goes to a
 * Surface over the TextureView, and playback progress arrives through postProgress.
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

import media.PlaybackManager;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.DragLayout;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.material.tabs.TabLayout;

import app.util.TimeFormat;
import app.util.MediaUtils;
import app.util.DensityUtil;

import app.media.ui.VideoStoreFragment;
import app.media.ui.MultiVideoFragment;

import app.view.NameListView;
import app.view.EmptyStateView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import adapter.VideoPagerAdapter;

import app.dialog3.ListPickerDialog;

import listeners.SeekBarChangeAdapter;

import metadata.MediaInfo;

/**
 * Implementing EmptyStateView lets the presenter close this screen through showEmptyState, and the
 * SurfaceTextureListener methods track the preview surface of textureView.
 */
public class MultiVideoActivity extends BaseActivity implements EmptyStateView, TextureView.SurfaceTextureListener {
    @Inject
    public NameListView<EmptyStateView> presenter;
    public TextView cancelButton;
    public View hiddenView;
    public PlayProgressView playProgressView;
    public TabLayout tabLayout;
    public TextView tabTitleView;
    public TextView titleView;
    public ViewPager viewPager;
    public TextureView textureView;
    public DragLayout dragLayout;
    public TextView confirmButton;
    /**
     * Created in onSurfaceTextureAvailable and released and set back to null in
     * onSurfaceTextureDestroyed, so it is null whenever no texture exists.
     */
    public Surface surface;
    public PlaybackManager player;
    public MySearchView searchView; // 自定义 SearchView
    /**
     * Read from the "vi_process_type" extra and defaults to 0; it picks the title text and the
     * confirm action, and a value other than 0, 1 or 2 changes neither.
     */
    public int processType = 0;
    public VideoStoreFragment videoListFragment;
    public MultiVideoFragment secondFragment;

    /**
     * List order is page order: index 0 is videoListFragment and index 1 is secondFragment, which
     * the page listener relies on.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set to true by the search icon click and back to false by the close listener; it decides
     * whether returning to page 0 hides the title.
     */
    public boolean searchActive = false;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelButton) {
                finish();
            } else if (v == confirmButton) {
                // Type 1 needs at least two selected items and every other type at least one; for
                // example, type 1 with one item skips this check but fails the next one, so a
                // different message appears.
                if (videoListFragment.selectedItems.size() < 1 && processType != 1) {
                    showMessage(R.string.menu_mytext11);
                    return;
                }
                if (videoListFragment.selectedItems.size() < 2 && processType == 1) {
                    showMessage(R.string.menu_mytext10);
                    return;
                }
                switch (processType) {
                    case 0:
                        presenter.processVideos(videoListFragment.selectedItems);
                        break;
                    case 1:
                        presenter.processMultipleVideos(videoListFragment.selectedItems);
                        break;
                    case 2:
                        // For type 2 the presenter is only called when the dialog's callback runs,
                        // so closing the dialog without it sends nothing.
                        ListPickerDialog listPickerDialog = new ListPickerDialog(MultiVideoActivity.this);
                        listPickerDialog.showWithCallback(() -> applyListPick());
                        break;
                }
            }
        }

        // Reads selectedItems when the callback fires, not when the dialog opened.
        private void applyListPick() {
            presenter.processPickedVideos(videoListFragment.selectedItems);
        }
    };

    /**
     * Creates one TextView lazily and reuses it for every tab, only resetting its text, so only
     * one tab can show it at a time; the tab listener moves it to each newly selected tab and
     * clears it from the old one.
     */
    public final TextView buildTabView(TabLayout.Tab tab) {
        if (tabTitleView == null) {
            tabTitleView = new TextView(this);
            tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tabTitleView.setTextColor(getResources().getColor(R.color.color_2A3138));
            tabTitleView.setGravity(Gravity.CENTER);
        }
        tabTitleView.setText(tab.getText());
        return tabTitleView;
    }

    /**
     * Removes every non-null fragment the manager holds, using commitAllowingStateLoss so the
     * commit does not throw if state has already been saved; this stops restored fragments from
     * lingering beside the pages built in initData.
     */
    public final void removeStaleFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * @see EmptyStateView#showEmptyState()
     */
    @Override
    public void showEmptyState() {
        // The presenter reports that there is nothing to show, so the screen closes.
        finish();
    }

    public void setPlayViewVisibility(int visible) {
        if (playProgressView == null) return;
        playProgressView.setPlayViewVisibility(visible);
    }

    /**
     * May be called off the UI thread; the update is posted to the UI thread and skipped once the
     * activity is finishing.
     */
    public void postProgress(int progress) {
        if (!isFinishing()) {
            runOnUiThread(() -> updateProgress(progress));
        }
    }

    public void hideTextureView() {
        if (textureView == null) return;
        textureView.setVisibility(View.GONE);
    }

    /**
     * update the TextureView size
     */
    public void applyVideoAspect(String path) {
        // Sets the preview to a fixed 211dp width and a height from the video aspect ratio,
        // keeping its bottom-left corner in place. If the resolution has fewer than two parts,
        // only visibility changes.
        MediaInfo mediaInfo = MediaUtils.parseMediaInfo(path);
        String[] resolutions = MediaUtils.getResolution(mediaInfo);
        String rotation = MediaUtils.getRotation(mediaInfo);
        if (resolutions.length > 1) {
            float resWidth = Float.parseFloat(resolutions[0]);
            float resHeight = Float.parseFloat(resolutions[1]);

            float ratio = 1f;
            // A rotation of 90 or 270 swaps the dimensions; for example, 1920x1080 at 0 gives
            // 1080/1920 = 0.5625, while at 90 it gives about 1.778, a tall view.
            if (rotation.trim().equals("90") || rotation.trim().equals("270")) {
                ratio = resWidth / resHeight;
            } else {
                ratio = resHeight / resWidth;
            }

            int vWidth = DensityUtil.dp2px(211.0F);
            // With 211dp equal to 633px at triple density and a ratio of 0.5625, the height is
            // truncated to 356px.
            int vHeight = (int) (vWidth * ratio);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            params.width = vWidth;
            params.height = vHeight;

            int left = textureView.getLeft();
            // The top is moved up from the current bottom by the new height, so the view grows
            // upward from its bottom edge.
            int top = textureView.getBottom() - vHeight;
            int right = textureView.getLeft() + vWidth;
            int bottom = textureView.getBottom();

            textureView.setLayoutParams(params);
            // The setters apply the new bounds at once, while the layout params take effect on the
            // next layout pass.
            textureView.setLeft(left);
            textureView.setTop(top);
            textureView.setRight(right);
            textureView.setBottom(bottom);
        }
        // Shown whether or not the resize branch ran.
        textureView.setVisibility(View.VISIBLE);
    }

    public void showTitleHideSearch() {
        searchView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showSearchHideTitle() {
        searchView.setVisibility(View.VISIBLE);
        // The title is hidden only while the search box is expanded; otherwise both stay visible.
        if (searchActive) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The same value drives the seek bar position and the formatted time text.
     */
    private void updateProgress(int progress) {
        if (playProgressView == null) return;
        playProgressView.setSeekBarProgress(progress);
        playProgressView.setPlayDuration(TimeFormat.formatMinutesSeconds(progress));
    }

    /**
     * The fragment must be attached, because getActivity supplies both the intent context and the
     * transition; the extra key must match the one read in initViews.
     */
    public static void startForResult(Fragment fragment, int requestCode, int processType) {
        Intent intent = new Intent(fragment.getActivity(), MultiVideoActivity.class);
        intent.putExtra("vi_process_type", processType);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.bg_alpha_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_video;
    }

    @Override
    public void initData() {
        // Injection must come before attachView and start, because presenter is null until then.
        getComponent().injectMultiVideo(this);
        presenter.attachView(this);
        presenter.start();
        //set screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        player = PlaybackManager.getInstance();

        videoListFragment = VideoStoreFragment.newInstance();
        secondFragment = MultiVideoFragment.newInstance();

        fragments.add(videoListFragment);
        fragments.add(secondFragment);

        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new VideoPagerAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);

        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        // Tab 0 gets the custom view here because it starts selected; later tabs get it through
        // the tab listener.
        tab0.setCustomView(buildTabView(tab0));
    }

    @Override
    public void onPause() {
        // Playback is paused whenever the screen leaves the foreground.
        PlaybackManager.getInstance().pause();
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Stale fragments are cleared on restore so the adapter's fresh pages are the only ones
        // the manager holds.
        removeStaleFragments();
    }

    /**
     * click play button
     *
     * @param view
     */
    private void onPlayStopClick(View view) {
        // Only pauses the shared player and hides the progress view; it never starts playback.
        PlaybackManager.getInstance().pause();
        setPlayViewVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // The texture is wrapped for the player, and the view stays hidden until applyVideoAspect
        // sizes and shows it.
        surface = new Surface(surfaceTexture);
        textureView.setVisibility(View.GONE);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // Returning true leaves releasing the SurfaceTexture to the TextureView. The Surface
        // created for it is released here.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(buildTabView(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 设置 OnQueryTextListener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs searchKeyword, while each edit runs applyKeyword, both with the
                // current query text; returning true marks the event as handled.
                videoListFragment.searchKeyword(searchView.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                videoListFragment.applyKeyword(searchView.getQuery().toString());
                return true;
            }
        });

        // 设置 OnSearchClickListener
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setVisibility(View.GONE); // 隐藏标题
                searchActive = true;
            }
        });

        // 设置 OnCloseListener
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleView.setVisibility(View.VISIBLE); // 显示标题
                searchActive = false;
                // Returning false keeps the SearchView's default close behaviour.
                return false;
            }
        });

        // audio play listener
        playProgressView.setAudioPlayListener(view -> onPlayStopClick(view));
        // seek bar listener
        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; progress set from updateProgress reports
                // fromUser as false, so it does not seek back.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page change pauses playback; page 0 shows the search box and page 1 shows
                // only the title.
                switch (position) {
                    case 0:
                        player.pause();
                        showSearchHideTitle();
                        break;
                    case 1:
                        player.pause();
                        showTitleHideSearch();
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        cancelButton = (TextView) findViewById(R.id.iv_dialog_hint);
        cancelButton.setTextColor(getResources().getColor(R.color.color_78));
        titleView = (TextView) findViewById(R.id.tv_title);
        searchView = (MySearchView) findViewById(R.id.searchView);
        confirmButton = (TextView) findViewById(R.id.iv_confirm);
        confirmButton.setTextColor(getResources().getColor(R.color.color_78));
        hiddenView = (View) findViewById(R.id.v_line);
        hiddenView.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tl_video_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_multi_video);
        playProgressView = (PlayProgressView) findViewById(R.id.ppv_video_progress_bar);

        // Missing extras fall back to type 0.
        processType = getIntent().getIntExtra("vi_process_type", 0);
        if (processType == 1) {
            titleView.setText(R.string.menu_mytext17);
        } else if (processType == 0) {
            titleView.setText(R.string.menu_mytext16);
        } else if (processType == 2) {
            titleView.setText(R.string.menu_mytext18);
        }

        cancelButton.setText(R.string.menu_mytext1);
        confirmButton.setText(R.string.menu_mytext8);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getResources().getString(R.string.menu_title17));

        textureView = (TextureView) findViewById(R.id.tv_video);
        textureView.setSurfaceTextureListener(this);
        dragLayout = (DragLayout) findViewById(R.id.dl_wrapper);

        // Adds bottom padding of 10 through the progress view's own setter.
        playProgressView.setPaddingBottom(10);
    }
}
