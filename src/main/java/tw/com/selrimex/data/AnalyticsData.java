/*
 * Analytics event record holding a category, action and label, plus an optional string map. It
 * implements Parcelable, so instances can travel between Android components as an Android Parcel.
 */
package tw.com.selrimex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AnalyticsData implements Parcelable{
    public String category;
    public String action;
    public String label;

    /**
     * Only the three strings are written to the parcel, so an instance rebuilt from a parcel has a
     * null payload.
     */
    public HashMap<String, String> payload;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AnalyticsData(){}

    /**
     * Fields must be read in the same order writeToParcel writes them: category, action, label.
     */
    private AnalyticsData(Parcel p){
        category = p.readString();
        action = p.readString();
        label = p.readString();
    }

    public static final Creator<AnalyticsData> CREATOR = new Creator<AnalyticsData>() {
        @Override
        public AnalyticsData createFromParcel(Parcel source) {
            return new AnalyticsData(source);
        }

        @Override
        public AnalyticsData[] newArray(int size) {
            return new AnalyticsData[size];
        }
    };
}
