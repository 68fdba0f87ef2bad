/*
 * Probes one audio file with AudioConverter, shows its format, bitrate, sample rate, channels and
 * size, and lets the user pick output format, sample rate, channel count and bitrate, all written
 * into static AudioConfig fields. initViews binds the views; setListeners wires them; initData
 * injects the presenter, reads the source path from the launch intent and fills the screen through
 * loadOriginalInfo. Audition asks the presenter to convert into cacheFileName, and the presenter
 * calls back through showToast(String), which plays that file while PlaybackCallback drives the
 * progress view. Save and the title's right text both finish with RESULT_OK, differing only in the
 * result_multi_convert flag.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.mvp.player.AudioPlayer;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.draft.FunctionType;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.TimeFormatter;

import app.contract.SpeedView;
import app.contract.ToastView;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import dialog.AboutDialog;

import org.angmarch.views.NiceSpinner;

import app.process.AudioConverter;

import app.config.AudioConfig;

import app.rx.observer.SeekBarChangeAdapter;

/**
 * Screen for converting or compressing one audio file. The user's choices go into static AudioConfig
 * fields, not into this instance, so they are shared beyond this screen.
 */
public final class FormatConvertActivity
        extends BaseActivity
        implements View.OnClickListener, ToastView {

    /**
     * One shared static instance; launchFromFragment delegates to it, so callers never build the
     * Intent themselves.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Set by getAppComponent().inject in initData and may stay null, so every use is null-checked.
     */
    public SpeedView<ToastView> presenter;
    /**
     * Read from the "file_origin_path_key" extra that Launcher writes; null when the intent
     * carries no extras.
     */
    public String fileOriginPath;
    /**
     * Stays at its previous value (0 on the first load) when FileUtils.getFileSize throws, which
     * makes every size estimate 0.
     */
    public long fileSize;
    /**
     * 1 for a mono source, otherwise 2; the stereo click uses it to warn when upmixing a mono
     * source.
     */
    public int channelCount = 2;
    /**
     * Source bitrate in kb/s, parsed from the probe output; it is both the seek bar maximum and
     * the denominator of the percentage in updateCompressKbps. The 192 default stays when the
     * probe gives no bitrate.
     */
    public int maxKbps = 192;
    /**
     * Source sample rate in Hz from the probe; 44100 stays when no rate is found.
     */
    public int originalSampleRate = 44100;
    /**
     * Shared AudioPlayer singleton, fetched in the constructor and fetched again in initData.
     */
    public AudioPlayer audioPlayer;
    /**
     * Fixed once per instance. Its extension comes from AudioConfig.defaultFormat at construction,
     * before initData resets it to "mp3", and it does not follow later format clicks.
     */
    public final String cacheFileName;
    /**
     * Only the audition and save buttons use this listener; every other clickable view goes
     * through onClick.
     */
    public final View.OnClickListener clickListener;

    public ImageButton titleLeftIcon;
    public TextView tvTitle;
    public TextView tvTitleRightTx;
    public View vTitleDivider;

    public PlayProgressView compressProgressView;
    public RadioGroup outputFormatGroup1;
    public RadioGroup outputFormatGroup2;
    public RadioButton rbOutputFormatMp3;
    public RadioButton rbOutputFormatM4A;
    public RadioButton rbOutputFormatAac;
    public RadioButton rbOutputFormatWav;
    public RadioButton rbOutputFormatWma;
    public RadioButton rbOutputFormatFlac;
    public RadioButton rbOutputFormatOgg;
    public RadioButton rbOutputFormatOpus;
    public NiceSpinner compressRateSpinner;

    public RadioButton rbCompressMono;
    public RadioButton rbCompressStereo;

    public TextView tvOriginalFormat;
    public TextView tvOriginalKbps;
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
    public TextView tvCompressKbpsTip;

    @Override
    public int getLayoutId() {
        return R.layout.q;
    }

    public FormatConvertActivity() {
        this.audioPlayer = AudioPlayer.getInstance();
        // A random UUID base name keeps each instance's audition output distinct.
        this.cacheFileName = FileUtils.generateFilePath(
                UUID.randomUUID().toString(), '.' + AudioConfig.defaultFormat);
        this.clickListener = view -> handleButtonClick(view);
    }

    /**
     * The static helpers here give PlaybackCallback and the anonymous seek bar listeners access to
     * private state and methods.
     */
    public static final AudioPlayer getPlayer(FormatConvertActivity activity) {
        return activity.audioPlayer;
    }

    public static final PlayProgressView getCompressProgressView(FormatConvertActivity activity) {
        return activity.compressProgressView;
    }

    public static final void updatePlayProgress(FormatConvertActivity activity, int progress) {
        activity.updateProgressDisplay(progress);
    }

    public static final void onCompressKbpsChanged(FormatConvertActivity activity, int progress) {
        activity.updateCompressKbps(progress);
    }

    /**
     * Handles only the audition and save buttons. Audition drops repeated taps through
     * RapidCallGuard, keyed on the view id, then asks the presenter to convert fileOriginPath into
     * cacheFileName; the presenter later reports the output path through showToast(String). Save
     * finishes with false.
     */
    private void handleButtonClick(View view) {
        if (view == this.btnCompressAudition) {
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            SpeedView<ToastView> presenter = this.presenter;
            if (presenter != null) {
                presenter.showSpeed(this.fileOriginPath, this.cacheFileName);
            }
        } else if (view == this.btnCompressSave) {
            this.finishWithResult(false);
        }

    }

    /**
     * Stopping first means only one playback at a time is tied to a fresh PlaybackCallback.
     */
    private void startAudition(String formatConCacheOutPath) {
        this.audioPlayer.stop();
        this.audioPlayer.play(formatConCacheOutPath, new PlaybackCallback(this));
    }

    /**
     * newProgress is in the player's position units, the same units PlaybackCallback uses for the
     * seek bar maximum and the user-seek listener passes to seekTo.
     */
    private final void updateProgressDisplay(int newProgress) {
        this.compressProgressView.setSeekBarProgress(newProgress);
        this.compressProgressView.setPlayDuration(TimeFormatter.formatTime(newProgress));
    }

    public static final void launchFromFragment(Fragment fragment, String filePath, int requestCode) {
        launcher.start(fragment, filePath, requestCode);
    }

    @Override
    public void initData() {
        this.getAppComponent().inject(this);
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }

        // Runs after attachView, so the presenter already has this view when it resets.
        if (this.presenter != null) {
            this.presenter.resetSpeed();
        }

        // keep the screen on
        this.getWindow().addFlags(128);
        this.tvTitleRightTx.setVisibility(View.VISIBLE);
        this.tvTitleRightTx.setText(R.string.s3);
        this.tvTitleRightTx.setTextColor(this.getResources().getColor(R.color.z));
        Bundle extras = this.getIntent().getExtras();
        this.fileOriginPath = extras != null ? extras.getString("file_origin_path_key") : null;
        // Fetched again so the field holds the singleton even if it changed after construction.
        this.audioPlayer = AudioPlayer.getInstance();
        // Output formats are spread over two RadioGroups, so both must be cleared before mp3 is
        // checked; a RadioGroup only keeps one button checked within itself.
        this.outputFormatGroup1.clearCheck();
        this.outputFormatGroup2.clearCheck();
        this.rbOutputFormatMp3.setChecked(true);
        // This must be set before loadOriginalInfo, because the mp3 rate cap there reads
        // AudioConfig.defaultFormat.
        AudioConfig.defaultFormat = "mp3";
        this.loadOriginalInfo();
        this.updateTitle();
    }

    /**
     * Most views share this activity's onClick; the audition and save buttons use clickListener
     * instead.
     */
    @Override
    public void setListeners() {
        this.titleLeftIcon.setOnClickListener(this);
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
        this.btnCompressAudition.setOnClickListener(this.clickListener);
        this.btnCompressSave.setOnClickListener(this.clickListener);
        // Spinner positions index AudioConfig.audioSampleRates directly. A rate above the source rate
        // only triggers a warning in compress mode and is kept. Opus forces position 7 whatever
        // was picked. mp3 caps at index 3 and m4a at index 1.
        this.compressRateSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[position];
            if (AudioConfig.audioSampleRates[position] > this.originalSampleRate && AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.showToast(R.string.M0);
            }

            if ("opus".equals(AudioConfig.defaultFormat) && position != 7) {
                AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[7];
                this.showToast(R.string.e7);
                // AudioConfig already holds the corrected rate. The spinner is moved back 500 ms
                // later, after this callback has returned.
                this.compressRateSpinner.postDelayed(() -> this.compressRateSpinner.setSelectedIndex(7), 500L);
            } else {
                if ("mp3".equals(AudioConfig.defaultFormat) && AudioConfig.recordSampleRate > AudioConfig.audioSampleRates[3]) {
                    AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[3];
                    this.showToast(R.string.e7);
                    this.compressRateSpinner.postDelayed(() -> this.compressRateSpinner.setSelectedIndex(3), 500L);
                    // defaultFormat is "mp3" on this path, so the m4a check below could not match
                    // anyway.
                    return;
                }

                if ("m4a".equals(AudioConfig.defaultFormat) && AudioConfig.recordSampleRate > AudioConfig.audioSampleRates[1]) {
                    AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[1];
                    this.showToast(R.string.e7);
                    this.compressRateSpinner.postDelayed(() -> this.compressRateSpinner.setSelectedIndex(1), 500L);
                }
            }
        });
        // Progress is a bitrate in kb/s, from 0 up to maxKbps, so every move updates AudioConfig
        // and the labels at once.
        this.skCompressKbps.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FormatConvertActivity.onCompressKbpsChanged(FormatConvertActivity.this, progress);
            }
        });
        this.compressProgressView.setSeekBarProgressListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress updates from updateProgressDisplay arrive with fromUser
                // false, so only user drags seek the player and playback progress never feeds back
                // into seekTo.
                if (fromUser) {
                    FormatConvertActivity.getPlayer(FormatConvertActivity.this).seekTo(progress);
                }

            }
        });
        // The play control on the progress view only stops the audition; playback starts only
        // through the audition button.
        this.compressProgressView.setAudioPlayListener(view -> this.audioPlayer.stop());
    }

    /**
     * initData and setListeners dereference these fields, so they must be bound first.
     */
    @Override
    public void initViews() {
        View view = this.findViewById(R.id.m5);
        this.titleLeftIcon = (ImageButton) view;
        // The back icon is shown and the title divider hidden; other title views keep their layout
        // state.
        this.titleLeftIcon.setVisibility(View.VISIBLE);
        view = this.findViewById(R.id.Eh);
        this.tvTitle = (TextView) view;
        view = this.findViewById(R.id.Gh);
        this.tvTitleRightTx = (TextView) view;
        view = this.findViewById(R.id.Wi);
        this.vTitleDivider = view;
        this.vTitleDivider.setVisibility(View.GONE);
        view = this.findViewById(R.id.E7);
        this.compressProgressView = (PlayProgressView) view;
        view = this.findViewById(R.id.k9);
        this.outputFormatGroup1 = (RadioGroup) view;
        view = this.findViewById(R.id.l9);
        this.outputFormatGroup2 = (RadioGroup) view;
        view = this.findViewById(R.id.R8);
        this.rbOutputFormatMp3 = (RadioButton) view;
        view = this.findViewById(R.id.Q8);
        this.rbOutputFormatM4A = (RadioButton) view;
        view = this.findViewById(R.id.O8);
        this.rbOutputFormatAac = (RadioButton) view;
        view = this.findViewById(R.id.U8);
        this.rbOutputFormatWav = (RadioButton) view;
        view = this.findViewById(R.id.V8);
        this.rbOutputFormatWma = (RadioButton) view;
        view = this.findViewById(R.id.P8);
        this.rbOutputFormatFlac = (RadioButton) view;
        view = this.findViewById(R.id.S8);
        this.rbOutputFormatOgg = (RadioButton) view;
        view = this.findViewById(R.id.T8);
        this.rbOutputFormatOpus = (RadioButton) view;
        view = this.findViewById(R.id.Dc);
        this.compressRateSpinner = (NiceSpinner) view;
        view = this.findViewById(R.id.A8);
        this.rbCompressMono = (RadioButton) view;
        view = this.findViewById(R.id.B8);
        this.rbCompressStereo = (RadioButton) view;
        view = this.findViewById(R.id.Ng);
        this.tvOriginalFormat = (TextView) view;
        view = this.findViewById(R.id.Og);
        this.tvOriginalKbps = (TextView) view;
        view = this.findViewById(R.id.Pg);
        this.tvOriginalRate = (TextView) view;
        view = this.findViewById(R.id.Mg);
        this.tvOriginalChannel = (TextView) view;
        view = this.findViewById(R.id.Rg);
        this.tvOutputFormat = (TextView) view;
        view = this.findViewById(R.id.ee);
        this.tvCompressKbps = (TextView) view;
        view = this.findViewById(R.id.wb);
        this.skCompressKbps = (SeekBar) view;
        view = this.findViewById(R.id.ge);
        this.tvCompressSize = (TextView) view;
        view = this.findViewById(R.id.Qg);
        this.tvOriginalSize = (TextView) view;
        view = this.findViewById(R.id.de);
        this.tvCompressChannelTip = (TextView) view;
        view = this.findViewById(R.id.O);
        this.btnCompressAudition = (Button) view;
        view = this.findViewById(R.id.P);
        this.btnCompressSave = (Button) view;
        view = this.findViewById(R.id.fe);
        this.tvCompressKbpsTip = (TextView) view;
    }

    /**
     * -1 is Activity.RESULT_OK. The flag reaches the launching fragment's onActivityResult: true
     * from the title's right text, false from the save button.
     */
    public final void finishWithResult(boolean isContinueConvert) {
        Intent result = new Intent();
        result.putExtra("result_multi_convert", isContinueConvert);
        this.setResult(-1, result);
        this.finish();
    }

    /**
     * Runs the probe through AudioConverter and parses channels, bitrate, sample rate and duration
     * from its text output before any label is filled. It then sets the output defaults in
     * AudioConfig: channels from the source, sample rate from the source capped for mp3, and the
     * bitrate seek bar position.
     */
    public final void loadOriginalInfo() {
        String nameParts = AudioConverter.execute(FfmpegCommands.buildProbeArgs(this.fileOriginPath)).getOutput();
        String channels = MediaFileUtils.parseChannels(nameParts);
        String kbps = MediaFileUtils.parseBitrate(nameParts);
        String rate = MediaFileUtils.parseSampleRate(nameParts);
        String fileSuffix = FileUtils.getFileExtension(this.fileOriginPath);
        Locale locale = Locale.getDefault();
        String suffix = fileSuffix.toUpperCase(locale);
        long duration = MediaFileUtils.toMillis(MediaFileUtils.extractDuration(nameParts));
        this.compressProgressView.setTotalDuration(TimeFormatter.formatTime(duration));
        Resources resources = this.getResources();
        // Any other channels value, including null, is treated as stereo.
        if ("mono".equals(channels)) {
            String template = resources.getString(R.string.I0);
            String text = String.format(template, Arrays.copyOf(new Object[]{resources.getString(R.string.O0)}, 1));
            this.tvOriginalChannel.setText(text);
            AudioConfig.recordChannels = 1;
            this.rbCompressMono.setChecked(true);
            this.channelCount = 1;
        } else {
            String template = resources.getString(R.string.I0);
            String text = String.format(template, Arrays.copyOf(new Object[]{resources.getString(R.string.P0)}, 1));
            this.tvOriginalChannel.setText(text);
            AudioConfig.recordChannels = 2;
            this.rbCompressStereo.setChecked(true);
            this.channelCount = 2;
            // The channel tip appears only for stereo sources in compress mode.
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.tvCompressChannelTip.setVisibility(View.VISIBLE);
            }
        }

        // Example: "128 kb/s" is cut before "kb/s" to "128 ", trimmed to "128", and maxKbps
        // becomes 128. The search for "kb/s" runs on a lowercased copy, so "KB/S" also matches.
        if (!TextUtils.isEmpty(kbps)) {
            this.tvOriginalKbps.setText(resources.getString(R.string.K0) + kbps);
            String lowerKbps = kbps.toLowerCase(Locale.getDefault());
            CharSequence sequence = kbps.substring(0, lowerKbps.indexOf("kb/s"));
            // trim leading and trailing whitespace
            int startIndex = 0;
            int endIndex = sequence.length() - 1;
            boolean startFound = false;

            // First advances startIndex past characters at or below space; once a non-space is
            // found, it walks endIndex back the same way. An all-space sequence leaves startIndex
            // above endIndex and yields an empty subsequence.
            while (startIndex <= endIndex) {
                int index = !startFound ? startIndex : endIndex;
                boolean match = sequence.charAt(index) <= 32;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        ++startIndex;
                    }
                } else {
                    if (!match) {
                        break;
                    }

                    --endIndex;
                }
            }

            this.maxKbps = Integer.parseInt(sequence.subSequence(startIndex, endIndex + 1).toString());
        }

        // Example: "44100 Hz" is cut before "hz" on the lowercased copy to "44100 ", trimmed by
        // the same loop, and originalSampleRate becomes 44100.
        if (!TextUtils.isEmpty(rate)) {
            String template = resources.getString(R.string.L0);
            String text = String.format(template, Arrays.copyOf(new Object[]{rate}, 1));
            this.tvOriginalRate.setText(text);
            String lowerRate = rate.toLowerCase(Locale.getDefault());
            CharSequence sequence = rate.substring(0, lowerRate.indexOf("hz"));
            // trim leading and trailing whitespace
            int startIndex = 0;
            int endIndex = sequence.length() - 1;
            boolean startFound = false;

            while (startIndex <= endIndex) {
                int index = !startFound ? startIndex : endIndex;
                boolean match = sequence.charAt(index) <= 32;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        ++startIndex;
                    }
                } else {
                    if (!match) {
                        break;
                    }

                    --endIndex;
                }
            }

            this.originalSampleRate = Integer.parseInt(sequence.subSequence(startIndex, endIndex + 1).toString());
        }

        // A path without an extension gives an empty suffix and leaves the format label unchanged.
        if (!TextUtils.isEmpty(suffix)) {
            String template = resources.getString(R.string.J0);
            String text = String.format(template, Arrays.copyOf(new Object[]{suffix}, 1));
            this.tvOriginalFormat.setText(text);
        }

        try {
            this.fileSize = FileUtils.getFileSize(this.fileOriginPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sizeText = new StringBuilder();
        sizeText.append(this.getString(R.string.Z));
        sizeText.append(FileUtils.formatFileSize(this.fileSize));
        this.tvOriginalSize.setText(sizeText.toString());
        // The output rate starts at the source rate. The spinner moves only if that rate is one of
        // audioSampleRates; otherwise AudioConfig holds a rate the spinner does not show.
        AudioConfig.recordSampleRate = this.originalSampleRate;
        // ArrayUtils.indexOf gives a negative index when the rate is missing from
        // audioSampleRates, so the spinner keeps its current position.
        int index = ArrayUtils.indexOf(AudioConfig.audioSampleRates, AudioConfig.recordSampleRate);
        if (index >= 0) {
            this.compressRateSpinner.setSelectedIndex(index);
        }

        // initData sets defaultFormat to "mp3" just before calling this method, so a source rate
        // above audioSampleRates[3] is lowered here with no toast.
        if ("mp3".equals(AudioConfig.defaultFormat) && AudioConfig.recordSampleRate > AudioConfig.audioSampleRates[3]) {
            AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[3];
            this.compressRateSpinner.setSelectedIndex(3);
        }

        this.skCompressKbps.setMax(this.maxKbps);
        // Example: with maxKbps 192, compress mode starts at 96, format conversion at 192, and any
        // other operation type at 96.
        int progress = this.maxKbps / 2;
        if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
            progress = this.maxKbps / 2;
        } else if (AudioConfig.operationType == FunctionType.FORMAT_CONVERT) {
            progress = this.maxKbps;
        }

        this.skCompressKbps.setProgress(progress);
        // Called directly so the labels and AudioConfig.defaultWavBitrate are set here whether or
        // not the seek bar listener fires.
        this.updateCompressKbps(progress);
    }

    /**
     * The bitrate and size controls are hidden for wav and flac in compress mode, where
     * tvCompressKbpsTip is shown instead.
     */
    public final void setCompressViewsVisibility(int visibility) {
        this.tvCompressSize.setVisibility(visibility);
        this.tvOriginalSize.setVisibility(visibility);
        this.tvCompressKbps.setVisibility(visibility);
        this.tvOriginalKbps.setVisibility(visibility);
        this.skCompressKbps.setVisibility(visibility);
    }

    /**
     * Stores progress times 1000, in bits per second, and estimates the output size by scaling
     * fileSize with progress/maxKbps. Example: maxKbps 192, progress 96 and a 10 MB file give
     * "96kb/s(50%)" and about 5 MB.
     */
    public final void updateCompressKbps(int progress) {
        AudioConfig.defaultWavBitrate = progress * 1000;
        float ratio = (float) progress / this.maxKbps;
        StringBuilder kbpsText = (new StringBuilder()).append(this.getString(R.string.r0)).append(progress).append("kb/s").append("(").append((int) (100.0F * ratio)).append("%").append(")");
        this.tvCompressKbps.setText(kbpsText.toString());
        StringBuilder sizeText = new StringBuilder();
        sizeText.append(this.getString(R.string.V));
        sizeText.append(FileUtils.formatFileSize((long) (ratio * this.fileSize)));
        this.tvCompressSize.setText(sizeText.toString());
    }

    /**
     * The presenter calls this with the path of the converted cache file; playback is started on
     * the UI thread because the call may come from another thread.
     */
    @Override
    public void showToast(String formatConCacheOutPath) {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                startAudition(formatConCacheOutPath);
            }
        });
    }

    /**
     * The presenter calls this to show the help dialog; the dialog is posted to the UI thread.
     */
    @Override
    public void hideToast() {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.showHelpDialog(FormatConvertActivity.this);
            }
        });
    }

    /**
     * Operation types other than compress and format conversion leave the title as the layout sets
     * it.
     */
    public final void updateTitle() {
        if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
            this.tvTitle.setText(R.string.H0);
        } else if (AudioConfig.operationType == FunctionType.FORMAT_CONVERT) {
            this.tvTitle.setText(R.string.a2);
        }

    }

    /**
     * Each format click clears the other RadioGroup and checks its own button, which keeps one
     * format checked across both groups: mp3, m4a, aac and wav sit in the first group, wma, flac,
     * ogg and opus in the second. The chosen format goes straight into AudioConfig.defaultFormat.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m5) {
            this.finish();
        } else if (id == R.id.Gh) {
            this.finishWithResult(true);
        } else if (id == R.id.R8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup2.clearCheck();
            this.rbOutputFormatMp3.setChecked(true);
            AudioConfig.defaultFormat = "mp3";
        } else if (id == R.id.Q8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup2.clearCheck();
            this.rbOutputFormatM4A.setChecked(true);
            AudioConfig.defaultFormat = "m4a";
        } else if (id == R.id.O8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup2.clearCheck();
            this.rbOutputFormatAac.setChecked(true);
            AudioConfig.defaultFormat = "aac";
        } else if (id == R.id.U8) {
            this.outputFormatGroup2.clearCheck();
            this.rbOutputFormatWav.setChecked(true);
            AudioConfig.defaultFormat = "wav";
            // The bitrate controls are hidden only in compress mode; in other modes they keep
            // their current visibility.
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.tvCompressKbpsTip.setVisibility(View.VISIBLE);
                this.setCompressViewsVisibility(View.GONE);
            }
        } else if (id == R.id.V8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup1.clearCheck();
            this.rbOutputFormatWma.setChecked(true);
            AudioConfig.defaultFormat = "wma";
        } else if (id == R.id.P8) {
            this.outputFormatGroup1.clearCheck();
            this.rbOutputFormatFlac.setChecked(true);
            AudioConfig.defaultFormat = "flac";
            if (AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.tvCompressKbpsTip.setVisibility(View.VISIBLE);
                this.setCompressViewsVisibility(View.GONE);
            }
        } else if (id == R.id.S8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup1.clearCheck();
            this.rbOutputFormatOgg.setChecked(true);
            AudioConfig.defaultFormat = "ogg";
        } else if (id == R.id.T8) {
            this.tvCompressKbpsTip.setVisibility(View.GONE);
            this.setCompressViewsVisibility(View.VISIBLE);
            this.outputFormatGroup1.clearCheck();
            this.rbOutputFormatOpus.setChecked(true);
            AudioConfig.defaultFormat = "opus";
            // Unlike the spinner path, the cap applies immediately without a delay, because this
            // runs outside the spinner callback.
            if (AudioConfig.recordSampleRate > AudioConfig.audioSampleRates[7]) {
                AudioConfig.recordSampleRate = AudioConfig.audioSampleRates[7];
                this.showToast(R.string.e7);
                this.compressRateSpinner.setSelectedIndex(7);
            }
        } else if (id == R.id.A8) {
            AudioConfig.recordChannels = 1;
            this.rbCompressMono.setChecked(true);
        } else if (id == R.id.B8) {
            AudioConfig.recordChannels = 2;
            this.rbCompressStereo.setChecked(true);
            // Choosing stereo for a mono source warns in compress mode but keeps the choice.
            if (this.channelCount == 1 && AudioConfig.operationType == FunctionType.COMPRESS_AUDIO) {
                this.showToast(R.string.M0);
            }
        } else if (id == R.id.ee) {
            AboutDialog dp = AboutDialog.newInstance();
            dp.setTitleText(R.string.j2);
            dp.setContentText(R.string.N0);
            dp.setConfirmText(R.string.T0);
            dp.showDialog(this.getSupportFragmentManager());
        }

    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling back into a
        // destroyed view.
        if (this.presenter != null) {
            this.presenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the audition whenever the screen leaves the foreground.
        this.audioPlayer.stop();
        super.onPause();
    }

    /**
     * Writes the source path under the same extra key that initData reads, and starts the screen
     * for a result so finishWithResult's intent reaches the fragment with requestCode.
     */
    public static final class Launcher {
        public final void start(Fragment fragment, String path, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), FormatConvertActivity.class);
            intent.putExtra("file_origin_path_key", path);
            fragment.startActivityForResult(intent, requestCode);
        }

        public Launcher() {
        }
    }
}
