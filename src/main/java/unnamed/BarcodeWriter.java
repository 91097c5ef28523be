package unnamed;

import com.google.zxing.WriterException;

import java.util.Map;

/**
 * The base interface for all objects which encode/render a barcode image.
 *
 */
public interface BarcodeWriter {
    /**
     * Encodes the string as a matrix in the given format; may throw WriterException.
     */
    BarcodeMatrix encode(String paramString, BarcodeType paramBarcodeFormat, int paramInt1, int paramInt2, Map paramMap) throws WriterException;
}
