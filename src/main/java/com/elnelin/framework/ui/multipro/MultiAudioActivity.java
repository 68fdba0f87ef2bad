/*
 * Lets the user pick several audio files and hand them to a presenter for one batch operation,
 * chosen by the integer intent extra "au_process_type" (0 to 6), which sets both the title and the
 * confirmation dialog. The views bound in initViews are used by initData and setListeners, so it
 * has to run before them. initData builds a two-page pager (store list, then folder list) and
 * routes search text to the store page. The right title button checks how many paths the store
 * page has selected, then sets up a dialog whose confirm action passes those paths to the
 * presenter. The presenter answers through showErrorText, which returns the given name to the
 * caller and closes the screen.
 */
package com.elnelin.framework.ui.multipro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.TimeFormatter;
import com.google.android.material.tabs.TabLayout;

import app.adapter.LibraryPagerAdapter;
import app.contract.ErrorView;
import app.contract.SelectionView;
import app.ui.dialog.AudioFormatDialog;
import app.ui.dialog.ListPickerDialog;
import app.ui.dialog.MixLengthDialog;
import app.ui.dialog.MultiJoinBlankDialog;
import app.ui.dialog.NoiseReductionDialog;
import app.ui.dialog.TempoEffectDialog;
import app.ui.dialog.ValueSeekPopup;
import app.multivideo.ui.AudioFolderFragment;
import app.multivideo.ui.AudioPlayHost;
import app.multivideo.ui.AudioStoreFragment;
import app.rx.observer.SeekBarChangeAdapter;
import app.audio.player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public final class MultiAudioActivity extends BaseActivity implements ErrorView, View.OnClickListener, AudioPlayHost {
    public static final Companion Companion = new Companion();
    public TextView tvTitleLeftTx;
    public TextView tvTitle;
    public MySearchView svSearchAudio;
    public TextView tvTitleRightTx;
    public TextView tabTextView;
    public View vTitleDivider;
    public TabLayout tlMultiAuTab;
    public ViewPager vpMultiAuContent;
    public PlayProgressView pvMultiAuProgress;

    // True while the expanded search view hides the title
    public boolean titleHidden;
    public int processType;

    /**
     * Pager pages in list order: the store fragment at index 0 and the folder fragment at index 1;
     * the page-change listener relies on these positions.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public AudioStoreFragment multiAudioStoreFragment;
    public AudioFolderFragment multiAudioFolderFragment;
    /**
     * Player controlled by the play bar, seek bar and page changes; playback is stopped on
     * play-button click, on every handled page switch and in onPause.
     */
    public AudioPlayer audioPlayer = AudioPlayer.Companion.getInstance();

    /**
     * Nothing in this class assigns this field, so the injection in initData has to run before any
     * getPresenter call.
     */
    public SelectionView<ErrorView> mPresenter;

    public final SelectionView<ErrorView> getPresenter() {
        return this.mPresenter;
    }

    public final PlayProgressView getPvMultiAuProgress() {
        return this.pvMultiAuProgress;
    }

    public final void setPvMultiAuProgress(PlayProgressView playProgressView) {
        this.pvMultiAuProgress = playProgressView;
    }

    // The store and folder pages show the row they play on this screen's play bar.
    @Override
    public PlayProgressView getPlayProgressView() {
        return this.pvMultiAuProgress;
    }

    @Override
    public void setPlayViewVisibility(int visibility) {
        setProgressViewVisibility(visibility);
    }

    @Override
    public void updatePlayProgress(int progress) {
        updateProgress(progress);
    }

    @Override
    public void showErrorText(String workAudioName) {
        // Sends the name back under "au_multi_work_name" with result code -1 (RESULT_OK), so the
        // launching screen gets it as a successful result.
        Intent intent = new Intent();
        intent.putExtra("au_multi_work_name", workAudioName);
        setResult(-1, intent);
        finish();
    }

    // One shared view, moved onto whichever tab is selected
    private final TextView getTabTextView(TabLayout.Tab tab) {
        // Created lazily on first use and then kept, so every tab shows the same 17dp, centred,
        // tab-coloured label, with only its text replaced.
        TextView textView = this.tabTextView;
        if (textView == null) {
            TextView textView2 = new TextView(this);
            textView2.setTextSize(1, 17.0f);
            textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.colorTabText));
            textView2.setGravity(Gravity.CENTER);
            this.tabTextView = textView2;
            textView = textView2;
        }
        textView.setText(tab.getText());
        return textView;
    }

    private final void onSearchOpened(View view) {
        this.tvTitle.setVisibility(View.GONE);
        this.titleHidden = true;
    }

    private final boolean onSearchClosed() {
        this.tvTitle.setVisibility(View.VISIBLE);
        this.titleHidden = false;
        // Returning false leaves the SearchView's own close handling in place; the title is only
        // shown again.
        return false;
    }

    private final void onPlayButtonClick(View view) {
        this.audioPlayer.stopPlayback();
        // 8 is View.GONE, so the play bar disappears as soon as playback is stopped from its
        // button.
        setProgressViewVisibility(8);
    }

    private final void removeAllFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                // Each non-null fragment is removed in its own transaction;
                // commitAllowingStateLoss is used because this runs during state restoration, when
                // a plain commit could throw.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    private final void deleteAllAudiosOrToast() {
        // When the presenter already holds a selection this only shows the unavailable tip;
        // otherwise it passes the store page's selected paths to showSelected.
        if (!getPresenter().isSelectionEmpty()) {
            showMessage(R.string.actionUnavailableTip);
            return;
        }
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showSelected(arrayList);
    }

    public final void setProgressViewVisibility(int visibility) {
        // Both play-bar helpers do nothing while the view is unbound, so the fragments can call
        // them before initViews or after a failed lookup.
        if (getPvMultiAuProgress() == null) {
            return;
        }
        getPvMultiAuProgress().setVisibility(visibility);
    }

    public final void updateProgress(int progress) {
        if (getPvMultiAuProgress() == null) {
            return;
        }
        getPvMultiAuProgress().setSeekBarProgress(progress);
        // The seek bar and the time label take the same value, so the label always shows the
        // position the bar marks.
        getPvMultiAuProgress().setPlayDuration(TimeFormatter.formatShortTime(progress));
    }

    public final void showTitleHideSearch() {
        this.svSearchAudio.setVisibility(View.GONE);
        this.tvTitle.setVisibility(View.VISIBLE);
    }

    public final void showSearchHideTitle() {
        this.svSearchAudio.setVisibility(View.VISIBLE);
        // The title is hidden again only if search was still expanded when the user left page 0,
        // which restores the screen as it was.
        if (this.titleHidden) {
            this.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activityMultiAudio;
    }

    @Override
    public void initData() {
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().clearSelection();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display awake
        // while this screen is in front.
        getWindow().addFlags(128);
        // A missing extra defaults to 0 and shows the mix title; a value outside 0 to 6 matches no
        // case and leaves the layout's title text unchanged.
        this.processType = getIntent().getIntExtra("au_process_type", 0);
        switch (this.processType) {
            case 0:
                this.tvTitle.setText(R.string.multiMixTitle);
                break;
            case 1:
                this.tvTitle.setText(R.string.multiJoinTitle);
                break;
            case 2:
                this.tvTitle.setText(R.string.multiConvertTitle);
                break;
            case 3:
                this.tvTitle.setText(R.string.multiMoveTitle);
                break;
            case 4:
                this.tvTitle.setText(R.string.multiCutTitle);
                break;
            case 5:
                this.tvTitle.setText(R.string.multiDeleteTitle);
                break;
            case 6:
                this.tvTitle.setText(R.string.multiDenoiseTitle);
                break;
        }
        this.multiAudioStoreFragment = AudioStoreFragment.newInstance();
        this.multiAudioFolderFragment = AudioFolderFragment.newInstance();
        this.fragments.add(this.multiAudioStoreFragment);
        this.fragments.add(this.multiAudioFolderFragment);
        // A limit of 2 keeps both pages alive while the user swipes, so the store page keeps its
        // list, filter and selection when the folder page is shown.
        this.vpMultiAuContent.setOffscreenPageLimit(2);
        this.vpMultiAuContent.setAdapter(new LibraryPagerAdapter(this, getSupportFragmentManager(), this.fragments));
        this.tlMultiAuTab.setupWithViewPager(this.vpMultiAuContent);
        TabLayout.Tab firstTab = this.tlMultiAuTab.getTabAt(0);
        // The first tab receives the shared label here; every later tab receives it through the
        // selection listener set in setListeners.
        firstTab.setCustomView(getTabTextView(firstTab));
        this.svSearchAudio.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Both callbacks read the current query from the view rather than the argument,
                // and each change filters the store page only, never the folder page.
                multiAudioStoreFragment.filterAudios(svSearchAudio.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                multiAudioStoreFragment.searchAudios(svSearchAudio.getQuery().toString());
                return true;
            }
        });
        this.svSearchAudio.setOnSearchClickListener(view -> onSearchOpened(view));
        this.svSearchAudio.setOnCloseListener(() -> onSearchClosed());
        getPvMultiAuProgress().setPaddingBottom(10);
    }

    private final void mixSelectedAudios(MixLengthDialog mixLengthDialog) {
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        // Passes the selected paths together with the length chosen in the mix dialog.
        presenter.showPageAt(arrayList, mixLengthDialog.getMixLength());
    }

    private final void joinSelectedAudios(MultiJoinBlankDialog multiJoinBlankDialog) {
        // The dialog's count is scaled by 1000 before it is sent, so a count of 3 is passed to the
        // presenter as 3000.
        int blankDuration = multiJoinBlankDialog.blankCount * 1000;
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showPage(arrayList, blankDuration);
    }

    private final void convertSelectedAudios() {
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showFavorites(arrayList);
    }

    private final void moveSelectedAudios() {
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showChoices(arrayList);
    }

    private final void cutSelectedAudios() {
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showUnselected(arrayList);
    }

    private final void deleteSelectedAudios() {
        SelectionView<ErrorView> presenter = getPresenter();
        ArrayList<String> arrayList = this.multiAudioStoreFragment.selectedPaths;
        presenter.showRecent(arrayList);
    }

    @Override
    public void setListeners() {
        this.tvTitleLeftTx.setOnClickListener(this);
        this.tvTitleRightTx.setOnClickListener(this);
        this.tlMultiAuTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the view on the tab being left frees the shared label, so the newly
                // selected tab can take it and only one tab shows it at a time.
                tab.setCustomView(getTabTextView(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView((View) null);
            }
        });
        getPvMultiAuProgress().setAudioPlayListener(view -> onPlayButtonClick(view));
        getPvMultiAuProgress().setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; progress set from code through
                // updateProgress does not seek again.
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            }
        });
        this.vpMultiAuContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 stops playback and brings the search back; page 1 stops playback and
                // shows the title instead of the search; page 2 only stops playback; any other
                // position does nothing.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            audioPlayer.stopPlayback();
                            return;
                        }
                        return;
                    }
                    audioPlayer.stopPlayback();
                    showTitleHideSearch();
                    return;
                }
                audioPlayer.stopPlayback();
                showSearchHideTitle();
            }
        });
    }

    @Override
    public void initViews() {
        TextView textView = findViewById(R.id.tv_title_left_tx);
        this.tvTitleLeftTx = textView;
        textView.setTextColor(getResources().getColor(R.color.colorTitleText));
        this.tvTitle = findViewById(R.id.tv_title);
        this.svSearchAudio = findViewById(R.id.sv_search);
        TextView textView2 = findViewById(R.id.tv_title_right_tx);
        this.tvTitleRightTx = textView2;
        textView2.setTextColor(getResources().getColor(R.color.colorTitleText));
        View titleDivider = findViewById(R.id.v_title_divider);
        this.vTitleDivider = titleDivider;
        // The divider under the title bar stays hidden on this screen.
        titleDivider.setVisibility(View.GONE);
        this.tlMultiAuTab = findViewById(R.id.tl_multi_au_tab);
        this.vpMultiAuContent = findViewById(R.id.vp_multi_au_content);
        setPvMultiAuProgress((PlayProgressView) findViewById(R.id.pv_multi_au_progress));
        this.tvTitleLeftTx.setText(R.string.titleLeftText);
        this.tvTitleRightTx.setText(R.string.titleRightText);
        this.tvTitleLeftTx.setVisibility(View.VISIBLE);
        this.tvTitleRightTx.setVisibility(View.VISIBLE);
        this.svSearchAudio.setVisibility(View.VISIBLE);
        // With the submit button off, searchAudios runs only when the keyboard's search action
        // submits the query.
        this.svSearchAudio.setSubmitButtonEnabled(false);
        this.svSearchAudio.setMyQueryHint(getResources().getString(R.string.searchAudioHint));
    }

    @Override
    public void showRetry() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == this.tvTitleLeftTx) {
            finish();
            return;
        }
        if (view == this.tvTitleRightTx) {
            // Convert (type 2) needs at least one selected path and every other type needs at
            // least two. For example, one path with type 0 fails the second check and shows the
            // two-audio toast, while one path with type 2 passes both checks.
            if (this.multiAudioStoreFragment.selectedPaths.size() < 1 && this.processType == 2) {
                showToast(R.string.selectAtLeastOneAudio);
                return;
            }
            if (this.multiAudioStoreFragment.selectedPaths.size() < 2 && this.processType != 2) {
                showToast(R.string.selectAtLeastTwoAudios);
                return;
            }
            switch (this.processType) {
                case 0:
                    final MixLengthDialog mixLengthDialog = new MixLengthDialog(this);
                    mixLengthDialog.setCancelVisible(true);
                    mixLengthDialog.setTitleResId(R.string.multiMixTitle);
                    // Each dialog gets its own lambda, so confirming runs the action for this
                    // screen's type with the paths selected at confirm time, not at click time.
                    mixLengthDialog.setOnConfirmListener(() -> mixSelectedAudios(mixLengthDialog));
                    return;
                case 1:
                    final MultiJoinBlankDialog multiJoinBlankDialog = new MultiJoinBlankDialog(this);
                    multiJoinBlankDialog.setCancelVisible(true);
                    multiJoinBlankDialog.setTitleResId(R.string.multiJoinTitle);
                    multiJoinBlankDialog.setOnConfirmListener(() -> joinSelectedAudios(multiJoinBlankDialog));
                    return;
                case 2:
                    // For convert the picker gets an empty title string and a listener that sends
                    // the selected paths to showFavorites.
                    new ListPickerDialog(this).showWithListener("", () -> convertSelectedAudios());
                    return;
                case 3:
                    ValueSeekPopup valueSeekPopup = new ValueSeekPopup(this);
                    valueSeekPopup.setCancelVisible(true);
                    valueSeekPopup.setTitleResId(R.string.multiMoveTitle);
                    valueSeekPopup.setOnConfirmListener(() -> moveSelectedAudios());
                    return;
                case 4:
                    AudioFormatDialog audioFormatDialog = new AudioFormatDialog(this);
                    audioFormatDialog.setCancelVisible(true);
                    audioFormatDialog.setTitleResId(R.string.multiCutTitle);
                    audioFormatDialog.setOnConfirmListener(() -> cutSelectedAudios());
                    return;
                case 5:
                    TempoEffectDialog tempoEffectDialog = new TempoEffectDialog(this, false);
                    tempoEffectDialog.setTitleResId(R.string.multiDeleteTitle);
                    // The delete dialog's selection option follows the presenter's
                    // isSelectionEmpty result at the moment the dialog is built.
                    tempoEffectDialog.setSelectionActive(getPresenter().isSelectionEmpty());
                    tempoEffectDialog.setOnConfirmListener(() -> deleteSelectedAudios());
                    tempoEffectDialog.setCancelVisible(true);
                    return;
                case 6:
                    NoiseReductionDialog noiseReductionDialog = new NoiseReductionDialog(this, false);
                    noiseReductionDialog.setCancelVisible(true);
                    noiseReductionDialog.setTitleResId(R.string.noiseReductionTitle);
                    // 8 is View.GONE, which hides the dialog's only-selected option for the
                    // noise-reduction type.
                    noiseReductionDialog.setOnlySelectedVisibility(8);
                    noiseReductionDialog.setOnConfirmListener(() -> deleteAllAudiosOrToast());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy so that it stops calling into this
        // activity once it is torn down.
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping in onPause means leaving the screen never leaves the player running behind
        // another screen.
        AudioPlayer.Companion.getInstance().stopPlayback();
    }

    // Removes the fragments the system restored instead of restoring state
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Fragments that came back from saved state are removed; the pager gets its fragment
        // instances from initData, not from the restored ones.
        removeAllFragments();
    }

    /**
     * Holds no members; the only instance is the static Companion field above.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
