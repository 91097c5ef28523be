/*
 * Merges PrimaryCallbacks and SecondaryCallbacks into one type, adding no members.
 */
package unnamed;

public interface CombinedCallbacks extends PrimaryCallbacks, SecondaryCallbacks {

}
