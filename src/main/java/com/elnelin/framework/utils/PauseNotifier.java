/*
 * Sends a pause request within the app. sendPause delegates to a shared PauseSender, which posts
 * an intent with the action "action_handle_pause" through LocalBroadcastManager. Only receivers
 * registered with that manager in this process receive it. Nothing is sent while the application
 * context is unset.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.content.Intent;

import com.elnelin.AudioApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PauseNotifier {

    public static final PauseSender sender = new PauseSender();

    public static final void sendPause() {
        sender.sendPause();
    }

    /**
     *  发送暂停广播
     */
    public static final class PauseSender {

        public PauseSender() {
        }

        public final void sendPause() {
            final Context applContext = AudioApplication.mCxt;
			
            // Returns silently when the application context has not been set.
            if (applContext == null) {
                return;
            }
			
            final Intent broadcast = new Intent();
            broadcast.setAction("action_handle_pause");
            LocalBroadcastManager.getInstance(applContext).sendBroadcast(broadcast);
        }
    }
}
