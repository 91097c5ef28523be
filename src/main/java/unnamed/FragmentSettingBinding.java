/*
 * Binds the fragment_setting layout, whose LinearLayout root holds a back button, two dividers, an
 * invite progress indicator, an info image and fifteen text views. inflate creates the tree and
 * passes its root to bind. bind looks up all twenty children by id in a fixed order and builds the
 * binding only once every one is found; otherwise it throws a NullPointerException naming the
 * first missing id. The root is exposed through getRootView rather than getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tw.com.selrimex.R;

/**
 * Only bind creates instances, so every one of the twenty public view fields is non-null in a
 * returned binding.
 */
public final class FragmentSettingBinding {
  /**
   * Cast from the view passed to bind, and read by callers through getRootView.
   */
  private final LinearLayout rootView;

  /**
   * Found under R.id.imageButton_back, a different id from the button_back used by the order
   * screens' bindings.
   */
  public final ImageButton backButton;

  /**
   * profileDivider and inviteInputDivider are typed as plain View, so callers get only View
   * methods on them.
   */
  public final View profileDivider;

  /**
   * Found under R.id.progress_invite and typed as CircularProgressIndicator, the same indicator
   * class the store binding uses for its loading view.
   */
  public final CircularProgressIndicator inviteProgress;

  public final View inviteInputDivider;

  /**
   * Found under R.id.imageView_info. It is the only ImageView among the twenty children.
   */
  public final ImageView imageViewInfo;

  /**
   * This field and the fourteen after it are all TextView, each matched to an id with the
   * textView_ prefix.
   */
  public final TextView textViewVersion;

  public final TextView textViewSettingProfile;

  public final TextView textViewSettingInvite;

  public final TextView textViewSettingInviteCode;

  public final TextView textViewSettingCopy;

  public final TextView textViewSettingInviteInput;

  public final TextView textViewSettingFans;

  public final TextView textViewSettingReport;

  public final TextView textViewSettingRating;

  public final TextView textViewSettingLogin;

  public final TextView textViewSettingPush;

  public final TextView textViewSettingSearchAdvanced;

  public final TextView textViewSettingPolicy;

  public final TextView textViewSettingService;

  public final TextView textViewSettingLibraryLicense;

  /**
   * Assigns the twenty-one arguments in order, with no checks. Its only caller is bind, so the
   * twenty view arguments are already known to be non-null.
   */
  private FragmentSettingBinding(LinearLayout rootView, ImageButton backButton, View profileDivider, CircularProgressIndicator inviteProgress, View inviteInputDivider, ImageView imageViewInfo, TextView textViewVersion, TextView textViewSettingProfile, TextView textViewSettingInvite, TextView textViewSettingInviteCode, TextView textViewSettingCopy, TextView textViewSettingInviteInput, TextView textViewSettingFans, TextView textViewSettingReport, TextView textViewSettingRating, TextView textViewSettingLogin, TextView textViewSettingPush, TextView textViewSettingSearchAdvanced, TextView textViewSettingPolicy, TextView textViewSettingService, TextView textViewSettingLibraryLicense) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.profileDivider = profileDivider;
    this.inviteProgress = inviteProgress;
    this.inviteInputDivider = inviteInputDivider;
    this.imageViewInfo = imageViewInfo;
    this.textViewVersion = textViewVersion;
    this.textViewSettingProfile = textViewSettingProfile;
    this.textViewSettingInvite = textViewSettingInvite;
    this.textViewSettingInviteCode = textViewSettingInviteCode;
    this.textViewSettingCopy = textViewSettingCopy;
    this.textViewSettingInviteInput = textViewSettingInviteInput;
    this.textViewSettingFans = textViewSettingFans;
    this.textViewSettingReport = textViewSettingReport;
    this.textViewSettingRating = textViewSettingRating;
    this.textViewSettingLogin = textViewSettingLogin;
    this.textViewSettingPush = textViewSettingPush;
    this.textViewSettingSearchAdvanced = textViewSettingSearchAdvanced;
    this.textViewSettingPolicy = textViewSettingPolicy;
    this.textViewSettingService = textViewSettingService;
    this.textViewSettingLibraryLicense = textViewSettingLibraryLicense;
  }

  /**
   * Returns the LinearLayout stored by bind, not a fresh lookup. It is named getRootView here,
   * while the other bindings in this package use getRoot.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it. With
   * false, parent only lends layout params to the root during inflation.
   */
  public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws while root is already
    // attached.
    return bind(root);
  }

  /**
   * The twenty lookups run in the order below and stop at the first null. For instance, if both
   * textView_setting_push and textView_setting_policy were missing, only textView_setting_push
   * would be named.
   */
  public static FragmentSettingBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Each break leaves the labelled block for the throw after it. The label and the later
      // String missingId do not clash, as Java keeps labels in a separate namespace.
      id = R.id.imageButton_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.view_profile_divider;
      View profileDivider = ViewFinder.findChildViewById(rootView, id);
      if (profileDivider == null) {
        break missingId;
      }

      id = R.id.progress_invite;
      CircularProgressIndicator inviteProgress = ViewFinder.findChildViewById(rootView, id);
      if (inviteProgress == null) {
        break missingId;
      }

      id = R.id.view_invite_input_divider;
      View inviteInputDivider = ViewFinder.findChildViewById(rootView, id);
      if (inviteInputDivider == null) {
        break missingId;
      }

      id = R.id.imageView_info;
      ImageView imageViewInfo = ViewFinder.findChildViewById(rootView, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      // A failure at this or any later lookup discards the views already found, since they are
      // only locals when the throw leaves bind.
      id = R.id.textView_version;
      TextView textViewVersion = ViewFinder.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.textView_setting_profile;
      TextView textViewSettingProfile = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingProfile == null) {
        break missingId;
      }

      id = R.id.textView_setting_invite;
      TextView textViewSettingInvite = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingInvite == null) {
        break missingId;
      }

      id = R.id.textView_setting_invite_code;
      TextView textViewSettingInviteCode = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingInviteCode == null) {
        break missingId;
      }

      id = R.id.textView_setting_copy;
      TextView textViewSettingCopy = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingCopy == null) {
        break missingId;
      }

      id = R.id.textView_setting_invite_input;
      TextView textViewSettingInviteInput = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingInviteInput == null) {
        break missingId;
      }

      id = R.id.textView_setting_fans;
      TextView textViewSettingFans = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingFans == null) {
        break missingId;
      }

      id = R.id.textView_setting_report;
      TextView textViewSettingReport = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingReport == null) {
        break missingId;
      }

      id = R.id.textView_setting_rating;
      TextView textViewSettingRating = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingRating == null) {
        break missingId;
      }

      id = R.id.textView_setting_login;
      TextView textViewSettingLogin = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingLogin == null) {
        break missingId;
      }

      id = R.id.textView_setting_push;
      TextView textViewSettingPush = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingPush == null) {
        break missingId;
      }

      id = R.id.textView_setting_search_advanced;
      TextView textViewSettingSearchAdvanced = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingSearchAdvanced == null) {
        break missingId;
      }

      id = R.id.textView_setting_policy;
      TextView textViewSettingPolicy = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingPolicy == null) {
        break missingId;
      }

      id = R.id.textView_setting_service;
      TextView textViewSettingService = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingService == null) {
        break missingId;
      }

      // The last lookup. The binding is built only after this one also returns non-null.
      id = R.id.textView_setting_library_license;
      TextView textViewSettingLibraryLicense = ViewFinder.findChildViewById(rootView, id);
      if (textViewSettingLibraryLicense == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, backButton, profileDivider, inviteProgress, inviteInputDivider, imageViewInfo, textViewVersion, textViewSettingProfile, textViewSettingInvite, textViewSettingInviteCode, textViewSettingCopy, textViewSettingInviteInput, textViewSettingFans, textViewSettingReport, textViewSettingRating, textViewSettingLogin, textViewSettingPush, textViewSettingSearchAdvanced, textViewSettingPolicy, textViewSettingService, textViewSettingLibraryLicense);
    }
    // Only a break reaches this line, so id names the first view not found. getResourceName throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name in package:id/entry form, for
    // example ending in id/textView_setting_push when that lookup failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
