/*
 * Lets the user choose output settings for one audio file (format, sample rate, channel count and
 * bitrate) before a compress or format-convert job, and preview the result. A fragment starts it
 * through Companion with the source path. initData reads that path, and loadFileInfo probes the
 * file with an ffmpeg command and fills the source labels and the starting choices. Each choice is
 * written into static AudioConfig fields, so the settings live in that shared state rather than in
 * this activity. Audition asks the presenter to convert to a cache path, and showToast plays
 * whatever path it receives through AudioPlayer, with a PlayCallback driving pvCompressProgress.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.audio.player.AudioPlayer;
import app.config.AudioConfig;
import app.contract.SpeedView;
import app.contract.ToastView;
import app.draft.FunctionType;
import app.process.AudioConverter;
import app.rx.observer.SeekBarChangeAdapter;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeFormatter;

import dialog.CommonMsgDialog;

import java.util.Locale;
import java.util.UUID;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

//音频转换设置
public final class AudioConvertActivity extends BaseActivity implements View.OnClickListener, ToastView {
    public String fileOriginPath;//文件地址
    public int channelCount = 2;//原始频道
    /**
     * Also serves as the seek bar maximum and the 100% mark in updateSizeAndKbps; it stays 192
     * when the probe shows no bitrate.
     */
    public int originalKbps = 192;//原始kbps
    /**
     * Compared with the spinner choice to warn when compressing to a higher rate than the source;
     * it stays 44100 when the probe shows no rate.
     */
    public int sampleRate = 44100;//原始采样率
    public TextView tvOriginalRate;
    public TextView tvOriginalChannel;
    public TextView tvOutputFormat;
    public TextView tvCompressKbps;
    public SeekBar skCompressKbps;
    public TextView tvCompressSize;
    public TextView tvOriginalSize;
    public TextView tvCompressChannelTip;
    public Button btnCompressAudition;
    public Button btnCompressSave;
    /**
     * Set by the injector in initData, so getPresenter returns null until inject has run.
     */
    public SpeedView<ToastView> presenter;
    public ImageButton imvTitleLeftIcon;
    public TextView tvTitle;
    public TextView tvTitleRightTx;
    public View vTitleDivider;
    public TextView tvCompressKbpsTip;
    /**
     * Stays 0 if getFileSize throws, which makes every size estimate in updateSizeAndKbps 0.
     */
    public long originalSize;//原始大小
    /**
     * Obtained from AudioPlayer.Companion.getInstance rather than created here; onPause and every
     * new audition stop it.
     */
    public AudioPlayer audioPlayer = AudioPlayer.Companion.getInstance();
    /**
     * One random path per activity instance, so every audition reuses it. Each audition adds the
     * extension of the format chosen on the screen then.
     */
    public final String cacheOutputName = FileUtils.generateFilePath(UUID.randomUUID().toString(), "");

    /**
     * Handles only the audition and save buttons; every other clickable control goes to onClick.
     */
    public final View.OnClickListener buttonClickListener = view -> {
        final View v = view;
        if (v == btnCompressAudition) {
            // When RapidCallGuard reports a rapid call for this id the tap is ignored, so repeated
            // taps do not queue extra conversions.
            if (RapidCallGuard.isRapidCallForKey(v.getId())) return;

            // The extension comes from AudioConfig.defaultFormat at tap time, e.g. cacheOutputName
            // + ".ogg" after picking OGG, so auditions of the same format reuse one path.
            getPresenter().showSpeed(fileOriginPath, cacheOutputName + "." + AudioConfig.defaultFormat);

        } else if (v == btnCompressSave) {
            // false marks a plain save, unlike the title's right text, which passes true.
            finishWithResult(false);
        }
    };

    @Override
    public void showToast(String formatConCacheOutPath) {
        // runOnUiThread lets the presenter call this from any thread; the running preview is
        // stopped before the new path starts.
        runOnUiThread(() -> {
            audioPlayer.stopPlayback();
            audioPlayer.playPath(formatConCacheOutPath, new PlayCallback(this));
        });
    }

    /**
     * These static accessors let PlayCallback, a separate class, reach the player, the progress
     * view and the private updatePlayProgress.
     */
    public static final AudioPlayer getAudioPlayer(AudioConvertActivity activity) {
        return activity.audioPlayer;
    }

    public static final PlayProgressView getProgressView(AudioConvertActivity activity) {
        return activity.pvCompressProgress;
    }

    public static final void setPlayProgress(AudioConvertActivity activity, int progress) {
        activity.updatePlayProgress(progress);
    }

    /**
     * progress is a playback position in the unit of the player's duration; the same value moves
     * the seek bar and feeds the elapsed-time text through TimeFormatter.formatShortTime.
     */
    private final void updatePlayProgress(int progress) {
        this.pvCompressProgress.setSeekBarProgress(progress);
        this.pvCompressProgress.setPlayDuration(TimeFormatter.formatShortTime(progress));
    }

    public PlayProgressView pvCompressProgress;
    public RadioGroup rgOutputFormat1;
    public RadioGroup rgOutputFormat2;
    public RadioButton rbOutputFormatMp3;
    public RadioButton rbOutputFormatM4A;
    public RadioButton rbOutputFormatAac;
    public RadioButton rbOutputFormatWav;
    public RadioButton rbOutputFormatWma;
    public RadioButton rbOutputFormatFlac;
    public RadioButton rbOutputFormatOgg;
    public RadioButton rbOutputFormatOpus;
    public NiceSpinner spCompressRate;
    public RadioButton rbCompressMono;
    public RadioButton rbCompressStereo;
    public TextView tvOriginalFormat;
    public TextView tvOriginalKbps;
    /**
     * Entry point for callers, reached through the static Companion instance.
     */
    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Puts the path under file_origin_path_key, the key initData reads back, and starts for a
         * result so the fragment receives the result_multi_convert flag.
         */
        public final void start(Fragment fragment, String fileOriginPath, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), AudioConvertActivity.class);
            intent.putExtra("file_origin_path_key", fileOriginPath);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
    public static final AudioConvertActivity.Launcher Companion = new AudioConvertActivity.Launcher();

    @Override
    public int getLayoutId() {
        return R.layout.e;
    }

    @Override
    public void initData() {
        // Injection has to come first: presenter is null until then, and the next two calls would
        // throw. The view fields used below must already be bound by initViews.
        this.getAppComponent().inject(this);
        this.getPresenter().attachView(this);
        this.getPresenter().resetSpeed();
        this.getWindow().addFlags(128);
        BaseBundle extras = this.getIntent().getExtras();
        // The path stays null when the activity is started without extras.
        this.fileOriginPath = extras != null ? extras.getString("file_origin_path_key") : null;
        // Both groups are cleared because the eight format buttons are split between them; only
        // MP3 is then checked, and defaultFormat is set to match.
        this.rgOutputFormat1.clearCheck();
        this.rgOutputFormat2.clearCheck();
        this.rbOutputFormatMp3.setChecked(true);
        AudioConfig.defaultFormat = "mp3";
        // Runs after the mp3 default is set, because loadFileInfo clamps the sample rate only when
        // defaultFormat is mp3.
        this.loadFileInfo();
        this.updateTitleBar();
    }

    /**
     * For any other operationType the title and right text keep their layout state; only
     * FORMAT_CONVERT shows the right text, and a tap on it finishes with the multi-convert flag.
     */
    public final void updateTitleBar() {
        if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
            this.tvTitle.setText(R.string.I0);
        } else if (AudioConfig.operationType == FunctionType.FORMAT_CONVERT) {
            this.tvTitle.setText(R.string.b2);
            this.tvTitleRightTx.setVisibility(View.VISIBLE);
            this.tvTitleRightTx.setText(R.string.w3);
            this.tvTitleRightTx.setTextColor(this.getResources().getColor(R.color.z));
            // 10 dp converted to pixels for this device, used as the left and right padding.
            int padding = DensityUtils.dpToPx(10.0F);
            this.tvTitleRightTx.setPadding(padding, 0, padding, 0);
            this.tvTitleRightTx.setBackgroundResource(R.drawable.s);
            this.tvTitleRightTx.setTextColor(this.getResources().getColor(R.color.z));
        }

    }

    @Override
    public void setListeners() {
        // Every control registered with this goes to onClick, which also resets the bitrate slider
        // maximum after each click.
        this.imvTitleLeftIcon.setOnClickListener(this);
        this.tvTitleRightTx.setOnClickListener(this);
        this.rbOutputFormatMp3.setOnClickListener(this);
        this.rbOutputFormatM4A.setOnClickListener(this);
        this.rbOutputFormatAac.setOnClickListener(this);
        this.rbOutputFormatWav.setOnClickListener(this);
        this.rbOutputFormatWma.setOnClickListener(this);
        this.rbOutputFormatFlac.setOnClickListener(this);
        this.rbOutputFormatOgg.setOnClickListener(this);
        this.rbOutputFormatOpus.setOnClickListener(this);
        this.rbCompressMono.setOnClickListener(this);
        this.rbCompressStereo.setOnClickListener(this);
        this.tvOutputFormat.setOnClickListener(this);
        this.tvCompressKbps.setOnClickListener(this);
        this.btnCompressAudition.setOnClickListener(buttonClickListener);
        this.btnCompressSave.setOnClickListener(buttonClickListener);
        this.spCompressRate.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            public final void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The spinner position indexes AudioConfig.audioSampleRates directly, so the
                // spinner items and that array must be in the same order; the format clamp below
                // may then override the stored value.
                AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[position];
                // Only in compress mode; it warns when the chosen rate is above the source's but
                // keeps the choice.
                if (AudioConfig.audioSampleRates[position] > AudioConvertActivity.this.sampleRate && AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                    AudioConvertActivity.this.showMessage(R.string.N0);
                }

                // Clamp the sample rate to the highest one the chosen format allows
                if ("opus".equals(AudioConfig.defaultFormat) && position != 7) {
                    // Any position other than 7 is replaced by entry 7, lower ones included; the
                    // spinner is moved to 7 by a task posted 500 ms later instead of inside this
                    // selection callback.
                    AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[7];
                    AudioConvertActivity.this.showMessage(R.string.q7);
                    AudioConvertActivity.this.spCompressRate.postDelayed(new SwithRunable(7), 500L);
                } else {
                    int rate;
                    // For mp3 and m4a a rate is lowered only when it is above the cap (entry 3 and
                    // entry 1 respectively); a lower rate is kept.
                    if ("mp3".equals(AudioConfig.defaultFormat)) {
                        rate = AudioConfig.recordSampleRate;
                        int limitRate = AudioConfig.audioSampleRates[3];
                        if (rate > limitRate) {
                            AudioConfig.recordSampleRate = limitRate;
                            AudioConvertActivity.this.showMessage(R.string.q7);
                            AudioConvertActivity.this.spCompressRate.postDelayed(new SwithRunable(3), 500L);
                            return;
                        }
                    }

                    if ("m4a".equals(AudioConfig.defaultFormat)) {
                        rate = AudioConfig.recordSampleRate;
                        int limitRate = AudioConfig.audioSampleRates[1];
                        if (rate > limitRate) {
                            AudioConfig.recordSampleRate = limitRate;
                            AudioConvertActivity.this.showMessage(R.string.q7);
                            AudioConvertActivity.this.spCompressRate.postDelayed(new SwithRunable(1), 500L);
                        }
                    }
                }

            }

            // Delayed task that moves the spinner to one fixed index.
            public final class SwithRunable implements Runnable {
                private final int pos;

                public void run() {
                    AudioConvertActivity.this.spCompressRate.setSelectedIndex(this.pos);
                }

                public SwithRunable(int pos) {
                    this.pos = pos;
                }
            }
        });
        this.skCompressKbps.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Fires for user drags and for setProgress in loadFileInfo alike, so the labels
                // and AudioConfig.defaultWavBitrate follow every change.
                AudioConvertActivity.this.updateSizeAndKbps(progress);
            }
        });
        this.pvCompressProgress.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set from playback callbacks has fromUser false
                // and so does not feed back into seekTo.
                if (fromUser) {
                    AudioConvertActivity.this.audioPlayer.seekTo(progress);
                }

            }
        });
        // The progress view's play control only stops playback here; a new preview goes through
        // the audition button.
        this.pvCompressProgress.setAudioPlayListener(v -> AudioConvertActivity.this.audioPlayer.stopPlayback());
    }

    @Override
    public void initViews() {
        // Binds every view field; the rest of the activity treats these as non-null, so this has
        // to run before setListeners and initData.
        this.imvTitleLeftIcon = this.findViewById(R.id.O5);
        this.imvTitleLeftIcon.setVisibility(View.VISIBLE);
        this.tvTitle = this.findViewById(R.id.qi);
        this.tvTitleRightTx = this.findViewById(R.id.si);
        this.vTitleDivider = this.findViewById(R.id.Jj);
        this.vTitleDivider.setVisibility(View.GONE);
        this.pvCompressProgress = this.findViewById(R.id.j8);
        this.rgOutputFormat1 = this.findViewById(R.id.I9);
        this.rgOutputFormat2 = this.findViewById(R.id.J9);
        this.rbOutputFormatMp3 = this.findViewById(R.id.s9);
        this.rbOutputFormatM4A = this.findViewById(R.id.r9);
        this.rbOutputFormatAac = this.findViewById(R.id.p9);
        this.rbOutputFormatWav = this.findViewById(R.id.v9);
        this.rbOutputFormatWma = this.findViewById(R.id.w9);
        this.rbOutputFormatFlac = this.findViewById(R.id.q9);
        this.rbOutputFormatOgg = this.findViewById(R.id.t9);
        this.rbOutputFormatOpus = this.findViewById(R.id.u9);
        this.spCompressRate = this.findViewById(R.id.jd);
        this.rbCompressMono = this.findViewById(R.id.V8);
        this.rbCompressStereo = this.findViewById(R.id.W8);
        this.tvOriginalFormat = this.findViewById(R.id.xh);
        this.tvOriginalKbps = this.findViewById(R.id.yh);
        this.tvOriginalRate = this.findViewById(R.id.zh);
        this.tvOriginalChannel = this.findViewById(R.id.wh);
        this.tvOutputFormat = this.findViewById(R.id.Bh);
        this.tvCompressKbps = this.findViewById(R.id.Ke);
        this.skCompressKbps = this.findViewById(R.id.Gb);
        this.tvCompressSize = this.findViewById(R.id.Me);
        this.tvOriginalSize = this.findViewById(R.id.Ah);
        this.tvCompressChannelTip = this.findViewById(R.id.Je);
        this.btnCompressAudition = this.findViewById(R.id.J);
        this.btnCompressSave = this.findViewById(R.id.K);
        this.tvCompressKbpsTip = this.findViewById(R.id.Le);
    }

    @Override
    public void hideToast() {
        runOnUiThread(() -> AudioConvertActivity.dismissLoading(AudioConvertActivity.this));
    }

    /**
     * Only the result_multi_convert flag travels in the intent; the chosen settings stay in
     * AudioConfig.
     */
    public final void finishWithResult(boolean convertToMulti) {
        Intent intent = new Intent();
        intent.putExtra("result_multi_convert", convertToMulti);
        setResult(RESULT_OK, intent);
        finish();
    }


    public static final void dismissLoading(AudioConvertActivity activity) {
        DialogUtils.showHelpDialog(activity);
    }

    public final SpeedView<ToastView> getPresenter() {
        return this.presenter;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, using the ids bound in initViews, e.g. O5 is the title's left
        // icon and si its right text.
        int id = view.getId();
        if (id == R.id.O5) {
            this.finish();
        } else if (id == R.id.si) {
            this.finishWithResult(true);
        } else if (id == R.id.s9) {
            // MP3, M4A and AAC bring back the bitrate views and tip that WAV or FLAC may have
            // hidden. They sit in rgOutputFormat1, so rgOutputFormat2 is cleared to keep one
            // format checked across both groups.
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat2.clearCheck();
            this.rbOutputFormatMp3.setChecked(true);
            AudioConfig.defaultFormat = "mp3";
        } else if (id == R.id.r9) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat2.clearCheck();
            this.rbOutputFormatM4A.setChecked(true);
            AudioConfig.defaultFormat = "m4a";
        } else if (id == R.id.p9) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat2.clearCheck();
            this.rbOutputFormatAac.setChecked(true);
            AudioConfig.defaultFormat = "aac";
        } else if (id == R.id.v9) {
            // WAV and FLAC hide the bitrate slider and size labels and show the tip, but only in
            // compress mode; in convert mode those views keep their current state.
            this.rgOutputFormat2.clearCheck();
            this.rbOutputFormatWav.setChecked(true);
            AudioConfig.defaultFormat = "wav";
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.tvCompressKbpsTip.setVisibility(View.VISIBLE);
                this.setCompressViewsVisibility(8);
            }
        } else if (id == R.id.w9) {
            // WMA, FLAC, OGG and Opus sit in rgOutputFormat2, so rgOutputFormat1 is cleared
            // instead.
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat1.clearCheck();
            this.rbOutputFormatWma.setChecked(true);
            AudioConfig.defaultFormat = "wma";
        } else if (id == R.id.q9) {
            this.rgOutputFormat1.clearCheck();
            this.rbOutputFormatFlac.setChecked(true);
            AudioConfig.defaultFormat = "flac";
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.tvCompressKbpsTip.setVisibility(View.VISIBLE);
                this.setCompressViewsVisibility(8);
            }
        } else if (id == R.id.t9) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat1.clearCheck();
            this.rbOutputFormatOgg.setChecked(true);
            AudioConfig.defaultFormat = "ogg";
        } else if (id == R.id.u9) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(0);
            this.rgOutputFormat1.clearCheck();
            this.rbOutputFormatOpus.setChecked(true);
            AudioConfig.defaultFormat = "opus";
            // The same Opus cap as in the spinner listener, but here it applies only when the
            // current rate is above entry 7, and the spinner is set immediately.
            int rate = AudioConfig.recordSampleRate;
            int limitRate = AudioConfig.audioSampleRates[7];
            if (rate > limitRate) {
                AudioConfig.recordSampleRate = limitRate;
                this.showMessage(R.string.q7);
                this.spCompressRate.setSelectedIndex(7);
            }
        } else if (id == R.id.V8) {
            AudioConfig.recordChannels = 1;
            this.rbCompressMono.setChecked(true);
        } else if (id == R.id.W8) {
            AudioConfig.recordChannels = 2;
            this.rbCompressStereo.setChecked(true);
            // Warns only when a mono source is set to stereo in compress mode; the stereo choice
            // still stands.
            if (this.channelCount == 1 && AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.showMessage(R.string.N0);
            }
        } else if (id == R.id.Ke) {
            // Tapping the bitrate label only shows an explanation dialog; no setting changes.
            CommonMsgDialog dialog = CommonMsgDialog.newInstance();
            dialog.setTitleRes(R.string.m2);
            dialog.setMessageRes(R.string.O0);
            dialog.setNegativeTextRes(R.string.U0);
            dialog.showDialog(this.getSupportFragmentManager());
        }
        // Vorbis and Opus refuse a bitrate much above 240 kb/s (a WAV's is 1411): for them the
        // slider, and the bitrate with it, stops there; the other formats go up to the source's.
        this.skCompressKbps.setMax("ogg".equals(AudioConfig.defaultFormat) || "opus".equals(AudioConfig.defaultFormat)
                ? Math.min(this.originalKbps, 240) : this.originalKbps);

    }

    @Override
    public void onDestroy() {
        this.getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the shared player when the screen leaves the foreground; playback does not resume
        // on return.
        this.audioPlayer.stopPlayback();
        super.onPause();
    }

    public final void loadFileInfo() {
        // Runs the probe synchronously, and every field below is parsed from its text output.
        String probeResult = AudioConverter.execute(FfmpegCommands.buildProbeArgs(this.fileOriginPath)).getOutput();

        String channel = MediaFileUtils.parseChannels(probeResult);
        String bitRate = MediaFileUtils.parseBitrate(probeResult);
        String sampleRate = MediaFileUtils.parseSampleRate(probeResult);
        String suffix = FileUtils.getFileExtension(this.fileOriginPath);
        Locale locale = Locale.getDefault();
        // Upper-cased only for display in tvOriginalFormat.
        suffix = suffix.toUpperCase(locale);

        String durationExtracted = MediaFileUtils.extractDuration(probeResult);
        // The probe's duration is shown before any playback; PlayCallback.onStart replaces it with
        // the player's own duration.
        long duration = MediaFileUtils.toMillis(durationExtracted);
        this.pvCompressProgress.setTotalDuration(TimeFormatter.formatShortTime(duration));
        // Any channel text other than mono, an empty result included, is treated as stereo.
        if ("mono".equals(channel)) {
            this.tvOriginalChannel.setText(this.getResources().getString(R.string.J0, this.getResources().getString(R.string.P0)));
            AudioConfig.recordChannels = 1;
            this.rbCompressMono.setChecked(true);
            this.channelCount = 1;
        } else {
            this.tvOriginalChannel.setText(this.getResources().getString(R.string.J0, this.getResources().getString(R.string.Q0)));
            AudioConfig.recordChannels = 2;
            this.rbCompressStereo.setChecked(true);
            this.channelCount = 2;
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                // The channel tip is shown only for stereo sources in compress mode.
                this.tvCompressChannelTip.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(bitRate)) {
            this.tvOriginalKbps.setText(this.getResources().getString(R.string.L0) + bitRate);
            // The text must contain kb/s in some letter case, else indexOf returns -1 and
            // substring throws. For example, "192 kb/s" is cut to "192 " and parsed as 192. The
            // search runs on a lower-case copy, but the cut is made on the original.
            String compareTostr = "kb/s";
            String lowerBitRate = bitRate.toLowerCase(Locale.ROOT);
            int endIndex = lowerBitRate.indexOf(compareTostr);
            String kbpsText = bitRate.substring(0, endIndex);
            this.originalKbps = Integer.parseInt(kbpsText.trim());
        }

        if (!TextUtils.isEmpty(sampleRate)) {
            this.tvOriginalRate.setText(this.getResources().getString(R.string.M0, sampleRate));
            // The rate is parsed the same way: "44100 Hz" becomes 44100, and the text must contain
            // hz in some case or substring throws.
            String compareTostr = "hz";
            String lowerSampleRate = sampleRate.toLowerCase(Locale.ROOT);
            int endIndex = lowerSampleRate.indexOf(compareTostr);
            String rateText = sampleRate.substring(0, endIndex);
            this.sampleRate = Integer.parseInt(rateText.trim());
        }

        if (!TextUtils.isEmpty(suffix)) {
            this.tvOriginalFormat.setText(this.getResources().getString(R.string.K0, suffix));
        }

        try {
            this.originalSize = FileUtils.getFileSize(this.fileOriginPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.tvOriginalSize.setText(this.getString(R.string.Y) + FileUtils.formatFileSize(this.originalSize));
        // The source rate becomes the starting output rate. The spinner moves only when that exact
        // value is listed in audioSampleRates; otherwise it keeps its index while recordSampleRate
        // holds the unlisted value.
        AudioConfig.recordSampleRate = this.sampleRate;
        int index = ArrayUtils.indexOf(AudioConfig.audioSampleRates, AudioConfig.recordSampleRate);
        if (index >= 0) {
            this.spCompressRate.setSelectedIndex(index);
        }

        // When called from initData, defaultFormat is mp3 here, so a source above entry 3 starts
        // at entry 3.
        if ("mp3".equals(AudioConfig.defaultFormat)) {
            int rate = AudioConfig.recordSampleRate;
            int limitRate = AudioConfig.audioSampleRates[3];
            if (rate > limitRate) {
                AudioConfig.recordSampleRate = limitRate;
                this.spCompressRate.setSelectedIndex(3);
            }
        }

        // The slider's top is the source bitrate; onClick later lowers it for ogg and opus.
        this.skCompressKbps.setMax(this.originalKbps);
        // Compress mode starts at half, e.g. 192 kb/s gives 96; format convert starts at the full
        // 192; any other type keeps half.
        int progress = this.originalKbps / 2;

        if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
            progress = this.originalKbps / 2;
        } else if (AudioConfig.operationType == FunctionType.FORMAT_CONVERT) {
            progress = this.originalKbps;
        }

        this.skCompressKbps.setProgress(progress);
        // Also called directly, because setProgress fires no callback when the value is unchanged,
        // and the labels must still be filled.
        this.updateSizeAndKbps(progress);
    }

    public final void setCompressViewsVisibility(int visibility) {
        this.tvCompressSize.setVisibility(visibility);
        this.tvOriginalSize.setVisibility(visibility);
        this.tvCompressKbps.setVisibility(visibility);
        this.tvOriginalKbps.setVisibility(visibility);
        this.skCompressKbps.setVisibility(visibility);
    }

    public final void updateSizeAndKbps(int progress) {
        // kb/s times 1000 gives bits per second, e.g. 96 becomes 96000; it is written for every
        // format, not only WAV.
        AudioConfig.defaultWavBitrate = progress * 1000;
        // The size is estimated by scaling by the bitrate ratio: with 96 of 192 kb/s, percent is
        // 0.5, the label reads 96kb/s(50%), and the percentage is cut to a whole number.
        float percent = (float)progress / (float)this.originalKbps;
        String kbpsText = this.getString(R.string.r0) + progress + "kb/s" + "(" + (int)(percent * (float)100) + "%" + ")";
        this.tvCompressKbps.setText(kbpsText);
        // A linear estimate from bitrate alone; for example, a 4,000,000-byte source at 0.5 shows
        // 2,000,000 bytes. Sample rate and channel choices do not enter it.
        long compressSize = (long)((float)this.originalSize * percent);
        this.tvCompressSize.setText(this.getString(R.string.U) + FileUtils.formatFileSize(compressSize));
    }


}
