/*
 * Finds every compiled class in the unnamed package whose name ends in Binding, inflates its
 * layout through its static inflate method and asserts that each public instance field, the bound
 * views, is non-null. Bindings whose layouts need a FragmentActivity are skipped by name, and
 * those offering only bind(View) are skipped too. A final count guards against the loop passing
 * without checking anything.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import tw.com.selrimex.R;

/** Every binding in the build inflates its own layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    // Their layouts hold a NavHostFragment container, which inflates only inside a FragmentActivity.
    private static final List<String> NAV_HOSTS = Arrays.asList("ActivityTourMainBinding",
            "TourCheckinBinding", "ActivitySettingMainBinding", "ActivityFeebeeMainBinding",
            "ActivityPlusOrderMainBinding");

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // The app theme is applied, so theme attributes used in layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Class files are listed from a path relative to the working directory, so the test must
        // run from the module root after compilation.
        String[] files = new File("target/classes/unnamed").list();
        int inflated = 0;
        for (String file : files) {
            // For example, ActivityMainBinding.class gives ActivityMainBinding; nested classes
            // keep their $ part and fail the suffix check.
            String name = file.replace(".class", "");
            if (!name.endsWith("Binding") || NAV_HOSTS.contains(name)) {
                continue;
            }
            Class<?> binding = Class.forName("unnamed." + name);
            Object bound;
            try {
                try {
                    // The three-argument form is tried first, with a throwaway parent so layout
                    // parameters resolve, and false so nothing is attached.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class,
                            ViewGroup.class, boolean.class);
                    bound = inflate.invoke(null, inflater, new FrameLayout(context), false);
                } catch (NoSuchMethodException e) {
                    try {
                        // Some bindings have only the single-argument inflate.
                        bound = binding.getMethod("inflate", LayoutInflater.class)
                                .invoke(null, inflater);
                    } catch (NoSuchMethodException onlyBind) {
                        continue; // only bind(View): included by another binding
                    }
                }
            } catch (InvocationTargetException e) {
                // The cause is unwrapped and tagged with the binding's name, so the failure shows
                // the inflation error itself.
                throw new AssertionError(name, e.getCause());
            }
            for (Field field : binding.getFields()) {
                // Static fields are skipped; only fields filled per inflation are checked.
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(bound));
                }
            }
            inflated++;
        }
        // More than 100 inflated bindings proves the directory was found and the filter kept real
        // classes.
        assertTrue(inflated > 100);
    }
}
