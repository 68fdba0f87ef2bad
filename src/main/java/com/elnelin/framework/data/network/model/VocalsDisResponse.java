/*
 * Response body for vocal separation: display texts (tips, content, bottomTips, title), two
 * booleans, three vocals URL fields, and an intercept URL given both singly and as a list.
 */
package com.elnelin.framework.data.network.model;

import java.util.List;

/**
 * 人声分离 返回体
 */

public class VocalsDisResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String tips;
        public String content;
        public boolean showTips;
        public String bottomTips;
        public boolean isRedisplay;
        public String vocalsUrlTemp;
        public String vocalsUrl;
        public String vocalsUrlNew;
        public String interceptUrl;
        public String title;
        public List<String> interceptUrls;
    }
}
