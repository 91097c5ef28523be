/*
 * Name and value pair that travels as a Parcel. It also has two static helpers that drive pay type
 * icon views. Callers reset the icons to GONE first and then make visible the ones whose codes
 * appear in an item's pay type array, so icons left over from earlier data are cleared.
 */
package tw.com.selrimex.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.PayTypeViews;

public class PayTypeInfo implements Parcelable {
    public String name;
    public String value;

    /**
     * Reads name, then value, matching the order writeToParcel uses.
     */
    public PayTypeInfo(Parcel parcel){
        name = parcel.readString();
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<PayTypeInfo> CREATOR = new Creator<PayTypeInfo>() {
        @Override
        public PayTypeInfo createFromParcel(Parcel source) {
            return new PayTypeInfo(source);
        }

        @Override
        public PayTypeInfo[] newArray(int size) {
            return new PayTypeInfo[size];
        }
    };

    /**
     * A null array leaves every icon unchanged. Codes outside 1 to 6 are ignored, and a repeated
     * code only sets the same views visible again.
     */
    public static void initPayTypeIcon(int[] payType, PayTypeViews views){
        if (payType != null) {
            final int NUM = payType.length;
            for (int i = 0; i < NUM; i++) {
                // For example, the codes {1, 4} show icon1 and all three icon4 views.
                switch (payType[i]) {
                    case 1:
                        views.icon1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        views.icon2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        views.icon3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        views.icon4First.setVisibility(View.VISIBLE);
                        views.icon4Second.setVisibility(View.VISIBLE);
                        views.icon4Third.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        views.icon5.setVisibility(View.VISIBLE);
                        break;
                    // Code 6 shows only the third icon4 view. Code 4 shows all three.
                    case 6:
                        views.icon4Third.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Hides all seven icon views, covering every view that initPayTypeIcon can show.
     */
    public static void resetPayTypeIcon(PayTypeViews views){
        views.icon1.setVisibility(View.GONE);
        views.icon2.setVisibility(View.GONE);
        views.icon3.setVisibility(View.GONE);
        views.icon4Third.setVisibility(View.GONE);
        views.icon4First.setVisibility(View.GONE);
        views.icon4Second.setVisibility(View.GONE);
        views.icon5.setVisibility(View.GONE);
    }
}
