/*
 * Sets the presenter, and for list screens a LinearLayoutManager, on each screen, fragment and
 * dialog that calls in with itself. Every call builds a fresh presenter on the DataStore the
 * application component returns at that moment, so no two screens share one, and nothing here sets
 * a screen's fields before its method runs. Most methods pass the presenter through an
 * ActivityModule provide method before setting it; some assign it directly or hand a factory
 * lambda to the screen's members injector. Overloads are chosen by the argument's declared type,
 * which keeps apart the same-named classes from different packages.
 */
package app.di;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.ui.home.AudioEffectActivity;
import com.elnelin.framework.ui.home.EqualizerActivity;
import com.elnelin.framework.ui.home.HomeFragment;
import com.elnelin.framework.ui.home.OptionSettingActivity;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.mine.membership.MembershipActivity;
import com.elnelin.framework.ui.mine.membership.RedeemCouponActivity;
import com.elnelin.framework.ui.mine.savepath.ChoosePathActivity;
import com.elnelin.framework.ui.mine.savepath.SavePathActivity;
import com.elnelin.framework.ui.mine.setting.ComplaintActivity;
import com.elnelin.framework.ui.mine.setting.FeedBackActivity;
import com.elnelin.framework.ui.mine.setting.LanguageSettingActivity;
import com.elnelin.framework.ui.splash.SplashActivity;

import app.caldemex.MaterialFragment;
import app.caldemex.MaterialPageAccessor;
import app.caldemex.MaterialPageBinder;
import app.caldemex.MaterialPageFragment;
import app.di2.ActivityModule;
import app.dialog.LoginDialog;
import app.dialog.LoginDialogBinder;
import app.dialog.PayDialog;
import app.dialog.PayDialogBinder;
import app.mainui.MainActivityInjector;
import app.model.DataStore;
import app.player.MusicPlayFragment;
import app.player.PresenterFieldInjector;
import app.player.RecyclerFieldInjector;
import app.player.WorkListFragment;
import app.player.WorkListFragmentInjector;
import app.player.WorkVideoFragment;
import app.presenter.AccountPresenter;
import app.presenter.AudioEditPresenter2;
import app.presenter.AudioEffectPresenter;
import app.presenter.EqualizerPresenter;
import app.presenter.ExpiryCheckPresenter;
import app.presenter.FileBrowserPresenter2;
import app.presenter.FileListPresenter;
import app.presenter.HomePresenter;
import app.presenter.LanguagePresenter;
import app.presenter.LoginPresenter;
import app.presenter.LoginPresenter2;
import app.presenter.MaterialPresenter;
import app.presenter.MaterialPresenter2;
import app.presenter.MembershipPresenter;
import app.presenter.MembershipTimePresenter;
import app.presenter.PlaybackPresenter;
import app.presenter.ProviderPresenterFactory;
import app.presenter.SettingsPresenter;
import app.presenter.SplashPresenterFactory;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentHelper;
import app.ui.injector.AudioEffectInjector;
import app.ui.injector.EqualizerInjector;
import app.ui.injector.ViewHolderInjector;

import presenter.StepPresenter;
import com.elnelin.framework.ui.home.AudioConvertActivity;
import com.elnelin.framework.ui.home.MultiTrackDraftsActivity;
import app.presenter.MediaFileListPresenter;
import app.ui.injector.MultiTrackDraftsInjector;
import app.presenter.AudioSeparatePresenter;
import app.ui.injector.AudioConvertInjector;
import com.elnelin.framework.ui.home.Audio2VideoActivity;
import com.elnelin.framework.ui.home.AudioFunction2Activity;
import com.elnelin.framework.ui.home.AudioFunctionActivity;
import com.elnelin.framework.ui.home.CoverArtActivity;
import com.elnelin.framework.ui.home.LyricPlayActivity;
import com.elnelin.framework.ui.home.SplitActivity;
import com.elnelin.framework.ui.home.StereoSeparateActivity;
import app.presenter.AudioExtractPresenter;
import app.presenter.AudioProcessPresenter;
import app.presenter.ChannelSplitPresenter;
import app.presenter.ExpiryPresenter;
import app.presenter.MetadataPresenter;
import app.presenter.StartupPresenter;
import app.ui.injector.Audio2VideoInjector;
import app.ui.injector.AudioFunction2Injector;
import app.ui.injector.AudioFunctionInjector;
import app.ui.injector.CoverArtInjector;
import app.ui.injector.LyricPlayInjector;
import app.ui.injector.SplitInjector;
import app.ui.injector.StereoSeparateInjector;

import com.elnelin.framework.ui.home.VideoSplitActivity;
import com.elnelin.framework.ui.home.VideoTrimActivity;
import app.presenter.VideoSplitPresenter;
import app.presenter.VideoTrimPresenter;
import app.ui.injector.VideoSplitInjector;
import app.ui.injector.VideoTrimInjector;
import com.elnelin.framework.ui.home.EraseMarkActivity;
import com.elnelin.framework.ui.home.VideoCropActivity;
import app.presenter.VideoCropPresenter;
import app.presenter.VideoExportPresenter;
import app.ui.injector.EraseMarkInjector;
import app.ui.injector.VideoCropInjector;
import com.elnelin.framework.ui.multipro.MultiVideoActivity;
import app.multivideo.ui.FolderFieldInjector;
import app.multivideo.ui.MultiVideoFolderFragment;
import app.multivideo.ui.MultiVideoStoreFragment;
import app.multivideo.ui.StoreFieldInjector;
import app.multivideo.ui.VideoPresenterInjector;
import app.presenter.MediaFilePresenter;
import app.presenter.VideoQueryPresenter;
import presenter.ThemePresenter;
import com.elnelin.framework.ui.home.VideoAudioMixActivity;
import app.presenter.VideoAudioMixPresenter;
import app.ui.injector.VideoAudioMixInjector;
import com.elnelin.framework.ui.home.VideoVolumeActivity;
import app.presenter.VideoMixPresenter;
import app.ui.injector.VideoVolumeInjector;
import com.elnelin.framework.ui.home.AIAudioActivity;
import app.presenter.AiAudioPresenter;
import app.ui.injector.AIAudioInjector;
import com.elnelin.framework.ui.home.NoiseReduceActivity;
import app.presenter.NoiseReducePresenter;
import app.ui.injector.NoiseReduceInjector;
import com.elnelin.framework.ui.home.Audio2TextActivity;
import app.presenter.AudioPresenter;
import app.ui.injector.Audio2TextInjector;
import com.elnelin.framework.ui.home.AudioKeyActivity;
import app.presenter.KeyBpmPresenter;
import app.ui.injector.AudioKeyInjector;
import com.elnelin.framework.ui.home.Text2AudioActivity;
import app.presenter.Text2AudioPresenter;
import app.ui.injector.Text2AudioInjector;

import com.elnelin.framework.mvp.presenter.page.CaldeMexPresenter;
import com.elnelin.framework.ui.billboard.BillboardFragment;
import com.elnelin.framework.ui.caldemex.CaldeMexFragment;
import com.elnelin.framework.ui.caldemex.CaldeMexFragment_MembersInjector;

/**
 * An activity's component, built in BaseActivity.onCreate and reached by its fragments and dialogs
 * through getFragmentHost(). Each inject method makes the screen's presenter on the application's
 * DataStore, types it as the screen's contract through the ActivityModule binding, and sets it (and
 * a list's LinearLayoutManager) through the screen's own injector. A screen that comes into the
 * build gets its inject method here in the same way.
 */
public final class FragmentHost {
    /**
     * When built through AppComponent.build, neither part is null, so the methods below use them
     * without checks.
     */
    public final ActivityModule activityModule;
    public final di.AppComponent applicationComponent;

    public FragmentHost(ActivityModule activityModule, di.AppComponent applicationComponent) {
        this.activityModule = activityModule;
        this.applicationComponent = applicationComponent;
    }

    /**
     * Asks the application component on every call rather than keeping a reference, so each
     * presenter made here gets whatever DataStore it returns at that moment.
     */
    public DataStore getDataManager() {
        return applicationComponent.getDataManager();
    }

    /**
     * Makes a new layout manager for the module's activity on every call, since a RecyclerView
     * rejects a layout manager already attached to another one; two lists must never be handed the
     * same instance.
     */
    public LinearLayoutManager getLayoutManager() {
        return activityModule.createLinearLayoutManager(activityModule.getActivity());
    }

    public void inject(SplashActivity activity) {
        // The splash presenter comes from its factory's newInstance rather than a constructor; the
        // provide call's result is what lands in mPresenter.
        activity.mPresenter = activityModule.provideToggleView(SplashPresenterFactory.newInstance(getDataManager()));
    }

    public void inject(MainActivity activity) {
        // The menu presenter is likewise made by a factory, and it is set through
        // MainActivityInjector instead of a direct field write.
        MainActivityInjector.injectPresenter(activity,
                activityModule.provideMenuView(ProviderPresenterFactory.newInstance(getDataManager())));
    }

    public void inject(HomeFragment fragment) {
        // HomeFragment's presenter is an AudioEditPresenter2 typed by provideSongView and set
        // through ViewHolderInjector, not by a direct field write.
        ViewHolderInjector.injectField(fragment, activityModule.provideSongView(new AudioEditPresenter2<>(getDataManager())));
    }

    public void inject(MusicPlayFragment fragment) {
        // MusicPlayFragment gets a PlaybackPresenter and no layout manager.
        PresenterFieldInjector.injectPresenter(fragment,
                activityModule.provideScoreCountView(new PlaybackPresenter<>(getDataManager())));
    }

    public void inject(WorkListFragment fragment) {
        // The works list needs two fields, its layout manager and its presenter, and each is set
        // through WorkListFragmentInjector.
        WorkListFragmentInjector.injectLayoutManager(fragment, getLayoutManager());
        WorkListFragmentInjector.injectPresenter(fragment,
                activityModule.providePackageListView(new FileListPresenter<>(getDataManager())));
    }

    public void inject(WorkVideoFragment fragment) {
        // The video works page is wired the same way through RecyclerFieldInjector, with a
        // FileBrowserPresenter2 typed by provideDetailView.
        RecyclerFieldInjector.injectLayoutManager(fragment, getLayoutManager());
        RecyclerFieldInjector.injectPresenter(fragment,
                activityModule.provideDetailView(new FileBrowserPresenter2<>(getDataManager())));
    }

    public void inject(MaterialFragment fragment) {
        // MaterialFragment and MaterialPageFragment below are set up alike, but with different
        // accessors and presenters: MaterialPresenter2 here, MaterialPresenter there.
        MaterialPageAccessor.setLayoutManager(fragment, getLayoutManager());
        MaterialPageAccessor.setPresenter(fragment,
                activityModule.provideCarouselView(new MaterialPresenter2<>(getDataManager())));
    }

    /**
     * Named register rather than inject, so MaterialPageFragment must call it by this name.
     */
    public void register(MaterialPageFragment fragment) {
        MaterialPageBinder.setLayoutManager(fragment, getLayoutManager());
        MaterialPageBinder.setPresenter(fragment,
                activityModule.provideOverlayView(new MaterialPresenter<>(getDataManager())));
    }

    public void inject(SettingsFragment fragment) {
        // SettingsFragment is given a HomePresenter typed through providePlaybackView.
        SettingsFragmentHelper.injectPresenter(fragment,
                activityModule.providePlaybackView(new HomePresenter<>(getDataManager())));
    }

    /**
     * The dialogs are reached through addDialog and addPayDialog rather than inject overloads;
     * each binds its presenter with its own binder.
     */
    public void addDialog(LoginDialog dialog) {
        LoginDialogBinder.bindPresenter(dialog,
                activityModule.provideNavigationView(new LoginPresenter<>(getDataManager())));
    }

    public void addPayDialog(PayDialog dialog) {
        // The pay dialog gets an AccountPresenter typed through provideTuningView.
        PayDialogBinder.bindPresenter(dialog,
                activityModule.provideTuningView(new AccountPresenter<>(getDataManager())));
    }

    /**
     * The membership screens use named methods too: the membership page gets a
     * MembershipTimePresenter, the redeem page below a MembershipPresenter.
     */
    public void injectMembership(MembershipActivity activity) {
        activity.presenter = activityModule.provideWizardView(new MembershipTimePresenter<>(getDataManager()));
    }

    public void injectRedeemCoupon(RedeemCouponActivity activity) {
        activity.presenter = activityModule.provideTextInputView(new MembershipPresenter<>(getDataManager()));
    }

    /** The older coupon screen redeems through the same presenter. */
    public void inject(com.elnelin.framework.ui.mine.membership.CouponRedeActivity activity) {
        // Same binding as injectRedeemCoupon, so both coupon screens get a value of the type
        // provideTextInputView returns.
        activity.presenter = activityModule.provideTextInputView(new MembershipPresenter<>(getDataManager()));
    }

    public void injectSavePath(SavePathActivity activity) {
        // The save path screen gets an ExpiryCheckPresenter through the named injectSavePath
        // method.
        activity.mPresenter = activityModule.provideTitleView(new ExpiryCheckPresenter<>(getDataManager()));
    }

    public void inject(ChoosePathActivity activity) {
        // The layout manager is set alongside the presenter, so the path list has its own manager
        // from getLayoutManager.
        activity.mLayoutManager = getLayoutManager();
        activity.mPresenter = activityModule.provideStepView(new StepPresenter<>(getDataManager()));
    }

    public void inject(LanguageSettingActivity activity) {
        activity.layoutManager = getLayoutManager();
        // The language presenter is assigned as is, with no ActivityModule binding, so the value
        // set is the LanguagePresenter itself.
        activity.presenter = new LanguagePresenter<>(getDataManager());
    }

    /** The feedback and the complaint screens send through LoginPresenter2 (/audioed/feedback). */
    public void inject(FeedBackActivity activity) {
        activity.presenter = activityModule.providePitchView(new LoginPresenter2<>(getDataManager()));
    }

    public void inject(ComplaintActivity activity) {
        // Uses the same providePitchView binding as FeedBackActivity, each screen with its own new
        // LoginPresenter2.
        activity.presenter = activityModule.providePitchView(new LoginPresenter2<>(getDataManager()));
    }

    /** The output options save each choice through SettingsPresenter (the SettingsView contract). */
    public void inject(OptionSettingActivity activity) {
        activity.presenter = activityModule.provideSettingsView(new SettingsPresenter<>(getDataManager()));
    }

    public void inject(AudioConvertActivity activity) {
        // The converter's presenter is an AudioSeparatePresenter typed by provideSpeedView;
        // FormatConvertActivity further down uses the same pair.
        AudioConvertInjector.injectField(activity,
                activityModule.provideSpeedView(new AudioSeparatePresenter<>(getDataManager())));
    }

    /** The single-audio tools (tempo, pitch, pad, fade, repeat, ...) run through AudioProcessPresenter. */
    public void inject(AudioFunctionActivity activity) {
        AudioFunctionInjector.injectField(activity,
                activityModule.provideNoteListView(new AudioProcessPresenter<>(getDataManager())));
    }

    /** The two-audio channel tools (L/R merge, a different audio per ear) share that presenter. */
    public void inject(AudioFunction2Activity activity) {
        // This is a separate AudioProcessPresenter from the single-audio screen's, though both go
        // through provideNoteListView.
        AudioFunction2Injector.injectField(activity,
                activityModule.provideNoteListView(new AudioProcessPresenter<>(getDataManager())));
    }

    public void inject(SplitActivity activity) {
        // The split screen gets an AudioExtractPresenter typed by provideListEditView.
        SplitInjector.injectField(activity,
                activityModule.provideListEditView(new AudioExtractPresenter<>(getDataManager())));
    }

    public void inject(StereoSeparateActivity activity) {
        // The stereo split screen gets a ChannelSplitPresenter typed by provideSyncView.
        StereoSeparateInjector.injectField(activity,
                activityModule.provideSyncView(new ChannelSplitPresenter<>(getDataManager())));
    }

    public void inject(CoverArtActivity activity) {
        // The cover art screen gets a MetadataPresenter typed by provideFormView.
        CoverArtInjector.injectField(activity,
                activityModule.provideFormView(new MetadataPresenter<>(getDataManager())));
    }

    public void inject(LyricPlayActivity activity) {
        // The lyric player gets an ExpiryPresenter typed by provideExpiryView.
        LyricPlayInjector.injectField(activity,
                activityModule.provideExpiryView(new ExpiryPresenter<>(getDataManager())));
    }

    public void inject(Audio2VideoActivity activity) {
        // The audio-to-video screen gets a StartupPresenter typed by provideBitmapView.
        Audio2VideoInjector.injectField(activity,
                activityModule.provideBitmapView(new StartupPresenter<>(getDataManager())));
    }

    public void inject(VideoTrimActivity activity) {
        // Each of the four video tools below pairs one presenter with one provide method; trimming
        // uses VideoTrimPresenter with provideTimingView.
        VideoTrimInjector.injectField(activity, activityModule.provideTimingView(new VideoTrimPresenter<>(getDataManager())));
    }

    public void inject(VideoSplitActivity activity) {
        // Splitting uses VideoSplitPresenter with provideChartView.
        VideoSplitInjector.injectField(activity, activityModule.provideChartView(new VideoSplitPresenter<>(getDataManager())));
    }

    public void inject(VideoCropActivity activity) {
        // Cropping is given a VideoExportPresenter through provideStatsView.
        VideoCropInjector.injectField(activity, activityModule.provideStatsView(new VideoExportPresenter<>(getDataManager())));
    }

    public void inject(EraseMarkActivity activity) {
        // Mark erasing is given the VideoCropPresenter through provideMixerView.
        EraseMarkInjector.injectField(activity, activityModule.provideMixerView(new VideoCropPresenter<>(getDataManager())));
    }

    /** The effects screen previews and saves through AudioEffectPresenter (the ExportView contract). */
    public void inject(AudioEffectActivity activity) {
        AudioEffectInjector.injectField(activity, activityModule.provideExportView(new AudioEffectPresenter<>(getDataManager())));
    }

    /** The equalizer previews and saves through EqualizerPresenter (the ChordView contract). */
    public void inject(EqualizerActivity activity) {
        EqualizerInjector.injectField(activity, activityModule.provideChordView(new EqualizerPresenter<>(getDataManager())));
    }

    /** The multi-track drafts list loads and deletes drafts through MediaFileListPresenter. */
    public void inject(MultiTrackDraftsActivity activity) {
        MultiTrackDraftsInjector.injectField(activity,
                activityModule.provideKeyboardView(new MediaFileListPresenter<>(getDataManager())));
    }

    /** The batch video screen (extract audio, join, convert) and its two pages. */
    public void inject(MultiVideoActivity activity) {
        // The batch video activity takes only its presenter; each of its page fragments is wired
        // by bindStoreFragment or bindFolderFragment with its own layout manager.
        VideoPresenterInjector.injectPresenter(activity, activityModule.provideFavoritesView(new MediaFilePresenter<>(getDataManager())));
    }

    public void bindStoreFragment(MultiVideoStoreFragment fragment) {
        StoreFieldInjector.injectLayoutManager(fragment, getLayoutManager());
        // The store page's presenter is a VideoQueryPresenter typed by provideTimerView.
        StoreFieldInjector.injectPresenter(fragment, activityModule.provideTimerView(new VideoQueryPresenter<>(getDataManager())));
    }

    public void bindFolderFragment(MultiVideoFolderFragment fragment) {
        FolderFieldInjector.injectLayoutManager(fragment, getLayoutManager());
        // The folder page uses the ThemePresenter of the presenter package, typed by
        // provideThemeView.
        FolderFieldInjector.injectPresenter(fragment, activityModule.provideThemeView(new ThemePresenter<>(getDataManager())));
    }

    /** The older batch audio screen (mix, join, convert, move, cut, delete, denoise): AudioMixPresenter2 (SelectionView); its store page pages the device's audios (PagedListPresenter), its folder page browses folders (PartPresenter). */
    public void inject(com.elnelin.framework.ui.multipro.MultiAudioActivity activity) {
        // These classes are named in full because none of them is imported; the call still follows
        // the injector-plus-provide pattern.
        app.multivideo.ui.AudioPresenterInjector.injectPresenter(activity, activityModule.provideSelectionView(new app.presenter.AudioMixPresenter2<>(getDataManager())));
    }

    public void inject(app.multivideo.ui.AudioStoreFragment fragment) {
        app.multivideo.ui.AudioStoreAccessor.setLayoutManager(fragment, getLayoutManager());
        // The store page's manager and presenter are set through AudioStoreAccessor, and the
        // folder page's below through AudioFolderAccessor.
        app.multivideo.ui.AudioStoreAccessor.setPresenter(fragment, activityModule.provideChordProgressView(new app.presenter.PagedListPresenter<>(getDataManager())));
    }

    public void inject(app.multivideo.ui.AudioFolderFragment fragment) {
        app.multivideo.ui.AudioFolderAccessor.setLayoutManager(fragment, getLayoutManager());
        app.multivideo.ui.AudioFolderAccessor.setPresenter(fragment, activityModule.providePartView(new presenter.PartPresenter<>(getDataManager())));
    }

    /** The older settings screen keeps its choices through the program's settings (presenter.SettingsPresenter). */
    public void inject(com.elnelin.framework.ui.home.FuncSetActivity activity) {
        // Set directly with no provide call; this SettingsPresenter is the one in the presenter
        // package, not the app.presenter one given to OptionSettingActivity.
        activity.presenter = new presenter.SettingsPresenter<>(getDataManager());
    }

    /** The older editor's mix page keeps its length mode through the older mix presenter. */
    public void inject(com.elnelin.framework.ui.ringedit.funcparam.MixFragment fragment) {
        // The mix page's presenter is a plain BasePresenter on the DataStore, assigned without an
        // ActivityModule binding.
        fragment.presenter = new com.elnelin.framework.mvp.core.presenter.BasePresenter<>(getDataManager());
    }

    /** The older converter auditions its choices through AudioSeparatePresenter, as AudioConvertActivity does. */
    public void inject(com.elnelin.framework.ui.home.FormatConvertActivity activity) {
        // Same binding as AudioConvertActivity, but written straight into the activity's presenter
        // field instead of going through an injector.
        activity.presenter = activityModule.provideSpeedView(new AudioSeparatePresenter<>(getDataManager()));
    }

    /** The older two-audio screen (merge channels, earphones) auditions and saves through AudioProcessPresenter, as AudioFunction2Activity does. */
    public void inject(com.elnelin.framework.ui.home.AudioFunc2Activity activity) {
        // Same presenter and binding as AudioFunction2Activity, written straight into the
        // presenter field.
        activity.presenter = activityModule.provideNoteListView(new app.presenter.AudioProcessPresenter<>(getDataManager()));
    }

    /** The older single-audio tools screen auditions and saves through AudioProcessPresenter, as AudioFunctionActivity does. */
    public void inject(com.elnelin.framework.ui.home.AudioFuncActivity activity) {
        // This activity keeps its presenter in presenterCallbackHolder rather than presenter, so
        // its field name differs from its neighbours'.
        activity.presenterCallbackHolder = activityModule.provideNoteListView(new app.presenter.AudioProcessPresenter<>(getDataManager()));
    }

    /** The older noise reduction screen reduces through NoiseReducePresenter, as NoiseReduceActivity does. */
    public void inject(com.elnelin.framework.ui.home.NoiseRedActivity activity) {
        // Shares provideProgressStatusView with NoiseReduceActivity, and each gets its own
        // NoiseReducePresenter.
        activity.presenter = activityModule.provideProgressStatusView(new app.presenter.NoiseReducePresenter<>(getDataManager()));
    }

    /** The older effect screen auditions and saves through RecordPresenter, which hands the effect on to AudioEffectPresenter. */
    public void inject(com.elnelin.framework.ui.ringedit.AudioEffectActivity activity) {
        // Overload resolution picks this method only for an argument declared as the ringedit
        // AudioEffectActivity; the home one goes to the injector-based method above.
        activity.presenter = new com.elnelin.framework.di.component.RecordPresenter<>(getDataManager());
    }

    /** The older tools screen runs its functions through AudioFuncMvpPresenter, which hands most of them on to AudioProcessPresenter. */
    public void inject(com.elnelin.framework.ui.ringedit.AudioFuncActivity activity) {
        // Kept apart from the home AudioFuncActivity above by its package; this presenter is set
        // with no provide call.
        activity.presenter = new com.elnelin.framework.core.mvp.AudioFuncMvpPresenter<>(getDataManager());
    }

    /** The older editor edits through AudioEditPresenter (the MapView contract), as the program's editor does. */
    public void inject(com.elnelin.framework.ui.ringedit.AudioEditActivity activity) {
        // The ringedit editor and the home editor further down both use provideMapView with a new
        // AudioEditPresenter, one by field write and one through AudioEditInjector.
        activity.presenter = activityModule.provideMapView(new app.presenter.AudioEditPresenter<>(getDataManager()));
    }

    /** The older batch audio screen (volume, length, mixes, fades, reverse): MultiAuProcessMvpPresenter, which hands its mixes on to AudioMixPresenter2. */
    public void inject(com.elnelin.framework.ui.multipro.MultiAuProcessActivity activity) {
        // This is the multipro MultiAuProcessActivity; the home package's class of the same name
        // is wired near the end through its members injector.
        activity.presenter = new mvp.MultiAuProcessMvpPresenter<>(getDataManager());
    }

    /** The older batch video screen (audio, join, mosaic): MultiViProcessMvpPresenter, which hands the first two on to MediaFilePresenter. */
    public void inject(com.elnelin.framework.ui.multipro.MultiViProcessActivity activity) {
        // Set directly, like its audio counterpart above, with no ActivityModule binding.
        activity.presenter = new mvp.MultiViProcessMvpPresenter<>(getDataManager());
    }

    /** The AI separation screen uploads, polls and downloads through AiAudioPresenter (/audioed/ai-audio). */
    public void inject(AIAudioActivity activity) {
        // Typed by provideProgressView, which is distinct from the provideProgressStatusView used
        // by noise reduction.
        AIAudioInjector.injectField(activity, activityModule.provideProgressView(new AiAudioPresenter<>(getDataManager())));
    }

    /** Noise reduction runs locally (sox, ffmpeg filters) or on the server (/audioed/ai-noise-reduce) through NoiseReducePresenter. */
    public void inject(NoiseReduceActivity activity) {
        // The same NoiseReducePresenter class as NoiseRedActivity gets, but set through
        // NoiseReduceInjector rather than by a field write.
        NoiseReduceInjector.injectField(activity, activityModule.provideProgressStatusView(new NoiseReducePresenter<>(getDataManager())));
    }

    /** Speech to text uploads and downloads through AudioPresenter (/audioed/ai-audio-text). */
    public void inject(Audio2TextActivity activity) {
        // Speech to text is typed by provideScoreListView and set through Audio2TextInjector; it
        // needs no layout manager.
        Audio2TextInjector.injectField(activity, activityModule.provideScoreListView(new AudioPresenter<>(getDataManager())));
    }

    /** Text to speech: the phone's engine, or the server's voices and synthesis (/audioed/tts) through Text2AudioPresenter. */
    public void inject(Text2AudioActivity activity) {
        // The text-to-speech screen gets a list layout manager as well as its presenter, both
        // through Text2AudioInjector.
        Text2AudioInjector.injectLayoutManager(activity, getLayoutManager());
        Text2AudioInjector.injectField(activity, activityModule.provideReaderView(new Text2AudioPresenter<>(getDataManager())));
    }

    /** Key and BPM: KeyBpmPresenter converts with FFmpeg where needed and asks the server (/audioed/file-info). */
    public void inject(AudioKeyActivity activity) {
        // Key detection is typed by provideSearchView2 and set through AudioKeyInjector.
        AudioKeyInjector.injectField(activity, activityModule.provideSearchView2(new KeyBpmPresenter<>(getDataManager())));
    }

    /** Video volume: the whole track, or vocals and music apart after AI separation (VideoMixPresenter). */
    public void inject(VideoVolumeActivity activity) {
        // Video volume takes a VideoMixPresenter typed by provideExportDialogView, unlike the
        // audio volume screen's MixPresenter.
        VideoVolumeInjector.injectField(activity, activityModule.provideExportDialogView(new VideoMixPresenter<>(getDataManager())));
    }

    /** The editor edits through AudioEditPresenter (the MapView contract). */
    public void inject(com.elnelin.framework.ui.home.AudioEditActivity activity) {
        // The home editor; overload choice by declared type separates it from the ringedit
        // AudioEditActivity above.
        app.ui.injector.AudioEditInjector.injectField(activity, activityModule.provideMapView(new app.presenter.AudioEditPresenter<>(getDataManager())));
    }

    /** Singing over a track mixes through RecordPresenter (the ShareView contract). */
    public void inject(com.elnelin.framework.ui.home.PlayRecordActivity activity) {
        // This RecordPresenter is the app.presenter class, not the di.component RecordPresenter
        // given to the ringedit effect screen.
        app.ui.injector.PlayRecordInjector.injectField(activity, activityModule.provideShareView(new app.presenter.RecordPresenter<>(getDataManager())));
    }

    /** Inserting an audio into another mixes through MixPresenter3 (the ChannelView contract). */
    public void inject(com.elnelin.framework.ui.home.InsertAudioActivity activity) {
        // Inserting gets MixPresenter3 typed by provideChannelView, one of several mix presenters
        // this class hands out by screen.
        app.ui.injector.InsertAudioInjector.injectField(activity, activityModule.provideChannelView(new app.presenter.MixPresenter3<>(getDataManager())));
    }

    /** The volume screen exports through MixPresenter (the ExportView2 contract). */
    public void inject(com.elnelin.framework.ui.home.AudioVolumeActivity activity) {
        // MixPresenter goes through provideExportView2, which is separate from the
        // provideExportView used by AudioEffectActivity.
        app.ui.injector.AudioVolumeInjector.injectField(activity, activityModule.provideExportView2(new app.presenter.MixPresenter<>(getDataManager())));
    }

    /** Joining audios runs through AudioMixPresenter (the EditorView2 contract). */
    public void inject(com.elnelin.framework.ui.home.JoinAudioActivity activity) {
        // Joining uses AudioMixPresenter; mixing below uses AudioMixPresenter4 and the picker
        // AudioMixPresenter3, each with its own provide method.
        app.ui.injector.JoinAudioInjector.injectField(activity, activityModule.provideEditorView2(new app.presenter.AudioMixPresenter<>(getDataManager())));
    }

    /** Mixing two audios runs through AudioMixPresenter4 (the TrackCompareView contract). */
    public void inject(com.elnelin.framework.ui.home.MixAudioActivity activity) {
        app.ui.injector.MixAudioInjector.injectField(activity, activityModule.provideTrackCompareView(new app.presenter.AudioMixPresenter4<>(getDataManager())));
    }

    /** The picker's tabs: the store (AudioSortPresenter), the folders and the library. */
    public void inject(com.elnelin.framework.ui.music.MusicStoreFragment fragment) {
        // Each of the picker's three tabs gets its own layout manager; the store and the library
        // go through provide methods, while the folders get LocalFilePresenter directly.
        fragment.layoutManager = getLayoutManager();
        fragment.presenter = activityModule.provideSliderView(new app.presenter.AudioSortPresenter<>(getDataManager()));
    }

    public void inject(com.elnelin.framework.ui.music.MusicFolderFragment fragment) {
        fragment.mLayoutManager = getLayoutManager();
        fragment.mPresenter = new app.presenter.LocalFilePresenter<>(getDataManager());
    }

    public void inject(com.elnelin.framework.ui.music.MusicLibraryFragment fragment) {
        fragment.mLayoutManager = getLayoutManager();
        fragment.mPresenter = activityModule.provideHistoryView(new app.presenter.LocalMusicPresenter<>(getDataManager()));
    }

    /** The audio picker runs its batch and two-audio jobs through AudioMixPresenter3 (SelectorView). */
    public void inject(com.elnelin.framework.ui.music.MusicListActivity activity) {
        // The picker activity needs no layout manager; only its tab fragments above take one.
        activity.mPresenter = activityModule.provideSelectorView(new app.presenter.AudioMixPresenter3<>(getDataManager()));
    }

    /** The video's sound tools (mix, add audio, purify, denoise, reverse, speed, rotate): VideoAudioMixPresenter. */
    public void inject(VideoAudioMixActivity activity) {
        VideoAudioMixInjector.injectField(activity, activityModule.provideSelectionView2(new VideoAudioMixPresenter<>(getDataManager())));
    }

    /** The multi-track editor's tools, drafts and mix run through MixPresenter2 (the ComposerView contract). */
    public void inject(com.elnelin.framework.ui.home.MultiTrackEditActivity activity) {
        // The multi-track editor uses MixPresenter2 through MultiTrackEditInjector; its drafts
        // list is wired separately by the MultiTrackDraftsActivity overload.
        app.ui.injector.MultiTrackEditInjector.injectField(activity, activityModule.provideComposerView(new app.presenter.MixPresenter2<>(getDataManager())));
    }

    /** The video picker runs join, extract and convert through VideoEditPresenter (PlaylistView). */
    public void inject(com.elnelin.framework.ui.video.VideoListActivity activity) {
        // The video picker activity takes a presenter only; its tab fragments below take a layout
        // manager each.
        activity.presenter = activityModule.providePlaylistView(new app.presenter.VideoEditPresenter<>(getDataManager()));
    }

    /** The picker's tabs: the store (VideoListPresenter) and the folders (FileBrowserPresenter). */
    public void inject(com.elnelin.framework.ui.video.VideoListFragment fragment) {
        fragment.layoutManager = getLayoutManager();
        // The store tab's presenter goes through provideImportView; the folder tab's
        // FileBrowserPresenter below is set as is.
        fragment.mPresenter = activityModule.provideImportView(new app.presenter.VideoListPresenter<>(getDataManager()));
    }

    public void inject(com.elnelin.framework.ui.video.VideoFolderFragment fragment) {
        fragment.layoutManager = getLayoutManager();
        // Assigned as is, so this FileBrowserPresenter passes through no ActivityModule binding,
        // unlike the FileBrowserPresenter2 on the video works page.
        fragment.presenter = new app.presenter.FileBrowserPresenter<>(getDataManager());
    }

    /** The older settings and mix dialogs keep their choices through mvp.presenter.dialog.Presenter. */
    public void inject(com.elnelin.framework.ui.dialog.dialoghome.FuncSetDialog dialog) {
        // The injector gets a lambda rather than a presenter, so the Presenter is built when the
        // injector calls it, not at this line.
        com.elnelin.framework.ui.dialog.dialoghome.FuncSetDialog_MembersInjector
                .create(() -> new com.elnelin.framework.mvp.presenter.dialog.Presenter<>(getDataManager()))
                .injectMembers(dialog);
    }

    public void inject(com.elnelin.framework.ui.dialog.dialogfunc.MixDialog dialog) {
        // The mix dialog gets the same presenter class by direct assignment.
        dialog.presenter = new com.elnelin.framework.mvp.presenter.dialog.Presenter<>(getDataManager());
    }

    /** The older coupon dialog redeems through RedeemPresenter (MembershipPresenter's redeem call). */
    public void inject(com.elnelin.framework.ui.dialog.dialomine.CouponRedeDialog dialog) {
        // As with FuncSetDialog, the RedeemPresenter is built by the lambda when
        // CouponRedeMembersInjector calls it.
        com.elnelin.framework.ui.dialog.dialomine.CouponRedeMembersInjector
                .create(() -> new com.elnelin.framework.mvp.presenter.redeem.RedeemPresenter<>(getDataManager()))
                .injectMembers(dialog);
    }

    /** The older sound page downloads what it offers through CaldeMexPresenter. */
    public void inject(CaldeMexFragment fragment) {
        // The presenter is again handed over as a supplier for the fragment's members injector to
        // call.
        CaldeMexFragment_MembersInjector.create(() -> new CaldeMexPresenter<>(getDataManager())).injectMembers(fragment);
    }

    /** The older billboard page shares the sound page's presenter. */
    public void inject(BillboardFragment fragment) {
        // No injector here: the field is written directly, and the presenter is a separate
        // instance from the sound page's.
        fragment.presenter = new CaldeMexPresenter<>(getDataManager());
    }

    /** The older works tab lists and plays through MusicWorkPresenter (the works list's FileListPresenter). */
    public void inject(com.elnelin.framework.ui.work.MusicWorkFragment fragment) {
        // Both the presenter and the layout manager are passed as suppliers;
        // this::getLayoutManager makes a new manager each time it is called.
        com.elnelin.framework.ui.work.MusicWorkFragment_MembersInjector.create(
                () -> new com.elnelin.framework.mvp.presenter.work.MusicWorkPresenter<>(getDataManager()), this::getLayoutManager)
                .injectMembers(fragment);
    }

    /** The older Mine tab runs through MinePresenter (the Mine tab's HomePresenter). */
    public void inject(com.elnelin.framework.ui.mine.MineFragment fragment) {
        // Only a presenter supplier here; the Mine tab takes no layout manager.
        com.elnelin.framework.ui.mine.MineFragmentInjector.create(
                () -> new com.elnelin.framework.mvp.presenter.mine.MinePresenter<>(getDataManager())).injectMembers(fragment);
    }

    /** The older picker's list page lists the media store's audios through MusicListPresenter. */
    public void inject(com.elnelin.framework.ui.music.MusicListFragment fragment) {
        // Set directly: a new layout manager and a MusicListPresenter on the DataStore.
        fragment.layoutManager = getLayoutManager();
        fragment.presenter = new com.elnelin.framework.mvp.presenter.page.MusicListPresenter<>(getDataManager());
    }

    /** The older multi-audio screen lists the media store's audios and mixes or joins them through FolderPresenter (AudioMixPresenter2). */
    public void inject(com.elnelin.framework.ui.home.MultiAuProcessActivity activity) {
        // The home package's MultiAuProcessActivity, apart from the multipro one above; it takes a
        // presenter supplier and a layout manager supplier.
        com.elnelin.framework.ui.home.MultiAuProcessActivityMembersInjector.create(
                () -> new com.elnelin.framework.di.component.FolderPresenter<>(getDataManager()), this::getLayoutManager)
                .injectMembers(activity);
    }

    /** The older web vocal tool opens its page and saves what it hands back through VocalPresenter. */
    public void inject(com.elnelin.framework.ui.home.AIOopsVocalActivity activity) {
        // Set directly with no ActivityModule binding, like the other older screens near the end.
        activity.presenter = new com.elnelin.framework.mvp.vocal.VocalPresenter<>(getDataManager());
    }
}
