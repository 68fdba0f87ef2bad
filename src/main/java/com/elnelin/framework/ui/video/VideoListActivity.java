/*
 * Screen for choosing a video, opened for a result from a fragment. Two fragments sit in a tabbed
 * ViewPager, and a search view sends its queries to the first of them. A TextureView preview
 * supplies a Surface and is resized to each video's aspect ratio, while a progress view is tied to
 * the shared PlaybackManager singleton. initViews finds the views. initData then needs those
 * views: it injects and attaches the presenter and builds the pager. initListeners wires the
 * search, tab, page and seek callbacks. The presenter's load-more request comes back through
 * showLoadingMore, which reloads the first page of the store fragment on the main thread.
 */
package com.elnelin.framework.ui.video;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import adapter.VideoPagerAdapter;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.DragLayout;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.material.tabs.TabLayout;

import listeners.SeekBarChangeAdapter;

import media.PlaybackManager;

import metadata.MediaInfo;

import app.view.LoadStateView;
import app.view.MoreLoadingView;

import popup.ConfirmDialog;

import app.util.ClickDebouncer;
import app.util.DensityUtil;
import app.util.MediaUtils;
import app.util.TimeFormat;

import app.ui.videoselect.VideoFolderFragment;
import app.ui.videoselect.VideoStoreFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's MoreLoadingView and as the preview's SurfaceTextureListener, so the
 * preview Surface is created and released through the callbacks below.
 */
public class VideoListActivity extends BaseActivity implements MoreLoadingView, TextureView.SurfaceTextureListener {

    public LinearLayoutManager layoutManager;
    /**
     * Set in initData; the seek and page listeners dereference it, so they rely on initData having
     * run first.
     */
    public PlaybackManager player;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    public Surface videoSurface;

    public MySearchView searchView;
    public DragLayout dragLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextureView videoTextureView;
    public TextView closeText;
    public TextView titleText;
    public ImageButton filterButton;
    public PlayProgressView playProgress;
    public View placeholderView;
    /**
     * One TextView reused as the custom view of whichever tab is selected.
     */
    public TextView tabTextView;

    public VideoStoreFragment videoFragment;
    public VideoFolderFragment audioFragment;
    /**
     * Page order matters: index 0 holds the VideoStoreFragment and index 1 the
     * VideoFolderFragment, which is what onPageSelected switches on.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Injected in initData, attached there, and detached in onDestroy.
     */
    public LoadStateView<MoreLoadingView> presenter;
    /**
     * True while the search view is expanded; hideSearchBar reads it to keep the title hidden.
     */
    public boolean searchActive = false;

    /**
     * The fragment must be attached, because getActivity supplies both the intent's context and
     * the transition; type travels under choose_video_type_key.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode, int type) {
        Intent intent = new Intent(fragment.getActivity(), VideoListActivity.class);
        intent.putExtra("choose_video_type_key", type);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.scale_up_center, R.anim.stationary_slow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_menu;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        closeText = (TextView) findViewById(R.id.search_close_tv);
        searchView = (MySearchView) findViewById(R.id.search_view);
        filterButton = (ImageButton) findViewById(R.id.setting_iv);
        placeholderView = findViewById(R.id.search_init);
        placeholderView.setVisibility(View.GONE);
        videoTextureView = (TextureView) findViewById(R.id.preview_tv);
        playProgress = (PlayProgressView) findViewById(R.id.play_pv);
        viewPager = (ViewPager) findViewById(R.id.vp_container);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        titleText.setText(R.string.choose_video_text);
        closeText.setVisibility(View.VISIBLE);
        closeText.setTextColor(getResources().getColor(R.color.primary_color));
        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getString(R.string.video_root_title_name));
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setImageResource(R.mipmap.search_selector);
        // Registering this before the texture becomes available is what lets
        // onSurfaceTextureAvailable create videoSurface.
        videoTextureView.setSurfaceTextureListener(this);
        dragLayout = (DragLayout) findViewById(R.id.drag_v);
        playProgress.setPaddingBottom(10);
    }

    @Override
    public void initData() {
        // Injection must come first, since it fills presenter before the calls below use it.
        getComponent().inject(this);
        presenter.attachView(this);
        presenter.init();
        player = PlaybackManager.getInstance();
        presenter.showEndState();

        videoFragment = VideoStoreFragment.newInstance();
        audioFragment = VideoFolderFragment.newInstance();
        fragments.add(videoFragment);
        fragments.add(audioFragment);

        viewPager.setAdapter(new VideoPagerAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Tab listeners only react to later changes, so the initially selected first tab gets its
        // custom view here.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(getTabView(tab));
    }

    /**
     * Shared by the close text and the filter button, told apart by view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.search_close_tv) {
                finish();
                // Exit enter-animation 0 leaves the screen below unanimated while this one scales
                // down, the same as onBackPressed.
                overridePendingTransition(0, R.anim.scale_down_center);
            } else if (id == R.id.setting_iv) {
                // Repeated taps inside the debouncer's window are ignored, keyed by this view's
                // id.
                if (ClickDebouncer.isFastClick(view.getId())) {
                    return;
                }
                ConfirmDialog dialog = ConfirmDialog.create(VideoListActivity.this);
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming puts the presenter into its retry state; cancelling reloads
                        // the store fragment's first page.
                        presenter.showRetry();
                    }
                    @Override
                    public void onCancel() {
                        refreshOnUiThread();
                    }
                });
                dialog.setConfirmType(1);
            }
        }
    };

    private void refreshVideoFragment() {
        videoFragment.loadFirstPage();
    }

    /**
     * Posts the reload to the main thread, so it can be called from other threads, such as through
     * showLoadingMore.
     */
    public final void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshVideoFragment();
            }
        });
    }

    private void onPlayerClick(View view) {
        PlaybackManager.getInstance().pause();
        setPlayViewVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        closeText.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { tab.setCustomView(getTabView(tab)); }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { tab.setCustomView(null); }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Both callbacks read the query from the view rather than using the argument;
                // every text change goes to onSearchChange and submission goes to onSearchSubmit.
                videoFragment.onSearchChange(searchView.getQuery().toString());
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                videoFragment.onSearchSubmit(searchView.getQuery().toString());
                return true;
            }
        });
        
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText.setVisibility(View.GONE);
                searchActive = true;
            }
        });
        
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleText.setVisibility(View.VISIBLE);
                searchActive = false;
                // Returning false lets the SearchView carry out its default close behaviour.
                return false;
            }
        });
        
        playProgress.setAudioPlayListener(view -> onPlayerClick(view));
        playProgress.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; programmatic updates from updateSeekProgress
                // report fromUser false and so do not feed back into playback.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
        });
        
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both pages pause playback. Page 0 shows the search view and filter button
                // through hideSearchBar, and page 1 hides them through showSearchBar. Any other
                // position does nothing.
                switch (position) {
                    case 0:
                        player.pause();
                        hideSearchBar();
                        break;
                    case 1:
                        player.pause();
                        showSearchBar();
                        break;
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the new texture for playback, and the preview stays hidden until
        // adjustVideoSize makes it visible.
        videoSurface = new Surface(surface);
        videoTextureView.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture; the Surface made for it is
        // released here.
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    public void updateProgress(int progress) {
        // Callable from any thread; nothing is posted once the activity is finishing, and the
        // posted update checks playProgress for null again.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSeekProgress(progress);
                }
            });
        }
    }

    private void updateSeekProgress(int progress) {
        if (playProgress != null) {
            playProgress.setSeekBarProgress(progress);
            // The same value drives the seek bar position and the time label, which TimeFormat
            // renders as minutes and seconds.
            playProgress.setPlayDuration(TimeFormat.formatMinutesSeconds(progress));
        }
    }

    public void hideTextureView() {
        if (videoTextureView != null) {
            videoTextureView.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes the preview width at 211dp and derives the height from the aspect ratio. For example,
     * 1920x1080 with no rotation gives 1080/1920 = 0.5625 of the width, while rotation 90 gives
     * 1920/1080 ≈ 1.78.
     */
    public void adjustVideoSize(String uri) {
        MediaInfo mediaInfo = MediaUtils.parseMediaInfo(uri);
        String[] resolution = MediaUtils.getResolution(mediaInfo);
        String rotation = MediaUtils.getRotation(mediaInfo);
        // Resizing is skipped when either dimension is missing or reported as "0", which also
        // keeps the ratio from dividing by zero.
        if (resolution.length > 1 && !"0".equals(resolution[0]) && !"0".equals(resolution[1])) {
            float width = Float.parseFloat(resolution[0]);
            float height = Float.parseFloat(resolution[1]);
            // A video rotated by 90 or 270 degrees swaps width and height
            float ratio = !rotation.trim().equals("90") && !rotation.trim().equals("270") ? height / width
                    : width / height;
            int viewWidth = DensityUtil.dpToPx(211.0F);
            int viewHeight = (int) (ratio * viewWidth);

            FrameLayout.LayoutParams videoTextureParam = (FrameLayout.LayoutParams) videoTextureView.getLayoutParams();
            videoTextureParam.width = viewWidth;
            videoTextureParam.height = viewHeight;
            // The bounds are set directly as well as through the layout params, so the new size
            // applies before the next layout pass. Top is bottom minus the new height, so the view
            // keeps its left and bottom edges and grows upward.
            int left = videoTextureView.getLeft();
            int top = videoTextureView.getBottom() - viewHeight;
            int right = videoTextureView.getLeft() + viewWidth;
            int bottom = videoTextureView.getBottom();

            videoTextureView.setLayoutParams(videoTextureParam);
            videoTextureView.setLeft(left);
            videoTextureView.setTop(top);
            videoTextureView.setRight(right);
            videoTextureView.setBottom(bottom);
        }

        // The preview is shown even when resizing was skipped.
        if (videoTextureView != null) {
            videoTextureView.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchBar() {
        searchView.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
    }

    public void hideSearchBar() {
        searchView.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        // If search was expanded before leaving page 0, the title stays hidden instead of
        // overlapping the expanded search view.
        if (searchActive) {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.scale_down_center);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback pauses whenever the screen leaves the foreground, and the soft keyboard is
        // closed.
        PlaybackManager.getInstance().pause();
        hideKeyboard();
        super.onPause();
    }

    /**
     * Builds the shared TextView only once, at 17 in unit 1 (TypedValue dip), then only updates
     * its text to the given tab's title.
     */
    public final TextView getTabView(TabLayout.Tab tab) {
        if (tabTextView == null) {
            tabTextView = new TextView(this);
            tabTextView.setTextSize(1, 17.0F);
            tabTextView.setTextColor(getResources().getColor(R.color.primary_color));
            tabTextView.setGravity(Gravity.CENTER);
        }
        tabTextView.setText(tab.getText());
        return tabTextView;
    }

    public void setPlayViewVisibility(int visibility) {
        if (playProgress == null) return;
        playProgress.setPlayViewVisibility(visibility);
    }

    /**
     * Removes every non-null fragment the manager holds, one transaction each;
     * commitAllowingStateLoss is used because this runs from onRestoreInstanceState.
     */
    public final void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null) return;
        Iterator<Fragment> iterator = fragmentList.iterator();
        while (iterator.hasNext()) {
            Fragment f = iterator.next();
            if (f == null) continue;
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        // Every fragment restored from saved state is removed once the superclass has restored it.
        clearFragments();
    }

    @Override
    public void showLoadingMore() {
        refreshOnUiThread();
    }
}
