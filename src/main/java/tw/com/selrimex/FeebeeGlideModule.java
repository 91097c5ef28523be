/*
 * Empty AppGlideModule subclass that adds no Glide options beyond the defaults.
 */
package tw.com.selrimex;

import com.bumptech.glide.module.AppGlideModule;

public class FeebeeGlideModule extends AppGlideModule {
}
