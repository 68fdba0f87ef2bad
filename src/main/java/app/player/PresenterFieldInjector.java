/*
 * Assigns the playlist presenter straight into MusicPlayFragment's public field, overwriting any
 * earlier value without checks.
 */
package app.player;

import app.contract.ScoreCountView;
import app.contract.ScrollView2;

/**
 * Presenter 字段注入器
 *
 * 为 MusicPlayFragment 注入 playlist 字段
 */
public final class PresenterFieldInjector {

    public static void injectPresenter(MusicPlayFragment target,
                                       ScoreCountView<ScrollView2> playlist) {
        target.playlist = playlist;
    }
}
