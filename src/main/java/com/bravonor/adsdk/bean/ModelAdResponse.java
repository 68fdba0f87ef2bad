/*
 * Template ad contract: give its view, record impressions, pause and destroy.
 */
package com.bravonor.adsdk.bean;

import android.view.View;

/**
 * 模板广告
 */
public interface ModelAdResponse {
    void recordImpression(View view);
    void recordImpression();
    void destroy();
    View getView();
    void pause();

}
