/*
 * Native ad contract that gives its view, click handling and impression recording, plus the title,
 * description, picture, icon and logo values; NativeElementData implements it.
 */
package com.bravonor.adsdk.bean;

import android.view.View;

import java.util.List;

public interface NativeAdResponse {
    View getView();
    void handleClick(View view);
    void recordImpression(View view);
    /**
     * 获取标题
     * @return
     */
    String getTitle();

    /**
     * 获取描述信息
     * @return
     */
    String getDesc();

    /**
     * 获取图片地址
     * @return
     */
    String getPicUrl();

    List<String> getPicUrls();
    /**
     * 广告图标
     * @return
     */
    String getIconUrl();

    /**
     * 广告logo
     * @return
     */
    String getKjAdLogo();

}
