/*
 * Base for shopping sections: type names the section, the isType checks match it against fixed
 * keys, and getData casts this to whatever subclass the caller asks for.
 */
package tw.com.selrimex.data.shop;

public class BaseShoppingData {

    // Tells which kind of shopping section this entry is
    public String type;

    /**
     * Calling equals on the literal makes a null type return false instead of throwing.
     */
    public boolean isTypeGridItem() {
        return "grid_item".equals(type);
    }

    public boolean isTypeGridOutbound() {
        return "grid_outbound".equals(type);
    }

    public boolean isTypeCarouselBanner() {
        return "carousel_banner".equals(type);
    }

    public boolean isTypeCarouselRank() {
        return "carousel_rank".equals(type);
    }

    public boolean isTypePlusGroupPost() {
        return "plusone_recommend".equals(type);
    }

    public boolean isTypeYoutube() {
        return "youtube".equals(type);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseShoppingData> T getData() {
        return (T) this;
    }
}
