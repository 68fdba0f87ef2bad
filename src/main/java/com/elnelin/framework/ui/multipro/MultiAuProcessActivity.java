/*
 * Lets the user pick several audio files from two swipeable library pages and apply one multi-file
 * effect to them, chosen by an integer the caller passes through start. initViews reads that
 * integer into processType, finds the views and sets the title; initData relies on those views and
 * then injects and attaches the presenter, builds the store and folder fragments and wires search
 * to the store fragment. setListeners hooks the buttons, tabs, playback bar and paging. The right
 * button checks how many paths workList.selectedPaths holds, then sets up the dialog for
 * processType, whose confirm action hands the paths to the presenter. The presenter answers
 * through onResult, which returns the output path to the caller, or through onCancel.
 */
package com.elnelin.framework.ui.multipro;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.LibraryPagerAdapter;

import com.elnelin.framework.mvp.player.AudioPlayer;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.material.tabs.TabLayout;

import com.elnelin.framework.utils.TimeFormatter;

import app.multivideo.ui.AudioFolderFragment;
import app.multivideo.ui.AudioPlayHost;
import app.multivideo.ui.AudioStoreFragment;

import mvp.MultiAuProcessMvpPresenter;
import mvp.MultiAuProcessMvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dialog.MixSongDialog;
import app.ui.dialog.ReverseDialog;
import dialog.FadeOutDialog;
import dialog.FadeInDialog;
import dialog.DurationDialog;
import dialog.VolumeDialog;
import dialog.MixRecordDialog;

import app.rx.observer.SeekBarChangeAdapter;

public class MultiAuProcessActivity extends BaseActivity implements MultiAuProcessMvpView, View.OnClickListener, AudioPlayHost {
    /**
     * Filled by the inject call in initData, so it is null before then and no presenter call may
     * run earlier.
     */
    @Inject
    public MultiAuProcessMvpPresenter<MultiAuProcessMvpView> presenter;
    /**
     * Intent extra key written by start and read in initViews; a missing extra reads as 0.
     */
    private static final String PROCESS_TYPE = "au_process_type";
    /**
     * Page list given to the pager adapter; index 0 is workList and index 1 the folder fragment,
     * and the page listener's cases rely on this order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TextView titleView, leftButton, rightButton;
    public View hiddenView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AudioStoreFragment workList;
    public AudioFolderFragment secondFragment;
    /**
     * One TextView reused as the custom view of whichever tab is selected.
     */
    public TextView tabTextView;
    public PlayProgressView playProgressView;
    /**
     * Process-wide player from AudioPlayer.getInstance; it is stopped on every page change, when
     * the preview is closed and on pause.
     */
    public AudioPlayer audioManager;
    public MySearchView searchView;
    /**
     * Effect code from the start intent, used for the title in initViews and the dialog in
     * onClick; values outside 0 to 6 leave the title unset and make the right button do nothing
     * after the count checks.
     */
    public int processType = 0;
    /**
     * True while the search view is expanded, so showSearch can keep the title hidden when page 0
     * comes back.
     */
    public boolean searching = false;
    @Override
    public void initData() {
        // Injection must come first, because every following step that touches the presenter needs
        // the field set.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        presenter.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioManager = AudioPlayer.getInstance();
        workList = AudioStoreFragment.newInstance();
        secondFragment = AudioFolderFragment.newInstance();
        fragments.add(workList);
        fragments.add(secondFragment);
        // A limit of 2 keeps both pages alive, so workList and its selectedPaths survive a switch
        // to the folder page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new LibraryPagerAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(this.viewPager);
        // Tab 0 exists because two fragments were added. Only this tab gets the custom view here;
        // later moves happen in the tab listener set in setListeners.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(createTabTextView(tab));

        // Submit runs a search and each text change runs a filter, both on the store fragment
        // whichever page is showing; both read the query from the view, not the callback argument,
        // and return true to mark the event handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                workList.searchAudios(searchView.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                workList.filterAudios(searchView.getQuery().toString());
                return true;
            }
        });
        // Expanding search hides the title and records the state that showSearch checks.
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

        playProgressView.setPaddingBottom(10);

    }

    @Override
    public PlayProgressView getPlayProgressView() {
        return playProgressView;
    }

    @Override
    public void setPlayViewVisibility(int visibility) {
        if (playProgressView == null) {
            return;
        }
        playProgressView.setVisibility(visibility);

    }

    @Override
    public void updatePlayProgress(int progress) {
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(progress);
            playProgressView.setPlayDuration(TimeFormatter.formatShortTime(progress));
        }
    }

    /**
     * Builds and styles the TextView on the first call only and afterwards just updates its text,
     * so every selected tab gets the same instance.
     */
    public final TextView createTabTextView(TabLayout.Tab tab) {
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

    public void showTitle() {
        searchView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Used when page 0 is shown: the search view returns, and the title is hidden again only if
     * search was left expanded.
     */
    public void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        if(searching) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Starting through the fragment sends the result to that fragment with requestCode; the slide
     * transition is set on its activity right after the start.
     */
    public static void start(Fragment fragment, int requestCode, int processType) {
        Intent intent = new Intent(fragment.getActivity(), MultiAuProcessActivity.class);
        intent.putExtra(PROCESS_TYPE, processType);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Closing the preview stops the shared player and hides the progress bar.
     */
    private void onPlayClicked(View view) {
        audioManager.stop();
        setPlayViewVisibility(View.GONE);
    }

    private void applyVolumeChange(VolumeDialog dialog) {
        int value = dialog.volume;
        presenter.changeVolume(workList.selectedPaths, value);
    }

    private void applyDurationChange(DurationDialog dialog) {
        // The dialog value is multiplied by 1000 before it reaches the presenter, e.g. 5 becomes
        // 5000.
        long value = dialog.duration * 1000;
        presenter.changeDuration(workList.selectedPaths, value);
    }

    private void applyFadeIn(){
        presenter.fadeIn(workList.selectedPaths);
    }

    private void applyFadeOut() {
        presenter.fadeOut(workList.selectedPaths);
    }

    private void applyReverse() {
        presenter.reverseAudio(workList.selectedPaths);
    }

    private void applyMix() {
        // canProcess gates the record mix; when it is false a toast shows and nothing is sent.
        if (!presenter.canProcess()) {
            showToast( R.string.dialog_adjust_mic_gain_message);
        } else {
            presenter.mixRecord(workList.selectedPaths);
        }
    }
    @Override
    public void setListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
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
        playProgressView.setAudioPlayListener(this::onPlayClicked);

        playProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by updatePlayProgress arrives with fromUser
                // false and would otherwise seek the player to where it already is.
                if (fromUser) {
                    audioManager.seekTo(progress);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Every listed page stops playback; page 0 brings back search and page 1 shows
                // only the title.
                switch (position) {
                    case 0:
                        audioManager.stop();
                        showSearch();
                        break;
                    case 1:
                        audioManager.stop();
                        showTitle();
                        break;
                    case 2:
                        audioManager.stop();
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_aup;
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
        tabLayout = findViewById(R.id.tab_layout_audio);
        viewPager = findViewById(R.id.view_pager_audio);
        playProgressView = findViewById(R.id.play_progress);

        // Each value from 0 to 6 maps to exactly one title string.
        processType = getIntent().getIntExtra(PROCESS_TYPE, 0);
        if (processType == 0) {
            titleView.setText(R.string.effect_volume);
        } else if (processType == 1) {
            titleView.setText(R.string.effect_duration);
        } else if (processType == 2) {
            titleView.setText(R.string.mix_song_title);
        } else if (processType == 3) {
            titleView.setText(R.string.effect_fade_in);
        } else if (processType == 4) {
            titleView.setText(R.string.effect_fade_out);
        } else if (processType == 5) {
            titleView.setText(R.string.effect_reverse);
        } else if (processType == 6) {
            titleView.setText(R.string.mix_rec_title);
        }
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.audio_effect_btn);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);


        searchView.setVisibility(View.VISIBLE);
        // With the submit button off, onQueryTextSubmit fires only from the keyboard's search
        // action.
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getResources().getString(R.string.au_search_hint));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // Type 2 needs at least one selected path and every other type at least two; e.g.
                // type 0 with one path shows select_two_track and returns before any dialog is
                // built.
                if (workList.selectedPaths.size() < 1 && processType == 2) {
                    showMessage(R.string.select_one_track);
                    return;
                }

                if (workList.selectedPaths.size() < 2 && processType != 2) {
                    showMessage(R.string.select_two_track);
                    return;
                }

                // Each case builds the dialog for the effect and sets its confirm action; the
                // apply methods read workList.selectedPaths when confirm fires, so later selection
                // changes are included.
                switch (this.processType) {
                    case 0:
                        VolumeDialog changeVolumeDialog = new VolumeDialog(this);
                        changeVolumeDialog.setCancelVisible(true);
                        changeVolumeDialog.setTitleResId(R.string.effect_volume);
                        changeVolumeDialog.setOnConfirmListener(() -> applyVolumeChange(changeVolumeDialog));
                        break;
                    case 1:
                        DurationDialog changDurationDialog = new DurationDialog(this);
                        changDurationDialog.setCancelVisible(true);
                        changDurationDialog.setTitleResId(R.string.effect_duration);
                        changDurationDialog.setOnConfirmListener(() -> applyDurationChange(changDurationDialog));
                        break;
                    case 2:
                        MixSongDialog setMixSongDialog = new MixSongDialog(this);
                        // Mix song uses showWithName with an empty name and calls
                        // presenter.mixAudio directly on confirm.
                        setMixSongDialog.showWithName("", new MixSongDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                presenter.mixAudio(workList.selectedPaths);
                            }
                        });
                        break;
                    case 3:
                        FadeInDialog changeFadeInDialog = new FadeInDialog(this);
                        changeFadeInDialog.setCancelVisible(true);
                        changeFadeInDialog.setTitleResId(R.string.effect_fade_in);
                        changeFadeInDialog.setOnConfirmListener(() -> applyFadeIn());

                        break;
                    case 4:
                        FadeOutDialog changeFadeOutDialog = new FadeOutDialog(this);
                        changeFadeOutDialog.setCancelVisible(true);
                        changeFadeOutDialog.setTitleResId(R.string.effect_fade_out);
                        changeFadeOutDialog.setOnConfirmListener(() -> applyFadeOut());
                        break;
                    case 5:
                        ReverseDialog reverseDialog = new ReverseDialog(this);
                        reverseDialog.setTitleResId(R.string.effect_reverse);
                        // The reverse dialog's option is enabled only when presenter.canProcess is
                        // true.
                        reverseDialog.setOnlySelectedEnabled(presenter.canProcess());
                        reverseDialog.setOnConfirmListener(() -> applyReverse());
                        reverseDialog.setCancelVisible(true);
                        break;
                    case 6:
                        MixRecordDialog mixRecordDialog = new MixRecordDialog(this);
                        mixRecordDialog.setCancelVisible(true);
                        mixRecordDialog.setTitleResId(R.string.mix_rec_title);
                        mixRecordDialog.setOptionVisibility(8);
                        mixRecordDialog.setOnConfirmListener(() -> applyMix());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Detaching before the base teardown releases the view reference the presenter took in
        // initData.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onResult(String destPath) {
        Intent intent = new Intent();
        intent.putExtra("au_multi_work_name",destPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player whenever the activity leaves the foreground.
        AudioPlayer.getInstance().stop();
    }
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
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
