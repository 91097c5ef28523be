package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * The shared price styling: every "$" is drawn smaller than the digits after it.
 */
public class SpannableStyler {

    public static SpannableString applyStyle(SpannableString text) {
        String s = text.toString();
        for (int i = s.indexOf('$'); i >= 0; i = s.indexOf('$', i + 1)) {
            text.setSpan(new RelativeSizeSpan(0.75f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
