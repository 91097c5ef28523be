/*
 * Carousel banner section: a list of banners, each with its own type string, image, target URL and
 * analytics data.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import tw.com.selrimex.data.AnalyticsData;

public class CarouselBannerData extends BaseShoppingData {

    public ArrayList<CarouselBannerItemData> items;

    public static class CarouselBannerItemData {
        public String type;
        public String image;
        public String url;
        public AnalyticsData analytics;
    }
}
