package app.resids.extra;

/**
 * Holder class for a resource ID.
 */
public final class MiscIds {
    /**
     * Literal resource ID; changing it makes every user refer to a different resource.
     */
    public static int miscId = 2131363863;
}
