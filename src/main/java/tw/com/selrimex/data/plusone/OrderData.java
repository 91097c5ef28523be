/*
 * Models one order read from keyed fields, plus nested badge, payment account, web link and
 * discount types, and turns raw amounts into display strings. Each amount getter adds a dollar
 * sign. Only getTotalAmount adds thousands grouping and styling, and it parses totalAmount, which
 * is held as a string. The link getters and flags look inside the two WebViewLink fields; a null
 * link gives no URL and false. DiscountData alone is Parcelable, and it writes and reads its three
 * strings in one fixed order.
 */
package tw.com.selrimex.data.plusone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.SpannableStyler;
import unnamed.m63;

public class OrderData {

    @m63("shiporder_id")
    public String shiporderId;
    public BadgeData badge;
    public String status;
    @m63("status_description")
    public String statusDescription;
    @m63("status_timestamp")
    public long statusTimestamp;
    @m63("total_amount")
    public String totalAmount;

    @m63("payment_method")
    public String paymentMethod;
    @m63("payment_info")
    public PaymentInfoData paymentInfo;
    @m63("delivery_method")
    public String deliveryMethod;
    @m63("delivery_desc")
    public String deliveryDesc;
    @m63("delivery_fee")
    public int deliveryFee;
    @m63("original_total_amount")
    public int originalTotalAmount;
    @m63("discount_total_amount")
    public int discountTotalAmount;
    @m63("discount_list")
    public ArrayList<DiscountData> discountList;
    @m63("order_items")
    public ArrayList<OrderItemData> orderItems;

    @m63("delivery_payment_webview_link")
    public WebViewLink deliverPaymentWebviewLink;

    @m63("report_payment_digits_webview_link")
    public WebViewLink reportPaymentDigitsWebViewLink;

    @m63("pay_confirmed")
    public boolean payConfirmed;
    @m63("pay_digits_reported")
    public boolean payDigitsReported;

    /**
     * No grouping is applied: a deliveryFee of 1500 gives "$1500".
     */
    public String getDeliverFee() {
        return "$" + deliveryFee;
    }

    public String getOriginalTotalAmount() {
        return "$" + originalTotalAmount;
    }

    public String getPaymentDeliveryUrl() {
        if (deliverPaymentWebviewLink == null) return null;
        else return deliverPaymentWebviewLink.url;
    }

    public String getReportPaymentDigitsUrl() {
        if (reportPaymentDigitsWebViewLink == null) return null;
        else return reportPaymentDigitsWebViewLink.url;
    }

    /**
     * totalAmount must be a plain integer string; null, or text such as "1,200", makes parseInt
     * throw NumberFormatException. For example, "12000" becomes "$12,000" before SpannableStyler
     * is applied.
     */
    public SpannableString getTotalAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        String price = decimalFormat.format(Integer.parseInt(totalAmount));
        return SpannableStyler.applyStyle(new SpannableString("$" + price));
    }

    /**
     * The sign is written as text, so 250 gives "-$250".
     */
    public String getTotalDiscount() {
        return "-$" + discountTotalAmount;
    }

    public boolean isCreateDeliverPayment() {
        // The type is compared case-sensitively against an exact string. A single type value
        // matches at most one of create and update.
        return deliverPaymentWebviewLink != null
                && "create".equals(deliverPaymentWebviewLink.type);
    }

    public boolean isReportPaymentDigits() {
        return reportPaymentDigitsWebViewLink != null
                && "default".equals(reportPaymentDigitsWebViewLink.type);
    }

    public boolean isShipOrder() {
        // A non-empty shiporderId marks a ship order; TextUtils counts null as empty.
        return !TextUtils.isEmpty(shiporderId);
    }

    public boolean isUpdateDeliverPayment() {
        return deliverPaymentWebviewLink != null
                && "update".equals(deliverPaymentWebviewLink.type);
    }

    public boolean isEmptyPaymentInfo() {
        return paymentInfo == null;
    }

    /**
     * Payment digits have been reported but payment is not yet confirmed.
     */
    public boolean isSuccessReportPayment() {
        return payDigitsReported && !payConfirmed;
    }

    public static class BadgeData {
        public String title;
        @m63("background_color")
        public String backgroundColor;
        @m63("border_color")
        public String borderColor;
        @m63("text_color")
        public String textColor;
    }

    public static class PaymentInfoData {

        @m63("bank_code")
        public String bankCode;
        @m63("bank_name")
        public String bankName;
        @m63("account_number")
        public String accountNumber;
        @m63("account_name")
        public String accountName;

        public String getBankName() {
            // The code and name are joined with a single space, and a null part shows up as "null"
            // in the text.
            return bankCode + " " + bankName;
        }
    }

    public static class WebViewLink {
        public String type;
        public String url;
    }

    public static class DiscountData implements Parcelable {

        public String title;
        public String description;
        public String discount;

        /**
         * Reads in the same order that writeToParcel writes: title, description, discount.
         * Changing one order without the other would shift values between fields.
         */
        protected DiscountData(Parcel in) {
            title = in.readString();
            description = in.readString();
            discount = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR so Android can rebuild single instances and
         * arrays.
         */
        public static final Creator<DiscountData> CREATOR = new Creator<DiscountData>() {
            @Override
            public DiscountData createFromParcel(Parcel in) {
                return new DiscountData(in);
            }

            @Override
            public DiscountData[] newArray(int size) {
                return new DiscountData[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 means no special contents, such as file descriptors, are flattened.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(discount);
        }
    }
}
