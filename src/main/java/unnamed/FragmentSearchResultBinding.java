/*
 * Wraps the inflated search-result screen layout in a holder that keeps typed references to its
 * child views, so callers reach them without further lookups. inflate builds the view tree from
 * R.layout.fragment_search_result and passes it to bind. bind fetches each required child by ID,
 * casts it to its widget type and, for the error panel, wraps it in a nested ViewErrorBinding. Any
 * absent child stops binding with a NullPointerException naming that ID, so a returned binding has
 * every field set. The fields are final after construction, and the root is reached only through
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import tw.com.selrimex.R;

public final class FragmentSearchResultBinding {
  @NonNull
  public final RelativeLayout filterButton;

  @NonNull
  public final ImageView filterIndicator;

  @NonNull
  public final TextView indicatorTextView;

  @NonNull
  public final ImageView shopBanner;

  @NonNull
  public final TextView categoryButton;

  /**
   * The horizontal scroller bound from scrollView_filter; the row it scrolls, from
   * linearLayout_filter, is filterTagContainer.
   */
  @NonNull
  public final HorizontalScrollView filterBar;

  @NonNull
  public final LinearLayout filterTagContainer;

  @NonNull
  public final LinearLayout functionBar;

  /**
   * Bound from the view with ID linearLayout_header_search_result; its vertical scrolling
   * container, from scrollView_header_search_result, is suggestionView.
   */
  @NonNull
  public final LinearLayout suggestionList;

  @NonNull
  public final ScrollView suggestionView;

  /**
   * Bound from the view with ID imageButton_list_grid.
   */
  @NonNull
  public final ImageButton viewModeButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView priceRangeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton backButton;

  /**
   * The layout's top view, cast to RelativeLayout in bind; kept private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton voiceButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView sortButton;

  /**
   * A nested binding over the view_error child rather than a View; its own children are resolved
   * by ViewErrorBinding.bind.
   */
  @NonNull
  public final ViewErrorBinding noResultView;

  /**
   * Takes views already resolved by bind, in the order they were looked up, and stores each in a
   * field. Parameter and field names differ: for example, advancedLayout becomes filterButton and
   * advancedText becomes indicatorTextView.
   */
  private FragmentSearchResultBinding(@NonNull RelativeLayout root,
      @NonNull EditText searchEditText, @NonNull ImageButton backButton,
      @NonNull ImageButton listGridButton, @NonNull ImageButton searchClearButton,
      @NonNull ImageButton searchVoiceButton, @NonNull ImageView advancedImage,
      @NonNull ImageView bannerImage, @NonNull ImageView moreImage,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout functionLayout,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout advancedLayout, @NonNull RelativeLayout searchLayout,
      @NonNull HorizontalScrollView filterScrollView, @NonNull ScrollView headerScrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView advancedText, @NonNull TextView categoryText,
      @NonNull TextView priceRangeText, @NonNull TextView sortText,
      @NonNull ViewErrorBinding errorView) {
    this.root = root;
    this.searchEditText = searchEditText;
    this.backButton = backButton;
    this.viewModeButton = listGridButton;
    this.clearButton = searchClearButton;
    this.voiceButton = searchVoiceButton;
    this.filterIndicator = advancedImage;
    this.shopBanner = bannerImage;
    this.moreButton = moreImage;
    this.filterTagContainer = filterLayout;
    this.functionBar = functionLayout;
    this.suggestionList = headerLayout;
    this.recyclerView = recyclerView;
    this.filterButton = advancedLayout;
    this.searchBar = searchLayout;
    this.filterBar = filterScrollView;
    this.suggestionView = headerScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.indicatorTextView = advancedText;
    this.categoryButton = categoryText;
    this.priceRangeButton = priceRangeText;
    this.sortButton = sortText;
    this.noResultView = errorView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, while still
    // letting the parent supply layout parameters. Attachment is done explicitly below, so bind
    // receives the same root view in both cases.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked to attach, so a non-null parent is required on this
      // branch; the view is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: each break jumps past the return to the error code at the end, with id still
    // holding the ID just tried. For example, if imageButton_back is absent, id equals
    // R.id.imageButton_back when control leaves the block.
    missingId: {
      id = R.id.editText_search;
      // Each cast assumes the layout declares the matching widget type under this ID. A view of
      // another type would raise ClassCastException instead of taking the missing-view path.
      EditText searchEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageButton_list_grid;
      ImageButton listGridButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (listGridButton == null) {
        break missingId;
      }

      id = R.id.imageButton_search_clear;
      ImageButton searchClearButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.imageButton_search_voice;
      ImageButton searchVoiceButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (searchVoiceButton == null) {
        break missingId;
      }

      id = R.id.imageView_advanced;
      ImageView advancedImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (advancedImage == null) {
        break missingId;
      }

      id = R.id.imageView_banner;
      ImageView bannerImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.imageView_more;
      ImageView moreImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.linearLayout_filter;
      LinearLayout filterLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_function;
      LinearLayout functionLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_header_search_result;
      LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_advanced;
      RelativeLayout advancedLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (advancedLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_search;
      RelativeLayout searchLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.scrollView_filter;
      HorizontalScrollView filterScrollView =
          (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
      if (filterScrollView == null) {
        break missingId;
      }

      id = R.id.scrollView_header_search_result;
      ScrollView headerScrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (headerScrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout_search_result;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout_tab;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView_advanced;
      TextView advancedText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (advancedText == null) {
        break missingId;
      }

      id = R.id.textView_category;
      TextView categoryText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.textView_price_range;
      TextView priceRangeText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (priceRangeText == null) {
        break missingId;
      }

      id = R.id.textView_sort;
      TextView sortText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.view_error;
      // Fetched as a plain View because it is only handed to ViewErrorBinding.bind, which resolves
      // the error panel's own children.
      View errorView = ViewFinder.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ViewErrorBinding binding_errorView = ViewErrorBinding.bind(errorView);

      // The root itself is cast to RelativeLayout, so the layout's top element must be one.
      return new FragmentSearchResultBinding((RelativeLayout) rootView, searchEditText, backButton,
          listGridButton, searchClearButton, searchVoiceButton, advancedImage, bannerImage,
          moreImage, filterLayout, functionLayout, headerLayout, recyclerView, advancedLayout,
          searchLayout, filterScrollView, headerScrollView, swipeRefreshLayout, tabLayout,
          advancedText, categoryText, priceRangeText, sortText, binding_errorView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows the ID's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
