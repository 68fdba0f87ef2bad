/*
 * Lets the user pick one or two songs, choose an operation and an effect, and run native audio
 * processing on background threads. The start button dispatches on operateType: mix two songs (0),
 * mix and then open the editor (1), decode one song and open the editor (2), or decode one song
 * and add an effect (3). Data passes through fixed working files named in Constant: songs are
 * decoded, mixed into AUDIO_MIX, optionally processed into AUDIO_MIX_EFFECT, and convertaac
 * encodes the result to an .aac file. The hasEdit flag and request code 997 link the start button
 * to onActivityResult, which finishes the encode after the editor returns. onCreateView must store
 * mView before onActivityCreated builds the ads, finds the views, attaches the listeners and
 * creates the progress dialog.
 */
package com.elnelin.musichome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.audio8jni.AUDIOJNI;
import com.elnelin.BaseFragment;
import com.elnelin.R;
import com.elnelin.framework.ui.home.AudioEditActivity;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.music.activity.MusicListActivity;
import com.elnelin.work.activity.MusicWorkActivity;
import com.common.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.helper.AudioHelper;
import com.lormerix.AudioJni;
import com.model.MusicModel;
import com.utils.SoftInputUtil;
import com.utils.ToastUtil;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.btn_music_work)
    Button btnMusicWork;
    private View mView;
    /**
     * Request codes that tell onActivityResult which slot a picked song fills. They must differ
     * from each other and from the editor code 997.
     */
    private int SOURCE_ONE = 888;
    private int SOURCE_TWO = 889;
    private RelativeLayout rlaySongVoice2;
    private EditText edtMp3SourceOne;
    private EditText edtMp3SourceTwo;
    private Button btnSongOne;
    private Button btnSongTwo;
    private Button btnStart;
    private EditText edtMp3Target;
    private RadioGroup radioGroupEffect;
    private RadioGroup radioGroupOperate;
    private BubbleSeekBar skbarSong1;
    private BubbleSeekBar skbarSong2;
    private TextView tvVolume1;
    private TextView tvVolume2;
    private FileInputStream fis;
    private FileOutputStream fos;
    /**
     * Reused for every chunk of every convertaac call. Its length sets the size of each block
     * passed to the encoder.
     */
    private byte[] inputBuffer = new byte[4096];
    private byte[] encodedBuffer;
    /**
     * These describe the decoded PCM. Both addWavHeader and EncdInit receive them, so headers and
     * encoder assume 44100 Hz stereo.
     */
    private int sampleRateInHz = 44100;
    private int channel = 2;

    /**
     * These stay null until a MusicListActivity result fills them in onActivityResult. Operations
     * 0 and 1 check both before mixing.
     */
    MusicModel musicModelOne, musicModelTwo;
    private LinearLayout llayMp3Sourceone;
    private LinearLayout llayMp3Sourcetwo;

    private ProgressDialog pd;
    /**
     * Both are parsed from RadioButton tags. The default 0 means no effect and the plain mix
     * operation.
     */
    private int effectType = 0, operateType = 0;
    private Fragment mFragment;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Linear gains passed to mixAdo, where 1.0 corresponds to 100% on the slider.
     */
    private float volumeSong1 = 1.0f, volumeSong2 = 1.0f;
    /**
     * Set by operation 1 so MixThread opens the editor instead of encoding, and so setAudioEffect
     * skips adding a second WAV header. convertaac clears it, and so does backing out of the
     * editor.
     */
    private boolean hasEdit = false;
    /**
     * Worker threads post a string resource id in msg.what, and this handler shows it as a short
     * toast.
     */
    Handler handleMsgShort = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            ToastUtil.showToastShort(msgId);
        }

    };
    /**
     * The checked button's tag becomes effectType. For example, tag "2" gives 2, which
     * setAudioEffect maps to reverb with "40". A tag that is not numeric throws
     * NumberFormatException.
     */
    RadioGroup.OnCheckedChangeListener mEffectChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int radioButtonId = group.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mView.findViewById(radioButtonId);
            effectType = Integer.parseInt(rb.getTag().toString());
        }
    };
    /**
     * Operations 0 and 1 need a second song, so its picker and volume row are shown. Operations 2
     * and 3 hide them. Tags outside 0 to 3 leave visibility as it was.
     */
    RadioGroup.OnCheckedChangeListener mOperateChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int radioButtonId = group.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mView.findViewById(radioButtonId);
            operateType = Integer.parseInt(rb.getTag().toString());
            switch (operateType) {
                case 0:
                    llayMp3Sourcetwo.setVisibility(View.VISIBLE);
                    rlaySongVoice2.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    llayMp3Sourcetwo.setVisibility(View.VISIBLE);
                    rlaySongVoice2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llayMp3Sourcetwo.setVisibility(View.GONE);
                    rlaySongVoice2.setVisibility(View.GONE);
                    break;
                case 3:
                    llayMp3Sourcetwo.setVisibility(View.GONE);
                    rlaySongVoice2.setVisibility(View.GONE);
                    break;
            }
        }
    };
    BubbleSeekBar.OnProgressChangedListener mSongVolumeOne = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            // The slider value becomes a gain, so 75 gives 0.75 while the label shows "75%".
            volumeSong1 = progressFloat / 100f;
            tvVolume1.setText(progress + "%");
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        }
    };
    /**
     * Same mapping as the first slider, feeding volumeSong2.
     */
    BubbleSeekBar.OnProgressChangedListener mSongVolumeTwo = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            volumeSong2 = progressFloat / 100f;
            tvVolume2.setText(progress + "%");
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        }
    };
    /**
     * Counterpart of handleMsgShort that shows a long toast, used for progress and completion
     * messages.
     */
    final Handler handlerShowToast = new Handler() {
        @Override
        public void handleMessage(Message response) {
            int toastId = response.what;
            ToastUtil.showToastLong(toastId);
        }
    };
    /**
     * Validates the input for the chosen operation, shows the progress dialog and hands the heavy
     * work to a background thread. The UI thread never waits for the result.
     */
    View.OnClickListener mStartOperateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (operateType) {
                case 0:
                    if (null != musicModelOne && null != musicModelTwo) {
                        pd.setTitle(R.string.mixing);
                        pd.setCancelable(false);
                        pd.show();
                        // With titles "A" and "B" the target shows "A_B.aac". MixThread builds the
                        // same name for the file it writes under SONG_SURCE_FILE.
                        String targetAudioName = musicModelOne.getTitle() + "_" + musicModelTwo.getTitle();
                        edtMp3Target.setText(targetAudioName + ".aac");
                        new MixThread().start();
                        // The interstitial is shown alongside the mix. The thread keeps running
                        // while the ad is on screen.
                        if (mInterstitialAd.isLoaded()) {
                            handlerShowToast.sendEmptyMessage(R.string.mixing_load_ad);
                            mInterstitialAd.show();
                        }
                    } else {
                        handleMsgShort.sendEmptyMessage(R.string.please_select_song);
                    }
                    break;
                case 1:
                    if (null != musicModelOne && null != musicModelTwo) {
                        // Set before the thread starts so that MixThread reads true and hands the
                        // mix to the editor instead of encoding it.
                        hasEdit = true;
                        pd.setTitle(R.string.mixing);
                        pd.setCancelable(false);
                        pd.show();
                        new MixThread().start();//混音。裁剪后混音
                    } else {
                        handleMsgShort.sendEmptyMessage(R.string.please_select_song);
                    }
                    break;
                case 2:
                    // The text field is filled in the same step that sets musicModelOne, so
                    // non-empty text is the test for a chosen song.
                    if (!TextUtils.isEmpty(edtMp3SourceOne.getText())) {
                        final String audioOne = musicModelOne.getFileUrl();
                        pd.setTitle(R.string.cutting_audio);
                        pd.show();
                        new Thread() {
                            public void run() {
                                // The song is decoded into AUDIO_MIX. A positive result counts as
                                // failure, and zero or less counts as success.
                                int result = decdAudio(audioOne, Constant.AUDIO_MIX);
                                pd.dismiss();
                                if (result > 0) {
                                    handleMsgShort.sendEmptyMessage(R.string.file_parse_error);
                                } else {
                                    // A WAV header is added to the raw decoded data before the
                                    // editor opens it. The editor's result returns under code 997.
                                    AudioHelper.addWavHeader(channel, sampleRateInHz, Constant.AUDIO_MIX);
                                    AudioEditActivity.Companion.startFromFragment(mFragment, Constant.AUDIO_MIX, 997);
                                }
                            }

                            ;
                        }.start();
                    } else {
                        handleMsgShort.sendEmptyMessage(R.string.please_select_song);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(edtMp3SourceOne.getText())) {
                        // effectType 0 means no effect button is chosen, so the user is prompted
                        // instead.
                        if (effectType > 0) {
                            final String audioOne = musicModelOne.getFileUrl();
                            String targetAudioName = musicModelOne.getTitle();
                            edtMp3Target.setText(targetAudioName + ".aac");
                            pd.setTitle(R.string.adding_effect);
                            pd.show();
                            if (mInterstitialAd.isLoaded()) {
                                handlerShowToast.sendEmptyMessage(R.string.mixing_load_ad);
                                mInterstitialAd.show();
                            }
                            new Thread() {
                                public void run() {
                                    // The song is decoded, the effect is written to
                                    // AUDIO_MIX_EFFECT, and that file is encoded into
                                    // SONG_SURCE_FILE. setAudioEffect deletes AUDIO_MIX, and
                                    // convertaac dismisses the dialog.
                                    int result = decdAudio(audioOne, Constant.AUDIO_MIX);
                                    if (result > 0) {
                                        handleMsgShort.sendEmptyMessage(R.string.file_parse_error);
                                        pd.dismiss();
                                    } else {
                                        setAudioEffect(Constant.AUDIO_MIX, Constant.AUDIO_MIX_EFFECT);
                                        convertaac(Constant.AUDIO_MIX_EFFECT, Constant.SONG_SURCE_FILE + "/", targetAudioName);
                                    }
                                }

                                ;
                            }.start();
                        } else {
                            handleMsgShort.sendEmptyMessage(R.string.please_select_effect);
                        }
                    } else {
                        handleMsgShort.sendEmptyMessage(R.string.please_select_song);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mView because initView and the radio listeners look up views through
        // it.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mView = view;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragment = this;
        // The SDK is initialised with the app id before the banner and interstitial requests are
        // made.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) mView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The interstitial is requested up front so isLoaded can already be true at the first
        // start. setListener reloads it after each close.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        initView();
        setListener();
        // The output directories are created so later FileOutputStream calls can open files inside
        // them.
        FileUtils.ensureDirectory(Constant.AUDIO_SURCE_FILE);
        FileUtils.ensureDirectory(Constant.SONG_SURCE_FILE);
        // Created last, but before any click can reach the start listener, which uses it.
        pd = new ProgressDialog(getActivity());
    }


    @Override
    public void initView() {
        // Every view is resolved from mView, so this must run after onCreateView.
        edtMp3SourceOne = (EditText) mView.findViewById(R.id.edt_mp3_sourceone);

        edtMp3SourceTwo = (EditText) mView.findViewById(R.id.edt_mp3_sourcetwo);
        edtMp3Target = (EditText) mView.findViewById(R.id.edt_mp3_target);
        btnSongOne = (Button) mView.findViewById(R.id.btn_song_one);
        btnSongTwo = (Button) mView.findViewById(R.id.btn_song_two);
        radioGroupEffect = (RadioGroup) mView.findViewById(R.id.radio_group_effect);
        radioGroupOperate = (RadioGroup) mView.findViewById(R.id.radio_group_operate);
        skbarSong1 = (BubbleSeekBar) mView.findViewById(R.id.sk_bar_song_voice1);
        skbarSong2 = (BubbleSeekBar) mView.findViewById(R.id.sk_bar_song_voice2);
        tvVolume1 = (TextView) mView.findViewById(R.id.tv_volume_one);
        tvVolume2 = (TextView) mView.findViewById(R.id.tv_volume_two);
        btnStart = (Button) mView.findViewById(R.id.btn_start);
        llayMp3Sourceone = (LinearLayout) mView.findViewById(R.id.llay_mp3_sourceone);
        llayMp3Sourcetwo = (LinearLayout) mView.findViewById(R.id.llay_mp3_sourcetwo);
        rlaySongVoice2 = (RelativeLayout) mView.findViewById(R.id.rlay_song_voice2);
    }

    @Override
    public void initData() {

    }


    @Override
    public void setListener() {
        // The source fields share the fragment's onClick, which only has cases for the two song
        // buttons, so clicks on the fields do nothing there.
        edtMp3SourceOne.setOnClickListener(this);
        edtMp3SourceTwo.setOnClickListener(this);
        btnSongOne.setOnClickListener(this);
        btnSongTwo.setOnClickListener(this);
        btnStart.setOnClickListener(mStartOperateListener);
        radioGroupEffect.setOnCheckedChangeListener(mEffectChangeListener);
        radioGroupOperate.setOnCheckedChangeListener(mOperateChangeListener);
        // After each interstitial closes a new one is requested, so later operations can show an
        // ad again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        skbarSong1.setOnProgressChangedListener(mSongVolumeOne);
        skbarSong2.setOnProgressChangedListener(mSongVolumeTwo);
    }


    @Override
    public void onClick(View v) {
        // Each button opens MusicListActivity with its own request code. The chosen song returns
        // in onActivityResult with RESULT_MUSIC_SELECTED.
        switch (v.getId()) {
            case R.id.btn_song_one:
                SoftInputUtil.hideSoftInput(getContext());
                MusicListActivity.startActivityResult(mFragment, SOURCE_ONE);
                break;
            case R.id.btn_song_two:
                SoftInputUtil.hideSoftInput(getContext());
                MusicListActivity.startActivityResult(mFragment, SOURCE_TWO);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Opens the system audio picker for the touched field. Returning false lets the touch
        // continue to the view's normal handling.
        switch (v.getId()) {
            case R.id.edt_mp3_sourceone:
                SoftInputUtil.hideSoftInput(getContext());
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SOURCE_ONE);
                break;
            case R.id.edt_mp3_sourcetwo:
                SoftInputUtil.hideSoftInput(getContext());
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, SOURCE_TWO);
                break;
        }
        return false;
    }

    @OnClick(R.id.btn_music_work)
    public void onViewClicked() {
        // Bound through the annotation on btnMusicWork. It opens the works screen.
        MusicWorkActivity.startActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({2131296311, R.id.btn_music_work})
    public void onViewClicked(View view) {
        // Only a default case exists, so this handler performs no action for either id.
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * The decoder is opened with the source and target paths and closed right after. openDecd's
     * return value is passed through, and callers treat a value above 0 as a parse error.
     */
    public int decdAudio(String decdPath, String targetPath) {
        final int result = AUDIOJNI.getInstance().openDecd(decdPath, targetPath);
        AUDIOJNI.getInstance().closeDecd();
        return result;
    }

    /**
     * Unless hasEdit is set, a WAV header is added first. The effect is picked by effectType: 1 is
     * echo with fixed parameters, 2 is reverb "40", 3 is reverb "90". Any other value leaves the
     * result at 1 and writes no effect file.
     */
    public int setAudioEffect(String wavPath, String wavEffectPath) {
        int effectResult = 1;
        if (!hasEdit) {
            AudioHelper.addWavHeader(channel, sampleRateInHz, wavPath);
        }
        switch (effectType) {
            case 1://回音
                effectResult = AudioJni.getInstance().audioEffectEcho(wavPath, wavEffectPath, "0.8", "0.88", "60", "0.4");

                break;
            case 2://室内
                effectResult = AudioJni.getInstance().audioEffectReverb(wavPath, wavEffectPath, "40");
                break;
            case 3://空旷
                effectResult = AudioJni.getInstance().audioEffectReverb(wavPath, wavEffectPath, "90");
                break;
        }
        // The input is deleted whatever the effect returned, so the caller must encode
        // wavEffectPath and not wavPath.
        new File(wavPath).delete();
        return effectResult;
    }

    /**
     * Encodes a WAV file to outPath + name + ".aac". For example, "dir/" and "A_B" give
     * "dir/A_B.aac", so callers pass outPath with a trailing slash.
     */
    public void convertaac(String convertPath, String outPath, String targetAudioName) {

        final File wavfile = new File(convertPath);
        if (wavfile.exists()) {
            boolean encoded = false;
            try {
                fis = new FileInputStream(convertPath);
                fos = new FileOutputStream(outPath + targetAudioName + ".aac");
                // The encoder is set up with the same rate and channel count as the WAV headers.
                // It must come before any Encd call and is paired with EncdRelease after the loop.
                AUDIOJNI.getInstance().EncdInit(sampleRateInHz, 655360, (short) channel, (short) 1);
                // Input is read in chunks the size of inputBuffer (4096 bytes), and each encoded chunk is
                // written straight to the output stream.
                int readLen;
                while ((readLen = fis.read(inputBuffer)) != -1) {
                    // A short final read is padded with zeros so Encd always gets a full buffer.
                    // For example, reading 1000 bytes zeroes bytes 1000 to 4095.
                    if (readLen < inputBuffer.length) {
                        Arrays.fill(inputBuffer, readLen, inputBuffer.length, (byte) 0);
                    }
                    encodedBuffer = AUDIOJNI.getInstance().Encd(inputBuffer);
                    fos.write(encodedBuffer);
                }
                fis.close();
                fos.close();
                AUDIOJNI.getInstance().EncdRelease();
                encoded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The edit flag is reset and the dialog dismissed even when encoding threw. The input
            // file is deleted and the finish toast sent only after a successful encode.
            hasEdit = false;
            pd.dismiss();
            if (encoded) {
                new File(convertPath).delete();
                handlerShowToast.sendEmptyMessage(R.string.operate_finish);
            } else {
                handlerShowToast.sendEmptyMessage(R.string.file_parse_error);
            }

        } else {
            pd.dismiss();
            // A missing input ends the operation here, with no encoding and no reset of hasEdit.
            handlerShowToast.sendEmptyMessage(R.string.file_not_exist);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 997 is the editor returning. Null data means the user backed out, and any other
        // result continues the interrupted operation.
        if (requestCode == 997) {
            //从下面文件返回,
            if (null == data) {
                //点的返回
                hasEdit = false;
            } else {
                // Operation 2 encodes the edited file as it is, named after the first song, into
                // SONG_EDIT_FILE.
                if (operateType == 2) {
                    pd.setTitle(R.string.cutting_audio);
                    pd.setCancelable(false);
                    pd.show();
                    String editName = data.getStringExtra("result_edit_name");
                    final String editOutPath = data.getStringExtra("result_edit_out_path");
                    final String convertPath = editOutPath;
                    int songType = data.getIntExtra("result_edit_songtype", 0);
                    final String outPath = Constant.SONG_EDIT_FILE;
                    final String targetAudioName = musicModelOne.getTitle();
                    edtMp3Target.setText(targetAudioName + ".aac");
                    FileUtils.ensureDirectory(outPath);
                    final String tempOutPath = outPath + "/";
                    final String tempConvertPath = convertPath;
                    // Runs on a worker thread because convertaac reads and encodes the whole file.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            convertaac(tempConvertPath, tempOutPath, targetAudioName);
                        }
                    }).start();
                    if (mInterstitialAd.isLoaded()) {
                        handlerShowToast.sendEmptyMessage(R.string.mixing_load_ad);
                        mInterstitialAd.show();
                    }
                } else {
                    // Operation 1 path: an optional effect, then an encode named after both songs.
                    pd.setTitle(R.string.mixing);
                    pd.setCancelable(false);
                    pd.show();
                    String editName = data.getStringExtra("result_edit_name");
                    final String editOutPath = data.getStringExtra("result_edit_out_path");
                    // The input is chosen before the thread starts. With effectType 2 it is
                    // AUDIO_MIX_EFFECT, because setAudioEffect writes there and deletes
                    // editOutPath; with 0 it is the editor's file.
                    final String convertPath = effectType > 0 ? Constant.AUDIO_MIX_EFFECT : editOutPath;
                    int songType = data.getIntExtra("result_edit_songtype", 0);
                    final String outPath = Constant.SONG_EDIT_FILE;
                    final String targetAudioName = musicModelOne.getTitle() + "_" + musicModelTwo.getTitle();
                    edtMp3Target.setText(targetAudioName + ".aac");
                    FileUtils.ensureDirectory(outPath);
                    final String tempOutPath = outPath + "/";
                    final String tempConvertPath = convertPath;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (effectType > 0) {
                                // hasEdit is still true here, so no second header is added to the
                                // editor's output.
                                setAudioEffect(editOutPath, Constant.AUDIO_MIX_EFFECT);
                            }
                            convertaac(tempConvertPath, tempOutPath, targetAudioName);
                        }
                    }).start();
                    if (mInterstitialAd.isLoaded()) {
                        handlerShowToast.sendEmptyMessage(R.string.mixing_load_ad);
                        mInterstitialAd.show();
                    }
                }
            }
        } else if (resultCode == MusicListActivity.RESULT_MUSIC_SELECTED) {
            if (null != data) {
                // The list screen returns the selection as a serialized MusicModel under
                // "music_selected_model".
                MusicModel musicModel = (MusicModel) data.getSerializableExtra("music_selected_model");
                if (requestCode == SOURCE_ONE) {
                    musicModelOne = musicModel;
                    edtMp3SourceOne.setText(musicModel.getTitle());
                } else if (requestCode == SOURCE_TWO) {
                    musicModelTwo = musicModel;
                    edtMp3SourceTwo.setText(musicModel.getTitle());
                }
            }
        }
    }

    /**
     * Decodes both songs to separate working files and mixes them into AUDIO_MIX with the slider
     * gains. It then encodes the result, with an optional effect, or hands it to the editor when
     * hasEdit is set. It reads musicModelOne and musicModelTwo when it runs, not when it is
     * created.
     */
    class MixThread extends Thread {
        @Override
        public void run() {
            super.run();
            String audioOne = musicModelOne.getFileUrl();
            String audioTwo = musicModelTwo.getFileUrl();
            // Computed before decoding so it matches the name already shown in edtMp3Target.
            final String targetAudioName = musicModelOne.getTitle() + "_" + musicModelTwo.getTitle();
            int result = decdAudio(audioOne, Constant.AUDIO_DEC_ONE);//解码歌曲一
            if (result > 0) {
                handleMsgShort.sendEmptyMessage(R.string.file_parse_error);
                pd.dismiss();
            } else {
                // The second song is decoded only after the first succeeds. Each failure shows a
                // toast and dismisses the dialog.
                result = decdAudio(audioTwo, Constant.AUDIO_DEC_TWO);//解码歌曲二
                if (result > 0) {
                    handleMsgShort.sendEmptyMessage(R.string.file_parse_error);
                    pd.dismiss();
                } else {
                    // Gains such as 0.5 and 1.0 scale each song before they are combined.
                    AUDIOJNI.getInstance().mixAdo(Constant.AUDIO_DEC_ONE, Constant.AUDIO_DEC_TWO, Constant.AUDIO_MIX, volumeSong1, volumeSong2);
                    if (!hasEdit) {
                        if (effectType > 0) {
                            setAudioEffect(Constant.AUDIO_MIX, Constant.AUDIO_MIX_EFFECT);
                        }
                        // Must match what setAudioEffect produced. With an effect, the mix itself
                        // has been deleted and only AUDIO_MIX_EFFECT remains.
                        String convertPath = effectType > 0 ? Constant.AUDIO_MIX_EFFECT : Constant.AUDIO_MIX;
                        String outPath = Constant.SONG_SURCE_FILE + "/";
                        convertaac(convertPath, outPath, targetAudioName);
                    } else {
                        pd.dismiss();
                        // The mix gets a WAV header before the editor opens it. Its result comes
                        // back to onActivityResult under code 997.
                        AudioHelper.addWavHeader(channel, sampleRateInHz, Constant.AUDIO_MIX);
                        AudioEditActivity.Companion.startFromFragment(mFragment, Constant.AUDIO_MIX, 997);
                    }
                }
            }
        }
    }
}
