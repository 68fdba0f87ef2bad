package app.resids;

/**
 * Simple holder class for resource IDs.
 */
public final class LayoutIds {
    /**
     * These are literal resource IDs; changing one makes every user refer to a different resource.
     */
    public static int firstId = 2130968633;
    public static int secondId = 2130969288;
    public static int thirdId = 2130969543;
}
