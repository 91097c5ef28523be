/*
 * A shopping card entry that carries display text, two images, a link url and analytics data, each
 * filled by its field name.
 */
package tw.com.selrimex.data.shop;

import tw.com.selrimex.data.AnalyticsData;

public class CardData extends BaseShoppingData {
    public String title;
    public String subtitle;
    public String image;
    public String avatar;
    public String desc;
    public AnalyticsData analytics;

    public String url;
}
