/*
 * Maps contract interfaces to presenters for a single FragmentActivity. Every provide method
 * receives a presenter typed by a view interface and returns that same object under a contract
 * type, so a request for the contract resolves to the presenter instance itself, with nothing
 * wrapped or copied. createLinearLayoutManager is the only method that builds a new object, and
 * getActivity feeds ActivityProvider. Each factory class beside this module wraps one of these
 * methods and turns a null result into a NullPointerException.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.AlertView;
import app.contract.BadgeView;
import app.contract.BannerView;
import app.base.BaseView;
import app.contract.BitmapView;
import app.contract.CardView;
import app.contract.CarouselView;
import app.contract.ChannelView;
import app.contract.ChartView;
import app.contract.ChordProgressView;
import app.contract.ChordView;
import app.contract.ColorView;
import app.contract.ComposerView;
import app.contract.ConfirmView;
import app.contract.ConfirmView2;
import app.contract.CounterView;
import app.contract.DetailView;
import app.contract.DrawerView;
import app.contract.EditorView;
import app.contract.EditorView2;
import app.contract.ErrorView;
import app.contract.ErrorView2;
import app.contract.ExportDialogView;
import app.contract.ExportView;
import app.contract.ExportView2;
import app.contract.FavoritesView;
import app.contract.FilterView;
import app.contract.FolderView;
import app.contract.FolderView2;
import app.contract.FormView;
import app.contract.GridView;
import app.contract.HintView;
import app.contract.HintView2;
import app.contract.HistoryView;
import app.contract.ImportView;
import app.contract.ImportView2;
import app.contract.InstrumentListView;
import app.contract.ItemListView;
import app.contract.KeyboardView;
import app.contract.LaunchView;
import app.contract.ListEditView;
import app.contract.ListItemView;
import app.contract.ListingView;
import app.contract.LoadingView;
import app.contract.LoginView;
import app.contract.MainView;
import app.contract.MapView;
import app.contract.MenuView;
import app.contract.MessageListView;
import app.contract.MixerView;
import app.contract.NameListView;
import app.contract.NavigationView;
import app.contract.NoteListView;
import app.contract.NoteView;
import app.contract.OptionsView;
import app.contract.OptionsView2;
import app.contract.OverlayView;
import app.contract.PackageListView;
import app.contract.PanelView;
import app.contract.PartView;
import app.contract.PianoView;
import app.contract.PitchView;
import app.contract.PlaybackView;
import app.contract.PlayerView;
import app.contract.PlaylistView;
import app.contract.PreviewView;
import app.contract.ProfileView;
import app.contract.ProgressBarView;
import app.contract.ProgressStatusView;
import app.contract.ProgressView;
import app.contract.QueueView;
import app.contract.ReaderView;
import app.contract.ScoreCountView;
import app.contract.ScoreEditView;
import app.contract.ScoreInfoView;
import app.contract.ScoreListView;
import app.contract.ScoreSaveView;
import app.contract.ScoreTitleView;
import app.contract.ScrollView2;
import app.contract.SearchView2;
import app.contract.SelectionView;
import app.contract.SelectionView2;
import app.contract.SelectorView;
import app.contract.SettingsView;
import app.contract.SettingsView2;
import app.contract.ShareSheetView;
import app.contract.ShareView;
import app.contract.ShareView2;
import app.contract.SheetView;
import app.contract.ShelfView;
import app.contract.SliderView;
import app.contract.SongView;
import app.contract.SpeedView;
import app.contract.StatsView;
import app.contract.StepView;
import app.contract.SwitchView;
import app.contract.SyncView;
import app.contract.TagView;
import app.contract.TempoView;
import app.contract.TextInputView;
import app.contract.ThemeView;
import app.contract.TimerView;
import app.contract.TimingView;
import app.contract.TitleView;
import app.contract.ToastView;
import app.contract.ToastView2;
import app.contract.ToggleView;
import app.contract.ToolbarView;
import app.contract.TrackCompareView;
import app.contract.TrackNameView;
import app.contract.TuneView;
import app.contract.WizardView;

import app.presenter.AccountPresenter;
import app.presenter.AiAudioPresenter;
import app.presenter.AudioEditPresenter;
import app.presenter.AudioEditPresenter2;
import app.presenter.AudioEffectPresenter;
import app.presenter.AudioExtractPresenter;
import app.presenter.AudioMixPresenter;
import app.presenter.AudioMixPresenter2;
import app.presenter.AudioMixPresenter3;
import app.presenter.AudioMixPresenter4;
import app.presenter.AudioPresenter;
import app.presenter.AudioProcessPresenter;
import app.presenter.AudioSeparatePresenter;
import app.presenter.AudioSortPresenter;
import app.presenter.ChannelSplitPresenter;
import app.presenter.EqualizerPresenter;
import app.presenter.ExpiryCheckPresenter;
import app.presenter.ExpiryPresenter;
import app.presenter.FileBrowserPresenter2;
import app.presenter.FileListPresenter;
import app.presenter.FilePresenter;
import app.presenter.HomePresenter;
import app.presenter.KeyBpmPresenter;
import app.presenter.LocalMusicPresenter;
import app.presenter.LoginPresenter;
import app.presenter.LoginPresenter2;
import app.presenter.MaterialPresenter;
import app.presenter.MaterialPresenter2;
import app.presenter.MediaFileListPresenter;
import app.presenter.MediaFilePresenter;
import app.presenter.MembershipPresenter;
import app.presenter.MembershipTimePresenter;
import app.presenter.MetadataPresenter;
import app.presenter.MixPresenter;
import app.presenter.MixPresenter2;
import app.presenter.MixPresenter3;
import app.presenter.NoiseReducePresenter;
import app.presenter.PagedListPresenter;
import presenter.PartPresenter;
import app.presenter.PlaybackPresenter;
import app.presenter.FileBrowserPresenter;
import app.presenter.RecordPresenter;
import app.presenter.SettingsPresenter;
import app.presenter.SplashPresenter;
import app.presenter.SplashPresenter2;
import app.presenter.StartupPresenter;
import presenter.StepPresenter;
import app.presenter.Text2AudioPresenter;
import presenter.ThemePresenter;
import app.presenter.VideoAudioMixPresenter;
import app.presenter.VideoCropPresenter;
import app.presenter.VideoEditPresenter;
import app.presenter.VideoExportPresenter;
import app.presenter.VideoListPresenter;
import app.presenter.VideoMixPresenter;
import app.presenter.VideoQueryPresenter;
import app.presenter.VideoSplitPresenter;
import app.presenter.VideoTrimPresenter;

public class ActivityModule {
  /**
   * This field is public and not final, so code holding the module can replace it. getActivity
   * reads it at call time.
   */
  public FragmentActivity activity;

  /**
   * Stores the activity without checking it. A null only surfaces when ActivityProvider calls
   * getActivity and throws.
   */
  public ActivityModule(FragmentActivity activity) {
    this.activity = activity;
  }

  public FragmentActivity getActivity() {
    return activity;
  }

  /**
   * Returns its argument as is. The AudioMixPresenter2 must therefore implement
   * SelectionView<ErrorView>, and SelectionViewFactory receives this very instance.
   */
  public SelectionView<ErrorView> provideSelectionView(AudioMixPresenter2<ErrorView> presenter) {
    return presenter;
  }

  /**
   * Same pass-through: the AiAudioPresenter bound to MainView is what ProgressViewFactory hands
   * out as ProgressView<MainView>.
   */
  public ProgressView<MainView> provideProgressView(AiAudioPresenter<MainView> presenter) {
    return presenter;
  }

  /**
   * ComposerViewFactory resolves ComposerView<ProfileView> to the MixPresenter2 given here,
   * unchanged.
   */
  public ComposerView<ProfileView> provideComposerView(MixPresenter2<ProfileView> presenter) {
    return presenter;
  }

  /**
   * ThemePresenter comes from the top-level presenter package, not app.presenter. ThemeViewFactory
   * relies on this mapping.
   */
  public ThemeView<FolderView2> provideThemeView(ThemePresenter<FolderView2> presenter) {
    return presenter;
  }

  /**
   * CarouselViewFactory.create calls this directly with a ready presenter rather than going
   * through a Provider.
   */
  public CarouselView<ShelfView> provideCarouselView(MaterialPresenter2<ShelfView> presenter) {
    return presenter;
  }

  /**
   * The VideoQueryPresenter typed for GridView doubles as TimerView<GridView>, and
   * TimerViewFactory hands it out as such.
   */
  public TimerView<GridView> provideTimerView(VideoQueryPresenter<GridView> presenter) {
    return presenter;
  }

  /**
   * ScoreListViewFactory obtains the AudioPresenter here, and the EditorView type argument must
   * agree on both sides.
   */
  public ScoreListView<EditorView> provideScoreListView(AudioPresenter<EditorView> presenter) {
    return presenter;
  }

  /**
   * Pass-through for ProgressStatusViewFactory. A null presenter would be rejected there, not
   * here.
   */
  public ProgressStatusView<ScoreSaveView> provideProgressStatusView(NoiseReducePresenter<ScoreSaveView> presenter) {
    return presenter;
  }

  /**
   * FavoritesViewFactory gets the MediaFilePresenter bound to AlertView through this method.
   */
  public FavoritesView<AlertView> provideFavoritesView(MediaFilePresenter<AlertView> presenter) {
    return presenter;
  }

  /**
   * BitmapViewFactory reaches the StartupPresenter through this call, which touches no module
   * state.
   */
  public BitmapView<ColorView> provideBitmapView(StartupPresenter<ColorView> presenter) {
    return presenter;
  }

  /**
   * ShareViewFactory.create invokes this with a presenter already in hand.
   */
  public ShareView<ConfirmView> provideShareView(RecordPresenter<ConfirmView> presenter) {
    return presenter;
  }

  /**
   * HistoryViewFactory.create passes the LocalMusicPresenter straight in and gets it back typed as
   * HistoryView<CardView>.
   */
  public HistoryView<CardView> provideHistoryView(LocalMusicPresenter<CardView> presenter) {
    return presenter;
  }

  /**
   * Used by SearchView2Factory. The result is the KeyBpmPresenter object itself.
   */
  public SearchView2<FilterView> provideSearchView2(KeyBpmPresenter<FilterView> presenter) {
    return presenter;
  }

  /**
   * ListEditViewFactory maps ListEditView<TagView> to the AudioExtractPresenter through this
   * identity return.
   */
  public ListEditView<TagView> provideListEditView(AudioExtractPresenter<TagView> presenter) {
    return presenter;
  }

  /**
   * SliderViewFactory.create forwards an AudioSortPresenter here without a Provider.
   */
  public SliderView<ListItemView> provideSliderView(AudioSortPresenter<ListItemView> presenter) {
    return presenter;
  }

  /**
   * ExportView2Factory resolves ExportView2<ToolbarView> to the MixPresenter through this method.
   */
  public ExportView2<ToolbarView> provideExportView2(MixPresenter<ToolbarView> presenter) {
    return presenter;
  }

  /**
   * SelectionView2Factory pulls a VideoAudioMixPresenter from its provider and passes it through
   * here.
   */
  public SelectionView2<BadgeView> provideSelectionView2(VideoAudioMixPresenter<BadgeView> presenter) {
    return presenter;
  }

  /**
   * SelectorViewFactory calls this with the AudioMixPresenter3 from its provider.
   */
  public SelectorView<SwitchView> provideSelectorView(AudioMixPresenter3<SwitchView> presenter) {
    return presenter;
  }

  /**
   * StepPresenter, like ThemePresenter and PartPresenter, is imported from the top-level presenter
   * package.
   */
  public StepView<ListingView> provideStepView(StepPresenter<ListingView> presenter) {
    return presenter;
  }

  /**
   * Binds ChartView<NameListView> to the VideoSplitPresenter instance without change.
   */
  public ChartView<NameListView> provideChartView(VideoSplitPresenter<NameListView> presenter) {
    return presenter;
  }

  /**
   * The payment dialog (PayDialogBinder) takes AccountPresenter as its TuneView.
   */
  public TuneView<PianoView> provideTuningView(AccountPresenter<PianoView> presenter) {
    return presenter;
  }

  /**
   * Returns the MembershipPresenter as TextInputView, with both sharing the ProgressBarView type
   * argument.
   */
  public TextInputView<ProgressBarView> provideTextInputView(MembershipPresenter<ProgressBarView> presenter) {
    return presenter;
  }

  /**
   * The Object view type leaves this binding open to any view. ExpiryCheckPresenter is returned
   * unchanged.
   */
  public TitleView<Object> provideTitleView(ExpiryCheckPresenter<Object> presenter) {
    return presenter;
  }

  /**
   * The MetadataPresenter typed for CounterView is the FormView handed out.
   */
  public FormView<CounterView> provideFormView(MetadataPresenter<CounterView> presenter) {
    return presenter;
  }

  /**
   * As with provideTitleView, the view type is Object. The SplashPresenter is what callers receive
   * as ToggleView.
   */
  public ToggleView<Object> provideToggleView(SplashPresenter<Object> presenter) {
    return presenter;
  }

  /**
   * AudioEffectPresenter is returned as ExportView<ScoreTitleView>, a binding separate from
   * ExportView2 above.
   */
  public ExportView<ScoreTitleView> provideExportView(AudioEffectPresenter<ScoreTitleView> presenter) {
    return presenter;
  }

  /**
   * ChannelSplitPresenter serves as SyncView<ConfirmView2>.
   */
  public SyncView<ConfirmView2> provideSyncView(ChannelSplitPresenter<ConfirmView2> presenter) {
    return presenter;
  }

  /**
   * EqualizerPresenter serves as ChordView<NoteView>.
   */
  public ChordView<NoteView> provideChordView(EqualizerPresenter<NoteView> presenter) {
    return presenter;
  }

  /**
   * Text2AudioPresenter is returned as ReaderView<DrawerView> with no conversion.
   */
  public ReaderView<DrawerView> provideReaderView(Text2AudioPresenter<DrawerView> presenter) {
    return presenter;
  }

  /**
   * VideoCropPresenter doubles as MixerView<TrackNameView>.
   */
  public MixerView<TrackNameView> provideMixerView(VideoCropPresenter<TrackNameView> presenter) {
    return presenter;
  }

  /**
   * VideoExportPresenter doubles as StatsView<HintView2>.
   */
  public StatsView<HintView2> provideStatsView(VideoExportPresenter<HintView2> presenter) {
    return presenter;
  }

  /**
   * LoginPresenter2 is the PitchView here, while LoginPresenter backs NavigationView further down.
   * The two are separate bindings.
   */
  public PitchView<LoadingView> providePitchView(LoginPresenter2<LoadingView> presenter) {
    return presenter;
  }

  /**
   * VideoEditPresenter is handed out as PlaylistView<ToastView2>.
   */
  public PlaylistView<ToastView2> providePlaylistView(VideoEditPresenter<ToastView2> presenter) {
    return presenter;
  }

  /**
   * AudioSeparatePresenter is handed out as SpeedView<ToastView>.
   */
  public SpeedView<ToastView> provideSpeedView(AudioSeparatePresenter<ToastView> presenter) {
    return presenter;
  }

  /**
   * VideoListPresenter backs ImportView, whereas the ImportView2 binding uses ExpiryPresenter
   * instead.
   */
  public ImportView<InstrumentListView> provideImportView(VideoListPresenter<InstrumentListView> presenter) {
    return presenter;
  }

  /**
   * AudioProcessPresenter backs NoteListView<LoginView>.
   */
  public NoteListView<LoginView> provideNoteListView(AudioProcessPresenter<LoginView> presenter) {
    return presenter;
  }

  /**
   * VideoTrimPresenter backs TimingView<TempoView>.
   */
  public TimingView<TempoView> provideTimingView(VideoTrimPresenter<TempoView> presenter) {
    return presenter;
  }

  /**
   * This is the third binding with an Object view type. The SettingsPresenter is returned as is.
   */
  public SettingsView<Object> provideSettingsView(SettingsPresenter<Object> presenter) {
    return presenter;
  }

  /**
   * VideoMixPresenter backs ExportDialogView<HintView>.
   */
  public ExportDialogView<HintView> provideExportDialogView(VideoMixPresenter<HintView> presenter) {
    return presenter;
  }

  /**
   * AudioEditPresenter2 backs SongView, while AudioEditPresenter backs MapView below.
   */
  public SongView<OptionsView> provideSongView(AudioEditPresenter2<OptionsView> presenter) {
    return presenter;
  }

  /**
   * The video folder browser (VideoFolderFragment) is FileBrowserPresenter, the QueueView that
   * lists a folder for BannerView.
   */
  public QueueView<BannerView> provideQueueView(FileBrowserPresenter<BannerView> presenter) {
    return presenter;
  }

  /**
   * PlaybackPresenter is returned as ScoreCountView<ScrollView2>.
   */
  public ScoreCountView<ScrollView2> provideScoreCountView(PlaybackPresenter<ScrollView2> presenter) {
    return presenter;
  }

  /**
   * InjectedFactoryS0 calls this method: the works list (WorkListFragment) gets FileListPresenter
   * as its PackageListView.
   */
  public PackageListView<MessageListView> providePackageListView(FileListPresenter<MessageListView> presenter) {
    return presenter;
  }

  /**
   * MixPresenter3 backs ChannelView, while MixPresenter and MixPresenter2 back ExportView2 and
   * ComposerView.
   */
  public ChannelView<ShareView2> provideChannelView(MixPresenter3<ShareView2> presenter) {
    return presenter;
  }

  /**
   * FileBrowserPresenter2 backs DetailView, separate from the FileBrowserPresenter bound to
   * QueueView.
   */
  public DetailView<PanelView> provideDetailView(FileBrowserPresenter2<PanelView> presenter) {
    return presenter;
  }

  /**
   * Builds a new manager on every call from the given activity, not the stored field.
   * LinearLayoutManager(Context) defaults to a vertical, non-reversed layout.
   */
  public LinearLayoutManager createLinearLayoutManager(FragmentActivity activity) {
    return new LinearLayoutManager(activity);
  }

  /**
   * LoginPresenter serves as NavigationView<ShareSheetView>.
   */
  public NavigationView<ShareSheetView> provideNavigationView(LoginPresenter<ShareSheetView> presenter) {
    return presenter;
  }

  /**
   * AudioEditPresenter serves as MapView<LaunchView>.
   */
  public MapView<LaunchView> provideMapView(AudioEditPresenter<LaunchView> presenter) {
    return presenter;
  }

  /**
   * SplashPresenter2 serves as MenuView, apart from the SplashPresenter used for ToggleView.
   */
  public MenuView<OptionsView2> provideMenuView(SplashPresenter2<OptionsView2> presenter) {
    return presenter;
  }

  /**
   * AudioMixPresenter serves as EditorView2. Its numbered siblings back SelectionView,
   * SelectorView and TrackCompareView.
   */
  public EditorView2<SettingsView2> provideEditorView2(AudioMixPresenter<SettingsView2> presenter) {
    return presenter;
  }

  /**
   * MaterialPresenter serves as OverlayView, and MaterialPresenter2 as CarouselView.
   */
  public OverlayView<PlayerView> provideOverlayView(MaterialPresenter<PlayerView> presenter) {
    return presenter;
  }

  /**
   * Typed with BaseView from app.base rather than a contract view. FilePresenter is returned
   * unchanged.
   */
  public PreviewView<BaseView> providePreviewView(FilePresenter<BaseView> presenter) {
    return presenter;
  }

  /**
   * MembershipTimePresenter serves as WizardView<ErrorView2>.
   */
  public WizardView<ErrorView2> provideWizardView(MembershipTimePresenter<ErrorView2> presenter) {
    return presenter;
  }

  /**
   * ExpiryPresenter is the ImportView2 (InjectedFactoryY0 supplies it the same way).
   */
  public ImportView2<Object> provideExpiryView(ExpiryPresenter<Object> presenter) {
    return presenter;
  }

  /**
   * AudioMixPresenter4 serves as TrackCompareView<FolderView>.
   */
  public TrackCompareView<FolderView> provideTrackCompareView(AudioMixPresenter4<FolderView> presenter) {
    return presenter;
  }

  /**
   * HomePresenter serves as PlaybackView<ScoreEditView>.
   */
  public PlaybackView<ScoreEditView> providePlaybackView(HomePresenter<ScoreEditView> presenter) {
    return presenter;
  }

  /**
   * PartPresenter, from the top-level presenter package, serves as PartView<SheetView>.
   */
  public PartView<SheetView> providePartView(PartPresenter<SheetView> presenter) {
    return presenter;
  }

  /**
   * KeyboardViewFactory reaches the MediaFileListPresenter through this method.
   */
  public KeyboardView<ItemListView> provideKeyboardView(MediaFileListPresenter<ItemListView> presenter) {
    return presenter;
  }

  /**
   * ChordProgressViewFactory reaches the PagedListPresenter through this method.
   */
  public ChordProgressView<ScoreInfoView> provideChordProgressView(PagedListPresenter<ScoreInfoView> presenter) {
    return presenter;
  }
}
