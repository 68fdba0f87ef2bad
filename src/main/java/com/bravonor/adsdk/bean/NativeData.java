/*
 * Result for one native slot: a list of NativeElementData plus code and msg strings. The list
 * starts empty, but setBeanList stores whatever list it gets, including null, and getBeanList
 * returns that same list rather than a copy.
 */
package com.bravonor.adsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 native 广告位 对应的 多个广告内容
 */
public class NativeData {
    private List<NativeElementData> adData = new ArrayList<>();
    private String code;
    private String msg;

    public List<NativeElementData> getBeanList() {
        return adData;
    }

    public void setBeanList(List<NativeElementData> list) {
        this.adData = list;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
