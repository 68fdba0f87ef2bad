/*
 * Joins audio sections end to end into a new WAV file with FFmpegKit. Progress and completion go
 * to the view through MixProgressCallback and MixSuccessCallback. It also runs a delayed
 * membership expiry check that ends the process when it fails, and finds the index of the section
 * that follows a given path.
 */
package app.presenter;

import com.arthenica.ffmpegkit.FFmpegKit;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import section.SectionBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.contract.ChannelView;
import app.contract.ShareView2;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

public class MixPresenter3<V extends ShareView2> extends AudioBasePresenter<V> implements ChannelView<V> {


    public MixPresenter3(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showChannels(List<SectionBean> sectionBeans) {
        // The progress message is shown on the calling thread before the merge starts on a new
        // thread.
        getView().showProgressMessage(R.string.audio_merging);
        Observable.create(emitter -> mixTracks(sectionBeans, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    /**
     * Emits only on failure: when isMemberValid() holds and either decrypted time is empty, or the
     * end time is before the server time. Any exception, including a decrypt or number parse
     * failure, also counts as failure. On success nothing is emitted, so the subscriber's onNext
     * never runs.
     */
    private void checkExpiry(ObservableEmitter emitter) throws Exception {
        try {

            String serverTimes = getDataManager().getCurrentServerTime();
            String endTimes = getDataManager().getMemEndTime();

            String serverTime = "";
            String endTime = "";
            if (TextUtils.isEmpty(serverTimes)) {
                serverTime = "";
            } else {
                String key = AudioMixJni.getInstance().arpkn();
                serverTime = RsaUtils.rsaDecrypt(serverTimes, key);
            }

            if (TextUtils.isEmpty(endTimes)) {
                endTime = "";
            } else {
                String key = AudioMixJni.getInstance().arpkn();
                endTime = RsaUtils.rsaDecrypt(endTimes, key);
            }

            if (isMemberValid()) {
                boolean timesEmpty = TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(endTime);
                if(timesEmpty || Long.parseLong(endTime) < Long.parseLong(serverTime)){
                    showError();
                    emitter.onNext("");
                }
            }
        }catch (Exception ex){
            showError();
            emitter.onNext("");
        }
    }


    /**
     * Builds FFmpeg arguments from the sections and starts the merge asynchronously, returning
     * before it finishes. For two sections a and b: -y -i a -i b -filter_complex
     * "[0:0][1:0]concat=n=2:v=0:a=1[out]" -map [out] out. The output name comes from the current
     * time in milliseconds.
     */
    public final void mixTracks(List<SectionBean> sectionBeans, ObservableEmitter emitter) throws Exception {
        String inputs = "";
        long now = System.currentTimeMillis();
        String outPath = FileUtils.generateFilePath("" + now, ".wav");
        List<String> params = new ArrayList<>();
        params.add("-y");
        int index = 0;
        long totalDuration = 0;
        for (SectionBean bean : sectionBeans) {
            params.add("-i");
            params.add(bean.getPath());
            // "[i:0]" selects the first stream of the i-th input, in the same order as the -i
            // arguments.
            inputs += "[" + index + ":0]";
            index++;
            // Summed input durations are the denominator for the percentage in
            // MixProgressCallback.
            totalDuration = totalDuration + MediaFileUtils.parseDurationMillis(bean.getPath());
        }

        params.add("-filter_complex");
        params.add(inputs + "concat=n=" + sectionBeans.size() + ":v=0:a=1[out]");
        params.add("-map");
        params.add("[out]");
        params.add(outPath);
        String[] cmd = new String[params.size()];
        params.toArray(cmd);
        FFmpegKit.executeWithArgumentsAsync(cmd, new MixSuccessCallback(this, outPath),
                null, new MixProgressCallback(this, totalDuration));
    }


    @Override
    public void clearChannels() {
        AudioMixJni.getInstance().cv();
        // The result is delayed by 2.5 seconds and delivered on the main thread. If checkExpiry
        // emitted, loading is hidden, jte is called and the process is terminated.
        Observable.create(emitter -> checkExpiry(emitter))
            .delay(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    hideLoading();
                    AudioMixJni.getInstance().jte();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
    }

    @Override
    public int findChannel(List<SectionBean> sectionBeans, String path) {
        int position = -1;
        for (int i = 0; i < sectionBeans.size(); i++) {
            if (path.equals(sectionBeans.get(i).getPath()) && i < sectionBeans.size() - 1) {
                position = i + 1;
            }
        }
        return position;
    }

}
