/*
 * Checks a permission in two stages: first the runtime grant for the pid and uid, then the app op
 * that PermissionBridge maps it to. It returns granted, denied or -2.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public abstract class PermissionChecker {

  public static int checkOwnPermission(Context context, String permission) {
    // Checks the calling process itself, using its own pid, uid and package name.
    return checkPermissionStatus(
        context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
  }

  public static int checkPermissionStatus(Context context, String permission, int pid,
      int uid, String packageName) {
    int status = context.checkPermission(permission, pid, uid);
    if (status == PackageManager.PERMISSION_DENIED) {
      return PackageManager.PERMISSION_DENIED;
    }

    String opString = PermissionBridge.toOpString(permission);
    // Permissions with no app op are decided by the runtime grant alone.
    if (opString == null) {
      return PackageManager.PERMISSION_GRANTED;
    }

    if (packageName == null) {
      // Without a package name, the uid's first listed package is used; a uid with no packages is
      // denied.
      String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
      if (packageNames == null || packageNames.length <= 0) {
        return PackageManager.PERMISSION_DENIED;
      }
      packageName = packageNames[0];
    }

    int myUid = Process.myUid();
    String currentPackageName = context.getPackageName();
    // Own uid and package use checkAppOp; any other pair goes through checkPackageOp by package
    // name.
    if (myUid == uid && ObjectHelper.equals(currentPackageName, packageName)) {
      status = PermissionBridge.checkAppOp(context, uid, opString, packageName);
    } else {
      status = PermissionBridge.checkPackageOp(context, opString, packageName);
    }
    // -2: the permission itself is granted, but its app op is not allowed
    return status == AppOpsManager.MODE_ALLOWED
        ? PackageManager.PERMISSION_GRANTED : -2;
  }

}
