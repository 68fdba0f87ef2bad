/*
 * Response body whose data holds a user's profile: ids, name, portrait URL, server time and
 * membership dates.
 */
package com.elnelin.framework.data.network.model;

public class LoginResponse extends BaseHttpResponse {

    public UserInfo data;

    public static class UserInfo
    {
        public String uIdSc;
        public String uName;
        public String uPortraitUrl;
        public String authIdSc;
        /**
         * Server time as a long, next to the two membership dates, which stay as unparsed strings.
         */
        public long curServerTime;
        public String memStartDateStr;// 会员开始时间
        public String memEndDateStr;// 会员结束时间
    }
}
