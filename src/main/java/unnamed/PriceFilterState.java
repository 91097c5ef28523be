/*
 * Holds the mutable search-filter state for one tab. This covers sort and view settings, lists of
 * brands, categories and providers, numeric price and category bounds, and a list of price ranges.
 * currentPriceRange is an index into priceRanges, or -1 when nothing is selected. selectPriceRange
 * finds a matching range or inserts a new one at the front and selects it. setPriceClusterRange
 * replaces the list and clears the selection, and getSelectedPriceRange resolves the index back to
 * an entry.
 */
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

import tw.com.selrimex.data.PriceRangeData;

public class PriceFilterState {
    private static final String TAG = Logger.makeTag(PriceFilterState.class);

    public String query;
    public String selectedKey;
    public int sortOrder = 1;
    public int sortMode = 0;
    public int viewMode = 0;
    public int tabIndex = 0;
    public int lastSelectedId = -1;
    public Parcelable extra = null;
    public int flag = 0;

    public ArrayList brands = new ArrayList();
    public String sort = "d";
    public ArrayList categories = new ArrayList();

    public ArrayList providers = new ArrayList();

    /**
     * -1 means no price range is selected; any other value is a position in priceRanges.
     */
    public int currentPriceRange = -1;
    public ArrayList priceRanges = new ArrayList();

    public ArrayList matchedProviders = new ArrayList();

    /** The next page to ask for, from 1. */
    public int page = 1;
    /** 0 means no category filter. */
    public int categoryId = 0;
    /** 0 means no bound. */
    public int priceLow = 0;
    public int priceHigh = 0;
    public String excludeText;
    /** -1 leaves inventory out of the search URL. */
    public int inventory = -1;
    public int resultCount = 0;
    public String shareUrl;
    /** The filter chips shown for this tab. */
    public ArrayList filterTags = new ArrayList();

    /**
     * Restores filter fields to their declared defaults; query, tabIndex, lastSelectedId, page,
     * resultCount, shareUrl and filterTags are left unchanged.
     */
    public void reset() {
        this.sortMode = 0;
        this.viewMode = 0;
        this.selectedKey = null;
        this.sortOrder = 1;
        this.flag = 0;
        this.brands.clear();
        this.categories.clear();
        this.providers.clear();
        this.sort = "d";
        this.extra = null;
        this.currentPriceRange = -1;
        this.priceRanges.clear();
        this.matchedProviders.clear();
        this.categoryId = 0;
        this.priceLow = 0;
        this.priceHigh = 0;
        this.excludeText = null;
        this.inventory = -1;
    }

    public String formatPriceRange(int low, int high) {
        // Both bounds set gives "low ~ high", e.g. 100 and 500 give the encoded forms of 100 and
        // 500 joined by " ~ ".
        if (low != 0 && high != 0) {
            return String.format("%s ~ %s", UrlEncoder.encode(String.valueOf(low), true), UrlEncoder.encode(String.valueOf(high), true));
        } else {
            // If high is 0 the label reads "low 以上" (low and above); otherwise low is 0 and the
            // label reads "high 以下" (high and below). With both values 0 the first branch applies
            // and gives "0 以上".
            return high == 0 ? String.format("%s 以上", UrlEncoder.encode(String.valueOf(low), true)) : String.format("%s 以下", UrlEncoder.encode(String.valueOf(high), true));
        }
    }

    public PriceRangeData getSelectedPriceRange() {
        if (this.currentPriceRange != -1) {
            try {
                // An index left stale after the list shrinks is caught and treated as no
                // selection.
                return (PriceRangeData) this.priceRanges.get(this.currentPriceRange);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    public void selectPriceRange(int low, int high) {
        Logger.debug(TAG, "Set price low: %s high: %s", new Object[]{low, high});
        int size = this.priceRanges.size();
        int index = -1;
        PriceRangeData range;
        long rangeHigh;
        long rangeLow;
        for (int i = 0; i < size; ++i) {
            range = (PriceRangeData) this.priceRanges.get(i);
            // Bounds are compared as numbers parsed from the stored strings, so a non-numeric pl
            // or ph throws NumberFormatException out of this method.
            rangeLow = Long.parseLong(range.pl);
            rangeHigh = Long.parseLong(range.ph);
            if ((long) low == rangeLow && (long) high == rangeHigh) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            range = new PriceRangeData();
            range.pl = String.valueOf(low);
            range.ph = String.valueOf(high);
            range.title = this.formatPriceRange(low, high);
            // The new range goes in front and existing ranges shift up by one. For example, with
            // ranges [0–100, 100–500], selecting 200–300 inserts it at index 0. A later selection
            // of 100–500 then matches at index 2.
            this.priceRanges.add(0, range);
            index = 0;
        }

        this.currentPriceRange = index;
    }

    public void setMatchedProviders(ArrayList list) {
        this.matchedProviders.clear();
        // The elements are copied into this state's own list, so later changes to the argument's
        // list do not affect it.
        this.matchedProviders.addAll(list);
    }

    public void setPriceClusterRange(ArrayList list) {
        // The selection is cleared first because the old index would otherwise point into the
        // replaced list.
        this.currentPriceRange = -1;
        this.priceRanges.clear();
        this.priceRanges.addAll(list);
    }





}
