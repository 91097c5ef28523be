/*
 * A shopping entry holding an image, a target url and analytics data.
 */
package tw.com.selrimex.data.shop;

import tw.com.selrimex.data.AnalyticsData;

public class BannerData extends BaseShoppingData {
    public String image;
    public String url;
    public AnalyticsData analytics;
}
