/*
 * Copies the given ChannelView reference into an InsertAudioActivity's presenter field, replacing
 * whatever that field held before.
 */
package app.ui.injector;

import app.contract.ChannelView;
import app.contract.ShareView2;

import com.elnelin.framework.ui.home.InsertAudioActivity;

public final class InsertAudioInjector {
    public static void injectField(InsertAudioActivity insertAudioActivity, ChannelView<ShareView2> channelView) {
        insertAudioActivity.presenter = channelView;
    }
}
