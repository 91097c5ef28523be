/*
 * Shop activity section: Gson fills a banner list from the JSON key items and an Other block of
 * extra click targets. Banners and Other compare their androidVersionCode with a fixed threshold
 * to decide on a forced upgrade. Other, Click1, Click2, ClickCompare and Close implement
 * Parcelable so they can travel in Bundles or Intents; each writes its fields in one order and
 * reads them back in that same order in its Parcel constructor, so reordering one side alone
 * corrupts every later field.
 */
package tw.com.selrimex.data.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import tw.com.selrimex.data.AnalyticsData;

import com.google.gson.annotations.SerializedName;

public class ShopActivityData extends BaseShoppingData {

    /**
     * SerializedName binds the JSON key items to this field, so the Java name differs from the
     * wire name.
     */
    @SerializedName("items")
    public ArrayList<BannerData> bannerDataList;
    /**
     * Gson leaves this null when the JSON has no other key.
     */
    public Other other;

    /**
     * One banner entry; Gson fills image_url, default_image_url and android_version_code by
     * annotation and the rest by field name.
     */
    public static class BannerData {
        public int type = 0;
        public int id;
        public String title;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("default_image_url")
        public String defaultImageUrl;
        public long timestamp;
        public String url;
        @SerializedName("android_version_code")
        public long androidVersionCode;
        public Event event;
        public AnalyticsData analytics;

        /**
         * True only when androidVersionCode is strictly greater than 2017071366; equal or smaller
         * codes, including the default 0 when the key is missing, return false.
         */
        public boolean isForceAppUpgrade() {
            return (2017071366L < androidVersionCode);
        }
    }


    /**
     * Extra click targets for the section; the public no-arg constructor serves Gson and callers,
     * the Parcel one serves CREATOR.
     */
    public static class Other implements Parcelable {

        @SerializedName("android_version_code")
        public long androidVersionCode;

        public Other() {
        }

        /**
         * Same strict comparison as BannerData: 2017071367 or higher forces an upgrade, 2017071366
         * does not.
         */
        public boolean isForceAppUpgrade() {
            return (2017071366L < androidVersionCode);
        }

        @SerializedName("click_1")
        public Click1 click1;

        @SerializedName("click_2")
        public Click2 click2;

        @SerializedName("click_compare")
        public ClickCompare clickCompare;

        public static final Creator<Other> CREATOR = new Creator<Other>() {
            @Override
            public Other createFromParcel(Parcel in) {
                return new Other(in);
            }

            @Override
            public Other[] newArray(int size) {
                return new Other[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is version code, click1, click2, clickCompare; the Parcel constructor reads
            // back in this order.
            dest.writeLong(androidVersionCode);
            // writeParcelable stores the class name with each object, so a null click is written
            // and read back as null.
            dest.writeParcelable(click1, flags);
            dest.writeParcelable(click2, flags);
            dest.writeParcelable(clickCompare, flags);
        }

        public Other(Parcel in) {
            androidVersionCode = in.readLong();
            click1 = in.readParcelable(Click1.class.getClassLoader());
            click2 = in.readParcelable(Click1.class.getClassLoader());
            clickCompare = in.readParcelable(ClickCompare.class.getClassLoader());
        }
    }

    /**
     * Click target with image URL, link and analytics; Parcelable so it can ride inside Other.
     */
    public static class Click1 implements Parcelable {

        @SerializedName("image_url")
        public String imageUrl;
        public String url;
        public AnalyticsData analytics;

        public static final Creator<Click1> CREATOR = new Creator<Click1>() {
            @Override
            public Click1 createFromParcel(Parcel in) {
                return new Click1(in);
            }

            @Override
            public Click1[] newArray(int size) {
                return new Click1[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes image URL, URL, then analytics; Click1(Parcel) reads the same three in that
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(url);
            dest.writeParcelable(analytics, flags);
        }

        /**
         * Private no-arg constructor; Gson can still call it through reflection.
         */
        private Click1() {
        }

        private Click1(Parcel in) {
            imageUrl = in.readString();
            url = in.readString();
            analytics = in.readParcelable(AnalyticsData.class.getClassLoader());
        }
    }

    /**
     * Second click target, with the same fields and parcel layout as Click1.
     */
    public static class Click2 implements Parcelable {

        @SerializedName("image_url")
        public String imageUrl;
        public String url;
        public AnalyticsData analytics;

        public static final Creator<Click2> CREATOR = new Creator<Click2>() {
            @Override
            public Click2 createFromParcel(Parcel in) {
                return new Click2(in);
            }

            @Override
            public Click2[] newArray(int size) {
                return new Click2[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(url);
            dest.writeParcelable(analytics, flags);
        }

        private Click2() {
        }

        private Click2(Parcel in) {
            imageUrl = in.readString();
            url = in.readString();
            analytics = in.readParcelable(AnalyticsData.class.getClassLoader());
        }
    }

    /**
     * Click target mapped from click_compare, with the same fields and parcel layout as Click1.
     */
    public static class ClickCompare implements Parcelable {

        @SerializedName("image_url")
        public String imageUrl;
        public String url;
        public AnalyticsData analytics;

        public static final Creator<ClickCompare> CREATOR = new Creator<ClickCompare>() {
            @Override
            public ClickCompare createFromParcel(Parcel in) {
                return new ClickCompare(in);
            }

            @Override
            public ClickCompare[] newArray(int size) {
                return new ClickCompare[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(url);
            dest.writeParcelable(analytics, flags);
        }

        private ClickCompare() {
        }

        private ClickCompare(Parcel in) {
            imageUrl = in.readString();
            url = in.readString();
            analytics = in.readParcelable(AnalyticsData.class.getClassLoader());
        }
    }

    /**
     * Holds a banner's event data; only click_1 is mapped, into a Click1.
     */
    public static class Event {
        @SerializedName("click_1")
        public Click1 click1;
    }

    /**
     * Parcelable wrapper around a single analytics object, written and read as one parcelable.
     */
    public static class Close implements Parcelable {
        public AnalyticsData analytics;

        public static final Creator<Close> CREATOR = new Creator<Close>() {
            @Override
            public Close createFromParcel(Parcel in) {
                return new Close(in);
            }

            @Override
            public Close[] newArray(int size) {
                return new Close[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(analytics, flags);
        }

        private Close() {
        }

        private Close(Parcel in) {
            analytics = in.readParcelable(AnalyticsData.class.getClassLoader());
        }

    }
}
