/*
 * Contract for an item with a code, image, settable URL, refresh, and ItemPoint-dependent tracking
 * and price.
 */
package unnamed;

public interface ItemInfo {

    String getCode();

    String getUrl();

    void setUrl(String url);

    boolean isTracked(ItemPoint itemPoint);

    String getImage();

    long getPrice(ItemPoint itemPoint);

    void refresh();
}
