/*
 * Checks a deep link's path and query, copies the parts SearchResultFragment needs into a Bundle,
 * and returns null as soon as any check fails.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a search link ("/s/<q>", "/bid/<q>", "/all/<q>") into the arguments SearchResultFragment
 * reads: "q", "tab" (0 items, 1 bids, 2 all) and the filters given as query parameters.
 */
public class SearchUriParser {

    /**
     * If any of these is present but is not an int, the whole link is rejected; for example,
     * "?page=two" gives null.
     */
    private static final String[] INT_KEYS = {"pl", "ph", "inventoryOn", "page", "qt", "mode"};
    private static final String[] STRING_KEYS = {"e", "sort"};
    /**
     * These keys keep their "[]" in the Bundle, and every repeated value is kept; for example,
     * "pr[]=a&pr[]=b" stores the list [a, b].
     */
    private static final String[] LIST_KEYS = {"pr[]", "cat[]", "pmt[]"};

    /**
     * Null when the link names no search tab or no keyword.
     */
    public static Bundle parse(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Segments after the second are ignored, so "/s/shoes/x" still searches "shoes" on tab 0.
        if (segments.size() < 2) {
            return null;
        }
        int tab;
        switch (segments.get(0)) {
            case "s":
                tab = 0;
                break;
            case "bid":
                tab = 1;
                break;
            case "all":
                tab = 2;
                break;
            default:
                return null;
        }
        String q = segments.get(1);
        // A keyword of only whitespace is rejected, but q is stored untrimmed.
        if (TextUtils.isEmpty(q.trim())) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("q", q);
        bundle.putInt("tab", tab);
        for (String key : INT_KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                try {
                    bundle.putInt(key, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        for (String key : STRING_KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                bundle.putString(key, value);
            }
        }
        for (String key : LIST_KEYS) {
            List<String> values = uri.getQueryParameters(key);
            if (!values.isEmpty()) {
                bundle.putStringArrayList(key, new ArrayList<>(values));
            }
        }
        return bundle;
    }
}
