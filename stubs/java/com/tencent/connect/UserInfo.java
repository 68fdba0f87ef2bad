/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves
 * and is a sign-in service. Written for this project from the calls its code makes; see README.md,
 * "Stand-ins (stubs/)". A sign-in never succeeds: every request ends in onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/** Asks QQ for the signed-in user's profile; the answer is always an error here. */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // onError runs before getUserInfo returns, on the calling thread, whereas the SDK answers
        // only after its network request.
        listener.onError(Tencent.unavailable());
    }
}
