/*
 * Copies the given ExportView reference into an AudioEffectActivity's mPresenter field, not a
 * field named presenter, overwriting any earlier value.
 */
package app.ui.injector;

import app.contract.ExportView;
import app.contract.ScoreTitleView;

import com.elnelin.framework.ui.home.AudioEffectActivity;

public final class AudioEffectInjector {
    public static void injectField(AudioEffectActivity audioEffectActivity, ExportView<ScoreTitleView> exportView) {
        audioEffectActivity.mPresenter = exportView;
    }
}
