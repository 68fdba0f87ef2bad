/*
 * Holds view resource IDs as public static int fields grouped into lettered series. The values are
 * plain numbers with no lookup logic. Because the fields are not final, they are not compile-time
 * constants, so they cannot be used as switch case labels.
 */
package app.resids;

/**
 * Holder class for resource IDs.
 */
public final class ViewIds {
    /**
     * The Small series runs from A to Z as 26 consecutive values, from 2131361821 up to
     * 2131361846, each one above the previous letter.
     */
    public static int viewIdSmallA = 2131361821;
    public static int viewIdSmallB = 2131361822;
    public static int viewIdSmallC = 2131361823;
    public static int viewIdSmallD = 2131361824;
    public static int viewIdSmallE = 2131361825;
    public static int viewIdSmallF = 2131361826;
    public static int viewIdSmallG = 2131361827;
    public static int viewIdSmallH = 2131361828;
    public static int viewIdSmallI = 2131361829;
    public static int viewIdSmallJ = 2131361830;
    public static int viewIdSmallK = 2131361831;
    public static int viewIdSmallL = 2131361832;
    public static int viewIdSmallM = 2131361833;
    public static int viewIdSmallN = 2131361834;
    public static int viewIdSmallO = 2131361835;
    public static int viewIdSmallP = 2131361836;
    public static int viewIdSmallQ = 2131361837;
    public static int viewIdSmallR = 2131361838;
    public static int viewIdSmallS = 2131361839;
    public static int viewIdSmallT = 2131361840;
    public static int viewIdSmallU = 2131361841;
    public static int viewIdSmallV = 2131361842;
    public static int viewIdSmallW = 2131361843;
    public static int viewIdSmallX = 2131361844;
    public static int viewIdSmallY = 2131361845;
    public static int viewIdSmallZ = 2131361846;

    /**
     * Big A through G continue the same run: viewIdBigA is 2131361847, one past viewIdSmallZ, and
     * the run ends at 2131361853 for viewIdBigG.
     */
    public static int viewIdBigA = 2131361847;
    public static int viewIdBigB = 2131361848;
    public static int viewIdBigC = 2131361849;
    public static int viewIdBigD = 2131361850;
    public static int viewIdBigE = 2131361851;
    public static int viewIdBigF = 2131361852;
    public static int viewIdBigG = 2131361853;

    /**
     * viewIdBigH starts a separate run at 2131363234, so IDs from here on cannot be found by
     * adding an offset to the earlier series.
     */
    public static int viewIdBigH = 2131363234;
    public static int viewIdBigI = 2131363235;
    public static int viewIdBigJ = 2131363236;
    public static int viewIdBigK = 2131363237;
    public static int viewIdBigL = 2131363238;
    public static int viewIdBigM = 2131363239;
    public static int viewIdBigN = 2131363240;
    public static int viewIdBigO = 2131363241;
    public static int viewIdBigP = 2131363242;
    /**
     * The run skips one value here: viewIdBigP is 2131363242 and viewIdBigQ is 2131363244, so
     * neighbouring letters do not always differ by one.
     */
    public static int viewIdBigQ = 2131363244;
    public static int viewIdBigR = 2131363245;
    public static int viewIdBigS = 2131363246;
}
