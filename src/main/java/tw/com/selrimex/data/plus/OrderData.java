/*
 * Gson model of one order with amounts, payment, delivery and logistics fields, plus nested types
 * for the badge, tracking, discounts, web-view links and bank details. The get* string methods
 * format integer amounts for display. The is* methods derive flags from which optional objects are
 * present and from exact link type strings. Nothing is computed across fields, so every total is
 * shown exactly as received.
 */
package tw.com.selrimex.data.plus;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.SpannableStyler;
import com.google.gson.annotations.SerializedName;

public class OrderData {
    public BadgeData badge;
    public Logistic logistic;

    @SerializedName("shiporder_id")
    public String shiporderId;

    @SerializedName("seven_logistic_received_webview_link")
    public String sevenLogisticReceivedWebviewLink;

    @SerializedName("delivery_desc")
    public String deliveryDesc;

    @SerializedName("total_amount")
    public int totalAmount;

    @SerializedName("delivery_payment_webview_link")
    public WebViewLink deliverPaymentWebviewLink;

    @SerializedName("pay_confirmed")
    public boolean payConfirmed;

    public String status;

    @SerializedName("discount_total_amount")
    public int discountTotalAmount;

    @SerializedName("discount_list")
    public ArrayList<DiscountData> discountList;

    @SerializedName("status_timestamp")
    public long statusTimestamp;

    @SerializedName("delivery_method")
    public String deliveryMethod;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("pay_digits_reported")
    public boolean payDigitsReported;

    @SerializedName("order_items")
    public ArrayList<OrderItemData> orderItems;

    @SerializedName("status_description")
    public String statusDescription;

    @SerializedName("payment_info")
    public PaymentInfoData paymentInfo;

    @SerializedName("wallet_amount")
    public int walletAmount;

    @SerializedName("report_payment_digits_webview_link")
    public WebViewLink reportPaymentDigitsWebViewLink;

    @SerializedName("delivery_fee")
    public int deliveryFee;

    @SerializedName("original_total_amount")
    public int originalTotalAmount;

    @SerializedName("pay_digits_reported_message")
    public String payDigitsReportedMessage;


    /**
     * Not grouped, unlike getTotalAmount: 12345 gives "$12345". getDeliverFee formats the same
     * way.
     */
    public String getOriginalTotalAmount() {
        return "$" + originalTotalAmount;
    }

    public String getDeliverFee() {
        return "$" + deliveryFee;
    }

    /**
     * The minus sign is fixed text, so 150 gives "-$150"; getTotalDiscount below formats the same
     * way.
     */
    public String getWalletAmount() {
        return "-$" + walletAmount;
    }

    public String getTotalDiscount() {
        return "-$" + discountTotalAmount;
    }

    /**
     * Grouped, so 12345 becomes "$12,345". The span then passes through SpannableStyler.applyStyle, and
     * its result is returned.
     */
    public SpannableString getTotalAmount() {
        // The pattern uses the default locale's grouping symbol, and an int has no fraction part
        // to show.
        DecimalFormat df = new DecimalFormat("#,###");
        SpannableString spannableString = new SpannableString("$" + df.format(totalAmount));

        return SpannableStyler.applyStyle(spannableString);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one means this is not a ship
     * order.
     */
    public boolean isShipOrder() {
        return !TextUtils.isEmpty(shiporderId);
    }


    /**
     * Checks only whether the object is present; an object whose bank fields are all null still
     * counts as not empty.
     */
    public boolean isEmptyPaymentInfo() {
        return paymentInfo == null;
    }

    /**
     * Holds the tracking URL, tracking number and deadline; isLogistic reports only whether this
     * object came in the response.
     */
    public static class Logistic {
        @SerializedName("tracking_url")
        public String trackingUrl;
        @SerializedName("tracking_no")
        public String trackingNo;
        @SerializedName("deadline_timestamp")
        public long deadlineTimestamp;
    }

    /**
     * Parcelable so discount rows can be put into a Bundle; writeToParcel must write the fields in
     * the order the Parcel constructor reads them: title, description, discount.
     */
    public static class DiscountData implements Parcelable {
        public String title;
        public String description;
        public String discount;

        protected DiscountData(Parcel in) {
            title = in.readString();
            description = in.readString();
            discount = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(discount);
        }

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
    }

    /**
     * The type field selects the action: isCreateDeliverPayment, isUpdateDeliverPayment and
     * isReportPaymentDigits each compare it with one exact literal.
     */
    public static class WebViewLink {
        public String type;
        public String url;
    }

    public static class PaymentInfoData {
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("account_number")
        public String accountNumber;
        @SerializedName("bank_code")
        public String bankCode;
        @SerializedName("account_name")
        public String accountName;

        public String getBankName() {
            // Puts the code first, then one space, then the name: code "123" and name "Main" give
            // "123 Main". A null part prints as "null".
            return bankCode + " " + bankName;
        }
    }

    public static class BadgeData {
        public String title;
        @SerializedName("text_color")
        public String textColor;
        @SerializedName("border_color")
        public String borderColor;
        @SerializedName("background_color")
        public String backgroundColor;
    }

    /**
     * Returns null when the link object is absent; otherwise it returns url as received, which may
     * itself be null.
     */
    public String getPaymentDeliveryUrl() {
        if (deliverPaymentWebviewLink == null) {
            return null;
        }
        return deliverPaymentWebviewLink.url;
    }

    /**
     * Null-guarded and case-sensitive. An absent link, or any other type such as "update", gives
     * false, so at most one of this method and isUpdateDeliverPayment is true.
     */
    public boolean isCreateDeliverPayment() {
        return deliverPaymentWebviewLink != null && "create".equals(deliverPaymentWebviewLink.type);
    }

    public boolean isUpdateDeliverPayment() {
        return deliverPaymentWebviewLink != null && "update".equals(deliverPaymentWebviewLink.type);
    }

    /**
     * True only when digits were reported and payment is not yet confirmed: reported true with
     * confirmed false gives true, and once payConfirmed is true it returns false.
     */
    public boolean isSuccessReportPayment() {
        return payDigitsReported && !payConfirmed;
    }

    /**
     * Requires the link and a type of exactly "default"; getReportPaymentDigitsUrl below returns
     * the url whatever the type is.
     */
    public boolean isReportPaymentDigits() {
        return reportPaymentDigitsWebViewLink != null && "default".equals(reportPaymentDigitsWebViewLink.type);
    }

    public String getReportPaymentDigitsUrl() {
        if (reportPaymentDigitsWebViewLink == null) {
            return null;
        }
        return reportPaymentDigitsWebViewLink.url;
    }

    public boolean isLogistic() {
        return logistic != null;
    }
}
