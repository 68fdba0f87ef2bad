/*
 * Generic code/msg/data envelope that each subclass fills through Gson; code and msg are exposed
 * only through getters, while data is a public field.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
