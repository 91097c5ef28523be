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
    public String sortField = "d";
    public ArrayList categories = new ArrayList();

    public ArrayList shops = new ArrayList();

    public int selectedPriceIndex = -1;
    public ArrayList priceRanges = new ArrayList();

    public ArrayList selectedSources = new ArrayList();

    /**
     * Restores filter fields to their declared defaults; query, tabIndex and lastSelectedId are
     * left unchanged.
     */
    public void reset() {
        this.sortMode = 0;
        this.viewMode = 0;
        this.selectedKey = null;
        this.sortOrder = 1;
        this.flag = 0;
        this.brands.clear();
        this.categories.clear();
        this.shops.clear();
        this.sortField = "d";
        this.extra = null;
        this.selectedPriceIndex = -1;
        this.priceRanges.clear();
        this.selectedSources.clear();
    }

    /**
     * A zero bound means open-ended: (100, 0) gives "100 以上", (0, 500) gives "500 以下", and (0, 0)
     * gives "0 以上".
     */
    public String formatPriceRange(int low, int high) {
        if (low != 0 && high != 0) {
            return String.format("%s ~ %s", UrlEncoder.encode(String.valueOf(low), true), UrlEncoder.encode(String.valueOf(high), true));
        } else {
            return high == 0 ? String.format("%s 以上", UrlEncoder.encode(String.valueOf(low), true)) : String.format("%s 以下", UrlEncoder.encode(String.valueOf(high), true));
        }
    }

    public PriceRangeData getSelectedPriceRange() {
        // -1 means nothing is selected; an index past the list end also yields null instead of
        // throwing.
        if (this.selectedPriceIndex != -1) {
            try {
                return (PriceRangeData) this.priceRanges.get(this.selectedPriceIndex);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reuses a stored range with equal bounds, otherwise adds a new one. Every stored pl and ph
     * must be numeric, or parsing throws.
     */
    public void setPriceRange(int low, int high) {
        Logger.debug(TAG, "Set price low: %s high: %s", new Object[]{low, high});
        int size = this.priceRanges.size();
        int index = -1;
        PriceRangeData range;
        long rangeHigh;
        long rangeLow;
        for (int i = 0; i < size; ++i) {
            range = (PriceRangeData) this.priceRanges.get(i);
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
            // The new range goes to the front, shifting the others, so index 0 is the one to
            // select.
            this.priceRanges.add(0, range);
            index = 0;
        }

        this.selectedPriceIndex = index;
    }

    public void setShops(ArrayList list) {
        this.shops.clear();
        this.shops.addAll(list);
    }

    public void setPriceRanges(ArrayList list) {
        // Selection is cleared because an old index would point into the replaced list.
        this.selectedPriceIndex = -1;
        this.priceRanges.clear();
        this.priceRanges.addAll(list);
    }





}
