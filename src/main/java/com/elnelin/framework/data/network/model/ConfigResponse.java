/*
 * Response body carrying server configuration; a new DataBean starts with ads allowed and no
 * operations hidden until those fields are assigned.
 */
package com.elnelin.framework.data.network.model;

public class ConfigResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String maxLimitTimeSc;
        public long curServerTime;
        //是否可以展示广告
        public boolean canUseAd = true;
        //true 隐藏一些功能按钮
        public boolean hideSomeOperate = false;


    }
}
