/*
 * Describes fetched fonts and gives entry points for loading them from a font provider. FontInfo
 * holds one font file's URI, collection index, weight, italic flag and result code.
 * FontFamilyResult pairs a status code with a list of FontInfo arrays, where the first array is
 * the primary family and any later ones are fallbacks. fetchFont asks the provider for one
 * request, buildTypeface turns the returned fonts into a Typeface, and requestFont hands one or
 * more requests to a worker that reports back through the callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import java.util.Collections;
import java.util.List;

public abstract class FontRequestHelper {

    public static class FontInfo {
        private final boolean italic;
        private final int ttcIndex;
        private final Uri uri;
        private final int weight;
        private final int resultCode;
        
        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic,
                        int resultCode) {
            // The URI is the only argument checked, so a null URI fails here rather than when the
            // font is loaded.
            this.uri = (Uri)Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontInfo create(Uri uri, int ttcIndex, int weight, boolean italic,
                          int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }

    public static class FontFamilyResult {
        FontFamilyResult(int statusCode, List fontList) {
            this.statusCode = statusCode;
            this.fontList = fontList;
        }

        /**
         * The array becomes the only list entry, so getFonts returns it and hasFallback is false.
         */
        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fontList = Collections.singletonList(fonts);
        }

        static FontFamilyResult fromList(int statusCode, List fontList) {
            return new FontFamilyResult(statusCode, fontList);
        }

        static FontFamilyResult fromFonts(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        private final List fontList;
        private final int statusCode;

        /**
         * Returns the first list entry, the primary family. An empty list would make get(0) throw.
         */
        public FontInfo[] getFonts() {
            return (FontInfo[])this.fontList.get(0);
        }

        public List getAllFonts() {
            return this.fontList;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        /**
         * True only when at least one family follows the primary, for example a list of two
         * arrays.
         */
        boolean hasFallback() {
            return (this.fontList.size() > 1);
        }
    }

    public static abstract class FontRequestCallback {
        public abstract void onTypefaceRequestFailed(int reason);

        public abstract void onTypefaceRetrieved(Typeface typeface);
    }

    public static Typeface buildTypeface(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts) {
        // Passes style 0, which is Typeface.NORMAL in the Android constants.
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, 0);
    }

    public static FontFamilyResult fetchFont(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
        return FontProvider.getFontFamilyResult(context, ListHelper.singletonList(request), cancellationSignal);
    }

    public static Typeface requestFont(Context context, List requests, int style,
                                       boolean isBlockingFetch, int timeoutInMillis, Handler fetchHandler,
                                       final FontRequestCallback callback) {
        // The callback is wrapped so that results are delivered through an executor built from
        // fetchHandler.
        CallbackWrapper callbackWrapper = new CallbackWrapper(callback, RequestExecutor.createHandlerExecutor(fetchHandler));

        // A blocking fetch uses only the first request and returns the typeface directly. Passing
        // more than one request throws before any work starts.
        if (isBlockingFetch){
            if (requests.size() > 1)
                throw new IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons");
            return FontRequestWorker.requestFontSync(context, (FontRequest)requests.get(0),
                    callbackWrapper, style, timeoutInMillis);
        }
        // A non-blocking fetch passes every request, so later requests can serve as fallbacks; the
        // return value comes from the worker.
        return FontRequestWorker.requestFontAsync(context, requests, style, null, callbackWrapper);
    }
}
