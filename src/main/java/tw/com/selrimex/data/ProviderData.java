/*
 * Parcelable holder of a provider, store and total, so lists of it can be put into a Bundle or
 * Intent. writeToParcel and the Parcel constructor must read and write the fields in the same
 * order.
 */
package tw.com.selrimex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderData implements Parcelable {
    public String provider;
    public String store;
    public int total;

    protected ProviderData(Parcel in) {
        provider = in.readString();
        store = in.readString();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order provider, store, total must match the constructor's reads; swapping two writes
        // would put values into the wrong fields on the other side.
        dest.writeString(provider);
        dest.writeString(store);
        dest.writeInt(total);
    }

    public static final Creator<ProviderData> CREATOR = new Creator<ProviderData>() {
        @Override
        public ProviderData createFromParcel(Parcel in) {
            return new ProviderData(in);
        }

        @Override
        public ProviderData[] newArray(int size) {
            return new ProviderData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
