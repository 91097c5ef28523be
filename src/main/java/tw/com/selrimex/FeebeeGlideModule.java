package tw.com.selrimex;

import unnamed.GlideModuleBase;

/**
 * Adds nothing of its own; all behavior comes from GlideModuleBase.
 */
public class FeebeeGlideModule extends GlideModuleBase {
}
