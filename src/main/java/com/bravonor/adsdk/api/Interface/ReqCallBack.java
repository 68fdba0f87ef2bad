/*
 * Receives an asynchronous request's outcome, tagged with the caller's method id.
 */
package com.bravonor.adsdk.api.Interface;

public interface ReqCallBack<T> {
    void onReqFailed(int method, String errMsg);

    void onReqSuccess(int method, T result);
}
