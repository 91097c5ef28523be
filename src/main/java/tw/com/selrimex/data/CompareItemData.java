/*
 * Compare item type that adds nothing to ItemPageData and exists as its own type for compare data.
 */
package tw.com.selrimex.data;

import tw.com.selrimex.data.shop.ItemPageData;

public class CompareItemData extends ItemPageData{
}
