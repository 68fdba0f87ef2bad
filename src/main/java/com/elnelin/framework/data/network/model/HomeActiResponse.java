/*
 * Home activity response; data holds an int hasActi flag, the activity text, an image URL and a
 * link URL.
 */
package com.elnelin.framework.data.network.model;

/**
 * 首页活动信息
 */
public class HomeActiResponse extends BaseHttpResponse {
    public static class DataBean {
        public int hasActi;
        public String actiContent;
        public String actiImgUrl;
        public String actiUrl;
    }
    public DataBean data;
}
