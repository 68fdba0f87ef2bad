/*
 * Copies the given ImportView2, typed with Object as its parameter, into a LyricPlayActivity's
 * presenter field.
 */
package app.ui.injector;

import app.contract.ImportView2;

import com.elnelin.framework.ui.home.LyricPlayActivity;

public final class LyricPlayInjector {
    public static void injectField(LyricPlayActivity lyricPlayActivity, ImportView2<Object> importView2) {
        lyricPlayActivity.presenter = importView2;
    }
}
