/*
 * Response body whose data holds two integer limits and intro text in a default and an English
 * variant.
 */
package com.elnelin.framework.data.network.model;

/**
 * AI音频信息
 */
public class AIAudioInfoResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public int audioLongestDuration;
        public int obtainIntervalsTime;
        public String aiIntro;
        public String aiIntroEn;
    }
}
