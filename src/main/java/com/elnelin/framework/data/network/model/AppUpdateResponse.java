/*
 * Response body describing an update: title, info text, target version and update URL, plus two
 * int fields needUpdate and hasUpdate.
 */
package com.elnelin.framework.data.network.model;

/**
 * APP 更新 返回
 */


public class AppUpdateResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String info;
        public int needUpdate;
        public String updateVersion;
        public String updateUrl;
        public int hasUpdate;
    }
}
