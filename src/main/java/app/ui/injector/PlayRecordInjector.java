/*
 * Copies the given ShareView reference into a PlayRecordActivity's presenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.ConfirmView;
import app.contract.ShareView;

import com.elnelin.framework.ui.home.PlayRecordActivity;

public final class PlayRecordInjector {
    public static void injectField(PlayRecordActivity playRecordActivity, ShareView<ConfirmView> shareView) {
        playRecordActivity.presenter = shareView;
    }
}
