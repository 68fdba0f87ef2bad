/*
 * Holds a view resource ID in a mutable public static field.
 */
package app.ids;

public final class ResourceIds {
    /**
     * 视图资源 ID
     */
    public static int viewId = 2131362272;
}
