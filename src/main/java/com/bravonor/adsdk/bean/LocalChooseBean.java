/*
 * Mutable holder for one ad slot's request, rendering and error details, filled through two
 * constructors and setters and read back through getters. One constructor records which source is
 * being tried, with its union ids and an index. The other records an error for a zone and uuid.
 * NativeElementData writes nativeUuid, adId and showType into an instance just before passing it
 * to AdReporter.report for show and click events, so one instance is reused and overwritten across
 * reports. No method validates or derives anything: each getter returns exactly what was last
 * stored.
 */
package com.bravonor.adsdk.bean;

public class LocalChooseBean {

    /**
     * Defaults: ecpm starts at 0 and ecpmLevel as an empty string, so a reader gets a value even
     * if nothing was set; excpCode and sourceInitYet also start as empty strings rather than null.
     */
    private int ecpm = 0;
    private String ecpmLevel = "";
    private String source;
    private String excpType;
    private String excpCode = "";
    private String excpMsg;
    private String sourceInitYet = "";
    private String codeZoneType;
    private String uuid;
    private String adZoneId;
    private String nativeUuid;
    private String unionAppId;
    private String unionZoneId;
    private String action;
    private float expressViewWidth;
    private float expressViewHeight;
    private int height;
    private int width;
    private String showType;
    private String adType;
    private int bidFloor;
    private String adForm;
    private int excpIndex;
    private String errorCode;
    private String errorMsg;
    private String xxlMaterialType;
    private boolean volumeOn;
    private String interstitialMaterialType;
    /**
     * isShake, confirmAgain, onlyRegionClick and adId start at 0 explicitly. Other int fields such
     * as regionClick and rewardIsCallback get Java's default of 0 as well, while unset String
     * fields stay null.
     */
    private int isShake = 0;
    private int regionClick;
    private String isVerify;
    private int confirmAgain = 0;
    private int onlyRegionClick = 0;
    private int rewardIsCallback;
    private int adId = 0;

    /**
     * Field initializers, including those declared below this constructor, run before its body, so
     * the values passed here replace the defaults; for example, passing null for sourceInitYet
     * leaves it null instead of the empty string.
     */
    public LocalChooseBean(String source, String sourceInitYet, String spareType, String unionAppId, String unionZoneId, int excpIndex) {
        this.source = source;
        this.sourceInitYet = sourceInitYet;
        this.spareType = spareType;
        this.unionAppId = unionAppId;
        this.unionZoneId = unionZoneId;
        this.excpIndex = excpIndex;
    }

    /**
     * Declared after the constructor but still initialized before any constructor body runs, since
     * Java applies field initializers in textual order first.
     */
    private String spareType;

    private String extraInfoStr;

    /**
     * Starts at 3, and adNum starts at 1; neither setter checks the range, so zero or negative
     * values are stored as given.
     */
    private int splashOverTime = 3;

    private int adNum = 1;

    /**
     * Starts true. It is read through isReturnExcpMsgToApp and written through
     * setReturnExcpMsgToApp, whose name drops the field's leading "is".
     */
    private boolean isReturnExcpMsgToApp = true;


    public String getAction() {
        return action;
    }

    public String getAdForm() {
        return adForm;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdNum() {
        return adNum;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getCodeZoneType() {
        return codeZoneType;
    }

    public int getConfirmAgain() {
        return confirmAgain;
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getEcpmLevel() {
        return ecpmLevel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExcpCode() {
        return excpCode;
    }

    public int getExcpIndex() {
        return excpIndex;
    }

    public String getExcpMsg() {
        return excpMsg;
    }

    public String getExcpType() {
        return excpType;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public String getExtraInfoStr() {
        return extraInfoStr;
    }

    public int getHeight() {
        return height;
    }

    public String getInterstitialMaterialType() {
        return interstitialMaterialType;
    }

    public int getIsShake() {
        return isShake;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public int getOnlyRegionClick() {
        return onlyRegionClick;
    }

    public int getRegionClick() {
        return regionClick;
    }

    public int getRewardIsCallback() {
        return rewardIsCallback;
    }

    public String getShowType() {
        return showType;
    }

    public String getSource() {
        return source;
    }

    public String getSourceInitYet() {
        return sourceInitYet;
    }

    public String getSpareType() {
        return spareType;
    }

    public int getSplashOverTime() {
        return splashOverTime;
    }

    public String getUnionAppId() {
        return unionAppId;
    }

    public String getUnionZoneId() {
        return unionZoneId;
    }

    /**
     * Returns userId, which is declared near the end of the class and has no default, so it is
     * null until setUserId is called.
     */
    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWidth() {
        return width;
    }

    public String getXxlMaterialType() {
        return xxlMaterialType;
    }

    public boolean isReturnExcpMsgToApp() {
        return isReturnExcpMsgToApp;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdForm(String adForm) {
        this.adForm = adForm;
    }

    /**
     * NativeElementData calls this with its own adId right before each show or click report,
     * overwriting any earlier value.
     */
    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setCodeZoneType(String codeZoneType) {
        this.codeZoneType = codeZoneType;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmLevel(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExcpCode(String excpCode) {
        this.excpCode = excpCode;
    }

    public void setExcpIndex(int excpIndex) {
        this.excpIndex = excpIndex;
    }

    public void setExcpMsg(String excpMsg) {
        this.excpMsg = excpMsg;
    }

    public void setExcpType(String excpType) {
        this.excpType = excpType;
    }

    public void setExpressViewHeight(float expressViewHeight) {
        this.expressViewHeight = expressViewHeight;
    }

    public void setExpressViewWidth(float expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    public void setExtraInfoStr(String extraInfoStr) {
        this.extraInfoStr = extraInfoStr;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterstitialMaterialType(String interstitialMaterialType) {
        this.interstitialMaterialType = interstitialMaterialType;
    }

    public void setIsShake(int isShake) {
        this.isShake = isShake;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    /**
     * Also written by NativeElementData before each report, from that item's nativeUuid.
     */
    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public void setOnlyRegionClick(int onlyRegionClick) {
        this.onlyRegionClick = onlyRegionClick;
    }

    public void setRegionClick(int regionClick) {
        this.regionClick = regionClick;
    }

    public void setRewardIsCallback(int rewardIsCallback) {
        this.rewardIsCallback = rewardIsCallback;
    }

    public void setReturnExcpMsgToApp(boolean returnExcpMsgToApp) {
        isReturnExcpMsgToApp = returnExcpMsgToApp;
    }

    /**
     * NativeElementData stores here the Gson JSON of all its recorded view entries just before
     * sending the show event, so after that report this field holds JSON rather than any earlier
     * value.
     */
    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceInitYet(String sourceInitYet) {
        this.sourceInitYet = sourceInitYet;
    }

    public void setSpareType(String spareType) {
        this.spareType = spareType;
    }

    public void setSplashOverTime(int splashOverTime) {
        this.splashOverTime = splashOverTime;
    }

    public void setUnionAppId(String unionAppId) {
        this.unionAppId = unionAppId;
    }

    public void setUnionZoneId(String unionZoneId) {
        this.unionZoneId = unionZoneId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setXxlMaterialType(String xxlMaterialType) {
        this.xxlMaterialType = xxlMaterialType;
    }

    private String userId;


    /**
     * Error-oriented constructor that sets only these four fields. excpCode is replaced even by
     * null, while every other field keeps its default: sourceInitYet stays the empty string and
     * splashOverTime stays 3.
     */
    public LocalChooseBean(String adZoneId, String uuid, String excpMsg, String excpCode) {
        this.adZoneId = adZoneId;
        this.uuid = uuid;
        this.excpMsg = excpMsg;
        this.excpCode = excpCode;
    }
}
