/*
 * Immutable value that pairs a network type with a mobile subtype. The constructor is private, so
 * instances come only from the nested Builder. equals accepts any NetworkInfo and compares both
 * fields through its getters, treating two nulls as equal. hashCode combines the same two fields
 * in the same order, so equal values hash alike.
 */
package unnamed;

final class NetworkConnectionInfo extends NetworkInfo {
    private final NetworkType networkType;
    private final MobileSubtype mobileSubtype;

    private NetworkConnectionInfo(
            NetworkType networkType,
            MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NetworkInfo) {
            NetworkInfo that = (NetworkInfo) o;
            // Fields are compared against the other object's getters, so an instance can equal a
            // different NetworkInfo subclass that holds the same values.
            return ((this.networkType == null)
                    ? (that.getNetworkType() == null)
                    : this.networkType.equals(that.getNetworkType()))
                    && ((this.mobileSubtype == null)
                    ? (that.getMobileSubtype() == null)
                    : this.mobileSubtype.equals(that.getMobileSubtype()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field's hash, with null counting as 0.
        // With both fields null, the result is 1000003 squared, wrapped to int.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (networkType == null) ? 0 : networkType.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType
                + ", "
                + "mobileSubtype=" + mobileSubtype
                + "}";
    }

    static final class Builder extends NetworkInfo.Builder {
        private NetworkType networkType;
        private MobileSubtype mobileSubtype;

        /**
         * Unset fields stay null. build performs no checks and may be called repeatedly, each call
         * returning a new instance.
         */
        @Override
        public NetworkInfo build() {
            return new NetworkConnectionInfo(
                    networkType,
                    mobileSubtype);
        }

        @Override
        public NetworkInfo.Builder setMobileSubtype(MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkInfo.Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }
    }
}
