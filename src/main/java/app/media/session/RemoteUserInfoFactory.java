/*
 * Builds the platform MediaSessionManager.RemoteUserInfo by passing the package name, pid and uid
 * straight to its constructor.
 */
package app.media.session;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(
            String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
