/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves
 * and is a sign-in service. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)". A sign-in never succeeds: every request ends in onError.
 */
package com.tencent.tauth;

/** Told how a QQ request ended: its JSON result, an error, or a cancel. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
