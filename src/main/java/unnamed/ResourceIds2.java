/*
 * Publishes one integer constant from an abstract holder class.
 */
package unnamed;

public abstract class ResourceIds2 {

    public static final int DEFAULT_RES_ID = 2131034112;
}
