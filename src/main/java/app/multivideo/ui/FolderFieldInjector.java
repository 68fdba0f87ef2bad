/*
 * Writes the layout manager and presenter into the folder fragment's public fields; initData uses
 * both without null checks, so injection must come before it.
 */
package app.multivideo.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.ThemeView;
import app.contract.FolderView2;

/**
 * MultiVideoFolderFragment的成员注入器
 */
public final class FolderFieldInjector {

    public static void injectLayoutManager(MultiVideoFolderFragment target, LinearLayoutManager layoutManager) {
        target.layoutManager = layoutManager;
    }

    public static void injectPresenter(MultiVideoFolderFragment target, ThemeView<FolderView2> presenter) {
        target.presenter = presenter;
    }
}
