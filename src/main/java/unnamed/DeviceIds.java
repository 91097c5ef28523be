package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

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
}
