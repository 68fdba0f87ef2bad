/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves
 * and is a sign-in service. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)". A sign-in never succeeds: every request ends in onError.
 */
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
