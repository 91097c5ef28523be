package unnamed;

import android.net.Uri;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number texts for display: digits grouped by thousands, with a "$" in front for prices.
 */
public class UrlEncoder {

    /**
     * "12345" gives "$12,345" (withSign) or "12,345". Null, or text that is not a number, comes
     * back as it is.
     */
    public static String formatPriceLabel(String value, boolean withSign) {
        if (value == null) {
            return null;
        }
        try {
            String grouped = new DecimalFormat("#,###.##").format(new BigDecimal(value.trim()));
            return withSign ? "$" + grouped : grouped;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * As formatPriceLabel with the sign; a missing price gives an empty text.
     */
    public static String formatPrice(String price) {
        return price == null ? "" : formatPriceLabel(price, true);
    }

    /**
     * URL-encodes value for a query string.
     */
    public static String encode(String value) {
        return Uri.encode(value);
    }

    public static String encode(String value, boolean withSign) {
        return formatPriceLabel(value, withSign);
    }
}
