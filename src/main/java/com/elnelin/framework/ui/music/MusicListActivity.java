/*
 * Lets the user pick audio from three pager tabs, then either return the selection to the caller
 * or pass it to a batch audio operation. initData reads the launch type from the intent, sets the
 * title from AudioConfig.operationType, and builds the store, library and folder fragments behind
 * a ViewPager and TabLayout. setListeners then wires the title buttons, the search view, tab
 * styling, page changes and the play progress bar. The store fragment feeds every selection check
 * and dialog confirm helper here through getSelectedAudioList, and it receives all search text.
 * The presenter, attached in initData and detached in onDestroy, reports back through the
 * SwitchView methods, and every view field is bound in initViews, which must run before the other
 * setup methods and handlers.
 */
package com.elnelin.framework.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.ui.home.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ExtendedTabPagerAdapter;
import app.config.AudioConfig;
import app.contract.SelectorView;
import app.contract.SwitchView;
import app.ui.dialog.AudioFormatDialog;
import app.ui.dialog.EditDialog;
import app.ui.dialog.ListPickerDialog;
import app.ui.dialog.MixLengthDialog;
import app.ui.dialog.MultiJoinBlankDialog;
import app.ui.dialog.NoiseReductionDialog;
import app.ui.dialog.TempoEffectDialog;
import app.ui.dialog.ValueSeekPopup;
import app.rx.observer.SeekBarChangeAdapter;
import ui.dialog.MediaMoreDialog;
import app.draft.FunctionType;
import app.audio.player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the click listener for all four title-bar and next-step views, and as the SwitchView the
 * presenter calls back to refresh the list, close, or return a work name.
 */
public final class MusicListActivity extends BaseActivity implements View.OnClickListener, SwitchView {

    /**
     * Read only through getPresenter, which throws UninitializedPropertyAccessException while this
     * is null; initData calls inject before the first getPresenter call.
     */
    public SelectorView<SwitchView> mPresenter;
    /**
     * The view fields below are bound in initViews; any access before that reaches a
     * throwUninitializedPropertyAccessException call.
     */
    public TextView tvTitle, tvTitleLeftTx, tvTitleRightTx;
    public MySearchView svSearchAudio;
    public ImageButton imvTitleRightIcon;
    public View vTitleDivider;
    public ViewPager vpMusicContent;
    public TabLayout tlMusicTab;
    /**
     * One shared TextView that buildTabTextView creates on first use and then moves between tabs.
     */
    public TextView tabTextView;
    public PlayProgressView pvMlPlayProgress;
    public Button btnMusicNextStep;
    /**
     * Insertion order in initData fixes the pager positions: 0 is the store, 1 the library, 2 the
     * folder, matching the cases in onPageSelected.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public MusicStoreFragment musicStoreFragment;
    public MusicFolderFragment musicFolderFragment;
    public MusicLibraryFragment musicLibraryFragment;
    /**
     * Shared player instance; playback is stopped on every page change, in onPause and from the
     * play bar's button, so a preview never outlives the tab or screen it started on.
     */
    public final AudioPlayer musicStoreHelper = AudioPlayer.Companion.getInstance();
    /**
     * True while the search field is expanded; showSearchMode reads it so that returning to tab 0
     * keeps the title hidden if search was left open.
     */
    public boolean titleHidden;
    /**
     * Launch mode from the intent extra, 0 when absent: 2 turns on the confirm text and operation
     * title, 3 shows the next-step button, and any other value keeps the initViews defaults.
     */
    public int chooseAudioType;
    public static final MusicListActivity.Companion Companion = new MusicListActivity.Companion((DefaultConstructorMarker) null);

    /**
     * Reuses the cached tabTextView instead of making a new view per tab, so only one styled label
     * exists; onTabUnselected clears the old tab's custom view before it is reused.
     */
    private TextView buildTabTextView(TabLayout.Tab tab) {
        TextView textView = this.tabTextView;
        if (textView == null) {
            textView = new TextView(this);
            textView.setTextSize(1, 17.0F);
            textView.setTextColor(textView.getResources().getColor(R.color.tab_text));
            textView.setGravity(Gravity.CENTER);
            this.tabTextView = textView;
        }

        // The text is reset on every call because the same view is handed from tab to tab, e.g.
        // selecting tab 1 replaces tab 0's text with tab 1's.
        textView.setText(tab.getText());
        return textView;
    }

    // Removes the fragments the system restored, the pager creates its own.
    private final void restoreFragments() {
        // Each non-null fragment is removed in its own transaction; commit schedules the removal
        // rather than running it at once.
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * Posts to the UI thread so presenter callbacks such as resetSwitch and the more-dialog toggle
     * can trigger a reload from any thread.
     */
    public final void refreshStoreList() {
        this.runOnUiThread(() -> reloadStoreFragment(this));
    }

    /**
     * Throws if initData has not yet created the store fragment; otherwise asks it to reload its
     * list.
     */
    private static final void reloadStoreFragment(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached; the same holds for every such pair in this class.
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        storeFragment.loadMusicList();
    }

    /**
     * viewStatus is a View visibility constant passed straight through, e.g. View.GONE from
     * onAudioPlayClick.
     */
    public final void setPlayProgressVisibility(int viewStatus) {
        if (this.getPlayProgressView() != null) {
            this.getPlayProgressView().setVisibility(viewStatus);
        }

    }

    /**
     * One integer drives both the seek bar position and the time label via
     * TimeFormatter.formatTime, and the seek listener passes the same seek bar scale back to
     * seekTo.
     */
    public final void updatePlayProgress(int progress) {
        if (this.getPlayProgressView() != null) {
            this.getPlayProgressView().setSeekBarProgress(progress);
            this.getPlayProgressView().setPlayDuration(TimeFormatter.formatTime(progress));
        }
    }

    /**
     * Applied when the pager lands on the store tab: shows the search field and the more icon, and
     * hides the title only if search was expanded.
     */
    public final void showSearchMode() {
        View searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        searchView.setVisibility(View.VISIBLE);
        View rightIcon = this.imvTitleRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
            rightIcon = null;
        }

        rightIcon.setVisibility(View.VISIBLE);
        if (this.titleHidden) {
            TextView title = this.tvTitle;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                title = null;
            }

            title.setVisibility(View.GONE);
        }

    }

    /**
     * Applied for the library tab: hides search and the more icon and shows the title; titleHidden
     * is left unchanged so the store tab can restore its own state later.
     */
    public final void showTitleMode() {
        View searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        searchView.setVisibility(View.GONE);
        View rightIcon = this.imvTitleRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
            rightIcon = null;
        }

        rightIcon.setVisibility(View.GONE);
        TextView title = this.tvTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            title = null;
        }

        title.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every id looked up in initViews.
        return R.layout.activity_music_list;
    }

    @Override
    public void initData() {
        // inject comes first because getPresenter, used on the next line, throws until mPresenter
        // is set.
        this.getAppComponent().inject(this);
        // attachView here is paired with detachView in onDestroy.
        this.getPresenter().attachView(this);
        this.getPresenter().onSelectorOpened();
        this.getWindow().addFlags(128);
        // Type 2 sets up the batch-operation confirm text and title, type 3 shows the next-step
        // button; both branches write to views bound in initViews.
        this.chooseAudioType = this.getIntent().getIntExtra("choose_audio_type_key", 0);
        if (this.chooseAudioType == 2) {
            TextView titleRightTx = this.tvTitleRightTx;
            if (titleRightTx == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                titleRightTx = null;
            }

            titleRightTx.setText(R.string.title_right_confirm);
            titleRightTx = this.tvTitleRightTx;
            if (titleRightTx == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                titleRightTx = null;
            }

            titleRightTx.setVisibility(View.VISIBLE);
            // The same static operationType later picks the dialog in onClick, so title and dialog
            // match; when it is null the title keeps the text initViews set.
            FunctionType operationType = AudioConfig.operationType;
            if (operationType != null) {
                TextView title;
                switch (operationType) {
                    case MULTI_AU_MIX:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_audio_mix);
                        break;
                    case MULTI_AU_JOIN:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_audio_join);
                        break;
                    case MULTI_FORMAT_CONVERT:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_format_convert);
                        break;
                    case MULTI_AUDIO_VOLUME:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_audio_volume);
                        break;
                    case MULTI_QUALITY:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_quality);
                        break;
                    case MULTI_TEMPO:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_tempo);
                        break;
                    case MULTI_NOISE_REDUCE:
                        title = this.tvTitle;
                        if (title == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            title = null;
                        }

                        title.setText(R.string.multi_noise_reduce);
                        break;
                    default:
                        break;
                }
            }
        } else if (this.chooseAudioType == 3) {
            View nextStep = this.btnMusicNextStep;
            if (nextStep == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnMusicNextStep");
                nextStep = null;
            }

            nextStep.setVisibility(View.VISIBLE);
        }

        // Fresh fragments are created on every initData; copies the system restores are removed in
        // onRestoreInstanceState so only these are used.
        this.musicStoreFragment = MusicStoreFragment.Companion.newInstance();
        this.musicFolderFragment = MusicFolderFragment.Companion.newInstance();
        this.musicLibraryFragment = MusicLibraryFragment.Factory.newInstance();
        MusicStoreFragment storeFragment = this.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        this.fragments.add(storeFragment);
        MusicLibraryFragment libraryFragment = this.musicLibraryFragment;
        if (libraryFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicLibraryFragment");
            libraryFragment = null;
        }

        this.fragments.add(libraryFragment);
        MusicFolderFragment folderFragment = this.musicFolderFragment;
        if (folderFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicFolderFragment");
            folderFragment = null;
        }

        this.fragments.add(folderFragment);
        ViewPager pager = this.vpMusicContent;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpMusicContent");
            pager = null;
        }

        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // current.
        pager.setOffscreenPageLimit(2);
        pager = this.vpMusicContent;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpMusicContent");
            pager = null;
        }

        // The adapter must be set before setupWithViewPager, which builds one tab per adapter
        // page.
        pager.setAdapter(new ExtendedTabPagerAdapter(this, this.getSupportFragmentManager(), this.fragments));
        TabLayout tabLayout = this.tlMusicTab;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tlMusicTab");
            tabLayout = null;
        }

        pager = this.vpMusicContent;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpMusicContent");
            pager = null;
        }

        tabLayout.setupWithViewPager(pager);
        tabLayout = this.tlMusicTab;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tlMusicTab");
            tabLayout = null;
        }

        // Tab 0 starts selected, so it gets the styled view here; later selection changes go
        // through the listener added in setListeners. checkNotNull throws if the pager has no
        // pages.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        Intrinsics.checkNotNull(firstTab);
        firstTab.setCustomView(this.buildTabTextView(firstTab));
    }

    @Override
    public void setListeners() {
        // All four clickable views share this activity as listener; onClick tells them apart by
        // comparing the clicked view with each field.
        View clickView = this.tvTitleLeftTx;
        if (clickView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleLeftTx");
            clickView = null;
        }

        clickView.setOnClickListener(this);
        clickView = this.imvTitleRightIcon;
        if (clickView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
            clickView = null;
        }

        clickView.setOnClickListener(this);
        clickView = this.tvTitleRightTx;
        if (clickView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            clickView = null;
        }

        clickView.setOnClickListener(this);
        clickView = this.btnMusicNextStep;
        if (clickView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnMusicNextStep");
            clickView = null;
        }

        clickView.setOnClickListener(this);
        SearchView searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        // Both callbacks pass the search view's current query text to the store fragment and
        // return true to mark the event handled, so filtering follows every keystroke as well as
        // submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                Intrinsics.checkNotNullParameter(s, "s");
                MusicStoreFragment storeFragment = MusicListActivity.this.musicStoreFragment;
                SearchView query = null;
                if (storeFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                    storeFragment = null;
                }

                SearchView current = MusicListActivity.this.svSearchAudio;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
                } else {
                    query = current;
                }

                storeFragment.onQueryTextChange(query.getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                Intrinsics.checkNotNullParameter(s, "s");
                MusicStoreFragment storeFragment = MusicListActivity.this.musicStoreFragment;
                SearchView query = null;
                if (storeFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                    storeFragment = null;
                }

                SearchView current = MusicListActivity.this.svSearchAudio;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
                } else {
                    query = current;
                }

                storeFragment.onQueryTextSubmit(query.getQuery().toString());
                return true;
            }
        });
        searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        // Expanding the search field hides the title to make room and records that in titleHidden.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View title = MusicListActivity.this.tvTitle;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    title = null;
                }

                title.setVisibility(View.GONE);
                MusicListActivity.this.titleHidden = true;
            }
        });
        searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        // Closing shows the title again; returning false leaves the SearchView's own close
        // handling in place.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                View title = MusicListActivity.this.tvTitle;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    title = null;
                }

                title.setVisibility(View.VISIBLE);
                MusicListActivity.this.titleHidden = false;
                return false;
            }
        });
        TabLayout tabLayout = this.tlMusicTab;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tlMusicTab");
            tabLayout = null;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Gives the newly selected tab the shared styled TextView with its own text.
                tab.setCustomView(MusicListActivity.this.buildTabTextView(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Clearing the custom view on unselect keeps the one shared TextView on the
                // selected tab only.
                tab.setCustomView((View) null);
            }
        });
        ViewPager pager = this.vpMusicContent;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpMusicContent");
            pager = null;
        }

        // Every page change stops playback first; page 2 changes nothing else, so the title bar
        // stays as the previous page left it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        musicStoreHelper.stopPlayback();
                        showSearchMode();
                        break;
                    case 1:
                        musicStoreHelper.stopPlayback();
                        showTitleMode();
                        break;
                    case 2:
                        musicStoreHelper.stopPlayback();
                }

            }
        });
        // The play bar's button acts as stop: it halts playback and hides the bar.
        this.getPlayProgressView().setAudioPlayListener(view -> onAudioPlayClick(this, view));
        // Only user drags reach seekTo; progress set from code through SeekBar.setProgress reports
        // fromUser false and is ignored here.
        this.getPlayProgressView().setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                if (fromUser) {
                    musicStoreHelper.seekTo(progress);
                }

            }
        });
    }

    /**
     * Static target of the play-bar lambda; it takes the activity explicitly and null-checks both
     * arguments before stopping playback.
     */
    private static final void onAudioPlayClick(MusicListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        activity.musicStoreHelper.stopPlayback();
        activity.setPlayProgressVisibility(View.GONE);
    }

    /**
     * Binds every view field by id, then sets defaults: the list title, a visible back text, a
     * hidden divider, a visible search field with hint and no submit button, and the more icon.
     */
    @Override
    public void initViews() {
        View found = this.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_title)");
        this.tvTitle = (TextView) found;
        found = this.findViewById(R.id.tv_title_left_tx);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_title_left_tx)");
        this.tvTitleLeftTx = (TextView) found;
        found = this.findViewById(R.id.sv_search);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.sv_search)");
        this.svSearchAudio = (MySearchView) found;
        found = this.findViewById(R.id.imv_title_right_icon);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.imv_title_right_icon)");
        this.imvTitleRightIcon = (ImageButton) found;
        found = this.findViewById(R.id.tv_title_right_tx);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_title_right_tx)");
        TextView titleRightTx = (TextView) found;
        this.tvTitleRightTx = titleRightTx;
        if (titleRightTx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
            titleRightTx = null;
        }

        // The right text is colored here but stays hidden unless initData runs the type 2 branch.
        titleRightTx.setTextColor(this.getResources().getColor(R.color.title_text));
        View divider = this.findViewById(R.id.v_title_divider);
        Intrinsics.checkNotNullExpressionValue(divider, "findViewById(R.id.v_title_divider)");
        this.vTitleDivider = divider;
        if (divider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
            divider = null;
        }

        divider.setVisibility(View.GONE);
        found = this.findViewById(R.id.vp_music_content);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.vp_music_content)");
        this.vpMusicContent = (ViewPager) found;
        found = this.findViewById(R.id.tl_music_tab);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tl_music_tab)");
        this.tlMusicTab = (TabLayout) found;
        found = this.findViewById(R.id.pv_ml_play_progress);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.pv_ml_play_progress)");
        // Goes through the setter, which rejects null before storing the view read by
        // getPlayProgressView.
        this.setPvMlPlayProgress((PlayProgressView) found);
        found = this.findViewById(R.id.btn_music_next_step);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btn_music_next_step)");
        this.btnMusicNextStep = (Button) found;
        TextView title = this.tvTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            title = null;
        }

        title.setText(R.string.music_list_title);
        TextView titleLeftTx = this.tvTitleLeftTx;
        if (titleLeftTx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleLeftTx");
            titleLeftTx = null;
        }

        titleLeftTx.setVisibility(View.VISIBLE);
        titleLeftTx = this.tvTitleLeftTx;
        if (titleLeftTx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleLeftTx");
            titleLeftTx = null;
        }

        titleLeftTx.setTextColor(this.getResources().getColor(R.color.title_text));
        MySearchView searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        searchView.setVisibility(View.VISIBLE);
        searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        // With no submit button, search relies on the text-change callback, though
        // onQueryTextSubmit still runs on a keyboard submit.
        searchView.setSubmitButtonEnabled(false);
        searchView = this.svSearchAudio;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("svSearchAudio");
            searchView = null;
        }

        searchView.setMyQueryHint(this.getString(R.string.search_audio_hint));
        ImageButton rightIcon = this.imvTitleRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
            rightIcon = null;
        }

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon = this.imvTitleRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
            rightIcon = null;
        }

        rightIcon.setImageResource(R.mipmap.ic_more);
        this.getPlayProgressView().setPaddingBottom(10);
    }

    /**
     * Finishes without calling super and plays close_exit as the exit animation, the same way the
     * back text in onClick does.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(0, R.anim.close_exit);
    }

    /**
     * Checks the clicked view against the back text, more icon, next-step button and confirm text
     * in that order; a view matching none is ignored.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        TextView titleLeftTx = this.tvTitleLeftTx;
        if (titleLeftTx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitleLeftTx");
            titleLeftTx = null;
        }

        if (Intrinsics.areEqual(titleLeftTx, v)) {
            this.finish();
            this.overridePendingTransition(0, R.anim.close_exit);
        } else {
            ImageButton rightIcon = this.imvTitleRightIcon;
            if (rightIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imvTitleRightIcon");
                rightIcon = null;
            }

            if (Intrinsics.areEqual(rightIcon, v)) {
                // When RapidCallGuard.isRapidCallForKey reports true for this view id, the tap is
                // dropped before any dialog is built.
                if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                    return;
                }

                MediaMoreDialog dialog = MediaMoreDialog.create(this);
                // Default action asks the presenter to close the selector; toggle action reloads
                // the store list on the UI thread.
                dialog.setCallback(new MediaMoreDialog.OperateCallback() {
                    @Override
                    public void onDefaultAction() {
                        MusicListActivity.this.getPresenter().closeSelector();
                    }

                    @Override
                    public void onToggleAction() {
                        MusicListActivity.this.refreshStoreList();
                    }
                });
                dialog.updateMode(0);
                return;
            }

            Button nextStep = this.btnMusicNextStep;
            if (nextStep == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnMusicNextStep");
                nextStep = null;
            }

            if (Intrinsics.areEqual(nextStep, v)) {
                this.showNextStep();
            } else {
                TextView titleRightTx = this.tvTitleRightTx;
                if (titleRightTx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitleRightTx");
                    titleRightTx = null;
                }

                if (Intrinsics.areEqual(titleRightTx, v)) {
                    MusicStoreFragment storeFragment = this.musicStoreFragment;
                    if (storeFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                        storeFragment = null;
                    }

                    // Format conversion needs one selected audio, the other batch operations need two.
                    if (storeFragment.getSelectedAudioList().size() < 1 && Intrinsics.areEqual(AudioConfig.operationType, FunctionType.MULTI_FORMAT_CONVERT)) {
                        this.showToast(R.string.select_at_least_one_audio);
                        return;
                    }

                    storeFragment = this.musicStoreFragment;
                    if (storeFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                        storeFragment = null;
                    }

                    // Worked cases: convert with 0 selected fails the first check; mix with 1
                    // selected passes the first and fails here since 1 < 2; convert with 1 passes
                    // both. A null operationType counts as not convert, so it needs two.
                    if (storeFragment.getSelectedAudioList().size() < 2 && !Intrinsics.areEqual(AudioConfig.operationType, FunctionType.MULTI_FORMAT_CONVERT)) {
                        this.showToast(R.string.select_at_least_two_audios);
                        return;
                    }

                    // Each dialog's confirm listener calls a static helper that reads the
                    // selection at confirm time, so changes made while the dialog is open are
                    // included.
                    FunctionType operationType = AudioConfig.operationType;
                    if (operationType != null) {
                        switch (operationType) {
                            case MULTI_AU_MIX: {
                                MixLengthDialog mixDialog = new MixLengthDialog(this);
                                mixDialog.setCancelVisible(true);
                                mixDialog.setTitleResId(R.string.multi_audio_mix);
                                mixDialog.setOnConfirmListener(() -> onMixConfirmed(this, mixDialog));
                                break;
                            }
                            case MULTI_AU_JOIN: {
                                MultiJoinBlankDialog joinDialog = new MultiJoinBlankDialog(this);
                                joinDialog.setCancelVisible(true);
                                joinDialog.setTitleResId(R.string.multi_audio_join);
                                joinDialog.setOnConfirmListener(() -> onJoinConfirmed(joinDialog, this));
                                break;
                            }
                            case MULTI_FORMAT_CONVERT: {
                                // Format conversion uses a list picker whose confirm passes the
                                // selection to presenter.showSelectorSpeeds.
                                new ListPickerDialog(this).showWithListener("", () -> onFormatConvertConfirmed(this));
                                break;
                            }
                            case MULTI_AUDIO_VOLUME: {
                                EditDialog volumeDialog = new ValueSeekPopup(this);
                                volumeDialog.setCancelVisible(true);
                                volumeDialog.setTitleResId(R.string.multi_audio_volume);
                                volumeDialog.setOnConfirmListener(() -> onVolumeConfirmed(this));
                                break;
                            }
                            case MULTI_QUALITY: {
                                EditDialog qualityDialog = new AudioFormatDialog(this);
                                qualityDialog.setCancelVisible(true);
                                qualityDialog.setTitleResId(R.string.multi_quality);
                                qualityDialog.setOnConfirmListener(() -> onQualityConfirmed(this));
                                break;
                            }
                            case MULTI_TEMPO: {
                                TempoEffectDialog tempoDialog = new TempoEffectDialog(this, false);
                                tempoDialog.setTitleResId(R.string.multi_tempo);
                                // The tempo dialog's selection flag follows whether the presenter
                                // reports its selector empty.
                                tempoDialog.setSelectionActive(this.getPresenter().isSelectorEmpty());
                                tempoDialog.setOnConfirmListener(() -> onTempoConfirmed(this));
                                tempoDialog.setCancelVisible(true);
                                break;
                            }
                            case MULTI_NOISE_REDUCE: {
                                NoiseReductionDialog noiseDialog = new NoiseReductionDialog(this, false);
                                noiseDialog.setCancelVisible(true);
                                noiseDialog.setTitleResId(R.string.noise_reduce_dialog_title);
                                // Noise reduction's confirm goes through onNoiseReduceConfirmed,
                                // which checks the presenter before acting.
                                noiseDialog.setOnlySelectedVisibility(8);
                                noiseDialog.setOnConfirmListener(() -> onNoiseReduceConfirmed(this));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Confirm helper for format conversion: passes the store fragment's current selection to
     * showSelectorSpeeds.
     */
    private static final void onFormatConvertConfirmed(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        presenter.showSelectorSpeeds(storeFragment.getSelectedAudioList());
    }

    /**
     * Confirm helper for volume: passes the current selection to showSelectorSubtitles.
     */
    private static final void onVolumeConfirmed(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        presenter.showSelectorSubtitles(storeFragment.getSelectedAudioList());
    }

    /**
     * Confirm helper for quality: passes the current selection to showSelectorAudio.
     */
    private static final void onQualityConfirmed(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        presenter.showSelectorAudio(storeFragment.getSelectedAudioList());
    }

    /**
     * Confirm helper for tempo: passes the current selection to showSelectorChapters.
     */
    private static final void onTempoConfirmed(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        presenter.showSelectorChapters(storeFragment.getSelectedAudioList());
    }

    /**
     * Only when the presenter's selector is empty does this pass the selection to
     * showSelectorQuality; otherwise it shows noise_reduce_unavailable and does nothing more.
     */
    private static final void onNoiseReduceConfirmed(MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.getPresenter().isSelectorEmpty()) {
            activity.showMessage(R.string.noise_reduce_unavailable);
        } else {
            SelectorView<SwitchView> presenter = activity.getPresenter();
            MusicStoreFragment storeFragment = activity.musicStoreFragment;
            if (storeFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                storeFragment = null;
            }

            presenter.showSelectorQuality(storeFragment.getSelectedAudioList());
        }

    }

    /**
     * Passes the current selection together with the mix length read from the dialog at confirm
     * time to scrollSelector.
     */
    private static final void onMixConfirmed(MusicListActivity activity, MixLengthDialog mixDialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(mixDialog, "$multiAuMixDialog");
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        presenter.scrollSelector(storeFragment.getSelectedAudioList(), mixDialog.getMixLength());
    }

    /**
     * Reads blankCount from the dialog when confirm fires, not when the dialog was built.
     */
    private static final void onJoinConfirmed(MultiJoinBlankDialog joinDialog, MusicListActivity activity) {
        Intrinsics.checkNotNullParameter(joinDialog, "$multiAuJoinDialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Blank interval in milliseconds
        int blankInterval = joinDialog.blankCount * 1000;
        SelectorView<SwitchView> presenter = activity.getPresenter();
        MusicStoreFragment storeFragment = activity.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        // For example blankCount 2 gives 2000, passed with the selection to selectSelectorItem.
        presenter.selectSelectorItem(storeFragment.getSelectedAudioList(), blankInterval);
    }

    /**
     * Reachable from the next-step button, which initData makes visible only for type 3; needs at
     * least one selected audio, else it shows a toast and stays open.
     */
    public final void showNextStep() {
        MusicStoreFragment storeFragment = this.musicStoreFragment;
        if (storeFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
            storeFragment = null;
        }

        if (storeFragment.getSelectedAudioList().size() < 1) {
            this.showToast(R.string.select_audio_first);
        } else {
            Bundle bundle = new Bundle();
            MusicStoreFragment selectedFragment = this.musicStoreFragment;
            if (selectedFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musicStoreFragment");
                selectedFragment = null;
            }

            // The list is stored as a Serializable under audio_selected_list_key, the key the
            // caller reads back from the result intent.
            bundle.putSerializable("audio_selected_list_key", selectedFragment.getSelectedAudioList());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // Result code HomeFragment.RESULT_AUDIO_PICKED marks this as a pick result, unlike the
            // work-name result from setSwitchLabel.
            this.setResult(HomeFragment.RESULT_AUDIO_PICKED, intent);
            this.finish();
            this.overridePendingTransition(0, R.anim.close_exit);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy, pairing the attachView in initData.
        this.getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops playback and hides the keyboard before super.onPause, so audio and the keyboard do
        // not linger once the screen is left.
        this.musicStoreHelper.stopPlayback();
        this.hideKeyboard();
        super.onPause();
    }

    /**
     * Removes the fragments the system restored, so only the instances created in initData are
     * used.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after super, so the removal sees the fragments the manager has just restored.
        this.restoreFragments();
    }

    @Override
    public void resetSwitch() {
        this.refreshStoreList();
    }

    @Override
    public void toggleSwitch() {
        this.finish();
    }

    @Override
    public void setSwitchLabel(String workAudioName) {
        Intrinsics.checkNotNullParameter(workAudioName, "workAudioName");
        Intent intent = new Intent();
        intent.putExtra("au_multi_work_name", workAudioName);
        this.setResult(-1, intent);
        this.finish();
    }

    /**
     * Returns the injected presenter, or throws UninitializedPropertyAccessException if inject has
     * not set it.
     */
    public final SelectorView<SwitchView> getPresenter() {
        SelectorView<SwitchView> presenter = this.mPresenter;
        if (presenter != null) {
            return presenter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            return null;
        }
    }

    /**
     * Returns the bound play bar, or throws if initViews has not set it; callers' null checks only
     * pass once it is set.
     */
    public final PlayProgressView getPlayProgressView() {
        PlayProgressView progressView = this.pvMlPlayProgress;
        if (progressView != null) {
            return progressView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pvMlPlayProgress");
            return null;
        }
    }

    /**
     * Null-checked setter used by initViews.
     */
    public final void setPvMlPlayProgress(PlayProgressView progressView) {
        Intrinsics.checkNotNullParameter(progressView, "<set-?>");
        this.pvMlPlayProgress = progressView;
    }

    /**
     * Static entry that forwards to Companion.start so callers need not go through the Companion
     * field.
     */
    public static final void start(Activity fromActivity, int requestCode, int type) {
        Companion.start(fromActivity, requestCode, type);
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; this just delegates to the no-arg constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Puts the type in the extra that initData reads, starts for a result so the caller
         * receives the showNextStep or setSwitchLabel result, and plays the open animations.
         */
        public final void start(Activity fromActivity, int requestCode, int type) {
            Intrinsics.checkNotNullParameter(fromActivity, "activity");
            Intent intent = new Intent(fromActivity, MusicListActivity.class);
            intent.putExtra("choose_audio_type_key", type);
            fromActivity.startActivityForResult(intent, requestCode);
            fromActivity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        }

        /**
         * Same as start, but the result returns to the fragment; requireActivity throws if the
         * fragment is not attached when the animation is set.
         */
        public final void startFromFragment(Fragment fragment, int requestCode, int type) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intent intent = new Intent(fragment.getActivity(), MusicListActivity.class);
            intent.putExtra("choose_audio_type_key", type);
            fragment.startActivityForResult(intent, requestCode);
            fragment.requireActivity().overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        }

        public Companion() {
        }
    }
}
