/*
 * Runs the home screen as a two-page pager: tiles on the music page (page 0) and the video page
 * (page 1), with a tab strip, a start button, a marquee line and ads. A tile tap arrives in
 * funcListener, which stores the function in AudioParams.currentFunc and either opens that
 * function's dialog or screen or only records it. The start button then dispatches on that same
 * field to the presenter, using the audios and video the user picked. Pickers and function screens
 * report back through onActivityResult, which fills the selection fields and calls the refresh
 * methods that switch rows and the start button background. onCreateView must inject and attach
 * the presenter before onActivityCreated builds the holders and listeners, and the presenter
 * answers through the HomeView methods.
 */
package com.elnelin.framework.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.data.model.AudioModel;
import com.elnelin.framework.data.model.FuncType;
import com.elnelin.framework.data.model.VideoModel;
import com.elnelin.framework.di.component.DialogComponent;
import com.elnelin.framework.mvp.base.ActivityCallback;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.contract.home.HomeView;
import com.elnelin.framework.mvp.contract.home.PresenterRef;
import com.elnelin.framework.ui.adapter.HomePagerAdapter;
import com.elnelin.framework.ui.dialog.CommonMsgDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.ChangeToneDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.FormatConDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.ImproveQltyDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.JionDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.MixDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.MixEditDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.NoiseredDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.PadDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.RepeatAudioDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.SRateChanDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.TempoDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.ViAddAudioDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.ViAudioMixDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.VideoUrlExtractDialog;
import com.elnelin.framework.ui.dialog.dialogfunc.VolAdjustDialog;
import com.elnelin.framework.ui.dialog.dialogeffect.EffectDialog;
import com.elnelin.framework.ui.dialog.dialoghome.FuncSetDialog;
import com.elnelin.framework.ui.dialog.dialoghome.HomeDialogListener;
import com.elnelin.framework.ui.home.holder.HomeOperateHolder;
import com.elnelin.framework.ui.home.holder.VideoOperateHolder;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.ringedit.AudioEditActivity;
import com.elnelin.framework.ui.ringedit.AudioEffectActivity;
import com.elnelin.framework.ui.ringedit.AudioFuncActivity;
import com.elnelin.framework.ui.video.VideoListActivity;
import com.elnelin.framework.ui.widget.MarqueeTextView;
import com.elnelin.framework.ui.widget.tablayout.CommonTabLayout;
import com.elnelin.framework.ui.widget.tablayout.listener.OnTabSelectListener;
import com.elnelin.framework.ui.widget.tablayout.listener.TabEntity;
import com.elnelin.framework.ui.widget.tablayout.listener.TabItem;
import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.ClickUtils;
import com.elnelin.framework.utils.RewardUtils;
import com.elnelin.framework.utils.TimeUtils;
import com.elnelin.framework.utils.listener.OnFuncClickListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.cyvotro.ui.home.ChooseMidSongActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeView so the presenter attached in onCreateView can call back into it, for example
 * to clear the selection, open a function screen or post progress text.
 */
public class HomeFragment extends BaseFragment implements HomeView {
    /**
     * Filled by dialogComponent.inject in onCreateView and null until then; almost every handler
     * below calls isBusy on it before starting work.
     */
    @Inject
    PresenterRef<HomeView> presenter;

    /**
     * Inflated in onCreateView and later read by initViews, so initViews must not run before
     * onCreateView.
     */
    private View rootView;
    @BindView(R.id.imbTitleLeftIcon)
    ImageButton imvTitleLeftIcon;
    @BindView(R.id.imbTitleRightIcon)
    ImageButton imvTitleRightIcon;
    /**
     * Its click goes to clickListener; the refresh methods swap its background between two
     * drawables depending on whether the current page has everything its function needs.
     */
    @BindView(R.id.btn_function_start)
    Button btnStart;
    /**
     * Written by setActivityText, which also starts the scroll.
     */
    @BindView(R.id.tv_home_activity)
    MarqueeTextView tvActivity;

    /**
     * Holds the music holder's view at index 0 and the video holder's at index 1, the same values
     * currentTab uses.
     */
    @BindView(R.id.vp_home_function)
    ViewPager vpHomeFunction;
    /**
     * Not annotated, so ButterKnife leaves it alone; initViews looks it up by id, and the banner
     * listener needs it set before an ad finishes loading.
     */
    LinearLayout adLayout;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Receives the two tab entries in initData and is kept in step with vpHomeFunction in both
     * directions by bindEvents.
     */
    @BindView(R.id.tl_home_func_title3)
    CommonTabLayout tlFuncTitle3;

    /**
     * Both holders are created in initViews with this fragment and share funcListener; they stay
     * null until onActivityCreated, which is why onResume checks for null.
     */
    private HomeOperateHolder musicOperateHolder;
    private VideoOperateHolder videoOperateHolder;

    /**
     * Created in onActivityCreated; rewardedAd is replaced with a fresh instance after each close
     * and whenever a show is asked for while it is not loaded.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * Request codes for the audio picker; a pick comes back with result code 900 and the request
     * code tells onActivityResult which slot to fill, for example 889 goes to selectedAudio2 and
     * 887 to selectedVideoAudio.
     */
    private int reqCodeSelectAudio1 = 888;
    private int reqCodeSelectAudio2 = 889;
    private int reqCodeSelectVideo = 887;

    /**
     * The first audio slot, used by every single-audio function and as the first input of the
     * two-audio ones; openAudioEffect, openAudioFunc and openAudioFuncWithPaths read its fileName
     * without a null check.
     */
    private AudioModel selectedAudio;
    /**
     * The second audio slot for two-audio functions such as mix, join or merge channels;
     * clearSelection empties it together with selectedAudio.
     */
    private AudioModel selectedAudio2;
    /**
     * The video picked from the video list (request 890), and the audio picked on the video page
     * for video-and-audio functions; clearSelection leaves both untouched.
     */
    private VideoModel selectedVideo;
    private AudioModel selectedVideoAudio;

    /**
     * Set by the presenter through disableClicks and enableClicks; only the dialog-opening tiles
     * check it, while the job-starting paths check presenter.isBusy instead.
     */
    private boolean clickEnabled = true;

    /**
     * Set to this in onActivityCreated and passed to every startForResult so results return to
     * this fragment's onActivityResult; it is null before onActivityCreated runs.
     */
    private Fragment hostFragment;
    /**
     * Page index last seen by onPageSelected, updated at the end of that method; the refresh
     * methods touch btnStart only when their own page (0 music, 1 video) is current.
     */
    private int currentTab = 0;

    /**
     * initData appends two entries on each call, so a second call would give the tab strip four
     * tabs.
     */
    private ArrayList<TabItem> tabItems = new ArrayList<TabItem>();

    /**
     * Shared by both holders. The tapped function is stored in AudioParams.currentFunc before the
     * switch, so clickListener and the refresh methods see it even when a case returns early.
     */
    OnFuncClickListener funcListener = new OnFuncClickListener() {
        @Override
        public void onFuncClick(FuncType func) {
            AudioParams.currentFunc = func;
            // case labels are FuncType ordinals
            switch (func.ordinal()) {
                // Cases 1, 2, 5, 33 and 35 open their dialog only while clickEnabled is true; when
                // clicks are disabled the tap still records the function and reaches the refresh
                // calls at the end.
                case 1:
                    if (clickEnabled) {
                        new MixDialog(getActivity()).refreshAndShow();
                    }
                    break;
                case 2:
                    if (clickEnabled) {
                        new MixEditDialog(getActivity()).refreshAndShow();
                    }
                    break;
                // Guards run in a fixed order, fast-click first and busy second, and each ends
                // with return, so a rejected tap also skips the two refresh calls after the
                // switch; selectedAudio is passed as it is, null included.
                case 4:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_add_effect");
                    presenter.addEffect(selectedAudio);
                    break;
                case 5:
                    if (clickEnabled) {
                        new JionDialog(getActivity()).display();
                    }
                    break;
                // The braces give formatConDialog its own scope inside the switch; the dialog
                // shows the selected path or an empty string when nothing is picked.
                case 6: {
                    if (presenter.isBusy()) {
                        return;
                    }
                    FormatConDialog formatConDialog = new FormatConDialog(getActivity());
                    formatConDialog.show(selectedAudio != null ? selectedAudio.path : "", new FormatConDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            MobclickAgent.onEvent(getContext(), "main_format_conversion");
                            presenter.convertFormat(selectedAudio);
                        }
                    });
                    break;
                }
                // Stops with a toast when no audio is selected, so PadDialog only ever receives
                // selectedAudio.path here; the return also skips the refresh calls.
                case 7:
                    if (selectedAudio == null) {
                        showToast(2131821007);
                        return;
                    }
                    new PadDialog(getContext()).showForFile(selectedAudio != null ? selectedAudio.path : "");
                    break;
                // These dialog cases open straight away, with no fast-click, busy or clickEnabled
                // check.
                case 8:
                    new TempoDialog(getActivity()).display();
                    break;
                case 10:
                    new VolAdjustDialog(getContext()).display();
                    break;
                case 11:
                    new RepeatAudioDialog(getContext()).display();
                    break;
                case 12:
                    new SRateChanDialog(getActivity()).display();
                    break;
                case 13:
                    new NoiseredDialog(getContext()).display();
                    break;
                // Cases 14 and 15 open the multi-audio screen in mode 0 or 1 with request codes
                // 900 or 901; the screen's MULTI_WORK_NAME comes back through onActivityResult
                // into the music holder's work name.
                case 14:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_multi_audio_mix");
                    MultiAuProcessActivity.startForResult(hostFragment, 900, 0);
                    break;
                case 15:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_multi_audio_jion");
                    MultiAuProcessActivity.startForResult(hostFragment, 901, 1);
                    break;
                case 16:
                    new ChangeToneDialog(getContext()).display();
                    break;
                // Cases 20 and 25 only relabel the two selection rows, with the same resource
                // pairs that refreshMixOperate uses for MERGE_CHANNELS and EARPHONES_DIFF_SOUNDS
                // respectively.
                case 20:
                    musicOperateHolder.setSelectAudioOneText(getString(2131820817) + (selectedAudio != null ? selectedAudio.name : ""));
                    musicOperateHolder.setSelectAudioTwoText(getString(2131821085) + (selectedAudio2 != null ? selectedAudio2.name : ""));
                    break;
                case 21:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_effect_param_adjust");
                    presenter.addEffect(selectedAudio);
                    break;
                // When AppConfig.funcLocked is set, cases 22 and 23 show a warning and break
                // rather than return, so the refresh calls still run with the new function
                // recorded.
                case 22:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        break;
                    }
                    MobclickAgent.onEvent(getContext(), "main_func_audition_adjust");
                    presenter.funcAuditionAdjust(selectedAudio);
                    break;
                case 23:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        break;
                    }
                    MobclickAgent.onEvent(getContext(), "main_mix_audition_adjust");
                    presenter.mixAuditionAdjust(selectedAudio, selectedAudio2);
                    break;
                case 25:
                    musicOperateHolder.setSelectAudioOneText(getString(2131820818) + (selectedAudio != null ? selectedAudio.name : ""));
                    musicOperateHolder.setSelectAudioTwoText(getString(2131821086) + (selectedAudio2 != null ? selectedAudio2.name : ""));
                    break;
                case 26:
                    new ImproveQltyDialog(getActivity()).display();
                    break;
                // The MIDI chooser is gated only by funcLocked; it has no fast-click or busy
                // guard.
                case 27:
                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        break;
                    }
                    MobclickAgent.onEvent(getContext(), "main_mid_staff");
                    ChooseMidSongActivity.start(getContext());
                    break;
                // Checks run in this order: fast click, busy, record quota, permission. With
                // recordLimited on and lockCount 3, a used-days count of 3 or more shows the tip
                // and records nothing.
                case 28:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (presenter.isBusy()) {
                        return;
                    }
                    if (AppConfig.recordLimited && TimeUtils.getRecordUsedDays() >= AppConfig.lockCount) {
                        // The int lockCount is turned into text so String.format can insert it
                        // into the string resource.
                        String lockDay = AppConfig.lockCount+"";
                        String tip = String.format(getActivity().getString(2131821000), lockDay);
                        showTip(tip);
                        break;
                    }
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        MobclickAgent.onEvent(getContext(), "main_play_record");
                        presenter.playRecord(selectedAudio);
                        break;
                    }
                    // With the permission missing, the request uses code 8888;
                    // onRequestPermissionsResult continues from the function already stored in
                    // AudioParams.currentFunc.
                    requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 8888);
                    break;
                // Opens the effect dialog with the flag set to true; only the fast-click guard
                // applies.
                case 30:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    new EffectDialog(getContext(), true).display();
                    break;
                // Cases 31 and 34 only clear the ticked tiles on the music holder.
                case 31:
                case 34:
                    musicOperateHolder.uncheckAll();
                    break;
                // The tiles are unchecked before the busy check, so they are cleared even when the
                // tap is then ignored.
                case 32: {
                    musicOperateHolder.uncheckAll();
                    if (presenter.isBusy()) {
                        return;
                    }
                    VideoUrlExtractDialog dialog = new VideoUrlExtractDialog(getActivity());
                    // The dialog is dismissed before extraction starts, and nothing runs until the
                    // user submits a URL.
                    dialog.showWithListener(videoUrl -> {
                        dialog.dismiss();
                        MobclickAgent.onEvent(getContext(), "main_extract_url_audio");
                        presenter.extractUrlAudio(videoUrl);
                    });
                    break;
                }
                // Cases 33 and 35 uncheck the music tiles whatever the state, then open their
                // dialog only while clickEnabled is true.
                case 33:
                    musicOperateHolder.uncheckAll();
                    if (clickEnabled) {
                        new ViAudioMixDialog(getContext()).display();
                    }
                    break;
                case 35:
                    musicOperateHolder.uncheckAll();
                    if (clickEnabled) {
                        new ViAddAudioDialog(getContext()).display();
                    }
                    break;
                default:
                    break;
            }
            // Every tap that gets past its guards reaches both refreshes, so the music and video
            // pages stay consistent with the new currentFunc whichever holder fired.
            refreshMixOperate(func);
            refreshVideoOperate(func);
        }
    };

    /**
     * The start button's handler. It dispatches on the enum constant in AudioParams.currentFunc,
     * not on ordinals. Each branch logs an analytics event and passes the current selections to
     * the presenter without checking them for null.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (presenter.isBusy()) {
                return;
            }

            switch (AudioParams.currentFunc) {
                case MIX_VIDEO_AUDIO:
                    MobclickAgent.onEvent(getContext(), "main_mix_video_audio");
                    presenter.mixVideoAudio(selectedVideo, selectedVideoAudio);
                    break;
                case VIDEO_ADD_AUDIO:
                    MobclickAgent.onEvent(getContext(), "main_video_add_audio");
                    presenter.videoAddAudio(selectedVideo, selectedVideoAudio);
                    break;
                case VIDEO_REMOVE_AUDIO:
                    MobclickAgent.onEvent(getContext(), "main_video_remove_audio");
                    presenter.removeVideoAudio(selectedVideo);
                    break;
                case EXTRACT_AUDIO:
                    MobclickAgent.onEvent(getContext(), "main_extract_audio");
                    presenter.extractAudio(selectedVideo);
                    break;
                case MERGE_CHANNELS:
                    MobclickAgent.onEvent(getContext(), "main_merge_channels");
                    presenter.mergeChannels(selectedAudio, selectedAudio2);
                    break;
                case EARPHONES_DIFF_SOUNDS:
                    MobclickAgent.onEvent(getContext(), "main_earphones_sounds");
                    presenter.earphonesDiffSounds(selectedAudio, selectedAudio2);
                    break;
                // NON means no tile has been chosen, for example right after a page switch, so
                // only a toast appears.
                case NON:
                    showToast(2131821009);
                    break;
                case LEFT_CHANNEL:
                    MobclickAgent.onEvent(getContext(), "main_left_channel");
                    presenter.leftChannel(selectedAudio);
                    break;
                case RIGHT_CHANNEL:
                    MobclickAgent.onEvent(getContext(), "main_right_channel");
                    presenter.rightChannel(selectedAudio);
                    break;
                case AREVERSE:
                    MobclickAgent.onEvent(getContext(), "main_areverse");
                    presenter.reverse(selectedAudio);
                    break;
                case CUT_EDIT:
                    MobclickAgent.onEvent(getContext(), "main_cut_edit");
                    presenter.cutEdit(selectedAudio);
                    break;
                case MIX:
                    MobclickAgent.onEvent(getContext(), "main_mix");
                    presenter.mix(selectedAudio, selectedAudio2);
                    break;
                case REMOVE_SILENCE:
                    MobclickAgent.onEvent(getContext(), "main_remove_silence");
                    presenter.removeSilence(selectedAudio);
                    break;
                case ADD_EFFECT:
                    MobclickAgent.onEvent(getContext(), "main_add_effect");
                    presenter.addEffect(selectedAudio);
                    break;
                case IMPROVE_QUALITY:
                    MobclickAgent.onEvent(getContext(), "main_improve_quality");
                    presenter.improveQuality(selectedAudio);
                    break;
                case ADJUST_VOLUME:
                    MobclickAgent.onEvent(getContext(), "main_adjust_volume");
                    presenter.adjustVolume(selectedAudio);
                    break;
                case FADE:
                    MobclickAgent.onEvent(getContext(), "main_fade");
                    presenter.fade(selectedAudio);
                    break;
                // Same quota rule as recording but with its own flag and day count; with
                // oopsLimited on and lockCount 2, two or more used days block it and show the
                // formatted tip.
                case OOPS:
                    if (AppConfig.oopsLimited && TimeUtils.getOopsUsedDays() >= AppConfig.lockCount) {
                        String lockDay = AppConfig.lockCount+"";
                        String tip = String.format(getActivity().getString(2131821000), lockDay);
                        showTip(tip);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_oops");
                    presenter.oops(selectedAudio);
                    break;
                // Opens the URL dialog; extraction starts only once a URL is entered, and the
                // dialog is dismissed first.
                case EXTRACT_URL_AUDIO:
                    VideoUrlExtractDialog dialog = new VideoUrlExtractDialog(getActivity());
                    dialog.showWithListener(videoUrl -> {
                        dialog.dismiss();
                        MobclickAgent.onEvent(getContext(), "main_extract_url_audio");
                        presenter.extractUrlAudio(videoUrl);
                    });
                    break;
                // NOISERED, FUNC_AUDITION_ADJUST, MID_STAFF and MIX_AUDITION_ADJUST are blocked by
                // AppConfig.funcLocked, while PAD checks AppConfig.padLocked instead.
                case NOISERED:

                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_noisered");
                    presenter.reduceNoise(selectedAudio);
                    break;
                case CHANGE_TONE:
                    MobclickAgent.onEvent(getContext(), "main_change_tone");
                    presenter.changeTone(selectedAudio);
                    break;
                case REPEAT:
                    MobclickAgent.onEvent(getContext(), "main_repeat");
                    presenter.repeat(selectedAudio);
                    break;
                case PAD:

                    if (AppConfig.padLocked) {
                        showWarning(2131820940);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_pad");
                    presenter.pad(selectedAudio);
                    break;
                case TEMPO:
                    MobclickAgent.onEvent(getContext(), "main_tempo");
                    presenter.changeTempo(selectedAudio);
                    break;
                case FUNC_AUDITION_ADJUST:

                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_func_audition_adjust");
                    presenter.funcAuditionAdjust(selectedAudio);
                    break;
                // The quota check comes before the permission check, so a user out of quota is
                // never asked for the microphone. Because currentFunc is PLAY_RECORD here, a later
                // grant makes onRequestPermissionsResult call playRecord itself.
                case PLAY_RECORD:

                    if (AppConfig.recordLimited && TimeUtils.getRecordUsedDays() >= AppConfig.lockCount) {
                        String lockDay = AppConfig.lockCount+"";
                        String tip = String.format(getActivity().getString(2131821000), lockDay);
                        showTip(tip);
                        return;
                    }


                    if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 8888);
                        return;
                    }

                    MobclickAgent.onEvent(getContext(), "main_play_record");

                    presenter.playRecord(selectedAudio);
                    break;
                case EFFECT_PARAM_ADJUST:
                    MobclickAgent.onEvent(getContext(), "main_effect_param_adjust");
                    presenter.addEffect(selectedAudio);
                    break;
                case SAMPLE_RATE_CHANGE:
                    MobclickAgent.onEvent(getContext(), "main_sample_rate_change");
                    presenter.changeSampleRate(selectedAudio);
                    break;
                case FORMAT_CONVERSION:
                    MobclickAgent.onEvent(getContext(), "main_format_conversion");
                    presenter.convertFormat(selectedAudio);
                    break;
                case MID_STAFF:

                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_mid_staff");
                    ChooseMidSongActivity.start(getContext());
                    break;
                // Same screen, request codes and modes as tiles 14 and 15 in funcListener: mix
                // uses 900 and mode 0, join uses 901 and mode 1.
                case MULTI_AU_MIX:
                    MobclickAgent.onEvent(getContext(), "main_multi_audio_mix");
                    MultiAuProcessActivity.startForResult(hostFragment, 900, 0);
                    break;
                case MIX_AUDITION_ADJUST:

                    if (AppConfig.funcLocked) {
                        showWarning(2131820940);
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "main_mix_audition_adjust");
                    presenter.mixAuditionAdjust(selectedAudio, selectedAudio2);
                    break;
                case JION:
                    MobclickAgent.onEvent(getContext(), "main_jion");
                    presenter.join(selectedAudio, selectedAudio2);
                    break;
                case MULTI_AU_JION:
                    MobclickAgent.onEvent(getContext(), "main_multi_audio_jion");
                    MultiAuProcessActivity.startForResult(hostFragment, 901, 1);
                    break;
                case MIX_EDIT:
                    MobclickAgent.onEvent(getContext(), "main_mix_edit");
                    presenter.mixEdit(selectedAudio, selectedAudio2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Html.fromHtml turns the HTML markup into styled text, and startScroll is called after the
     * text is set so the marquee runs over the new content.
     */
    @Override
    public void setActivityText(String activity) {
        tvActivity.setText(Html.fromHtml(activity));
        tvActivity.startScroll();
    }

    /**
     * Posts its work to the UI thread so it can be called from any thread; getActivity() must be
     * non-null, because unlike setProgressText there is no guard.
     */
    @Override
    public void clearSelection() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the two audio slots are emptied; the video page's selections stay.
                selectedAudio = null;
                selectedAudio2 = null;
                refreshMixOperate(AudioParams.currentFunc);
                musicOperateHolder.setAudioWorkNameVisibility(View.GONE);
            }
        });
    }

    /**
     * Needs a non-null selectedAudio for its fileName; the result returns under request code 1000.
     */
    @Override
    public void openAudioEffect(String srcPath) {
        AudioEffectActivity.startForResult(hostFragment, srcPath, selectedAudio.fileName, 1000);
    }

    /**
     * Result returns under 999 and is passed to onPlayRecordResult together with selectedAudio.
     */
    @Override
    public void openPlayRecord(String outPath) {
        PlayRecordActivity.startForResult(hostFragment, outPath, 999);
    }

    /**
     * Result returns under 997, where currentFunc decides between a cut-edit result and a mix-edit
     * result.
     */
    @Override
    public void openAudioEdit(String srcPath) {
        AudioEditActivity.startForResult(hostFragment, srcPath, 997);
    }

    /**
     * Result returns under 1001; selectedAudio must be non-null.
     */
    @Override
    public void openAudioFunc(String fullPath) {
        AudioFuncActivity.startForResult(hostFragment, fullPath, selectedAudio.fileName, 1001);
    }

    /**
     * Joins both file names into one label: "a.mp3" and "b.mp3" give "1，a.mp3；2，b.mp3", with the
     * full-width punctuation as written. Both slots must be filled, and the screen opens in mode 1
     * with result code 1001.
     */
    @Override
    public void openAudioFuncWithPaths(String pathA, String pathB) {
        String name1 = selectedAudio.fileName;
        String name2 = "；2，" + selectedAudio2.fileName;
        String name3 = "1，" + name1 + name2;
        AudioFuncActivity.startForMixResult(hostFragment, pathA, pathB, name3, 1, 1001);
    }

    /**
     * Always resets both tip texts and the default row labels first, so labels set for an earlier
     * function do not linger. Four two-audio functions use the two-slot layout, two more also
     * relabel the rows, and every other function, NON included, gets the single-audio layout.
     */
    private void refreshMixOperate(FuncType fType) {

        musicOperateHolder.setAudioSelectTipText(2131821115);
        musicOperateHolder.setAudioSelectTip2Text(2131821116);
        musicOperateHolder.setSelectAudioOneText(getString(2131820610) + (selectedAudio != null ? selectedAudio.name : ""));
        musicOperateHolder.setSelectAudioTwoText(getString(2131820622) + (selectedAudio2 != null ? selectedAudio2.name : ""));

        switch (fType) {
            case MIX:
            case MIX_AUDITION_ADJUST:
            case JION:
            case MIX_EDIT:
                refreshMixButtons();
                break;
            case MERGE_CHANNELS:
                musicOperateHolder.setSelectAudioOneText(getString(2131820817) + (selectedAudio != null ? selectedAudio.name : ""));
                musicOperateHolder.setSelectAudioTwoText(getString(2131821085) + (selectedAudio2 != null ? selectedAudio2.name : ""));
                refreshMixButtons();
                break;
            case EARPHONES_DIFF_SOUNDS:
                musicOperateHolder.setSelectAudioOneText(getString(2131820818) + (selectedAudio != null ? selectedAudio.name : ""));
                musicOperateHolder.setSelectAudioTwoText(getString(2131821086) + (selectedAudio2 != null ? selectedAudio2.name : ""));
                refreshMixButtons();
                break;
            default:
                refreshAudioOperate();
                break;
        }
    }

    /**
     * Each slot starts hidden with its tip shown, then flips to the row when that slot is filled.
     * Example: with only selectedAudio set, row one and tip two are visible; on page 0 the start
     * button gets 2131230836, because 2131230955 needs both audios and a function other than NON.
     */
    private void refreshMixButtons() {
        musicOperateHolder.setSelectAudioOneVisibility(View.GONE);
        musicOperateHolder.setAudioSelectTipVisibility(View.VISIBLE);

        musicOperateHolder.setSelectAudioTwoVisibility(View.GONE);
        musicOperateHolder.setAudioSelectTip2Visibility(View.VISIBLE);

        if (selectedAudio != null) {
            musicOperateHolder.setSelectAudioOneVisibility(View.VISIBLE);
            musicOperateHolder.setAudioSelectTipVisibility(View.GONE);
        }
        if (selectedAudio2 != null) {
            musicOperateHolder.setSelectAudioTwoVisibility(View.VISIBLE);
            musicOperateHolder.setAudioSelectTip2Visibility(View.GONE);
        }
        if (currentTab == 0) {  //music
            if (selectedAudio != null && selectedAudio2 != null && AudioParams.currentFunc != FuncType.NON) {
                btnStart.setBackgroundResource(2131230955);
            } else {
                btnStart.setBackgroundResource(2131230836);
            }
        }
    }

    /**
     * VIDEO_ADD_AUDIO and MIX_VIDEO_AUDIO need a video plus an audio; every other function, audio
     * ones included, falls back to the video-only layout.
     */
    private void refreshVideoOperate(FuncType fType) {
        switch (fType) {
            case VIDEO_ADD_AUDIO:
            case MIX_VIDEO_AUDIO:
                refreshVideoMix();
                break;
            default:
                refreshVideoOnly();
                break;
        }
    }

    /**
     * The audio row and its tip are always hidden here. The video row replaces its tip once
     * selectedVideo is set, and on page 1 the start button gets 2131230955 only with a video and a
     * function other than NON.
     */
    private void refreshVideoOnly() {
        videoOperateHolder.setSelectVideoVisibility(View.GONE);
        videoOperateHolder.setSelectAudioVisibility(View.GONE);
        videoOperateHolder.setVideoSelectTipVisibility(View.VISIBLE);
        videoOperateHolder.setAudioSelectTipVisibility(View.GONE);
        videoOperateHolder.setSelectVideoText(getString(2131821219)+ (selectedVideo != null ? selectedVideo.name : ""));
        videoOperateHolder.setSelectVideoVisibility(View.GONE);
        if (selectedVideo != null) {
            videoOperateHolder.setSelectVideoVisibility(View.VISIBLE);
            videoOperateHolder.setVideoSelectTipVisibility(View.GONE);
        }
        if (currentTab == 1) {  //video
            if (selectedVideo != null && AudioParams.currentFunc != FuncType.NON) {
                btnStart.setBackgroundResource(2131230955);
            } else {
                btnStart.setBackgroundResource(2131230836);
            }
        }
    }

    /**
     * Both tips are shown first, then each row replaces its tip when its selection exists; on page
     * 1 the start button needs the video, the audio and a function other than NON for 2131230955.
     */
    private void refreshVideoMix() {
        videoOperateHolder.setSelectVideoVisibility(View.GONE);
        videoOperateHolder.setSelectAudioVisibility(View.GONE);
        videoOperateHolder.setVideoSelectTipVisibility(View.VISIBLE);
        videoOperateHolder.setAudioSelectTipVisibility(View.VISIBLE);

        videoOperateHolder.setSelectVideoText(getString(2131821219)+ (selectedVideo != null ? selectedVideo.name : ""));
        videoOperateHolder.setSelectAudioText(getString(2131820623)+ (selectedVideoAudio != null ? selectedVideoAudio.name : ""));

        videoOperateHolder.setSelectVideoVisibility(View.GONE);
        videoOperateHolder.setSelectAudioVisibility(View.GONE);
        if (selectedVideo != null) {
            videoOperateHolder.setSelectVideoVisibility(View.VISIBLE);
            videoOperateHolder.setVideoSelectTipVisibility(View.GONE);
        }
        if (selectedVideoAudio != null) {
            videoOperateHolder.setSelectAudioVisibility(View.VISIBLE);
            videoOperateHolder.setAudioSelectTipVisibility(View.GONE);
        }
        if (currentTab == 1) {  //video
            if (selectedVideo != null && selectedVideoAudio != null && AudioParams.currentFunc != FuncType.NON) {
                btnStart.setBackgroundResource(2131230955);
            } else {
                btnStart.setBackgroundResource(2131230836);
            }
        }
    }

    /**
     * Hides the second slot and its tip, then shows row one in place of the tip once selectedAudio
     * exists. On page 0 the start button gets 2131230955 for a selected audio with any function
     * other than NON.
     */
    private void refreshAudioOperate() {
        musicOperateHolder.setSelectAudioOneVisibility(View.GONE);
        musicOperateHolder.setAudioSelectTipVisibility(View.VISIBLE);
        musicOperateHolder.setAudioSelectTipText(2131821114);
        musicOperateHolder.setAudioSelectTip2Visibility(View.GONE);
        musicOperateHolder.setSelectAudioTwoVisibility(View.GONE);

        if (selectedAudio != null) {
            musicOperateHolder.setSelectAudioOneText(getString(2131820623) + (selectedAudio != null ? selectedAudio.name : ""));
            musicOperateHolder.setSelectAudioOneVisibility(View.VISIBLE);
            musicOperateHolder.setAudioSelectTipVisibility(View.GONE);
        }

        if (currentTab == 0) {  //music
            if (selectedAudio != null && AudioParams.currentFunc != FuncType.NON) {
                btnStart.setBackgroundResource(2131230955);
            } else {
                btnStart.setBackgroundResource(2131230836);
            }
            // Applied after the if/else so MID_STAFF gets 2131230955 even with no audio selected;
            // its start branch opens the MIDI chooser and reads no selection.
            if (AudioParams.currentFunc == FuncType.MID_STAFF) {
                btnStart.setBackgroundResource(2131230955);
            }
        }
    }

    /**
     * The activity is checked before posting and again inside the Runnable, because it may be gone
     * or finishing by the time the UI thread runs it; the text goes to the video holder, with a
     * string resource as prefix.
     */
    @Override
    public void setProgressText(String text) {
        if (getActivity() ==null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                videoOperateHolder.setVideoWorkName(getString(2131820680) + text);
            }
        });
    }

    /**
     * Same double check as setProgressText, but the text is written to the music holder's work
     * name line.
     */
    @Override
    public void setWorkStatusText(String text) {
        if (getActivity() ==null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                musicOperateHolder.setAudioWorkNameText(getString(2131820680) + text);
            }
        });
    }

    /**
     * Sets the add-effect tile's background and name from AudioParams.currentEffect; called from
     * onResume, so returning from an effect screen shows the effect chosen there, and an effect
     * not listed leaves the tile as it was.
     */
    private void updateOperateTitle() {
        switch (AudioParams.currentEffect) {
            case ECHO:
                musicOperateHolder.setAddEffectBg(2131689498);
                musicOperateHolder.setAddEffectName(2131820713);
                break;
            case REVERB:
                musicOperateHolder.setAddEffectBg(2131689589);
                musicOperateHolder.setAddEffectName(2131821077);
                break;
            case CHORUS:
                musicOperateHolder.setAddEffectBg(2131689488);
                musicOperateHolder.setAddEffectName(2131820658);
                break;
            case TREMOLO:
                musicOperateHolder.setAddEffectBg(2131689603);
                musicOperateHolder.setAddEffectName(2131821203);
                break;
            case FLANGER:
                musicOperateHolder.setAddEffectBg(2131689512);
                musicOperateHolder.setAddEffectName(2131820767);
                break;
            case DELAY:
                musicOperateHolder.setAddEffectBg(2131689493);
                musicOperateHolder.setAddEffectName(2131820702);
                break;
            case TREBLE:
                musicOperateHolder.setAddEffectBg(2131689602);
                musicOperateHolder.setAddEffectName(2131821200);
                break;
            case BASS:
                musicOperateHolder.setAddEffectBg(2131689485);
                musicOperateHolder.setAddEffectName(2131820630);
                break;
            case TOFEMALE:
                musicOperateHolder.setAddEffectBg(2131689511);
                musicOperateHolder.setAddEffectName(2131820869);
                break;
            case TOMALE:
                musicOperateHolder.setAddEffectBg(2131689530);
                musicOperateHolder.setAddEffectName(2131820758);
                break;
            case CHILD:
                musicOperateHolder.setAddEffectBg(2131689483);
                musicOperateHolder.setAddEffectName(2131820653);
                break;
            case LOLI:
                musicOperateHolder.setAddEffectBg(2131689528);
                musicOperateHolder.setAddEffectName(2131820866);
                break;
            case PITCH:
                musicOperateHolder.setAddEffectBg(2131689566);
                musicOperateHolder.setAddEffectName(2131820989);
                break;
            case CONCERTHALL:
                musicOperateHolder.setAddEffectBg(2131689490);
                musicOperateHolder.setAddEffectName(2131820674);
                break;
            case OVERDRIVE:
                musicOperateHolder.setAddEffectBg(2131689560);
                musicOperateHolder.setAddEffectName(2131820961);
                break;
            case KTV:
                musicOperateHolder.setAddEffectBg(2131689525);
                musicOperateHolder.setAddEffectName(2131820815);
                break;
            case EARWAX:
                musicOperateHolder.setAddEffectBg(2131689497);
                musicOperateHolder.setAddEffectName(2131820710);
                break;
            case LOWPASS:
                musicOperateHolder.setAddEffectBg(2131689529);
                musicOperateHolder.setAddEffectName(2131820868);
                break;
            case HIGHPASS:
                musicOperateHolder.setAddEffectBg(2131689521);
                musicOperateHolder.setAddEffectName(2131820792);
                break;
            case EQUALIZER:
                musicOperateHolder.setAddEffectBg(2131689502);
                musicOperateHolder.setAddEffectName(2131820722);
                break;
            case MINIONS:
                musicOperateHolder.setAddEffectBg(2131689540);
                musicOperateHolder.setAddEffectName(2131820883);
                break;
            case OLD:
                musicOperateHolder.setAddEffectBg(2131689557);
                musicOperateHolder.setAddEffectName(2131820950);
                break;
            case ROBOT:
                musicOperateHolder.setAddEffectBg(2131689595);
                musicOperateHolder.setAddEffectName(2131821088);
                break;
            case PHASER:
                musicOperateHolder.setAddEffectBg(2131689564);
                musicOperateHolder.setAddEffectName(2131820984);
                break;
            case RIAA:
                musicOperateHolder.setAddEffectBg(2131689591);
                musicOperateHolder.setAddEffectName(2131821083);
                break;
            case RECSTUDIO:
                musicOperateHolder.setAddEffectBg(2131689581);
                musicOperateHolder.setAddEffectName(2131821062);
                break;
            case GARAGE:
                musicOperateHolder.setAddEffectBg(2131689520);
                musicOperateHolder.setAddEffectName(2131820782);
                break;
            case FADE:
                musicOperateHolder.setAddEffectBg(2131689507);
                musicOperateHolder.setAddEffectName(2131820740);
                break;
            default:
                break;
        }
    }

    /**
     * hostFragment is set first because the listeners built later pass it to startForResult. The
     * ads are created before initData loads them, and initViews must precede bindEvents, which
     * attaches listeners to the holders initViews creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostFragment = this;
        interstitialAd = AdUtils.createInterstitialAd(getActivity());
        rewardedAd = AdUtils.createRewardedAd(getActivity());
        initViews();
        bindEvents();
        initData();
    }

    /**
     * Most branches are picked by request code, but an audio pick is recognised by result code 900
     * and then split by request code; every branch returns when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997) {
            if (data == null) {
                return;
            }
            // CUT_EDIT reports the edited file against the first audio alone; any other current
            // function reports it as a two-audio mix edit, both under the same extra key.
            if (AudioParams.currentFunc == FuncType.CUT_EDIT) {
                String outPath = data.getStringExtra("result_edit_outpath");
                presenter.onCutEditResult(selectedAudio, outPath);
            } else {
                String outPath = data.getStringExtra("result_edit_outpath");
                presenter.onMixEditResult(selectedAudio, selectedAudio2, outPath);
            }
        } else if (resultCode == 900) {
            if (data == null) {
                return;
            }
            // The picked model replaces the slot named by the request code, and only the page that
            // slot belongs to is refreshed.
            AudioModel audioModel = (AudioModel) data.getSerializableExtra("music_selected_model");
            if (requestCode == reqCodeSelectAudio1) {
                selectedAudio = audioModel;
                refreshMixOperate(AudioParams.currentFunc);
            } else if (requestCode == reqCodeSelectAudio2) {
                selectedAudio2 = audioModel;
                refreshMixOperate(AudioParams.currentFunc);
            } else if (requestCode == reqCodeSelectVideo) { //Video audio
                selectedVideoAudio = audioModel;
                refreshVideoOperate(AudioParams.currentFunc);
            }
        } else if (requestCode == 998) {
            if (data == null) {
                return;
            }
            String outPath = data.getStringExtra("result_edit_outpath");
            String outName = data.getStringExtra("result_edit_name");

            if (outName == null || outName.equals("")) {
                return;
            }
            String simpleName = outName.substring(0, outName.lastIndexOf("."));
            presenter.onRecordResult(outPath, simpleName);
        } else if (requestCode == 999) {
            if (data == null) {
                return;
            }
            String outPath = data.getStringExtra("result_edit_outpath");
            presenter.onPlayRecordResult(selectedAudio, outPath);
        } else if (requestCode == 1000) {
            if (data == null) {
                return;
            }

            String outPath = data.getStringExtra("result_effect_adjust_outpath");
            Bundle extras = data.getExtras();
            AudioModel changedAudio = (AudioModel) extras.getSerializable("result_effect_change_audio");
            if (changedAudio != null) {
                presenter.onAdjustResult(changedAudio, outPath);
                selectedAudio = changedAudio;
                refreshMixOperate(AudioParams.currentFunc);
            } else {
                presenter.onAdjustResult(selectedAudio, outPath);
            }
        } else if (requestCode == 1001) {
            if (data == null) {
                return;
            }

            String outPath = data.getStringExtra("result_func_adjust_outpath");
            Bundle extras = data.getExtras();
            AudioModel changedAudio = (AudioModel) extras.getSerializable("result_func_change_audio");
            if (changedAudio != null) {
                presenter.onAdjustResult(selectedAudio, outPath);
                selectedAudio = changedAudio;
                refreshMixOperate(AudioParams.currentFunc);
            } else {
                presenter.onAdjustResult(selectedAudio, outPath);
            }
        } else if (requestCode == 890) {
            if (data == null) {
                return;
            }

            VideoModel videoModel = (VideoModel) data.getSerializableExtra("video_selected_model");
            selectedVideo = videoModel;
            refreshVideoOperate(AudioParams.currentFunc);
        } else if (requestCode == 900) {
            if (data == null) {
                return;
            }

            String workName = data.getStringExtra("MULTI_WORK_NAME");
            musicOperateHolder.setAudioWorkNameText(getString(2131820680) + workName);
        } else if (requestCode == 901) {
            if (data == null) {
                return;
            }

            String workName = data.getStringExtra("MULTI_WORK_NAME");
            musicOperateHolder.setAudioWorkNameText(getString(2131820680) + workName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's layout is inflated from a layout resource without attaching it to
        // container, as onCreateView requires.
        rootView = inflater.inflate(2131558519, container, false);
        DialogComponent dialogComponent = getComponent();
        // Without a component nothing is injected and the presenter stays null, so the later
        // presenter calls in onActivityCreated depend on this branch running.
        if (dialogComponent != null) {
            dialogComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
            presenter.attachView(this);
        }

        // unbinder keeps the binding that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private Unbinder unbinder;

    @Override
    protected void setUp(View view) {
    }

    /**
     * The view is detached from the presenter before the bound views are released by unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    /**
     * Runs on every hide and show; setAdListener replaces the banner's previous listener instead
     * of adding another.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setupAdListener();
    }

    /**
     * A failed load hides both the container and the banner; a successful one shows them only
     * while AppConfig.showAds is true, so a loaded banner stays hidden when ads are switched off.
     */
    private void setupAdListener() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adLayout.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (AppConfig.showAds) {
                    adLayout.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adLayout.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * grantResults has one entry per requested permission, and each request here asks for one, so
     * each loop runs once per answer, or not at all when the array comes back empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8888) {
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    showRecordPermissionDialog();
                } else {
                    // A grant resumes the recording action: PLAY_RECORD calls playRecord with the
                    // first audio, and any other function opens the recorder with "record" under
                    // request code 998.
                    if (presenter.isBusy()) {
                        return;
                    }
                    if (AudioParams.currentFunc == FuncType.PLAY_RECORD) {
                        presenter.playRecord(selectedAudio);
                    } else {
                        AudioEditActivity.startForResult(hostFragment, "record", 998);
                    }
                }
            }
        } else if (requestCode == 9999) {
            // Every storage grant continues to the audio picker for the first slot, and a denial
            // shows the storage dialog, whose confirm asks again with code 9999.
            for (int permission : grantResults) {
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectAudio1);
                } else {
                    showStoragePermissionDialog();
                }
            }
        }
    }

    /**
     * The left icon opens the settings dialog; its change callback has the presenter reload
     * settings. The right icon starts recording after the guards.
     */
    @OnClick({R.id.imbTitleLeftIcon, R.id.imbTitleRightIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imbTitleLeftIcon:
                FuncSetDialog funcSetDialog = new FuncSetDialog(getContext(), new FuncSetDialog.OnVolumeSwitchListener() {
                    @Override
                    public void onChanged() {
                        presenter.refreshSettings();
                    }
                });
                funcSetDialog.show();
                break;
            case R.id.imbTitleRightIcon:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (presenter.isBusy()) {
                    return;
                }
                // The presenter's config state is saved before any recording check, so it is saved
                // even when the VIP dialog then stops the flow.
                AppConfig.saveState(presenter.getConfigState());
                // Only in the basic version does TimeUtils.canRecord decide; a false result shows
                // the VIP dialog and nothing is recorded.
                if (AppConfig.basicVersion) { //basic version
                    if (!TimeUtils.canRecord(getContext())) {
                        showVipDialog();
                        return;
                    }
                }
                if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 8888);
                } else {
                    AudioEditActivity.startForResult(hostFragment, "record", 998);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Not cancelable, and both callbacks are empty, so it only informs and closes.
     */
    private void showVipDialog() {
        CommonMsgDialog msgDialog = CommonMsgDialog.newInstance();
        msgDialog.setTitleResId(2131820789);
        msgDialog.setMessageResId(2131820788);
        msgDialog.setSureResId(2131820799);
        msgDialog.setDialogCancelable(false);
        msgDialog.setCallback(new CommonMsgDialog.Callback() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        msgDialog.showDialog(getFragmentManager());
    }

    /**
     * Confirming asks for storage again with 9999, which loops back into
     * onRequestPermissionsResult; cancelling shows a warning with the dialog's message resource.
     */
    private void showStoragePermissionDialog() {
        CommonMsgDialog msgDialog = CommonMsgDialog.newInstance();
        msgDialog.setTitleResId(2131820980);
        msgDialog.setMessageResId(2131821002);
        msgDialog.setCancelResId(2131820641);
        msgDialog.setSureResId(2131820799);
        msgDialog.setDialogCancelable(false);
        msgDialog.setCallback(new CommonMsgDialog.Callback() {
            @Override
            public void onSure() {
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
            }

            @Override
            public void onCancel() {
                showWarning(2131821002);
            }
        });
        msgDialog.showDialog(getFragmentManager());
    }

    /**
     * Same pattern for the microphone: confirm requests RECORD_AUDIO again with 8888, and cancel
     * shows a warning with the message resource.
     */
    public void showRecordPermissionDialog() {
        CommonMsgDialog msgDialog = CommonMsgDialog.newInstance();
        msgDialog.setTitleResId(2131820979);
        msgDialog.setMessageResId(2131821003);
        msgDialog.setCancelResId(2131820641);
        msgDialog.setSureResId(2131820799);
        msgDialog.setDialogCancelable(false);
        msgDialog.setCallback(new CommonMsgDialog.Callback() {
            @Override
            public void onSure() {
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 8888);
            }

            @Override
            public void onCancel() {
                showWarning(2131821003);
            }
        });
        msgDialog.showDialog(getFragmentManager());
    }

    /**
     * Shows the interstitial created in onActivityCreated and loaded in initData.
     */
    @Override
    public void loadInterstitialAd() {
        AdUtils.showInterstitialAd(getContext(), interstitialAd);
    }

    /**
     * The host activity must implement ActivityCallback or the cast throws ClassCastException; the
     * message comes from adHandler, which acts only when arg1 is 1.
     */
    @Override
    public void requestRewardAd() {
        RewardUtils.showRewardedAd((ActivityCallback) getActivity(), adHandler.obtainMessage());
    }

    /**
     * Two tabs are added before the presenter's data load, and the banner listener is attached
     * right after the banner load is requested.
     */
    public void initData() {
        tabItems.add(new TabEntity(getString(2131821165), 0, 0));
        tabItems.add(new TabEntity(getString(2131821166), 0, 0));
        tlFuncTitle3.setTabData(tabItems);
        AdUtils.loadInterstitialAd(interstitialAd);
        AdUtils.loadBannerAd(adView);
        setupAdListener();
        presenter.loadHomeData();
    }

    /**
     * Music goes in first and video second, matching the page indexes 0 and 1 the refresh methods
     * compare currentTab with.
     */
    public void initViews() {
        adLayout = (LinearLayout) rootView.findViewById(R.id.ll_ad);

        musicOperateHolder = new HomeOperateHolder(this);
        videoOperateHolder = new VideoOperateHolder(this);

        presenter.refreshSettings();
        List<View> views = new ArrayList<View>();
        views.add(musicOperateHolder.getView());
        views.add(videoOperateHolder.getView());
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getContext(), views);
        vpHomeFunction.setAdapter(pagerAdapter);
    }

    /**
     * Both holders share funcListener. Slot one and the video row ask for storage permission when
     * it is missing, while slot two and the video page's audio row only show a warning.
     */
    public void initOperateListeners() {
        videoOperateHolder.setOnFuncClickListener(funcListener); //video functions
        musicOperateHolder.setOnFuncClickListener(funcListener);
        musicOperateHolder.setSelectListener(new HomeOperateHolder.SelectListener() {
            @Override
            public void onSelectOneClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectAudio1);
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
                }
            }

            @Override
            public void onSelectTipClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectAudio1);
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
                }
            }

            @Override
            public void onSelectTwoClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectAudio2);
                } else {
                    showWarning(2131821002);
                }
            }

            @Override
            public void onSelectTip2Click() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectAudio2);
                } else {
                    showWarning(2131821002);
                }
            }
        });

        videoOperateHolder.setOperateListener(new VideoOperateHolder.OperateListener() {
            @Override
            public void onAudioSelect() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MusicListActivity.startForResult(hostFragment, reqCodeSelectVideo);
                } else {
                    showWarning(2131821002);
                }
            }

            @Override
            public void onVideoSelectTip() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // HomeFragment.this is the same object as hostFragment; the pick returns under
                    // request code 890.
                    VideoListActivity.startForResult(HomeFragment.this, 890);
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
                }
            }

            @Override
            public void onVideoSelectOne() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    VideoListActivity.startForResult(HomeFragment.this, 890);
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
                }
            }
        });
    }

    /**
     * disableClicks and enableClicks only flip clickEnabled, which the dialog-opening tiles in
     * funcListener read.
     */
    @Override
    public void disableClicks() {
        clickEnabled = false;
    }

    @Override
    public void enableClicks() {
        clickEnabled = true;
    }

    /**
     * bindEvents must run after initViews because initOperateListeners uses the holders. A tab tap
     * moves the pager, and a page change moves the tab in onPageSelected.
     */
    public void bindEvents() {
        btnStart.setOnClickListener(clickListener);

        // The interstitial gets a null listener.
        AdUtils.setInterstitialListener(interstitialAd, null);

        initOperateListeners();
        tlFuncTitle3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpHomeFunction.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpHomeFunction.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float vOffset, int vOffsetPixels) {

            }

            // Compares with the old currentTab before overwriting it. Changing page resets
            // currentFunc to NON and unchecks both holders, so a function chosen on one page
            // cannot start from the other.
            @Override
            public void onPageSelected(int position) {
                tlFuncTitle3.setCurrentTab(position);
                if (currentTab != position) {
                    AudioParams.currentFunc = FuncType.NON;
                    musicOperateHolder.uncheckAll();
                    videoOperateHolder.uncheckAll();
                }
                // The refreshes run while currentTab still holds the previous page, so the start
                // button is set for that page; with currentFunc now NON it gets 2131230836 either
                // way.
                refreshMixOperate(AudioParams.currentFunc);
                refreshVideoOperate(AudioParams.currentFunc);
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The holders exist only after onActivityCreated, so the null check skips restoring ticked
     * tiles and the effect tile on a resume that comes earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (musicOperateHolder != null) {
            musicOperateHolder.restoreCheckedState();
            updateOperateTitle();
        }
    }

    HomeDialogListener homeDialogListener = new HomeDialogListener() {
    };

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the fragment. Only arg1 == 1 is handled, and any other message is ignored.
     */
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) { //rewarded ad's code
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // A shown RewardedAd is used once, so a fresh one is created when it
                            // closes, ready for the next request.
                            rewardedAd = AdUtils.createRewardedAd(getActivity());

                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // Each earned reward lowers the used-day count by one, for example
                            // from 5 to 4, which frees one day of the quota checked elsewhere.
                            TimeUtils.setUsedDays(TimeUtils.getUsedDays() - 1);

                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            super.onRewardedAdFailedToShow(adError);

                        }
                    };
                    rewardedAd.show(getActivity(), adCallback);
                } else {
                    // When no ad is loaded the user gets a toast and a new rewarded ad is created
                    // for the next try.
                    showToast(2131820750);
                    if (rewardedAd != null) {
                        rewardedAd = AdUtils.createRewardedAd(getContext());
                    }
                }
            }
        }
    };

}
