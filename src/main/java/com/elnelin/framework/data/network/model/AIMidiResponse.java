/*
 * Response body whose data names a single MIDI file.
 */
package com.elnelin.framework.data.network.model;

public class AIMidiResponse  extends BaseHttpResponse{

    public DataBean data;

    public static class DataBean {

        public String midiFileName;
    }
}
