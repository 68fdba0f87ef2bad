/*
 * Copies the given SettingsView, typed with Object as its parameter, into an
 * OptionSettingActivity's presenter field.
 */
package app.ui.injector;

import app.contract.SettingsView;

import com.elnelin.framework.ui.home.OptionSettingActivity;

public final class OptionSettingInjector {
    public static void injectField(OptionSettingActivity optionSettingActivity, SettingsView<Object> settingsView) {
        optionSettingActivity.presenter = settingsView;
    }
}
