/*
 * Declares a holder with the same seven volume views as VolumeDialog, filled by its binding class.
 * The constructor passes null to the base holder, and both layout hooks throw AbstractMethodError
 * when called.
 */
package com.elnelin.framework.ui.home.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnelin.framework.R;
import com.elnelin.framework.core.base.BaseHolder;
import com.xw.repo.BubbleSeekBar;

public class HomeVolumeHolder extends BaseHolder<Object> {
    @BindView(R.id.tv_song_1)
    TextView tvSong1;
    @BindView(R.id.sk_bar_song_voice_1)
    BubbleSeekBar skBarSongVoice1;
    @BindView(R.id.tv_volume_one)
    TextView tvVolumeOne;
    @BindView(R.id.tv_song_2)
    TextView tvSong2;
    @BindView(R.id.sk_bar_song_voice_2)
    BubbleSeekBar skBarSongVoice2;
    @BindView(R.id.tv_volume_two)
    TextView tvVolumeTwo;
    @BindView(R.id.rlay_song_voice_2)
    RelativeLayout rlaySongVoice2;

    /**
     * The constructor is protected, so only subclasses or classes in this package can create it.
     */
    protected HomeVolumeHolder() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }
}
