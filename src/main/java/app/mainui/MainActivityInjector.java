package app.mainui;

import app.contract.MenuView;
import app.contract.OptionsView2;

import com.elnelin.framework.ui.main.MainActivity;

/**
 * MainActivity 字段注入器
 * 注入 MVP 架构所需的 Presenter 依赖
 */
public final class MainActivityInjector {

    /**
     * Assigns the field directly with no null check, so a null presenter is stored as given.
     */
    public static void injectPresenter(MainActivity target, MenuView<OptionsView2> presenter) {
        target.mPresenter = presenter;
    }
}
