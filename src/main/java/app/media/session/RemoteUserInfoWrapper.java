/*
 * Pairs the field-based record from RemoteUserInfoBase with a platform RemoteUserInfo. It either
 * builds the platform object from the three values or copies the platform object's package, pid
 * and uid into the base fields.
 */
package app.media.session;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoWrapper extends RemoteUserInfoBase {
    /**
     * Equality comes only from the inherited fields, so this object plays no part in equals or
     * hashCode.
     */
    public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    public RemoteUserInfoWrapper(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        remoteUserInfo= RemoteUserInfoFactory.createRemoteUserInfo(packageName,pid,uid);
    }

    public static String packageNameOf(MediaSessionManager.RemoteUserInfo userInfo) {
        return userInfo.getPackageName();
    }

    public RemoteUserInfoWrapper(MediaSessionManager.RemoteUserInfo userInfo) {
        super(userInfo.getPackageName(), userInfo.getPid(), userInfo.getUid());
        this.remoteUserInfo = userInfo;
    }

}
