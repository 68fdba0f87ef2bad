/*
 * Exposes one public, non-final static int named volumeLayoutId.
 */
package app.media.session;

public final class ResourceIds {
    public static int volumeLayoutId= 2131362725;
}
