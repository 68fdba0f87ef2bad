/*
 * Declares player controls: play, pause and stop, position, integer volume, looping, duration,
 * title and index. Playback state is reported as a boxed Boolean, which may be null.
 */
package app.rx.observer;

public interface PlayerControls {
    void play();

    void pause();

    void stop();

    void setPosition(float posX, float posY);

    void setVolume(int level);

    /**
     * 设置播放器循环
     *
     * @param looping 是否循环
     */
    void setLooping(boolean looping);

    /**
     * 获取歌曲时长
     *
     * @return 歌曲时长
     */
    int getDuration();

    /**
     * 获取当前音量
     *
     * @return 当前音量
     */
    int getVolume();

    String getTitle();

    void setTitle(String title);

    int getIndex();

    Boolean isPlaying();
}
