/*
 * Base for search-home entries; the type string is tested against fixed codes, and getData casts
 * the entry to a subclass.
 */
package tw.com.selrimex.data.home;

public class BaseSearchHomeData {

    public String type;

    public <T extends BaseSearchHomeData> T getData(Class<T> tClass) {
        // Returns null rather than throwing when this object is not of the requested class, for
        // example getData(HotKeywordData.class) on a HistoryListData.
        return (tClass.isInstance(this)) ? tClass.cast(this) : null;
    }


    public boolean isTypeHistoryList() {
        return "history-list".equals(type);
    }

    public boolean isTypeHotKeyword() {
        return "hot-keyword".equals(type);
    }

    public boolean isTypeInterest() {
        return "items-campaign".equals(type);
    }

}
