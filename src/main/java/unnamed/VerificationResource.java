/*
 * Immutable vendor verification entry that holds a vendor key, a resource URL and optional
 * parameters. The constructor is private, so instances come only from the two factories, and both
 * check their input through AdSupport before construction.
 */
package unnamed;

import java.net.URL;

public final class VerificationResource {

    private final String vendorKey;
    private final URL resourceUrl;
    private final String verificationParameters;

    public String getVendorKey() {
        return vendorKey;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    private VerificationResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    /**
     * Leaves the parameters null, so getVerificationParameters returns null for instances made
     * here.
     */
    public static VerificationResource forVendor(String vendorKey, URL resourceUrl) {
        AdSupport.checkNotNullOrEmpty(vendorKey,"VendorKey is null or empty");
        AdSupport.checkNotNull(resourceUrl, "ResourceURL is null");

        return new VerificationResource(vendorKey, resourceUrl,null);
    }

    /**
     * Checks the same key and URL as forVendor and also requires the parameters to be non-null and
     * non-empty.
     */
    public static VerificationResource forVendorWithParams(String vendorKey, URL resourceUrl, String verificationParameters) {
        AdSupport.checkNotNullOrEmpty(vendorKey,"VendorKey is null or empty");
        AdSupport.checkNotNull(resourceUrl, "ResourceURL is null");
        AdSupport.checkNotNullOrEmpty(verificationParameters,"VerificationParameters is null or empty");

        return new VerificationResource(vendorKey, resourceUrl,verificationParameters);
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }
}
