package app.config;

/**
 * 应用程序版本信息类
 */
public final class AppVersion {

    /**
     * 应用程序版本号
     */
    public static String VERSION = "1.2";
}
