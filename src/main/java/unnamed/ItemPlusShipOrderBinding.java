/*
 * Wraps one inflated item_plus_ship_order layout and exposes its 37 child views as public fields,
 * so callers reach them without repeating id lookups. inflate builds the layout, optionally adds
 * it to a parent, and hands the new root to bind. bind can also be called on a view inflated
 * elsewhere. bind looks the children up one id at a time, in field order, and calls the private
 * constructor only when every lookup has found a view, so a binding either exists complete or not
 * at all.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_ship_order.
 */
public final class ItemPlusShipOrderBinding {
  /**
   * Root of the layout, kept private and returned by getRoot; typed LinearLayout because bind
   * casts whatever root it receives to that class.
   */
  private final LinearLayout rootView;

  /**
   * No public field is ever null: the constructor is private, bind is its only caller, and bind
   * reaches it only after all 37 lookups have returned a view.
   */
  public final TextView textOrderStatus;

  public final TextView textOrderMessage;

  public final TextView textOrderDate;

  /**
   * Found by R.id.linearLayout_order_product, the same id name ItemPlusShipOrderProductBinding
   * binds; each binding passes only its own root to the lookup.
   */
  public final LinearLayout linearLayoutOrderProduct;

  public final TextView textOriginalAmountTitle;

  public final TextView textOriginalAmountPrice;

  public final TextView textOrderDiscountTitle;

  public final TextView textOrderDiscountPrice;

  public final TextView textDeliveryFeeTitle;

  public final TextView textDeliveryFeePrice;

  public final TextView textWalletTitle;

  public final TextView textWalletPrice;

  public final TextView textOrderAmountPrice;

  public final TextView textPayConfirmed;

  /**
   * Field names do not always match id names: this field is found by R.id.linearLayout_order_info
   * and layoutPaymentInfo by R.id.linearLayout_payment_info, so trace a field to its layout view
   * through bind, not by its name.
   */
  public final LinearLayout layoutOrderInfo;

  /**
   * Declared as plain View, so callers get only View methods unless they cast it themselves.
   */
  public final View viewPaymentMethodLine;

  public final TextView textPaymentMethodTitle;

  public final TextView textPaymentMethod;

  public final TextView textDeliveryMethodTitle;

  public final TextView textDeliveryMethod;

  public final TextView textDeliveryDesc;

  public final LinearLayout layoutPaymentInfo;

  public final TextView textPaymentInfoTitle;

  public final TextView textBankName;

  public final TextView textAccountName;

  public final TextView textAccountNumber;

  /**
   * Declared Button, unlike the text fields, so its lookup in bind needs a Button or a subclass of
   * it under R.id.button_copy_account.
   */
  public final Button buttonCopyAccount;

  public final TextView textPayDigitsReported;

  public final TextView textDeadlineTitle;

  public final TextView textDeadline;

  public final TextView textTrackingNoTitle;

  public final TextView textTrackingNo;

  public final TextView textPickupLinkTitle;

  public final Button buttonPickupLink;

  public final Button buttonReportPaymentDigits;

  public final Button buttonCreateDelivery;

  public final Button buttonUpdateDelivery;

  /**
   * Parameters follow field order, and bind passes its locals in that same order. Adding a view
   * means a new field, a parameter and an assignment here, and a lookup plus an argument in bind,
   * each at the matching position. Neighbouring parameters share a type, so swapping two of them
   * would still compile.
   */
  private ItemPlusShipOrderBinding(LinearLayout rootView, TextView textOrderStatus,
      TextView textOrderMessage, TextView textOrderDate, LinearLayout linearLayoutOrderProduct,
      TextView textOriginalAmountTitle, TextView textOriginalAmountPrice,
      TextView textOrderDiscountTitle, TextView textOrderDiscountPrice,
      TextView textDeliveryFeeTitle, TextView textDeliveryFeePrice, TextView textWalletTitle,
      TextView textWalletPrice, TextView textOrderAmountPrice, TextView textPayConfirmed,
      LinearLayout layoutOrderInfo, View viewPaymentMethodLine, TextView textPaymentMethodTitle,
      TextView textPaymentMethod, TextView textDeliveryMethodTitle, TextView textDeliveryMethod,
      TextView textDeliveryDesc, LinearLayout layoutPaymentInfo, TextView textPaymentInfoTitle,
      TextView textBankName, TextView textAccountName, TextView textAccountNumber,
      Button buttonCopyAccount, TextView textPayDigitsReported, TextView textDeadlineTitle,
      TextView textDeadline, TextView textTrackingNoTitle, TextView textTrackingNo,
      TextView textPickupLinkTitle, Button buttonPickupLink, Button buttonReportPaymentDigits,
      Button buttonCreateDelivery, Button buttonUpdateDelivery) {
    this.rootView = rootView;
    this.textOrderStatus = textOrderStatus;
    this.textOrderMessage = textOrderMessage;
    this.textOrderDate = textOrderDate;
    this.linearLayoutOrderProduct = linearLayoutOrderProduct;
    this.textOriginalAmountTitle = textOriginalAmountTitle;
    this.textOriginalAmountPrice = textOriginalAmountPrice;
    this.textOrderDiscountTitle = textOrderDiscountTitle;
    this.textOrderDiscountPrice = textOrderDiscountPrice;
    this.textDeliveryFeeTitle = textDeliveryFeeTitle;
    this.textDeliveryFeePrice = textDeliveryFeePrice;
    this.textWalletTitle = textWalletTitle;
    this.textWalletPrice = textWalletPrice;
    this.textOrderAmountPrice = textOrderAmountPrice;
    this.textPayConfirmed = textPayConfirmed;
    this.layoutOrderInfo = layoutOrderInfo;
    this.viewPaymentMethodLine = viewPaymentMethodLine;
    this.textPaymentMethodTitle = textPaymentMethodTitle;
    this.textPaymentMethod = textPaymentMethod;
    this.textDeliveryMethodTitle = textDeliveryMethodTitle;
    this.textDeliveryMethod = textDeliveryMethod;
    this.textDeliveryDesc = textDeliveryDesc;
    this.layoutPaymentInfo = layoutPaymentInfo;
    this.textPaymentInfoTitle = textPaymentInfoTitle;
    this.textBankName = textBankName;
    this.textAccountName = textAccountName;
    this.textAccountNumber = textAccountNumber;
    this.buttonCopyAccount = buttonCopyAccount;
    this.textPayDigitsReported = textPayDigitsReported;
    this.textDeadlineTitle = textDeadlineTitle;
    this.textDeadline = textDeadline;
    this.textTrackingNoTitle = textTrackingNoTitle;
    this.textTrackingNo = textTrackingNo;
    this.textPickupLinkTitle = textPickupLinkTitle;
    this.buttonPickupLink = buttonPickupLink;
    this.buttonReportPaymentDigits = buttonReportPaymentDigits;
    this.buttonCreateDelivery = buttonCreateDelivery;
    this.buttonUpdateDelivery = buttonUpdateDelivery;
  }

  /**
   * Returns the view bind was given. After inflate with attachToParent true it already has parent
   * as its parent, and adding it to a ViewGroup again throws IllegalStateException.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to inflate even when not attaching, so the root's layout parameters are
   * generated for that parent's type. attachToParent true then appends the root as parent's last
   * child through addView.
   */
  public static ItemPlusShipOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_plus_ship_order, parent, false);
    // Attaching comes before bind, so if a required view is missing the exception propagates with
    // the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusShipOrderBinding bind(View rootView) {
    // Before each lookup, id is overwritten with the id about to be searched. A break leaves it
    // unchanged, and the code after the block turns it into the error message.
    int id;
    // Every null check breaks out of this label, skipping the return. The block cannot end
    // normally because its last statement returns, so the lines after it run only on failure.
    missingId: {
      id = R.id.textView_order_status;
      // The lookup result is converted to the declared local type on assignment, so a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // check.
      TextView textOrderStatus = ViewFinder.findChildViewById(rootView, id);
      if (textOrderStatus == null) {
        break missingId;
      }

      // Lookups stop at the first null. If textView_order_status were present but
      // textView_order_message and textView_order_date were both missing, only
      // textView_order_message would be named, and the date lookup would never run.
      id = R.id.textView_order_message;
      TextView textOrderMessage = ViewFinder.findChildViewById(rootView, id);
      if (textOrderMessage == null) {
        break missingId;
      }

      id = R.id.textView_order_date;
      TextView textOrderDate = ViewFinder.findChildViewById(rootView, id);
      if (textOrderDate == null) {
        break missingId;
      }

      id = R.id.linearLayout_order_product;
      LinearLayout linearLayoutOrderProduct = ViewFinder.findChildViewById(rootView, id);
      if (linearLayoutOrderProduct == null) {
        break missingId;
      }

      id = R.id.textView_original_amount_title;
      TextView textOriginalAmountTitle = ViewFinder.findChildViewById(rootView, id);
      if (textOriginalAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_original_amount_price;
      TextView textOriginalAmountPrice = ViewFinder.findChildViewById(rootView, id);
      if (textOriginalAmountPrice == null) {
        break missingId;
      }

      id = R.id.textView_order_discount_title;
      TextView textOrderDiscountTitle = ViewFinder.findChildViewById(rootView, id);
      if (textOrderDiscountTitle == null) {
        break missingId;
      }

      id = R.id.textView_order_discount_price;
      TextView textOrderDiscountPrice = ViewFinder.findChildViewById(rootView, id);
      if (textOrderDiscountPrice == null) {
        break missingId;
      }

      id = R.id.textView_delivery_fee_title;
      TextView textDeliveryFeeTitle = ViewFinder.findChildViewById(rootView, id);
      if (textDeliveryFeeTitle == null) {
        break missingId;
      }

      id = R.id.textView_delivery_fee_price;
      TextView textDeliveryFeePrice = ViewFinder.findChildViewById(rootView, id);
      if (textDeliveryFeePrice == null) {
        break missingId;
      }

      id = R.id.textView_wallet_title;
      TextView textWalletTitle = ViewFinder.findChildViewById(rootView, id);
      if (textWalletTitle == null) {
        break missingId;
      }

      id = R.id.textView_wallet_price;
      TextView textWalletPrice = ViewFinder.findChildViewById(rootView, id);
      if (textWalletPrice == null) {
        break missingId;
      }

      id = R.id.textView_order_amount_price;
      TextView textOrderAmountPrice = ViewFinder.findChildViewById(rootView, id);
      if (textOrderAmountPrice == null) {
        break missingId;
      }

      id = R.id.textView_pay_confirmed;
      TextView textPayConfirmed = ViewFinder.findChildViewById(rootView, id);
      if (textPayConfirmed == null) {
        break missingId;
      }

      id = R.id.linearLayout_order_info;
      LinearLayout layoutOrderInfo = ViewFinder.findChildViewById(rootView, id);
      if (layoutOrderInfo == null) {
        break missingId;
      }

      id = R.id.view_payment_method_line;
      View viewPaymentMethodLine = ViewFinder.findChildViewById(rootView, id);
      if (viewPaymentMethodLine == null) {
        break missingId;
      }

      id = R.id.textView_payment_method_title;
      TextView textPaymentMethodTitle = ViewFinder.findChildViewById(rootView, id);
      if (textPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.textView_payment_method;
      TextView textPaymentMethod = ViewFinder.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      id = R.id.textView_delivery_method_title;
      TextView textDeliveryMethodTitle = ViewFinder.findChildViewById(rootView, id);
      if (textDeliveryMethodTitle == null) {
        break missingId;
      }

      id = R.id.textView_delivery_method;
      TextView textDeliveryMethod = ViewFinder.findChildViewById(rootView, id);
      if (textDeliveryMethod == null) {
        break missingId;
      }

      id = R.id.textView_delivery_desc;
      TextView textDeliveryDesc = ViewFinder.findChildViewById(rootView, id);
      if (textDeliveryDesc == null) {
        break missingId;
      }

      id = R.id.linearLayout_payment_info;
      LinearLayout layoutPaymentInfo = ViewFinder.findChildViewById(rootView, id);
      if (layoutPaymentInfo == null) {
        break missingId;
      }

      id = R.id.textView_payment_info_title;
      TextView textPaymentInfoTitle = ViewFinder.findChildViewById(rootView, id);
      if (textPaymentInfoTitle == null) {
        break missingId;
      }

      id = R.id.textView_bank_name;
      TextView textBankName = ViewFinder.findChildViewById(rootView, id);
      if (textBankName == null) {
        break missingId;
      }

      id = R.id.textView_account_name;
      TextView textAccountName = ViewFinder.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.textView_account_number;
      TextView textAccountNumber = ViewFinder.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.button_copy_account;
      Button buttonCopyAccount = ViewFinder.findChildViewById(rootView, id);
      if (buttonCopyAccount == null) {
        break missingId;
      }

      id = R.id.textView_pay_digits_reported;
      TextView textPayDigitsReported = ViewFinder.findChildViewById(rootView, id);
      if (textPayDigitsReported == null) {
        break missingId;
      }

      id = R.id.textView_deadline_title;
      TextView textDeadlineTitle = ViewFinder.findChildViewById(rootView, id);
      if (textDeadlineTitle == null) {
        break missingId;
      }

      id = R.id.textView_deadline;
      TextView textDeadline = ViewFinder.findChildViewById(rootView, id);
      if (textDeadline == null) {
        break missingId;
      }

      id = R.id.textView_tracking_no_title;
      TextView textTrackingNoTitle = ViewFinder.findChildViewById(rootView, id);
      if (textTrackingNoTitle == null) {
        break missingId;
      }

      id = R.id.textView_tracking_no;
      TextView textTrackingNo = ViewFinder.findChildViewById(rootView, id);
      if (textTrackingNo == null) {
        break missingId;
      }

      id = R.id.textView_pickup_link_title;
      TextView textPickupLinkTitle = ViewFinder.findChildViewById(rootView, id);
      if (textPickupLinkTitle == null) {
        break missingId;
      }

      id = R.id.button_pickup_link;
      Button buttonPickupLink = ViewFinder.findChildViewById(rootView, id);
      if (buttonPickupLink == null) {
        break missingId;
      }

      id = R.id.button_report_payment_digits;
      Button buttonReportPaymentDigits = ViewFinder.findChildViewById(rootView, id);
      if (buttonReportPaymentDigits == null) {
        break missingId;
      }

      id = R.id.button_create_delivery;
      Button buttonCreateDelivery = ViewFinder.findChildViewById(rootView, id);
      if (buttonCreateDelivery == null) {
        break missingId;
      }

      // Last of the 37 lookups. Passing it is the only way to reach the constructor call, which
      // receives the root plus the 37 locals in field order.
      id = R.id.button_update_delivery;
      Button buttonUpdateDelivery = ViewFinder.findChildViewById(rootView, id);
      if (buttonUpdateDelivery == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemPlusShipOrderBinding((LinearLayout) rootView, textOrderStatus,
          textOrderMessage, textOrderDate, linearLayoutOrderProduct, textOriginalAmountTitle,
          textOriginalAmountPrice, textOrderDiscountTitle, textOrderDiscountPrice,
          textDeliveryFeeTitle, textDeliveryFeePrice, textWalletTitle, textWalletPrice,
          textOrderAmountPrice, textPayConfirmed, layoutOrderInfo, viewPaymentMethodLine,
          textPaymentMethodTitle, textPaymentMethod, textDeliveryMethodTitle, textDeliveryMethod,
          textDeliveryDesc, layoutPaymentInfo, textPaymentInfoTitle, textBankName, textAccountName,
          textAccountNumber, buttonCopyAccount, textPayDigitsReported, textDeadlineTitle,
          textDeadline, textTrackingNoTitle, textTrackingNo, textPickupLinkTitle, buttonPickupLink,
          buttonReportPaymentDigits, buttonCreateDelivery, buttonUpdateDelivery);
    }
    // Runs only after a break. getResourceName gives the id's full package:type/entry name, so a
    // missing order date yields a message ending in :id/textView_order_date. If id were not a
    // valid resource, getResourceName would throw Resources.NotFoundException instead of this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it reaches whoever called bind or inflate,
    // and that caller gets no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
