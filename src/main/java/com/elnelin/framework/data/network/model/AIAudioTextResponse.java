/*
 * Response body whose data names a text file and the folder holding it.
 */
package com.elnelin.framework.data.network.model;

public class AIAudioTextResponse extends BaseHttpResponse{

    public DataBean data;

    public static class DataBean {

        public String audioTextFolder;
        public String textFileName;
    }
}
