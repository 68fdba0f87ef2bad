package app.media.session;

/**
 * The type that RemoteUserInfoBase implements; it declares no members.
 */
public interface RemoteUserInfo {
}
