/*
 * Holds process-wide SDK configuration as static fields: fixed identifiers, versions and host
 * endpoints, plus mutable slots for device metrics, permission switches and per-request values.
 * Nothing here is computed. Every non-final field is public and static, so any class in the
 * process can read or overwrite it, and every loader sees the same value. Fields without an
 * initializer start at the Java defaults, 0 or false, until some code assigns them.
 */
package com.bravonor.adsdk.global;

public class GlobalConstants {
    public static final String PRE_SDK = "BRAVONOR";//前缀
    public static final String CODEKEY = "kjsd1=";

    public static final String SP_NAME = "config_jh";

    public static final String APIVERSION = "5.3";
    public static final String SDKVERSION = "1.24.11.2";

    public static final String SCREEN_HALF = "halfScreen";
    public static final String SCREEN_FULL = "fullScreen";// 全屏
    /**
     * Not final, so the base request host can be replaced at runtime, and every reader of the
     * field then sees the replacement.
     */
    public static String HOSTNAME = "https://sdk.adplatform.example/sdk";

    /**
     * Both timer values start at 300 seconds and are mutable; nothing in this class keeps them
     * equal.
     */
    public static int TIME_SECOND = 300;// 定时器 秒
    public static int TIME_SECOND_VALUE = 300;// 定时器 秒

    public static int collectionNum;

    /**
     * These permission flags all default to true, meaning permitted, until other code clears one
     * of them.
     */
    public static boolean ISCANUSENETWORKSTATE_PERMISSION = true;//查看网络权限有没有赋予
    public static boolean ISCANUSEWIFISTATE_PERMISSION = true;//查看WiFi状态权限有没有赋予
    public static boolean ISWRITE_EXTERNAL_STORAGE_PERMISSION= true;//查看存储写入权限有没有赋予

    public static boolean ISCANLOCATION_PERMISSION = true;//查看地理位置权限有没有赋予

    public static boolean ISCANREADPHONE_PERMISSION = true;//查看read_phone_stat 权限有没有赋予
    /**
     * These switches default to true, so each feature stays on unless the host app turns it off.
     */
    public static boolean IS_USE_ISCANUSEPERMISSIONRECORDAUDIO_PERMISSION = true;//查看开发人员是否想要录音权限或者功能接口
    public static boolean IS_USE_AndroidID_PERMISSION = true;//查看开发人员是否想要AndroidID权限或者功能接口
    public static boolean IS_USE_OAID_PERMISSION = true;//查看开发人员是否想要OAID权限或者功能接口
    public static boolean IS_USE_PACKAGE_LIST_PERMISSION = true;//查看开发人员是否要广告后台返回给apk安装列表权限或者功能接口
    public static boolean IS_USE_MACADDRESS_PERMISSION = true;//查看开发人员是否要广告后台返回给apk的mac地址权限或者功能接口
    public static boolean IS_USE_DEVICE_ID_PERMISSION = true;//查看开发人员是否要广告后台返回给apk的设备id权限或者功能接口

    public static int errorTime;

    /**
     * The JH_ request fields start as empty strings rather than null, so string concatenation with
     * them never inserts the text null before they are filled.
     */
    public static  String JH_APPID = "";
    public static  String JH_TS = "";
    public static  String JH_REQUEST_URL = "";
    public static int JH_OPERATOR_DEFINE = 0;
    public static  String JH_AUX = "";
    public static  String JH_AUY = "";
    public static  String JH_DX = "";
    public static  String JH_DY = "";
    public static  String JH_UX = "";
    public static  String JH_UY = "";
    public static  String JH_SDX = "";
    public static  String JH_SDY = "";
    public static  String JH_SUX = "";
    public static  String JH_SUY = "";
    public static  String JH_ADX = "";
    public static  String JH_ADY = "";
    public static  String JH_ABCOORD = "";
    public static  String JH_RECOORD = "";
    public static  String JH_STS = "";
    public static  String JH_RW = "";
    public static  String JH_RH = "";
    public static  String JH_SW = "";
    public static  String JH_SH = "";
    public static  String JH_BL = "";
    public static  String JH_DTS = "";
    public static  String JH_ETS = "";
    public static  String JH_NT = "";
    public static  String JH_CID = "";
    public static  String JH_CA = "";
    public static  String JH_VD = "";
    public static  String JH_MAC_DEFAULT = "02:00:00:00:00:00";//用于解决6.0以上获取默认的MAC地址
    public static  String JH_UUID = "";
    public static  String JH_UTS = "";
    public static  String JH_LONGITUDE = "";
    public static  String JH_LATITUDE = "";

    public static String NETWORK_TYPE = "";


    public static boolean ImeiAndMeid = true;


    public static String HOSTNAME_JH = "http://sspapi.partner.example/api/v2/ad/ads";

    public static String JH_INSTALL_PACKAGENAME = "";

    public static  String PT_MCC = ""; //移动国家码
    public static  String PT_MNC = ""; //移动网络码



    /**
     * These screen metrics have no initializer and read as 0 until some code stores the measured
     * values.
     */
    public static float PXRATIO; //屏幕密度
    public static int PPI; // 每寸分辨率,屏幕密度
    public static int Height; // 真实高度
    public static int Width; // 宽度
    public static int VALUE_HEIGHT;

    public static int KJ_API_WIDTH ;
    public static int KJ_API_HEIGHT ;

    public static int LEFT_AND_RIGHT_SPASE_DP; //左右间距

    /**
     * Starts false and, being static, is shared by every loader in the process.
     */
    public static boolean isRegisterAddPackage = false; //判断有没有注册 广告安装的receiver


    public static boolean IS_LOADSHOW_SPLIT = false;


    public static boolean getPhoneState  = true;//看 getPhoneState  有没有开启

    public static String OAID  = "";

    public static String HOSTNAME_BID_GDT = "https://mi.gdt.qq.com/server_bidding";

}
