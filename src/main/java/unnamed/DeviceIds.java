package unnamed;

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
     * Opens the share sheet for a link, with the title as the subject.
     */
    public static void shareLink(android.content.Context context, String title, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, url);
        context.startActivity(android.content.Intent.createChooser(intent, title));
    }

    /**
     * Puts text on the clipboard under label and toasts the message toastRes.
     */
    public static void copyToClipboard(android.content.Context context, String label, String text, int toastRes) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
        android.widget.Toast.makeText(context, toastRes, android.widget.Toast.LENGTH_SHORT).show();
    }
}
