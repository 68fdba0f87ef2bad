/*
 * Checks a permission for a pid and uid in two stages. The context's permission check runs first;
 * then, if the permission maps to an app op, an app-op check runs for the package. The result is 0
 * when granted, -1 when denied or when the uid has no packages, and -2 when the app-op check
 * returns nonzero. checkPermission applies this to the calling process.
 */
package app.cursor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import app.appops.AppOpsHelper;
import app.objects.ObjectsHelper;

final public class PermissionCheck {

    public static int checkPermissionForUid(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }

        String op = AppOpsHelper.permissionToOp(permission);
        if (op == null) {
            return 0;
        }

        String[] packages;
        if (packageName == null) {
            // With no package given, the first package registered for the uid is used.
            packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            packageName = packages[0];
        }

        // The own-op check is used only when the uid is this process's uid and the package is this
        // app's; otherwise the proxy check is used.
        int i = Process.myUid() == uid
                && ObjectsHelper.areEqual(
                context.getPackageName(),
                packageName
        ) ? AppOpsHelper.checkOwnOp(context, uid, op, packageName) :
                AppOpsHelper.checkProxyOp(context, op, packageName);
        if (i != 0) {
            i = -2;
        }

        return i;
    }

    public static int checkPermission(Context context, String permission) {
        int myPid = Process.myPid();
        return checkPermissionForUid(context, permission, myPid, Process.myUid(), context.getPackageName());
    }
}
