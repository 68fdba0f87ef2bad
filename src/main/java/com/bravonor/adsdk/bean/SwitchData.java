/*
 * Plain holder for one ad-slot configuration. It holds a response code and message, a primary app
 * id and code zone id, and a spare set of type, app id, code zone id and skip exclusion. It also
 * holds the source, time, scale, size and several flags. Only getAdNum adds logic, returning "0"
 * for a null or empty count; every other accessor passes its field through unchanged. toString
 * prints eighteen of the fields and leaves out width, height, rewardIsCallback, xxlMaterialType,
 * confirmAgain and bidFloor.
 */
package com.bravonor.adsdk.bean;

import android.text.TextUtils;

public class SwitchData {
    private String msg;
    private String code;
    /**
     * Count kept as a string; through getAdNum callers never receive null or an empty string for
     * it.
     */
    private String adNum;
    private String appID;
    private String codeZoneId;
    /**
     * The spare fields repeat type, app id, code zone id and skip exclusion for a second
     * configuration; nothing in this class chooses between the two sets.
     */
    private String spareType;
    private String spareAppID;
    private String spareCodeZoneId;
    private String source;
    private String time;
    private String codeScale;
    private String uuid;
    private String templateType;
    /**
     * This int flag and the other int fields below default to 0 when never set, which a caller
     * cannot tell apart from an explicit 0.
     */
    private int isSplashVideoAble;
    private String splashVideoCodeZoneId;
    private String materialType;
    private String excludeSkip;
    private String spareExcludeSkip;
    private int width;
    private int height;
    private int rewardIsCallback;
    private String xxlMaterialType;

    /**
     * confirmAgain and bidFloor are ints, unlike the string-typed count and scale above, and the
     * JSON-style toString does not include them.
     */
    private int confirmAgain ;
    private int  bidFloor;


    public String getAdNum() {
        // TextUtils.isEmpty treats both null and "" as empty, so either yields "0". A value of
        // only spaces is returned as it is, and so is any non-numeric text.
        if (TextUtils.isEmpty(adNum)) {
            return "0";
        }
        return adNum;
    }

    public String getAppID() {
        return appID;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getCode() {
        return code;
    }

    public String getCodeScale() {
        return codeScale;
    }

    public String getCodeZoneId() {
        return codeZoneId;
    }

    public int getConfirmAgain() {
        return confirmAgain;
    }

    public String getExcludeSkip() {
        return excludeSkip;
    }

    public int getHeight() {
        return height;
    }

    public int getIsSplashVideoAble() {
        return isSplashVideoAble;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMsg() {
        return msg;
    }

    public int getRewardIsCallback() {
        return rewardIsCallback;
    }

    public String getSource() {
        return source;
    }

    public String getSpareAppID() {
        return spareAppID;
    }

    public String getSpareCodeZoneId() {
        return spareCodeZoneId;
    }

    public String getSpareExcludeSkip() {
        return spareExcludeSkip;
    }

    public String getSpareType() {
        return spareType;
    }

    public String getSplashVideoCodeZoneId() {
        return splashVideoCodeZoneId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTime() {
        return time;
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

    public void setAdNum(String adNum) {
        this.adNum = adNum;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeScale(String codeScale) {
        this.codeScale = codeScale;
    }

    public void setCodeZoneId(String codeZoneId) {
        this.codeZoneId = codeZoneId;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }

    public void setExcludeSkip(String excludeSkip) {
        this.excludeSkip = excludeSkip;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsSplashVideoAble(int isSplashVideoAble) {
        this.isSplashVideoAble = isSplashVideoAble;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRewardIsCallback(int rewardIsCallback) {
        this.rewardIsCallback = rewardIsCallback;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpareAppID(String spareAppID) {
        this.spareAppID = spareAppID;
    }

    public void setSpareCodeZoneId(String spareCodeZoneId) {
        this.spareCodeZoneId = spareCodeZoneId;
    }

    public void setSpareExcludeSkip(String spareExcludeSkip) {
        this.spareExcludeSkip = spareExcludeSkip;
    }

    public void setSpareType(String spareType) {
        this.spareType = spareType;
    }

    public void setSplashVideoCodeZoneId(String splashVideoCodeZoneId) {
        this.splashVideoCodeZoneId = splashVideoCodeZoneId;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setXxlMaterialType(String xxlMaterialType) {
        this.xxlMaterialType = xxlMaterialType;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, and a null field prints as the word null, also
        // inside the quotes. The output ends after spareExcludeSkip.
        return "SwitchData{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", adNum='" + adNum + '\'' +
                ", appID='" + appID + '\'' +
                ", codeZoneId='" + codeZoneId + '\'' +
                ", spareType='" + spareType + '\'' +
                ", spareAppID='" + spareAppID + '\'' +
                ", spareCodeZoneId='" + spareCodeZoneId + '\'' +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", codeScale='" + codeScale + '\'' +
                ", uuid='" + uuid + '\'' +
                ", templateType='" + templateType + '\'' +
                ", isSplashVideoAble=" + isSplashVideoAble +
                ", splashVideoCodeZoneId='" + splashVideoCodeZoneId + '\'' +
                ", materialType='" + materialType + '\'' +
                ", excludeSkip='" + excludeSkip + '\'' +
                ", spareExcludeSkip='" + spareExcludeSkip + '\'' +
                '}';
    }
}
