package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Device and token helpers.
 */
public class DeviceIds {

    /**
     * The store post's token as the order page wants it. The decoding is not known, so the token
     * is passed on as it is.
     */
    public static String decodeToken(String token) {
        return token;
    }

    /**
     * Whether url is a page of the site (shop.example or one of its subdomains), the pages that
     * get the appu cookie.
     */
    public static boolean isSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("shop.example") || host.endsWith(".shop.example"));
    }

    /**
     * Puts text on the clipboard under label.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * The device's ANDROID_ID; hashed (lowercase SHA-1 hex) where it goes out in a cookie or to a
     * page, raw where it is signed as the device identity.
     */
    public static String getDeviceId(Context context, boolean hashed) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return hashed && id != null ? HashUtils.sha1Hex(id) : id;
    }

    /**
     * The signature sent with the device identity (the server's key is not known: a SHA-1 hex).
     */
    public static String sign(String id) {
        return HashUtils.sha1Hex(id);
    }

    /**
     * A pinned shortcut's id: one per url.
     */
    public static String createIdFromUrl(String url) {
        return HashUtils.sha1Hex(url);
    }

    /**
     * Opens the share sheet for a link, with the title as the subject.
     */
    public static void shareLink(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Puts text on the clipboard under label and toasts the message toastRes.
     */
    public static void copyToClipboard(Context context, String label, String text, int toastRes) {
        copyToClipboard(context, label, text);
        Toast.makeText(context, toastRes, Toast.LENGTH_SHORT).show();
    }
}
