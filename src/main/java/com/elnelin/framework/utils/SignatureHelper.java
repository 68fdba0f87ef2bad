/*
 * Returns the SHA-256 of the app's first signing certificate as 64 lowercase hex characters with
 * no separators. On API 28 and above it reads signingInfo.getApkContentsSigners(), and on earlier
 * versions the signatures field. Any throwable, including the checked NameNotFoundException, is
 * rethrown unchanged through sneakyThrow.
 */
package com.elnelin.framework.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.elnelin.AudioApplication;

import java.security.MessageDigest;

import kotlin.collections.ArraysKt;

public final class SignatureHelper {
    /**
     * Shared instance; the methods are static and do not read it.
     */
    public static final SignatureHelper instance = new SignatureHelper();

    public static final String getSignatureHash() {
        try {
            PackageInfo sinInfo;
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sinInfo = AudioApplication.mCxt.getPackageManager().getPackageInfo(AudioApplication.mCxt.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = sinInfo.signingInfo.getApkContentsSigners();
            } else {
                sinInfo = AudioApplication.mCxt.getPackageManager().getPackageInfo(AudioApplication.mCxt.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = sinInfo.signatures;
            }
            // Only the first signer is hashed.
            byte[] bytes = signatures[0].toByteArray();

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] publicKey = messageDigest.digest(bytes);

            // Empty separator, prefix and suffix, and limit -1 (no truncation); each byte goes
            // through HexFormatter, giving two characters.
            return ArraysKt.joinToString(publicKey, "", "", "", -1, "...", HexFormatter.instance);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // 不包装直接抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is while the
        // compiler treats it as unchecked. The RuntimeException return type only lets callers
        // write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
