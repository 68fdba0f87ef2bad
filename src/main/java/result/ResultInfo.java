/*
 * Holds a result's string fields and interprets them. A null status code reads as "0", success
 * holds only for exactly "1", and getErrorType maps the inherited flags to codes 1 to 3.
 */
package result;

import util.StringHelper;

public class ResultInfo extends BaseResult {
    public String reason = "";

    public String appKey;
    public String remark;
    public String success;
    public String statusCode;
    public String extra;
    public String hint;
    public String token;
    public String detail;

    public String getStatusCode() {
        return statusCode == null ? "0" : statusCode;
    }

    public boolean isSuccess() {
        return "1".equals(success);
    }

    public int getErrorType() {
        if (type) {
            return StringHelper.check(appKey) ? 2 : 1;
        } else {
            return "APPKEY_ERROR".equals(errorCode) ? 3 : 2;
        }
    }
}
