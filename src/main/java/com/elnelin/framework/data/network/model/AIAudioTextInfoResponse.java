/*
 * Response body carrying the same two integer limits as the AI audio info body, without intro
 * text.
 */
package com.elnelin.framework.data.network.model;

public class AIAudioTextInfoResponse extends BaseHttpResponse{

    public DataBean data;

    public static class DataBean {

        public int audioLongestDuration;
        public int obtainIntervalsTime;
    }
}
