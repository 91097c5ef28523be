package tw.com.selrimex.data;

import unnamed.JsonName;

public class ArticleData {
    public String url;
    public String title;

    /**
     * Filled from the JSON key article_date, not date.
     */
    @JsonName("article_date")
    public String date;

    public String author;
    public String source;
}
