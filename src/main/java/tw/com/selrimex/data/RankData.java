/*
 * Extends BaseItemData with a watch string, returned encoded via UrlEncoder.
 */
package tw.com.selrimex.data;

import unnamed.UrlEncoder;

public class RankData extends BaseItemData {
    public String watch;

    public String getWatch() {
        return UrlEncoder.encode(watch, false);
    }
}
