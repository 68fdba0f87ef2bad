/*
 * Exception that carries an integer code, an optional string status code and a message. equals and
 * hashCode both use all three fields, and treat null strings safely, so two errors built with the
 * same values compare equal and hash alike.
 */
package com.elnelin.framework.data.network.exception;

/**
 * description: Api请求错误
 */

public class ApiError extends Exception{
    private int code;
    private String statusCode;
    private String msg;
    public ApiError(int code, String status_code, String msg) {
        this.code = code;
        this.statusCode = status_code;
        this.msg = msg;
    }

    /**
     * Leaves statusCode null. Neither constructor passes a message to the Exception superclass, so
     * the text is held only in msg.
     */
    public ApiError(String msg,int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiError apiError = (ApiError) o;

        if (code != apiError.code) return false;
        if (statusCode != null ? !statusCode.equals(apiError.statusCode) : apiError.statusCode != null)
            return false;
        return msg != null ? msg.equals(apiError.msg) : apiError.msg == null;
    }

    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + (statusCode != null ? statusCode.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        return result;
    }
}
