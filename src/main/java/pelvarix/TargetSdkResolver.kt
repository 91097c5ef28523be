/*
 * Base class holding a weak context reference and a PermissionHelper built from it, and able to
 * read the host package's target SDK level.
 */
package pelvarix

import android.content.Context
import android.content.pm.PackageManager
import java.lang.ref.WeakReference

internal abstract class TargetSdkResolver(contextWeakReference: WeakReference<Context>) {
    val contextReference = contextWeakReference
    var deviceInfo = PermissionHelper(contextWeakReference.get())

    fun getTargetSdkVersion(): Int {
        try {
            val packageManager = contextReference.get()!!.packageManager
            val applicationInfo = packageManager.getPackageInfo(contextReference.get()!!.packageName, 0).applicationInfo
            return applicationInfo!!.targetSdkVersion
        } catch (pnfe: PackageManager.NameNotFoundException) {
            // A package name the package manager cannot find yields -1 instead of an SDK level.
            return -1 }
    }

    companion object
}
