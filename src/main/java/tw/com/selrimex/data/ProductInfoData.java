/*
 * Adds no fields, so it deserializes exactly as BaseItemData but is a distinct type.
 */
package tw.com.selrimex.data;

public class ProductInfoData extends BaseItemData {
}
