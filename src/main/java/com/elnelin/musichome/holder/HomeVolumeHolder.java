/*
 * Shows two volume sliders, the second on a row that can be hidden, and turns slider movement into
 * percentage labels plus callbacks to one VolumeListener. initView attaches a separate progress
 * listener to each seek bar. Each listener updates its own label and calls the matching listener
 * method with the integer and float progress. setListener must run before a slider moves.
 */
package com.elnelin.musichome.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;

import com.elnelin.BaseFragment;
import com.elnelin.R;
import com.base.holder.BaseHolder;
import com.xw.repo.BubbleSeekBar;

public class HomeVolumeHolder extends BaseHolder<Object> {

    @Bind(R.id.tv_song1)
    TextView tvSong1;
    @Bind(R.id.sk_bar_song_voice1)
    BubbleSeekBar skBarSongVoice1;
    @Bind(R.id.tv_volume_one)
    TextView tvVolumeOne;
    @Bind(R.id.tv_song2)
    TextView tvSong2;
    @Bind(R.id.sk_bar_song_voice2)
    BubbleSeekBar skBarSongVoice2;
    @Bind(R.id.tv_volume_two)
    TextView tvVolumeTwo;
    @Bind(R.id.rlay_song_voice2)
    RelativeLayout rlaySongVoice2;

    VolumeListener listener;

    public HomeVolumeHolder(BaseFragment mFragment) {
        super(mFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_home_volume;
    }

    /**
     * Needs the seek bar fields already bound, since both are dereferenced here.
     */
    @Override
    protected void initView() {
        skBarSongVoice1.setOnProgressChangedListener(volumeOneListener);
        skBarSongVoice2.setOnProgressChangedListener(volumeTwoListener);
    }

    /**
     * Takes a View visibility constant such as View.GONE to hide the whole second track row, seek
     * bar and labels together.
     */
    public void setSongVoice2Visibility(int visibility) {
        rlaySongVoice2.setVisibility(visibility);
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    BubbleSeekBar.OnProgressChangedListener volumeOneListener = new BubbleSeekBar.OnProgressChangedListener() {
        // Release and final-progress callbacks are ignored; only onProgressChanged reacts.
        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

        }

        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            // Progress 42 shows "42%" and passes 42 and the float progress on; there is no null
            // check, so a missing listener throws here.
            tvVolumeOne.setText(i + "%");
            listener.onVolumeOneChanged(i, v);
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

        }
    };
    BubbleSeekBar.OnProgressChangedListener volumeTwoListener = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

        }

        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            tvVolumeTwo.setText(i + "%");
            listener.onVolumeTwoChanged(i, v);
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

        }
    };

    public interface VolumeListener {
        void onVolumeOneChanged(int volume, float volumeFloat);

        void onVolumeTwoChanged(int volume, float volumeFloat);
    }
}
