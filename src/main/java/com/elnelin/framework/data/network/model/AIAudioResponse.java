/*
 * Response body whose data holds an audio folder, accompaniment and vocal file names, and a file
 * path.
 */
package com.elnelin.framework.data.network.model;

/**
 * AI音频伴奏信息
 */
public class AIAudioResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {
        public String audioFolder;
        public String accFileName;
        public String vocalFileName;
        public String filePath;
    }
}
