/*
 * Stateless helpers for the ad code: running work on the main thread, reading asset text,
 * validating a manifest activity, fetching a remote text body and guessing a MIME type from a URL.
 * readAssetText opens its stream through openAssetStream and turns IO failures into an empty
 * string. checkActivityRegistered asks hasConfigChange about eight configChanges flags, with each
 * miss logging a warning, then adds a theme check and throws once if anything was missing.
 * fetchRemoteText builds a RetrofitClient from the WebView user agent on every call and only reads
 * the body of a 200 response.
 */
package pelvarix

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import unnamed.Yl0
import unnamed.Zl0

class VponUtils {
    companion object {
        /**
         * When called from a background thread, action is queued to the main looper and runs
         * later, so the caller returns before it executes; on the main thread it runs immediately
         * and synchronously.
         */
        fun runOnUiThread(action: () -> Unit) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post {
                    action()
                }
            } else {
                action()
            }
        }

        fun readAssetText(context: Context?, fileName: String?): String {
            // The weak reference is read right away while the caller still holds context, so get()
            // is null only when context itself is null, which yields an empty string.
            val ctx = WeakReference(context).get() ?: return ""
            return try {
                val ins = openAssetStream(ctx, fileName)
                // use closes the reader, and with it the asset stream, whether reading succeeds or
                // throws.
                BufferedReader(InputStreamReader(ins)).use { reader ->
                    val sb = StringBuilder()
                    var line:String?
                    while (reader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                    sb.toString()
                }
            } catch (e: IOException) {
                ""
            }
        }

        @Throws(IOException::class)
        fun openAssetStream(context: Context, fileName: String?): InputStream {
            // A null fileName fails at the !! with NullPointerException rather than IOException,
            // so readAssetText does not turn it into an empty string.
            val ctx = WeakReference(context).get()!!
            val readAssetFile = ctx.assets
            return readAssetFile.open(fileName!!)
        }

        fun checkActivityRegistered(context: Context?, cls: Class<*>?) {
            // Null arguments skip the check silently instead of throwing.
            if (context == null || cls == null) return
            val clsName = cls.name
            val ctx = WeakReference(context).get()!!
            val intent = Intent(context, cls)
            // MATCH_DEFAULT_ONLY resolves the explicit intent against the manifest; a null result
            // means the activity is not declared.
            val info = ctx.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (info == null || info.activityInfo == null) {
                throw IllegalStateException("\n" +
                        "******************************************************************************\n" +
                        "* Could not find $clsName,                                *\n" +
                        "* please make sure it is registered in AndroidManifest.xml.                  *\n" +
                        "* The Acme Ads SDK(InterstitialAd) was initialized incorrectly.              *\n" +
                        "* Acme publishers should follow the instructions here:                       *\n" +
                        "* https://wiki.acme.example/android/integration-guide/                       *\n" +
                        "******************************************************************************\n")
            } else {
                // Counts every missing requirement so all warnings are logged before a single
                // exception is thrown; for example, an activity that declares every flag except
                // uiMode and has the translucent theme ends at 1 and still throws.
                var nMissingParameters = 0
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_KEYBOARD,
                        "keyboard"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_KEYBOARD_HIDDEN,
                        "keyboardHidden"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_NAVIGATION,
                        "navigation"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_ORIENTATION,
                        "orientation"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_SCREEN_LAYOUT,
                        "screenLayout"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_UI_MODE,
                        "uiMode"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_SCREEN_SIZE,
                        "screenSize"
                    )
                ) {
                    nMissingParameters++
                }
                if (!hasConfigChange(
                        clsName,
                        info.activityInfo.configChanges,
                        ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE,
                        "smallestScreenSize"
                    )
                ) {
                    nMissingParameters++
                }
                // The comparison is on the exact style resource id, so a custom theme that only
                // inherits from Theme.Translucent still counts as missing.
                if (info.activityInfo.theme != android.R.style.Theme_Translucent) {
                    Logger.writer.warning("ACME", "The android:theme value of the $clsName must include @android:style/Theme.Translucent .")
                    ++nMissingParameters
                }
                if (nMissingParameters > 0) {
                    throw IllegalStateException("\n" +
                            "******************************************************************************\n" +
                            "* The android:configChanges value of the $clsName         *\n" +
                            "* must include \"orientation,keyboardHidden,navigation,keyboard,screenLayout  *\n" +
                            "* ,uiMode,screenSize,smallestScreenSize\"                                     *\n" +
                            "* please make sure it is registered in AndroidManifest.xml.                  *\n" +
                            "* The Acme Ads SDK(InterstitialAd) was initialized incorrectly.              *\n" +
                            "* Acme publishers should follow the instructions here:                       *\n" +
                            "* https://wiki.acme.example/android/integration-guide/                       *\n" +
                            "******************************************************************************\n")
                }
            }
        }

        fun hasConfigChange(clsName: String, nConfigSet: Int, nConfigMask: Int, attrName: String): Boolean {
            // Kotlin's infix and binds tighter than !=, so this tests (nConfigSet and nConfigMask)
            // != 0; with only the orientation bit set it is true for CONFIG_ORIENTATION and false
            // for CONFIG_KEYBOARD.
            val ret = nConfigSet and nConfigMask != 0
            if (!ret) {
                Logger.writer.warning("Acme", "The android:configChanges value of the $clsName must include $attrName.")
            }
            return ret
        }

        @Throws(IOException::class)
        fun fetchRemoteText(context: Context?, path: String?): String {
            val reference = WeakReference(context)
            // Declared outside try so that finally can close the body even when reading it throws.
            var body: Zl0? = null
            return try {
                val response: Yl0<Zl0>? = RetrofitClient.getInstance(BaseWebView.getUa(reference.get()))
                    .getResponse2(path)
                // b() is the HTTP status code, a() the response body
                if (response != null && response.b() == 200) {
                    body = response.a()
                }
                // A null response or any status other than 200 leaves body null and returns an
                // empty string; the three security exceptions from building the client also yield
                // an empty string, while IOException propagates to the caller.
                body?.string() ?: ""
            } catch (e: NoSuchAlgorithmException) {
                ""
            } catch (e: KeyStoreException) {
                ""
            } catch (e: KeyManagementException) {
                ""
            } finally {
                body?.close()
            }
        }

        fun getMimeType(url: String?): String {
            var type: String? = null
            // For a URL ending in clip.mp4 the extension is mp4 and the result is video/mp4; a URL
            // with no extension or an unknown one gives an empty string.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                val mime = MimeTypeMap.getSingleton()
                type = mime.getMimeTypeFromExtension(extension)
            }
            return type ?: ""
        }
    }
}
