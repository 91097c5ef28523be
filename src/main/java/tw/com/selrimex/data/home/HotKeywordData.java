/*
 * Search-home entry whose items are plain keyword strings.
 */
package tw.com.selrimex.data.home;

import java.util.ArrayList;

public class HotKeywordData extends BaseSearchHomeData {

    public ArrayList<String> items;
}
