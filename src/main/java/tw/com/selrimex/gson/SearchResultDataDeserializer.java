/*
 * Converts a search response into SearchResultData. Scalar fields, facets, price clusters,
 * pay-type filters and docs are read from the data object, while mission comes from the top level
 * beside data. Optional sections fall back to empty lists when their keys are absent. Each entry
 * of docs is mapped by a fresh Gson to the class chosen by its type field, keeping the array's
 * order.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.data.PayTypeInfo;
import tw.com.selrimex.data.PriceRangeData;
import tw.com.selrimex.data.ProviderData;
import tw.com.selrimex.data.SearchCategoryData;
import tw.com.selrimex.data.SearchResultData;
import tw.com.selrimex.data.search.AFSData;
import tw.com.selrimex.data.search.KeywordAdData;
import tw.com.selrimex.data.search.ProductGroupData;
import tw.com.selrimex.data.search.RecommendData;
import tw.com.selrimex.data.search.SuggestionInfoData;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class SearchResultDataDeserializer implements JsonDeserializer<SearchResultData> {
    @Override
    public SearchResultData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        // share, number, sort, spell_corrected, final_query, original_query, price_cluster_range
        // and docs are read under data without a presence check.
        JsonObject dataElement = element.getAsJsonObject().get("data").getAsJsonObject();

        final Gson gson = new Gson();

        SearchResultData searchResultData = new SearchResultData();
        searchResultData.shareUrl = dataElement.get("share").getAsString();
        searchResultData.number = dataElement.get("number").getAsInt();
        if (dataElement.has("cat1_display_name")) {
            searchResultData.category1DisplayName = dataElement.get("cat1_display_name").getAsString();
        }
        if (dataElement.has("cat2_display_name")) {
            searchResultData.category2DisplayName = dataElement.get("cat2_display_name").getAsString();
        }
        // Once facets is present it is treated as an object; only its normal array feeds
        // providerData.
        if (dataElement.has("facets") && dataElement.getAsJsonObject("facets").has("normal")) {
            searchResultData.providerData = gson.fromJson(dataElement.getAsJsonObject("facets").getAsJsonArray("normal"), new TypeToken<ArrayList<ProviderData>>() {
            }.getType());
        } else {
            searchResultData.providerData = new ArrayList<>(0);
        }
        if (dataElement.has("facets_cat2") && dataElement.getAsJsonObject("facets_cat2").has("inputs")) {
            searchResultData.categoryData = gson.fromJson(dataElement.getAsJsonObject("facets_cat2").getAsJsonArray("inputs"), new TypeToken<ArrayList<SearchCategoryData>>() {
            }.getType());
        } else {
            searchResultData.categoryData = new ArrayList<>(0);
        }
        // mission is looked up on the outer response, not on data, unlike every other section.
        if (element.getAsJsonObject().has("mission")) {
            searchResultData.missionData = gson.fromJson(element.getAsJsonObject().getAsJsonArray("mission"), new TypeToken<ArrayList<MissionData>>() {
            }.getType());
        } else {
            searchResultData.missionData = new ArrayList<>(0);
        }
        searchResultData.sort = dataElement.get("sort").getAsString();
        // Unlike the facet lists, this has no empty fallback, so a missing price_cluster_range
        // leaves the field null.
        searchResultData.priceClusterRange = gson.fromJson(dataElement.getAsJsonArray("price_cluster_range"), new TypeToken<ArrayList<PriceRangeData>>() {
        }.getType());
        searchResultData.spellCorrected = dataElement.get("spell_corrected").getAsBoolean();
        searchResultData.finalQuery = dataElement.get("final_query").getAsString();
        searchResultData.originalQuery = dataElement.get("original_query").getAsString();

        // Pay types come from attribute.pmtFilter.list; a non-object attribute or a missing
        // pmtFilter gives an empty list.
        if (dataElement.has("attribute") && dataElement.get("attribute").isJsonObject()) {
            JsonObject attributeObject = dataElement.getAsJsonObject("attribute");
            if (attributeObject.has("pmtFilter")) {
                searchResultData.payTypeInfo = gson.fromJson(attributeObject.getAsJsonObject("pmtFilter").getAsJsonArray("list"), new TypeToken<ArrayList<PayTypeInfo>>() {
                }.getType());
            } else {
                searchResultData.payTypeInfo = new ArrayList<>(0);
            }
        } else {
            searchResultData.payTypeInfo = new ArrayList<>(0);
        }

        JsonArray dataArray = dataElement.getAsJsonArray("docs");
        // Presized to the docs count since exactly one object is added per entry, so docs keeps
        // the response's length and order.
        searchResultData.docs = new ArrayList<>(dataArray.size());

        // Each doc is deserialized into the class matching its "type" field
        for (int i = 0, size = dataArray.size(); i < size; i++) {
            JsonObject dataObject = dataArray.get(i).getAsJsonObject();

            // type is read without a presence check, and its text alone decides the target class.
            String docType = dataObject.get("type").getAsString();

            if ("suggestion_info".equals(docType)) {
                searchResultData.docs.add(gson.fromJson(dataObject, SuggestionInfoData.class));
            } else if ("keywords_ad".equals(docType)) {
                searchResultData.docs.add(gson.fromJson(dataObject, KeywordAdData.class));
            } else if ("afs".equals(docType)) {
                searchResultData.docs.add(gson.fromJson(dataObject, AFSData.class));
            } else if ("recommend".equals(docType)) {
                searchResultData.docs.add(gson.fromJson(dataObject, RecommendData.class));
            } else if ("products-group".equals(docType)) {
                searchResultData.docs.add(gson.fromJson(dataObject, ProductGroupData.class));
            } else {
                // Any unlisted type falls through to ItemData, so a docs array of an afs entry
                // then an items-nonvip entry yields an AFSData followed by an ItemData.
                searchResultData.docs.add(gson.fromJson(dataObject, ItemData.class));
            }
        }

        return searchResultData;
    }
}
