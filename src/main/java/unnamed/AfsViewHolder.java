package unnamed;

import tw.com.selrimex.data.search.AFSData;

/** The AFS row of the search results: AdViewHolder bound to an AFS item's query. */
public class AfsViewHolder extends AdViewHolder {
    public AfsViewHolder(AfsBinding binding, String action) {
        super(binding, binding.getRoot().getContext().getString(tw.com.selrimex.R.string.admob_unit_id_banner_1));
    }

    public void bind(AFSData data) {
        loadSearchAds(data.query);
    }
}
