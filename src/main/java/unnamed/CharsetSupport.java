/*
 * Resolves a few CJK charsets once, at class load, and leaves a field null when the runtime does
 * not support that charset. It also records whether the platform default charset is one of the two
 * Japanese encodings.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Provide {@link Charset} static object.
 */
public abstract class CharsetSupport {

    private static final Charset DEFAULT_CHARSET = Charset.defaultCharset();

    /**
     * Shift JIS Encoding
     */
    public static final Charset SHIFT_JIS;

    /**
     * GB2312 Encoding
     */
    public static final Charset GB2312;
    private static final Charset EUC_JP;

    private static final boolean defaultIsCjk;

    static {
        // Reset to null before each lookup so that a failed lookup cannot inherit the previous
        // charset.
        Charset tmpCharset = null;

        // Shift JIS
        try {
            tmpCharset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException ignore) { }
        SHIFT_JIS = tmpCharset;

        // GB2312
        tmpCharset = null;
        try {
            tmpCharset = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException ignore) { }
        GB2312 = tmpCharset;

        // EUC_JP
        tmpCharset = null;
        try {
            tmpCharset = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException ignore) { }
        EUC_JP = tmpCharset;

        // The null checks keep an unsupported charset from counting as a match; GB2312 takes no
        // part in this flag.
        defaultIsCjk = (SHIFT_JIS != null && SHIFT_JIS.equals(DEFAULT_CHARSET)) ||
                (EUC_JP != null && EUC_JP.equals(DEFAULT_CHARSET));
    }
}
