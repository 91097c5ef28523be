/*
 * Plain article record filled by Gson, where the JSON key article_date fills date.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class ArticleData {
    public String url;
    public String title;

    @SerializedName("article_date")
    public String date;

    public String author;
    public String source;
}
